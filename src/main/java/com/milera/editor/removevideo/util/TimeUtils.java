package com.milera.editor.removevideo.util;

public class TimeUtils {

	/** ms as "mm:ss". */
	public static String toFormattedTime(int time) {
		return String.format("%02d:%02d", time / 60000, time / 1000 % 60);
	}
}
