/*
 * Binds a caller-owned list of gallery albums to list rows, each showing the bucket name, total
 * count and a cover image the shared image loader fetches from the album URI. Font and inflater
 * are set up once in the constructor; getView builds every row anew.
 */
package com.milera.editor.removevideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milera.editor.removevideo.R;
import com.milera.editor.removevideo.model.GalleryPhotoAlbum;
import com.milera.editor.removevideo.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class GallarylistAdapter extends BaseAdapter {
	Context context;
	ArrayList<GalleryPhotoAlbum> arrayList;
	final int THUMBSIZE = 128;
	ImageLoader imageLoader;
	Typeface typefaceTitle;

	/**
	 * Keeps the list by reference, not a copy; the title typeface is loaded from assets once and
	 * shared by all rows.
	 */
	public GallarylistAdapter(Context context,
			ArrayList<GalleryPhotoAlbum> arrayList, ImageLoader imgLoader) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		imageLoader = imgLoader;
		typefaceTitle = Typeface.createFromAsset(context.getAssets(),
				FileUtils.appFontTitle);
		// Field initializers, including the null for inflater, run before this body, so this value
		// is the one getView uses.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	LayoutInflater inflater = null;

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = new Holder();
		// Each call inflates a fresh row; the passed-in view is not reused.
		View tmpView = inflater.inflate(R.layout.listitem, null);

		holder.textViewTitle = (TextView) tmpView.findViewById(R.id.textViewList);
		holder.textViewTotal = (TextView) tmpView.findViewById(R.id.textViewTotal);
		holder.imageViewTitle = (ImageView) tmpView.findViewById(R.id.imageViewTitle);
		holder.layList2 = (LinearLayout) tmpView.findViewById(R.id.layList2);

		// alternate row backgrounds
		if (position % 2 == 0) {
			// Positions 0, 1, 2 get album_bg, album_bg2, album_bg.
			holder.layList2.setBackgroundResource(R.drawable.album_bg);
		}
		if (position % 2 != 0) {
			holder.layList2.setBackgroundResource(R.drawable.album_bg2);
		}

		holder.textViewTitle.setText(arrayList.get(position)
				.getbucket());
		// Appending an empty string yields a String, so setText takes the text overload rather
		// than a resource id.
		holder.textViewTotal.setText(arrayList.get(position)
				.getTotalCount() + "");
		holder.textViewTitle.setTypeface(typefaceTitle);
		holder.textViewTotal.setTypeface(typefaceTitle);

		// Empty URIs and failed loads fall back to the video-thumb drawable; RGB_565 uses two
		// bytes per pixel, half of ARGB_8888.
		DisplayImageOptions userimgoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.color.transparent)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.videothumb_images)
				.showImageOnFail(R.drawable.videothumb_images)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		
		imageLoader.displayImage(arrayList.get(position).getUri(),
							holder.imageViewTitle, userimgoptions);

		return tmpView;
	}

	public class Holder {
		TextView textViewTitle, textViewTotal;
		ImageView imageViewTitle;
		LinearLayout layList2;
	}


	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Base64.DEFAULT output includes line breaks.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

}
