/*
 * Drives the crop view with synthetic down, move and up events under Robolectric, and checks the
 * shared static edges after each drag.
 */
package com.edmodo.cropper;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

	CropImageView view;

	@Before
	public void setUp() {
		view = new CropImageView(RuntimeEnvironment.getApplication(), null);
		// Laying out 200x100 fires onSizeChanged, which sets the frame to 50, 25, 150, 75.
		view.layout(0, 0, 200, 100);
	}

	void drag(float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	void assertFrame(float left, float top, float right, float bottom) {
		assertEquals(left, CropImageView.left, 0);
		assertEquals(top, CropImageView.top, 0);
		assertEquals(right, CropImageView.right, 0);
		assertEquals(bottom, CropImageView.bottom, 0);
	}

	@Test
	public void edgesStayInsideTheViewAndDoNotCross() {
		assertFrame(50, 25, 150, 75);
		drag(50, 50, 190, 50);
		// The down at 50,50 takes only the left edge, and the move to 190 stops at right −
		// MIN_SIZE = 130.
		assertFrame(130, 25, 150, 75);
		// The down at the corner takes right and bottom together; they clamp at the view's 200 and
		// 100.
		drag(150, 75, 300, 140);
		assertFrame(130, 25, 200, 100);
		drag(165, 25, 165, -40);
		assertFrame(130, 0, 200, 100);
	}

	@Test
	public void theFrameMovesWholeAndStaysInside() {
		// The down inside takes the whole frame, which moves by 20, -10. The next drag of 280 is
		// cut to the 30 px left on the right.
		drag(100, 50, 120, 40);
		assertFrame(70, 15, 170, 65);
		drag(120, 40, 400, 40);
		assertFrame(100, 15, 200, 65);
	}
}
