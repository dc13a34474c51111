/*
 * Gives callers outside the editor its mm:ss formatting by passing the ms value on to
 * ViewVideo.formatTimeUnit.
 */
package com.milera.editor.removevideo.util;

import com.milera.editor.removevideo.ViewVideo;

public class TimeUtils {

	/** ms as "mm:ss". */
	public static String toFormattedTime(int time) {
		return ViewVideo.formatTimeUnit(time);
	}
}
