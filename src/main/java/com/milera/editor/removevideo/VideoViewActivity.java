/*
 * A player for a finished file: it takes the path from the intent, adds the platform's playback
 * controls and starts at once.
 */
package com.milera.editor.removevideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays the video at the extra "videourl": the result of the logo removal. */
public class VideoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("videourl"));
		// Called without waiting for preparation; VideoView begins once the file is ready.
		videoView.start();
	}
}
