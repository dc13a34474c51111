/*
 * Holds one bucket name and the mutable list of its videos, which the gallery code fills through
 * getVideos.
 */
package com.milera.editor.removevideo.model;

import java.util.ArrayList;

/** An album (a bucket of the media library) and its videos. */
public class GalleryPhotoAlbum {
	private final String bucket;
	private final ArrayList<MediaObject> videos = new ArrayList<MediaObject>();

	public GalleryPhotoAlbum(String bucket) {
		this.bucket = bucket;
	}

	public String getbucket() {
		return bucket;
	}

	public ArrayList<MediaObject> getVideos() {
		return videos;
	}

	public int getTotalCount() {
		return videos.size();
	}

	/** The thumbnail of the album's first video. */
	public String getUri() {
		// Needs at least one video; albums built by the gallery loader always have one.
		return videos.get(0).getvideouri();
	}
}
