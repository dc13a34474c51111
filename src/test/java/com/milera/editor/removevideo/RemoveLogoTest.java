/*
 * Runs the whole logo removal end to end on real clips made with the ffmpeg and ffprobe
 * command-line tools, which must be on the path. video builds the input clip. removeLogo opens the
 * editor through the ViewVideoTest helpers, sets the range and the crop frame, and presses the
 * button. assertLogoRemoved checks the output's place, length and pixels, and that it plays.
 */
package com.milera.editor.removevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.edmodo.cropper.CropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class RemoveLogoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Thrown in place of a real exit, so the test process survives and can tell the removal has
	 * ended.
	 */
	static class Exit extends SecurityException {
	}

	static byte[] run(String... command) throws Exception {
		// Discards stderr and fails the test on a non-zero exit; stdout comes back as bytes.
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		byte[] out = process.getInputStream().readAllBytes();
		assertEquals(0, process.waitFor());
		return out;
	}

	/** A blue 4 s video, 320x240 as stored, with a white 60x30 box at (200, 20) as its logo. */
	File video(boolean turned) throws Exception {
		File clip = new File(folder.getRoot(), "clip.mp4");
		run("ffmpeg", "-f", "lavfi", "-i",
				"color=c=blue:s=320x240:d=4,drawbox=x=200:y=20:w=60:h=30:color=white:t=fill",
				"-pix_fmt", "yuv420p", clip.getPath());
		if (!turned) {
			return clip;
		}
		File upright = new File(folder.getRoot(), "upright.mp4");
		// Copies the stream unchanged and only adds rotation metadata, so the stored pixels match
		// the plain clip.
		run("ffmpeg", "-i", clip.getPath(), "-c", "copy", "-metadata:s:v", "rotate=90", upright.getPath());
		return upright;
	}

	/** Marks 1 s to 3 s and the frame's edges, presses remove logo, and returns what it starts. */
	Intent removeLogo(File clip, int rotation, float left, float top, float right, float bottom) throws Exception {
		ViewVideo activity = ViewVideoTest.open(clip.getPath(), 320, 240, rotation).get();
		ViewVideoTest.prepare(activity, clip.getPath(), 4000);
		ViewVideoTest.seekBar(activity).setLeftProgress(1000);
		ViewVideoTest.seekBar(activity).setRightProgress(3000);
		CropImageView.left = left;
		CropImageView.top = top;
		CropImageView.right = right;
		CropImageView.bottom = bottom;

		SecurityManager previous = System.getSecurityManager();
		// Every permission passes; only exit is turned into Exit, and the previous manager comes
		// back in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkPermission(Permission perm, Object context) {
			}

			public void checkExit(int status) {
				throw new Exit();
			}
		});
		try {
			activity.findViewById(R.id.trimbut).performClick();
			// Polls the main looper every 100 ms for up to 60 s. An Exit from a posted task marks
			// the end, and the activity started before it is returned.
			for (int i = 0; i < 600; i++) {
				Thread.sleep(100);
				try {
					shadowOf(Looper.getMainLooper()).idle();
				} catch (Exit e) {
					return shadowOf(activity).getNextStartedActivity();
				}
			}
			throw new AssertionError("the removal did not end");
		} finally {
			System.setSecurityManager(previous);
		}
	}

	/** The result is 2 s long, its stored frames hold no white box, and it plays. */
	void assertLogoRemoved(File clip, Intent started) throws Exception {
		String result = started.getStringExtra("videourl");
		assertEquals(VideoViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(clip.getParent(), new File(result).getParent());
		assertNotEquals(clip.getPath(), result);
		String length = new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", result));
		assertEquals(2.0, Double.parseDouble(length.trim()), 0.1);

		// -noautorotate keeps the stored 320x240 layout for both tests, so pixel (x, y) starts at
		// byte (y·320 + x)·3, which holds its red.
		byte[] frame = run("ffmpeg", "-noautorotate", "-i", result, "-frames:v", "1", "-f", "rawvideo",
				"-pix_fmt", "rgb24", "-");
		// These points lie inside the box, which spans 200..259 by 20..49. White has full red and
		// the blue background almost none, so red under 128 means the box is gone.
		for (int[] p : new int[][] { { 205, 25 }, { 230, 35 }, { 255, 45 } }) {
			int red = frame[(p[1] * 320 + p[0]) * 3] & 0xff;
			assertTrue("white left at " + p[0] + "," + p[1], red < 128);
		}

		VideoView player = (VideoView) Robolectric.buildActivity(VideoViewActivity.class, started).setup().get()
				.findViewById(R.id.videoView);
		assertEquals(result, shadowOf(player).getVideoPath());
		assertTrue(player.isPlaying());
	}

	@Test
	public void removesTheLogoUnderTheFrameFromTheChosenRange() throws Exception {
		// Both frames reach 4 px past the box on every side.
		File clip = video(false);
		// the crop view is 320x240 here, one view pixel a video pixel
		assertLogoRemoved(clip, removeLogo(clip, 0, 196, 16, 264, 54));
	}

	@Test
	public void removesTheLogoOfAVideoShownTurnedBy90Degrees() throws Exception {
		// The rotated numbers follow stored (x, y) shown at (239 − y, x).
		File clip = video(true);
		// shown upright the crop view is 240x320: the box is at x 190..219, y 200..259
		assertLogoRemoved(clip, removeLogo(clip, 90, 186, 196, 224, 264));
	}
}
