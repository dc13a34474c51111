/*
 * Binds a caller-owned list of media objects to grid cells, each a square a third of the screen
 * wide whose image the shared image loader fetches from the item's video URI. Every getView call
 * fetches the inflater and builds a new cell with fresh display options.
 */
package com.milera.editor.removevideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milera.editor.removevideo.R;
import com.milera.editor.removevideo.model.MediaObject;
import com.milera.editor.removevideo.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter{

	Context context;
	ArrayList<MediaObject> arrayList;
	final int THUMBSIZE = 128;
	ImageLoader imageLoader;
	
	/**
	 * Only stores references; nothing is copied or loaded until getView runs.
	 */
	public GridAdapter(Context context,
			ArrayList<MediaObject> arrayList, ImageLoader imgLoader) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		imageLoader=imgLoader;
		
		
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
		// The inflater is looked up again on each call, so the null initial value is never used.
		inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tmpView = inflater.inflate(R.layout.gridtem, null);
		
		holder.imageViewCategory=(ImageView)tmpView.findViewById(R.id.imageViewCategory);
		holder.linearlayout = (LinearLayout)tmpView.findViewById(R.id.linearlayout);
		// Integer division sizes cells to a third of screen width, e.g. 1080 px gives 360 by 360,
		// and 1000 gives 333 as the remainder is dropped.
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(FileUtils.getScreenWidth()/3, FileUtils.getScreenWidth()/3); //in pixel
		holder.linearlayout.setLayoutParams(mParams);
		
		// Downsamples by powers of two, keeps full ARGB_8888 colour, waits 100 ms before loading,
		// and shows the trans drawable for an empty URI.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.trans)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.delayBeforeLoading(100)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		
		imageLoader.displayImage(arrayList.get(position).getvideouri(),
							holder.imageViewCategory, options);

		return tmpView;
	}
	
	public class Holder{
		ImageView imageViewCategory ;
		LinearLayout linearlayout;
	}
}
