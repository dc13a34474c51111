/*
 * A horizontal range selector drawn and driven by hand. Progress from 0 to maxValue maps linearly
 * onto the width between two THUMB_RADIUS margins. A down picks the nearer thumb, and each move
 * sets it within the range and at least progressMinDiff from the other. Every change goes to the
 * listener and redraws. The player side calls videoPlayingProgress to show a marker and lock the
 * thumbs, then removeVideoStatusThumb and setSliceBlocked to undo that.
 */
package com.milera.editor.removevideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar over the video's length in ms: a left and a right thumb mark the slice, and while
 * the video plays a marker shows its position.
 */
public class VideoSliceSeekBarH extends View {

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	static final int SELECT_THUMB_NONE = 0;
	static final int SELECT_THUMB_LEFT = 1;
	static final int SELECT_THUMB_RIGHT = 2;
	private static final int THUMB_RADIUS = 10;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SeekBarChangeListener listener;
	private int maxValue = 100;
	private int progressMinDiff;
	private int leftProgress;
	private int rightProgress;
	private int selectedThumb = SELECT_THUMB_NONE;
	/**
	 * Package-visible so the tests can read them.
	 */
	boolean sliceBlocked;
	boolean videoStatusDisplayed;
	int videoProgress;

	public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public int getRightProgress() {
		return rightProgress;
	}

	public int getSelectedThumb() {
		return selectedThumb;
	}

	/**
	 * The setters store the value as given and notify even when called from code; only touch input
	 * clamps.
	 */
	public void setLeftProgress(int progress) {
		leftProgress = progress;
		notifyValueChanged();
	}

	public void setRightProgress(int progress) {
		rightProgress = progress;
		notifyValueChanged();
	}

	private void notifyValueChanged() {
		if (listener != null) {
			listener.SeekBarValueChanged(leftProgress, rightProgress);
		}
		invalidate();
	}

	public void setSliceBlocked(boolean blocked) {
		sliceBlocked = blocked;
		invalidate();
	}

	/** Shows the playing position and blocks the slice while the video plays. */
	public void videoPlayingProgress(int progress) {
		videoStatusDisplayed = true;
		videoProgress = progress;
		setSliceBlocked(true);
	}

	/**
	 * Leaves sliceBlocked as it is; unblocking takes its own setSliceBlocked(false).
	 */
	public void removeVideoStatusThumb() {
		videoStatusDisplayed = false;
		invalidate();
	}

	private float toX(int progress) {
		// With width 220 and maxValue 200, progress p sits at x = 10 + p. The max guards against a
		// zero maxValue.
		return THUMB_RADIUS + (getWidth() - 2f * THUMB_RADIUS) * progress / Math.max(maxValue, 1);
	}

	private int toProgress(float x) {
		// The inverse of toX, rounded and clamped: on that bar x 300 gives 290, cut to 200, and x
		// -50 gives 0.
		int progress = Math.round((x - THUMB_RADIUS) * maxValue / Math.max(getWidth() - 2f * THUMB_RADIUS, 1));
		return Math.max(0, Math.min(maxValue, progress));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Still returns true, so the whole gesture stays here and does nothing.
		if (sliceBlocked) {
			return true;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float toLeft = Math.abs(x - toX(leftProgress));
			float toRight = Math.abs(x - toX(rightProgress));
			// On a tie (thumbs on one spot) the side of the touch decides.
			selectedThumb = toLeft < toRight || (toLeft == toRight && x < toX(leftProgress))
					? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
			break;
		case MotionEvent.ACTION_MOVE:
			int progress = toProgress(x);
			if (selectedThumb == SELECT_THUMB_LEFT) {
				// Left stays in 0..right − progressMinDiff: with right at 200 and a min diff of
				// 20, a drag to the far right stops at 180.
				setLeftProgress(Math.max(0, Math.min(progress, rightProgress - progressMinDiff)));
			} else if (selectedThumb == SELECT_THUMB_RIGHT) {
				// Right stays in left + progressMinDiff..maxValue.
				setRightProgress(Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With no thumb selected, later moves change nothing until the next down.
			selectedThumb = SELECT_THUMB_NONE;
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		float left = toX(leftProgress);
		float right = toX(rightProgress);
		paint.setColor(Color.GRAY);
		canvas.drawRect(THUMB_RADIUS, y - 2, getWidth() - THUMB_RADIUS, y + 2, paint);
		// The range draws in a fainter colour while blocked.
		paint.setColor(sliceBlocked ? Color.LTGRAY : Color.rgb(0x42, 0xA5, 0xF5));
		canvas.drawRect(left, y - 4, right, y + 4, paint);
		paint.setColor(Color.rgb(0x66, 0xBB, 0x6A));
		canvas.drawCircle(left, y, THUMB_RADIUS, paint);
		paint.setColor(Color.rgb(0xEF, 0x53, 0x50));
		canvas.drawCircle(right, y, THUMB_RADIUS, paint);
		if (videoStatusDisplayed) {
			float x = toX(videoProgress);
			paint.setColor(Color.YELLOW);
			canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
		}
	}
}
