/*
 * Runs the launcher activity under Robolectric against a media store seeded through the content
 * resolver. It checks the permission flow, the album rows, the album grid, the intent that opens
 * the editor, and back navigation. Each test builds its own activity, and tearDown resets the
 * shared image loader.
 */
package com.milera.editor.removevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milera.editor.removevideo.adapter.GallarylistAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void tearDown() {
		// The image loader is a process-wide singleton that keeps its first configuration;
		// destroying it lets the next test init it afresh.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/** Adds a video to the phone's library and returns the path the library gives it. */
	String addVideo(String album, String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Video.Media.RELATIVE_PATH, album + "/");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Inserts with a relative path so the album name comes from the folder, then reads back
		// the DATA path the store assigned.
		Cursor cursor = resolver.query(resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values),
				new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheAlbumsAndOpensAVideoOfOneInTheEditor() {
		addVideo("DCIM", "a.mp4");
		String second = addVideo("DCIM", "b.mp4");
		addVideo("Movies", "c.mp4");

		// the first start asks for the permission and lists once it is given
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(MainActivity.READ_VIDEOS,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.READ_VIDEOS);
		activity.onRequestPermissionsResult(1, new String[] { MainActivity.READ_VIDEOS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		// Running the main looper lets the list lay out its rows, so getChildAt has rows to
		// return.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.listView);
		// Two albums in name order: DCIM with two videos first, then Movies with one.
		assertEquals(2, list.getChildCount());
		assertEquals("DCIM", text(list.getChildAt(0), R.id.textViewList));
		assertEquals("2", text(list.getChildAt(0), R.id.textViewTotal));
		assertEquals("Movies", text(list.getChildAt(1), R.id.textViewList));
		assertEquals("1", text(list.getChildAt(1), R.id.textViewTotal));
		// The rows alternate between two backgrounds.
		assertEquals(R.drawable.album_bg, shadowOf(list.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.album_bg2, shadowOf(list.getChildAt(1).getBackground()).getCreatedFromResId());
		// The adapter's bitmap encoding is checked only for returning a non-empty string from a
		// 4x3 bitmap.
		assertNotEquals("", ((GallarylistAdapter) list.getAdapter())
				.BitMapToString(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));

		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getChildCount());
		// Grid cells are expected to be a third of a 320 px width, 106 after integer division.
		assertEquals(320 / 3, grid.getChildAt(0).findViewById(R.id.linearlayout).getWidth());

		// Position 1 is b.mp4, the second video in DCIM, so its path goes to the editor.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewVideo.class.getName(), started.getComponent().getClassName());
		assertEquals(second, started.getStringExtra("videofilename"));

		activity.onBackPressed();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void anEmptyLibraryGivesAnEmptyList() {
		// Granting before setup makes onCreate load at once, with no request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.READ_VIDEOS);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No videos gives an adapter with no rows, and nothing is started.
		assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
