/*
 * Lets the user mark a rectangle over a video and a time range, then runs the delogo filter over
 * that area and opens the result in VideoViewActivity. onCreate takes the file path from the
 * intent extras or from state kept across a configuration change. initVideoView reads the frame
 * size and rotation, sizes the crop overlay to the screen width, and sets the range of the slice
 * seek bar once the player is prepared. The play button toggles playback, and StateObserver polls
 * the position to move the progress thumb and stop at the right thumb. The trim button scales the
 * crop rectangle to video pixels, then CompressTask turns it into frame coordinates, builds the
 * command through make and hands off to the next activity.
 */
package com.milera.editor.removevideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.edmodo.cropper.CropImageView;
import com.milera.editor.removevideo.model.VideoPlayerState;
import com.milera.editor.removevideo.util.FileUtils;
import com.milera.editor.removevideo.util.TimeUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class ViewVideo extends Activity implements SeekBar.OnSeekBarChangeListener {
	
	private static final int MY_NOTIFICATION_ID=1;
	private NotificationManager notificationManager;
	private Notification myNotification;

	/**
	 * Dialog id that onCreateDialog switches on and that the Ok handler in simpleAlertDialog
	 * removes.
	 */
	protected final int LOADING_DIALOG = 1;
	private TextView textName;
	/**
	 * Overwritten by every getTimeForTrackFormat call with that call's input, so it holds only the
	 * last value formatted.
	 */
	static int temptime = 0;
	ImageView btn_back;
	String endTime;
	CropImageView cv;

	VideoSliceSeekBarH videoSliceSeekBar;

	FrameLayout flVideoView;

	private VideoView videoView;
	View videoControlBtn;

	private TextView detailView;
	private TextView textViewLeft;
	private TextView textViewRight;

	private Bitmap bm;
	/**
	 * Read only by the Ok handler of simpleAlertDialog, which finishes the activity while this is
	 * false.
	 */
	boolean ok = false;

	private static final String TAG = "VideoView";
	/**
	 * Holds filename, start, stop and current time; it is returned from
	 * onRetainNonConfigurationInstance, so the same object survives a rotation and is picked up
	 * again in onCreate.
	 */
	private VideoPlayerState videoPlayerState = new VideoPlayerState();
	String path = null;
	private ArrayList<String> format_items_list;
	ProgressDialog pd = null;
	int dur = 0;
	boolean bitmapScaled = false;
	int split = 2;
	/**
	 * Target extent for the overlay: initVideoView fits the larger displayed side of the video to
	 * this many pixels.
	 */
	int screenWidth;
	String startTime = "00";
	int duration = 0;
	private PowerManager pm;
	private PowerManager.WakeLock wl;

	// corners of the logo area in real video coordinates
	int leftTopX;
	int leftTopY;
	int rightTopX;
	int rightTopY;
	int leftBottomX;
	int leftBottomY;
	int rightBottomX;
	int rightBottomY;
	// crop rectangle scaled to the real video size
	int tempLeft;
	int tempRight;
	int tempTop;
	int tempBottom;

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the acquire in onResume, so the screen-dim lock is held only while the
		// activity is in the foreground.
		wl.release();
		Log.i(TAG, "In on pause");
		// Saved so onResume can seek back to the same spot.
		videoPlayerState.setCurrentTime(videoView.getCurrentPosition());
	}

	@Override
	public void onBackPressed() {

		finish();

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.cut_view);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		textViewLeft = (TextView) findViewById(R.id.left_pointer);
		textViewRight = (TextView) findViewById(R.id.right_pointer);
		textName = (TextView) findViewById(R.id.textfilename);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		screenWidth = FileUtils.getScreenWidth();
		
		flVideoView = (FrameLayout) findViewById(R.id.flv);

		videoControlBtn = findViewById(R.id.buttonply);
		videoControlBtn.setOnClickListener(onclickplayvideo);

		cv = (CropImageView) findViewById(R.id.cropperView);
		cv.setVisibility(View.VISIBLE);
		videoSliceSeekBar = (VideoSliceSeekBarH) this
				.findViewById(R.id.seek_bar);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.trans);

		// keeps the screen awake while editing
		pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		// Non-null only when the activity was recreated after a configuration change; in that case
		// the intent extras are not read again.
		Object lastState = getLastNonConfigurationInstance();
		if (lastState != null) {
			videoPlayerState = (VideoPlayerState) lastState;
			path = videoPlayerState.getFilename();
		} else {
			Bundle extras = getIntent().getExtras();
			videoPlayerState.setFilename(extras.getString("videofilename"));
			path = extras.getString("videofilename");
			// The last path segment becomes the label, e.g. "/sdcard/a/clip.mp4" gives "clip.mp4";
			// a path without "/" is shown whole.
			String s[] = extras.getString("videofilename").split("/");
			textName.setText(s[s.length - 1]);
		}

		videoView = (VideoView) findViewById(R.id.videoView1);
		// Returning true marks the error as handled, so VideoView shows no error dialog of its own
		// and the completion listener is not called.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(ViewVideo.this, "can't play video", Toast.LENGTH_LONG).show();
				return true;
			}
		});

		initVideoView();
		ImageView trimBtn = (ImageView) this.findViewById(R.id.trimbut);
		trimBtn.setOnClickListener(trimClickListener());
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// The flag limits this to the first focus change, when the video view has a measured size;
		// the trim click also sets it.
		if (bitmapScaled == false) {
			Bitmap.createScaledBitmap(bm, videoView.getWidth(),
					videoView.getHeight(), false);
			bitmapScaled = true;
		}

	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		Log.i(TAG, "In on retain");
		return videoPlayerState;
	}

	/**
	 * Encoded frame size from the file's metadata and its stored rotation; rotationDegree stays 0
	 * on API 16 and lower.
	 */
	int oVWidth;
	int oVHeight;
	int rotationDegree;

	@SuppressLint("NewApi")
	private void initVideoView() {

		videoView.setVideoPath(path);

		// Provisional value; onPrepared sets endTime again once the player knows the real
		// duration.
		endTime = getTimeForTrackFormat(videoView.getDuration(), true);
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(path); 
		oVWidth=Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
		oVHeight=Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		// The rotation metadata key exists only from API 17, hence the check against 16.
		if (Build.VERSION.SDK_INT > 16) {
			rotationDegree= Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

		}else{
			rotationDegree = 0;
		}
		try {
			retriever.release();
		} catch (Exception e) {
		}

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cv
				.getLayoutParams();

		// At 90 or 270 degrees the frame is shown turned, so its displayed width is oVHeight; the
		// larger displayed side is fit to screenWidth. Example: 1920x1080 at 90 degrees on a
		// 1080-wide screen gives height 1080 and width 1080/(1920/1080), which is 607.
		if (rotationDegree == 90 || rotationDegree == 270) {
			if (oVWidth>=oVHeight) {
				if (oVWidth>=screenWidth) {
					lp.height=screenWidth;
					lp.width=(int) (screenWidth/((float)oVWidth/oVHeight));
				}else{
					lp.height=screenWidth;
					lp.width=(int) (oVHeight*((float)screenWidth/oVWidth));
				}
			}else {
				if (oVHeight>=screenWidth) {
					lp.width=screenWidth;
					lp.height=(int) (screenWidth/((float)oVHeight/oVWidth));
				}else{
					lp.height=(int) (oVWidth*((float)screenWidth/oVHeight));
					lp.width=screenWidth;
				}
			}
		} else {
			// Unturned frames keep their axes. Both sub-branches give the same size: 1280x720
			// gives 1080/1.778 = 607, and 640x360 gives 360*(1080/640) = 607, so a 1080-wide
			// screen gets a 1080x607 overlay.
			if (oVWidth>=oVHeight) {
				if (oVWidth>=screenWidth) {
					lp.width=screenWidth;
					lp.height=(int) (screenWidth/((float)oVWidth/oVHeight));
				}else{
					lp.width=screenWidth;
					lp.height=(int) (oVHeight*((float)screenWidth/oVWidth));
				}
			}else{
				if (oVHeight>=screenWidth) {
					lp.width=(int) (screenWidth/((float)oVHeight/oVWidth));
					lp.height=screenWidth;
				}else{
					lp.width=(int) (oVWidth*((float)screenWidth/oVHeight));
					lp.height=screenWidth;
				}
			}
		}
		cv.setLayoutParams(lp);


		// A blank ARGB bitmap exactly the overlay's size, so the crop box drawn on it measures in
		// overlay pixels, which setRealPosition later scales to video pixels.
		Bitmap bitmap = Bitmap.createBitmap(lp.width, lp.height,
				Bitmap.Config.ARGB_8888);
		cv.setImageBitmap(bitmap);


		// Any exception from the gallery lookup is dropped so the player setup below still runs.
		try {
			SearchVideo(getApplicationContext(), path, lp.width, lp.height);
		} catch (Exception e) {
		}
		videoView.setVideoPath(videoPlayerState.getFilename());

		videoView.seekTo(100);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Set inside onPrepared so thumb events arrive only after the range is known.
				// Dragging the left thumb (thumb 1) seeks the preview to the new start; either
				// thumb updates the labels, the time strings and start/stop in videoPlayerState.
				videoSliceSeekBar
				.setSeekBarChangeListener(new VideoSliceSeekBarH.SeekBarChangeListener() {

					@Override
					public void SeekBarValueChanged(int leftThumb,
							int rightThumb) {
						if (videoSliceSeekBar.getSelectedThumb() == 1) {
							videoView.seekTo(videoSliceSeekBar
									.getLeftProgress());

						}

						textViewLeft.setText(formatTimeUnit(leftThumb));
						textViewRight.setText(formatTimeUnit(rightThumb));

						startTime = getTimeForTrackFormat(leftThumb, true);
						videoPlayerState.setStart(leftThumb);
						endTime = getTimeForTrackFormat(rightThumb, true);
						videoPlayerState.setStop(rightThumb);

					}
				});

				endTime = getTimeForTrackFormat(mp.getDuration(), true);

				// set thumbs values
				videoSliceSeekBar.setMaxValue(mp.getDuration());
				videoSliceSeekBar.setLeftProgress(0);
				videoSliceSeekBar.setRightProgress(mp.getDuration());
				videoSliceSeekBar.setProgressMinDiff(0);
				videoView.seekTo(100);
				duration = videoView.getDuration();
			}
		});

		videoView
		.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// On natural end the button, position, left label and plypush go back to their
				// idle values.
				videoControlBtn.setBackgroundResource(R.drawable.play);
				videoView.seekTo(0);
				textViewLeft.setText("00:00");
				plypush = false;
			}
		});
	}


	Boolean plypush = false;
	Handler handler = new Handler();
	View.OnClickListener onclickplayvideo = new View.OnClickListener() {

		public void onClick(View v) {

			// The icon is chosen from the state before the toggle: a playing video is about to
			// pause, so it gets the play icon.
			if (videoView != null && videoView.isPlaying()) {
				videoControlBtn.setBackgroundResource(R.drawable.play);
			} else {
				videoControlBtn.setBackgroundResource(R.drawable.pause);
			}
			performVideoViewClick();

		}

	};
	private StateObserver videoStateObserver = new StateObserver();

	/**
	 * Pausing unblocks the slice and hides the status thumb. Starting always seeks to the left
	 * thumb first, so playback restarts at the range start rather than at the paused position; it
	 * then arms the observer.
	 */
	private void performVideoViewClick() {
		if (videoView.isPlaying()) {
			videoView.pause();
			videoSliceSeekBar.setSliceBlocked(false);
			videoSliceSeekBar.removeVideoStatusThumb();
		} else {
			videoView.seekTo(videoSliceSeekBar.getLeftProgress());
			videoView.start();
			videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar
					.getLeftProgress());

			videoStateObserver.startVideoProgressObserving();
		}

	}

	/**
	 * Hours are ms/3,600,000, minutes are total minutes shown modulo 60, and seconds are the
	 * leftover. Example: 3,725,000 ms gives 1 h, 62 min (shown as 02) and 5 s, so "01:02:05" with
	 * the flag and "1:2:05" without it.
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		temptime = timeInMills;

		int hours = timeInMills / (1000 * 60 * 60);
		int minutes = timeInMills / (1000 * 60);
		int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

		String result = "";

		result += (display2DigitsInMinsSection && hours < 10) ? "0" : "";
		result += hours + ":";
		result += (display2DigitsInMinsSection && (minutes % 60) < 10) ? "0" : "";
		result += (minutes % 60) + ":";
		if (seconds < 10) {
			result += "0" + seconds;
		} else {
			result += seconds;
		}

		return result;
	}

	@SuppressLint("NewApi")
	public static String formatTimeUnit(long millis) throws ParseException {

		return String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
						.toMinutes(millis)));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the release in onPause.
		wl.acquire();
		Log.i(TAG, "In on resume");
		// Returns to the position saved in onPause, or to the retained time after a rotation.
		videoView.seekTo(videoPlayerState.getCurrentTime());
	}

	// Buttons OnclickListener
	private View.OnClickListener trimClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				// Must run before the task starts, because doInBackground reads the scaled
				// tempLeft, tempRight, tempTop and tempBottom. bitmapScaled is set so
				// onWindowFocusChanged does not scale the bitmap again.
				setRealPosition();
				bitmapScaled = true;
				videoView.pause();
				new CompressTask().execute();

			}
		};
	}

	/**
	 * Takes the current playback position as the range start and shows it in the detail text.
	 */
	private View.OnClickListener startClickListener() {
		return new View.OnClickListener() {

			public void onClick(View v) {
				videoPlayerState.setStart(videoView.getCurrentPosition());
				refreshDetailView();
			}

		};
	}

	@SuppressLint("NewApi")
	private class CompressTask extends AsyncTask<Void, Void, Void> {

		private String outputformat;
		String inputFileName;
		private int orientation;

		public CompressTask() {

			pd = new ProgressDialog(ViewVideo.this);
			pd.setMessage("Remove Logo...");

			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... urls) {

			int w;
			int h;
			// At 90 degrees the displayed axes are swapped against the frame: top/bottom become
			// frame x and left/right become frame y, and y is then flipped. Example with oVHeight
			// 1080 and displayed left 100, right 300, top 50, bottom 150: w 100, h 200, x 50, y =
			// 1080-(200+100) = 780.
			if (rotationDegree == 90) {
				leftTopX = tempTop;
				leftTopY=tempLeft;
				rightTopX = tempTop;
				rightTopY = tempRight;

				leftBottomX = tempBottom;
				leftBottomY = tempLeft;
				rightBottomX = tempBottom;
				rightBottomY = tempRight;

				w = leftBottomX - leftTopX;
				h = rightTopY - leftTopY;
				Log.v("wat90",  w+"");
				Log.v("hat90",  h+"");

				leftTopY=oVHeight-(h+leftTopY);

			} else if (rotationDegree == 270) {
				leftTopX = tempTop;
				leftTopY=tempLeft;
				rightTopX = tempTop;
				rightTopY = tempRight;

				leftBottomX = tempBottom;
				leftBottomY = tempLeft;
				rightBottomX = tempBottom;
				rightBottomY = tempRight;

				w = leftBottomX - leftTopX;
				h = rightTopY - leftTopY;
				Log.v("wat270",  w+"");
				Log.v("hat270",  h+"");

				leftTopX=oVWidth-(w+leftTopX);

			} else {

				// Without rotation the crop maps straight across: w is right minus left and h is
				// bottom minus top.
				leftTopX = tempLeft;
				leftTopY=tempTop;
				rightTopX = tempRight;
				rightTopY = tempTop;

				leftBottomX = tempLeft;
				leftBottomY = tempBottom;
				rightBottomX = tempRight;
				rightBottomY = tempBottom;

				w = rightTopX - leftTopX;

				h = leftBottomY - leftTopY;
			}



			// Integer division drops partial seconds, e.g. 12,500 ms becomes "12".
			String start =String.valueOf((videoPlayerState.getStart()/1000));
			String length =String.valueOf((videoPlayerState.getDuration()/1000));
			inputFileName = videoPlayerState.getFilename();



			// The path field now names the output file; onPostExecute reads it to open the result.
			path = FileUtils.getTargetFileName(inputFileName);

			// Paths go in absolute, and the rectangle goes in as strings for the filter's x, y, w
			// and h.
			make(start, length, new File(inputFileName).getAbsolutePath(), new File(path).getAbsolutePath(),w+"",h+"",leftTopX+"",leftTopY+"");


			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {

		}

		@Override
		protected void onPostExecute(Void result) {

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			myNotification =new Notification(R.drawable.ic_launcher,"Notification!",System.currentTimeMillis());

			outputformat = path.substring(path.lastIndexOf(".") + 1);
			File file = new File(path);
			pd.dismiss();
			Intent i = new Intent(ViewVideo.this, VideoViewActivity.class)
			.putExtra("videourl",
					file.getAbsolutePath());
			i.putExtra("isfrommain", true);
			// After the new activity is started, System.exit ends this whole process, so nothing
			// after it runs.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			System.exit(0);

		}
	}

	private void refreshDetailView() {
		String start = TimeUtils
				.toFormattedTime(videoPlayerState.getStart());
		String stop = TimeUtils.toFormattedTime(videoPlayerState
				.getStop());
		detailView.setText("Start at " + start + "\nEnd at " + stop);
	}

	/**
	 * Both branches leave dialog null, so every id yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		Log.i(TAG, "In on create dialog");
		Dialog dialog = null;
		switch (id) {

		// LOADING_DIALOG yields no dialog.
		case LOADING_DIALOG:

			break;
		default:
			dialog = null;
			break;
		}

		return dialog;
	}

	// simple message dialog with an Ok button
	private Dialog simpleAlertDialog(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(text).setCancelable(true)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(final DialogInterface dialog,
					final int id) {
				// Drops the cached LOADING_DIALOG, then closes the activity unless ok was set.
				removeDialog(LOADING_DIALOG);

				if (ok == false) {
					finish();
				}

			}

		});

		return builder.create();
	}

	@Override
	protected void onDestroy() {
		// Only clears the window flag; the wake lock is released separately in onPause.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();

	}

	// video view monitoring by handle messages
	private class StateObserver extends Handler {

		/**
		 * Stops a second message from being queued while one is pending; handleMessage clears it
		 * so the next tick can re-arm.
		 */
		private boolean alreadyStarted = false;

		private Runnable observerWork = new Runnable() {

			public void run() {
				startVideoProgressObserving();
			}
		};

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		/**
		 * Each tick moves the status thumb to the current position. While playing and short of the
		 * right thumb it polls again in 50 ms; otherwise it pauses, resets the icon and seeks to
		 * 100 ms if still playing, then unblocks the slice. With the right thumb at 8000 ms,
		 * playback stops on the first tick at or past 8000.
		 */
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			videoSliceSeekBar.videoPlayingProgress(videoView
					.getCurrentPosition());
			if (videoView.isPlaying()
					&& videoView.getCurrentPosition() < videoSliceSeekBar
					.getRightProgress()) {
				postDelayed(observerWork, 50);
			} else {
				if (videoView.isPlaying()) {
					videoView.pause();
					videoControlBtn.setBackgroundResource(R.drawable.play);
					videoView.seekTo(100);
				}
				videoSliceSeekBar.setSliceBlocked(false);
				videoSliceSeekBar.removeVideoStatusThumb();
			}
		}
	}

	// Searching video in galery
	public void SearchVideo(Context c, String videoPath, int lwidth, int lheight) {

		// managedQuery lets the activity manage the cursor's lifecycle, so it is not closed here.
		Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		String[] proj = { MediaStore.Video.Media.DATA,
				MediaStore.Video.Media._ID };

		// LIKE with % on both sides matches any stored path containing videoPath, with the newest
		// _ID first.
		Cursor videoCursor = managedQuery(MEDIA_EXTERNAL_CONTENT_URI, proj,
				MediaStore.Video.Media.DATA + "  like ?",
				new String[] { "%" + videoPath + "%" },
				" " + MediaStore.Video.Media._ID + " DESC");

		int count = videoCursor.getCount();
		Log.e("", "count" + count);

		if (count > 0) {

			videoCursor.moveToFirst();

			videoCursor.getLong(videoCursor
					.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

			videoCursor.moveToNext();

		}

	}

	// real video cropper position
	private void setRealPosition() {

		// The static crop edges are in overlay pixels, scaled by displayed video size over overlay
		// size; for 90 and 270 degrees the displayed width is oVHeight. Example: a 1080-wide
		// overlay over 1280-wide video maps left 540 to 540*1280/1080 = 640. It must run after
		// layout so the view sizes are nonzero.
		if (rotationDegree == 90 || rotationDegree == 270) {
			float videowidth = oVHeight;
			float videoheight = oVWidth;
			float videoviewwidth = cv.getWidth();
			float videoviewheight = cv.getHeight();

			tempLeft = (int) ((CropImageView.left * videowidth) / videoviewwidth);
			tempRight = (int) ((CropImageView.right * videowidth) / videoviewwidth);
			tempTop = (int) ((CropImageView.top * videoheight) / videoviewheight);
			tempBottom = (int) ((CropImageView.bottom * videoheight) / videoviewheight);

		} else {
			float videowidth = oVWidth;
			float videoheight = oVHeight;
			float videoviewwidth = cv.getWidth();
			float videoviewheight = cv.getHeight();

			tempLeft = (int) ((CropImageView.left * videowidth) / videoviewwidth);
			tempRight = (int) ((CropImageView.right * videowidth) / videoviewwidth);
			tempTop = (int) ((CropImageView.top * videoheight) / videoviewheight);
			tempBottom = (int) ((CropImageView.bottom * videoheight) / videoviewheight);
		}

	}

	// runs ffmpeg with the delogo filter over the selected area and time range
	void make(String start, String duration, String input, String output,String width,String height,String dx,String dy) {
		// -y overwrites an existing output, -ss placed before -i seeks the input, and -t limits
		// the output to the given number of seconds.
		String[] complexCommand = { "ffmpeg", "-y", "-ss", start, "-t",
				duration, "-i", input, "-vf", "delogo=x="+dx+":y="+dy+":w="+width+":h="+height, "-strict",
				"experimental", "-preset", "ultrafast", output };
		FFmpegcmd.KGremove(complexCommand);

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the release of a drag acts: it seeks the video and updates the left label to match.
		int progress=seekBar.getProgress();
		videoView.seekTo(progress);
		textViewLeft.setText(formatTimeUnit(progress));
	}

}
