/*
 * Wraps a file path from the media store and gives it either as a plain path or as a file uri for
 * the image loader.
 */
package com.milera.editor.removevideo.model;

/** One video of the phone's library. */
public class MediaObject {
	private final String path;

	public MediaObject(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/** The uri the image loader takes for the video's thumbnail. */
	public String getvideouri() {
		return "file://" + path;
	}
}
