/*
 * Small helpers: the full display width from the system resources, and a free output name beside
 * an input file.
 */
package com.milera.editor.removevideo.util;

import android.content.res.Resources;

import java.io.File;

public class FileUtils {

	/** Asset path of the font of the album titles. */
	public static final String appFontTitle = "DejaVuSans.ttf";

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * A file that does not exist yet beside the input, named after it with the same extension:
	 * "/dir/clip.mp4" gives "/dir/clip_1.mp4", or "/dir/clip_2.mp4" when that one exists.
	 */
	public static String getTargetFileName(String input) {
		int dot = input.lastIndexOf('.');
		// A dot at or before the last slash belongs to a folder name, and no dot gives -1. Either
		// way the suffix goes at the end, so "/a.b/clip" gives "/a.b/clip_1".
		if (dot <= input.lastIndexOf('/')) {
			dot = input.length();
		}
		String target;
		int i = 1;
		do {
			target = input.substring(0, dot) + "_" + i++ + input.substring(dot);
		} while (new File(target).exists());
		return target;
	}
}
