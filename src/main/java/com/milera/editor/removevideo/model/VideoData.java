/*
 * Plain public-field record of one video: id, paths, name, duration, size text, bitmap and URI.
 */
package com.milera.editor.removevideo.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class VideoData {
	public long videoId;
	public String videoPath;
	public String thvideoPath;
	public String videoName;
	public long duration;
	public String size;
	public Bitmap bmp;
	public Uri videouri;
}
