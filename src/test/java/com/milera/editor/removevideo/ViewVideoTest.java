/*
 * Exercises the editor activity under Robolectric by seeding the shadows it reads. The metadata
 * retriever gets the video's stored size and rotation, and the media player gets its length.
 * prepare then hands a prepared player to the VideoView's listener, as the device would. The
 * static helpers are shared with the end-to-end logo test. Tests check the crop view size, the
 * range texts and state, playback within the range, closing, errors, and state kept over
 * recreation.
 */
package com.milera.editor.removevideo;

import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.milera.editor.removevideo.model.VideoPlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoTest {

	static final String CLIP = "/sdcard/DCIM/Camera/clip.mp4";

	/** Opens the editor as the launcher does, on a video of the given stored size and rotation. */
	static ActivityController<ViewVideo> open(String path, int width, int height, int rotation) {
		// Keyed by path, so clips with different metadata need different paths.
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "" + width);
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "" + height);
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_ROTATION, "" + rotation);
		return Robolectric.buildActivity(ViewVideo.class, new Intent().putExtra("videofilename", path)).setup();
	}

	/** The device's player has prepared the video, of the given length. */
	static void prepare(ViewVideo activity, String path, int length) throws Exception {
		// Registers the length in ms with no preparation delay, so prepare returns at once with
		// that duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(length, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(path);
		player.prepare();
		shadowOf(videoView(activity)).getOnPreparedListener().onPrepared(player);
	}

	static VideoView videoView(ViewVideo activity) {
		return (VideoView) activity.findViewById(R.id.videoView1);
	}

	static VideoSliceSeekBarH seekBar(ViewVideo activity) {
		return (VideoSliceSeekBarH) activity.findViewById(R.id.seek_bar);
	}

	static VideoPlayerState state(ViewVideo activity) {
		// Called directly to read the current state object without recreating the activity.
		return (VideoPlayerState) activity.onRetainNonConfigurationInstance();
	}

	static String text(ViewVideo activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void drag(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void opensWithTheNameAndACropFrameSizedToThePicture() {
		ViewVideo activity = open(CLIP, 1920, 1080, 0).get();
		assertEquals("clip.mp4", text(activity, R.id.textfilename));
		View crop = activity.findViewById(R.id.cropperView);
		// In every case the longer shown side is 320 px and the other is scaled and truncated:
		// 1920x1080 gives 320x180.
		assertEquals(320, crop.getLayoutParams().width);
		assertEquals(180, crop.getLayoutParams().height);
		assertEquals(CLIP, shadowOf(videoView(activity)).getVideoPath());

		crop = open("/sdcard/DCIM/Camera/upright.mp4", 1920, 1080, 90).get().findViewById(R.id.cropperView);
		// Rotation 90 makes the shown shape 1080x1920, so 180x320.
		assertEquals(180, crop.getLayoutParams().width);
		assertEquals(320, crop.getLayoutParams().height);

		// rotated videos narrower than the screen keep the swapped shape too
		crop = open("/sdcard/DCIM/Camera/small.mp4", 240, 160, 90).get().findViewById(R.id.cropperView);
		// Shown as 160x240: 320·160/240 = 213.3, truncated to 213.
		assertEquals(213, crop.getLayoutParams().width);
		assertEquals(320, crop.getLayoutParams().height);
		crop = open("/sdcard/DCIM/Camera/tall.mp4", 160, 240, 270).get().findViewById(R.id.cropperView);
		assertEquals(320, crop.getLayoutParams().width);
		assertEquals(213, crop.getLayoutParams().height);
	}

	@Test
	public void thePreparedVideoGivesTheRangeAndDraggingAThumbChangesIt() throws Exception {
		ViewVideo activity = open(CLIP, 1920, 1080, 0).get();
		prepare(activity, CLIP, 65000);
		assertEquals("00:00", text(activity, R.id.left_pointer));
		// 65000 ms shows as 01:05, and the state's range starts as the whole length.
		assertEquals("01:05", text(activity, R.id.right_pointer));
		assertEquals(0, state(activity).getStart());
		assertEquals(65000, state(activity).getStop());

		// the bar is 320 px wide with 10 px at each end: 150 px from the left end is half way
		VideoSliceSeekBarH bar = seekBar(activity);
		// The down at 10 takes the left thumb, and 150·65000/300 = 32500. That shows as 00:32
		// since the seconds are cut, and the video seeks there.
		drag(bar, 10, 160);
		assertEquals("00:32", text(activity, R.id.left_pointer));
		assertEquals(32500, state(activity).getStart());
		assertEquals(32500, videoView(activity).getCurrentPosition());
		// The down at 310 takes the right thumb, then 225·65000/300 = 48750.
		drag(bar, 310, 235);
		assertEquals("00:48", text(activity, R.id.right_pointer));
		assertEquals(48750, state(activity).getStop());
	}

	@Test
	public void playPreviewsTheRangeAndStopsAtTheRightThumb() throws Exception {
		ViewVideo activity = open(CLIP, 1920, 1080, 0).get();
		prepare(activity, CLIP, 10000);
		VideoSliceSeekBarH bar = seekBar(activity);
		bar.setLeftProgress(2000);
		bar.setRightProgress(5000);
		VideoView video = videoView(activity);
		View play = activity.findViewById(R.id.buttonply);

		// Playing starts at the left thumb, swaps the button to pause and blocks the slice.
		play.performClick();
		assertEquals(R.drawable.pause, shadowOf(play.getBackground()).getCreatedFromResId());
		assertTrue(video.isPlaying());
		assertEquals(2000, video.getCurrentPosition());
		assertTrue(bar.sliceBlocked);

		video.seekTo(3000);
		// Within 50 ms the marker follows the player's position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(bar.videoStatusDisplayed);
		assertEquals(3000, bar.videoProgress);

		video.seekTo(5000);
		// Reaching the right thumb stops playback and undoes all of that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertFalse(video.isPlaying());
		assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
		assertFalse(bar.videoStatusDisplayed);
		assertFalse(bar.sliceBlocked);
	}

	@Test
	public void backClosesTheEditor() {
		ViewVideo activity = open(CLIP, 1920, 1080, 0).get();
		activity.findViewById(R.id.btn_back).performClick();
		// The on-screen back button and the system back both finish.
		assertTrue(activity.isFinishing());

		activity = open(CLIP, 1920, 1080, 0).get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aVideoThatCannotPlayIsSaidSo() {
		ViewVideo activity = open(CLIP, 1920, 1080, 0).get();
		// The error goes straight to the view's error listener.
		shadowOf(videoView(activity)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("can't play video", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rotationKeepsTheFileAndTheRange() throws Exception {
		ActivityController<ViewVideo> controller = open(CLIP, 1920, 1080, 0);
		prepare(controller.get(), CLIP, 10000);
		seekBar(controller.get()).setLeftProgress(1000);
		seekBar(controller.get()).setRightProgress(4000);

		// Recreation passes through the retained state, so the path and range survive.
		ViewVideo activity = controller.recreate().get();
		assertEquals(CLIP, shadowOf(videoView(activity)).getVideoPath());
		assertEquals(1000, state(activity).getStart());
		assertEquals(4000, state(activity).getStop());
	}
}
