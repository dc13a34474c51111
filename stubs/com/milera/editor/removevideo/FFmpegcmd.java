// Stand-in for the app's native ffmpeg library: runs the command, whose first word is "ffmpeg",
// as Debian's ffmpeg program and waits for it. The library kept a rotated video's frames as
// stored, as the delogo area is given in stored-frame pixels, so "-noautorotate" goes before
// the input.
package com.milera.editor.removevideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only the first "-i" gets "-noautorotate" before it, and all of ffmpeg's output is discarded.
 */
public class FFmpegcmd {

	/** Returns ffmpeg's exit code, or -1 when it could not run. */
	public static int KGremove(String[] command) {
		List<String> args = new ArrayList<String>(Arrays.asList(command));
		args.add(args.indexOf("-i"), "-noautorotate");
		try {
			return new ProcessBuilder(args).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		} catch (Exception e) {
			return -1;
		}
	}
}
