/*
 * Draws a crop frame over an image and lets a finger drag one edge, two edges at a corner, or the
 * whole frame. The frame always stays inside the view and at least MIN_SIZE wide and high.
 * onSizeChanged resets the frame. In onTouchEvent a down decides what the finger holds, and each
 * move shifts the held edges and asks for a redraw. onDraw then dims everything outside the frame
 * and outlines it. All instances share the one set of edges, so any code can read or set them
 * directly.
 */
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image with a crop frame over it. The frame's edges are static, in this view's pixels, so
 * the editor can read them when it starts the logo removal.
 */
public class CropImageView extends ImageView {

	/**
	 * Written by whichever view was last sized or dragged; the tests also set them directly.
	 */
	public static float left;
	public static float top;
	public static float right;
	public static float bottom;

	/**
	 * How far, in px, a touch may land from an edge and still take it.
	 */
	private static final float TOUCH_SLOP = 24;
	private static final float MIN_SIZE = 20;

	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint();
	// what the finger holds: edges, or the whole frame
	private boolean holdsLeft, holdsTop, holdsRight, holdsBottom, holdsFrame;
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Every size change puts the frame back over the middle half: a 200x100 view gives 50, 25,
		// 150, 75.
		left = w / 4f;
		top = h / 4f;
		right = w * 3 / 4f;
		bottom = h * 3 / 4f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean alongX = y > top - TOUCH_SLOP && y < bottom + TOUCH_SLOP;
			boolean alongY = x > left - TOUCH_SLOP && x < right + TOUCH_SLOP;
			// of two edges in reach, the nearer one
			holdsLeft = alongX && Math.abs(x - left) < Math.min(TOUCH_SLOP, Math.abs(x - right));
			// Right is taken only when left was not. With left 100, right 110 and y in reach, a
			// touch at 104 takes left (4 < 6) and one at 106 takes right.
			holdsRight = alongX && !holdsLeft && Math.abs(x - right) < TOUCH_SLOP;
			holdsTop = alongY && Math.abs(y - top) < Math.min(TOUCH_SLOP, Math.abs(y - bottom));
			holdsBottom = alongY && !holdsTop && Math.abs(y - bottom) < TOUCH_SLOP;
			// The frame moves whole only when no edge was taken and the touch is strictly inside.
			// One edge of each axis can be held together, for a corner.
			holdsFrame = !(holdsLeft || holdsRight || holdsTop || holdsBottom)
					&& x > left && x < right && y > top && y < bottom;
			break;
		case MotionEvent.ACTION_MOVE:
			if (holdsFrame) {
				// The shift is clamped so no edge leaves the view: a frame at 50..150 in a 200
				// wide view allows dx from -50 to 50.
				float dx = Math.max(-left, Math.min(getWidth() - right, x - lastX));
				float dy = Math.max(-top, Math.min(getHeight() - bottom, y - lastY));
				left += dx;
				right += dx;
				top += dy;
				bottom += dy;
			}
			if (holdsLeft) {
				left = Math.max(0, Math.min(x, right - MIN_SIZE));
			}
			if (holdsRight) {
				right = Math.min(getWidth(), Math.max(x, left + MIN_SIZE));
			}
			if (holdsTop) {
				top = Math.max(0, Math.min(y, bottom - MIN_SIZE));
			}
			if (holdsBottom) {
				bottom = Math.min(getHeight(), Math.max(y, top + MIN_SIZE));
			}
			invalidate();
			break;
		}
		// Updated after every event, so each move's shift is measured from the previous event, not
		// from the down.
		lastX = x;
		lastY = y;
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), top, dimPaint);
		canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, top, left, bottom, dimPaint);
		canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
		canvas.drawRect(left, top, right, bottom, framePaint);
	}
}
