/*
 * Checks the range bar's thumb choice, clamping and blocking with synthetic touches, and records
 * each listener call as "left-right".
 */
package com.milera.editor.removevideo;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoSliceSeekBarHTest {

	VideoSliceSeekBarH bar;
	List<String> changes = new ArrayList<String>();

	@Before
	public void setUp() {
		// 220 px with 10 px at each end: progress p is at x = 10 + p
		bar = new VideoSliceSeekBarH(RuntimeEnvironment.getApplication(), null);
		bar.layout(0, 0, 220, 40);
		bar.setMaxValue(200);
		bar.setLeftProgress(0);
		bar.setRightProgress(200);
		bar.setProgressMinDiff(20);
		// Set last, so the setup values are not recorded.
		bar.setSeekBarChangeListener((left, right) -> changes.add(left + "-" + right));
	}

	void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 20, 0));
	}

	@Test
	public void thumbsStayApartByTheMinDiffAndWithinTheBar() {
		touch(MotionEvent.ACTION_DOWN, 15);
		assertEquals(1, bar.getSelectedThumb());
		// Left is held: 300 gives 180 (200 − 20), -50 gives 0, and 70 gives 60.
		touch(MotionEvent.ACTION_MOVE, 300);
		touch(MotionEvent.ACTION_MOVE, -50);
		touch(MotionEvent.ACTION_MOVE, 70);
		touch(MotionEvent.ACTION_UP, 70);
		assertEquals(0, bar.getSelectedThumb());

		touch(MotionEvent.ACTION_DOWN, 200);
		assertEquals(2, bar.getSelectedThumb());
		// The right thumb is 10 px away against 130, so it is held. A drag to 0 stops at 60 + 20 =
		// 80, then 400 gives 200.
		touch(MotionEvent.ACTION_MOVE, 0);
		touch(MotionEvent.ACTION_MOVE, 400);
		assertEquals(List.of("180-200", "0-200", "60-200", "60-80", "60-200"), changes);
	}

	@Test
	public void thumbsOnOneSpotAreTakenBySideOfTheTouch() {
		bar.setProgressMinDiff(0);
		bar.setLeftProgress(100);
		bar.setRightProgress(100);
		// Both thumbs sit at x 110 and tie, so the side decides: 105 is to their left and 115 to
		// their right.
		touch(MotionEvent.ACTION_DOWN, 105);
		assertEquals(1, bar.getSelectedThumb());
		touch(MotionEvent.ACTION_DOWN, 115);
		assertEquals(2, bar.getSelectedThumb());
	}

	@Test
	public void aBlockedSliceIgnoresTouches() {
		bar.videoPlayingProgress(50);
		// Playing blocks the slice, so this down and move leave left at 0.
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 100);
		assertEquals(0, bar.getLeftProgress());

		bar.setSliceBlocked(false);
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 100);
		// Once unblocked, x 100 gives progress 90.
		assertEquals(90, bar.getLeftProgress());
	}
}
