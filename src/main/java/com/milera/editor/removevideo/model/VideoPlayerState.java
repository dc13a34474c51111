/*
 * A plain holder the editor returns from onRetainNonConfigurationInstance and reads again after
 * recreation; the setters take any value.
 */
package com.milera.editor.removevideo.model;

/**
 * What the editor keeps across a configuration change: the file, the chosen range and the
 * playback position, all in ms.
 */
public class VideoPlayerState {
	private String filename;
	private int start;
	private int stop;
	private int currentTime;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	/** The length of the chosen range. */
	public int getDuration() {
		// A start of 1000 and a stop of 4000 give 3000.
		return stop - start;
	}
}
