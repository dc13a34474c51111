/*
 * Lists the device's videos grouped by album, lets the user open an album and then open one of its
 * videos in the editor. Once the read permission is held, at start or after the request,
 * loadAlbums queries the media store and fills the list. A list tap hands that album to showAlbum,
 * which fills the grid and swaps it in. A grid tap starts ViewVideo with the file path under
 * "videofilename", and back from the grid returns to the list instead of closing.
 */
package com.milera.editor.removevideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.milera.editor.removevideo.adapter.GallarylistAdapter;
import com.milera.editor.removevideo.adapter.GridAdapter;
import com.milera.editor.removevideo.model.GalleryPhotoAlbum;
import com.milera.editor.removevideo.model.MediaObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The app's start: the phone's video albums in a list; a tap shows an album's videos in a grid,
 * and a tap on a video opens it in the editor.
 */
public class MainActivity extends Activity {

	/**
	 * API 33 and up read videos through their own media permission; older versions need the
	 * storage one.
	 */
	static final String READ_VIDEOS = Build.VERSION.SDK_INT >= 33
			? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

	private ListView listView;
	private GridView gridView;
	private ArrayList<GalleryPhotoAlbum> albums = new ArrayList<GalleryPhotoAlbum>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// a second init keeps the first configuration
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		listView = (ListView) findViewById(R.id.listView);
		gridView = (GridView) findViewById(R.id.gridView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the albums field at tap time, so it sees the list from the latest
				// loadAlbums.
				showAlbum(albums.get(position));
			}
		});

		// Runtime permissions, and checkSelfPermission itself, start at API 23, so older versions
		// load at once.
		if (Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(READ_VIDEOS) == PackageManager.PERMISSION_GRANTED) {
			loadAlbums();
		} else {
			requestPermissions(new String[] { READ_VIDEOS }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code is not checked; a refusal leaves the list without an adapter.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadAlbums();
		}
	}

	// groups the library's videos by album name
	private void loadAlbums() {
		LinkedHashMap<String, GalleryPhotoAlbum> byBucket = new LinkedHashMap<String, GalleryPhotoAlbum>();
		// The query is sorted by album name and the map keeps first-seen order, so albums come out
		// in name order. Column 0 is DATA and column 1 is the album name, as in the projection.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucket = cursor.getString(1);
				GalleryPhotoAlbum album = byBucket.get(bucket);
				// An album is created only together with its first video, so no album built here
				// is empty.
				if (album == null) {
					album = new GalleryPhotoAlbum(bucket);
					byBucket.put(bucket, album);
				}
				album.getVideos().add(new MediaObject(cursor.getString(0)));
			}
			cursor.close();
		}
		albums = new ArrayList<GalleryPhotoAlbum>(byBucket.values());
		listView.setAdapter(new GallarylistAdapter(this, albums, ImageLoader.getInstance()));
	}

	private void showAlbum(final GalleryPhotoAlbum album) {
		gridView.setAdapter(new GridAdapter(this, album.getVideos(), ImageLoader.getInstance()));
		// A new listener per call captures this album, so taps open its videos.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MainActivity.this, ViewVideo.class)
						.putExtra("videofilename", album.getVideos().get(position).getPath()));
			}
		});
		listView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		if (gridView.getVisibility() == View.VISIBLE) {
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}
}
