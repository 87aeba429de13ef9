// Stand-in for the installer host's command runner: it runs the command and returns its output.
package com.izforge.izpack.util;

import java.io.IOException;
import java.nio.charset.Charset;

public class FileExecutor {

	public static String getExecOutput(String[] command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes(), Charset.defaultCharset());
			process.waitFor();
			return output;
		} catch (IOException | InterruptedException e) {
			Debug.error(e.toString());
			return null;
		}
	}
}
