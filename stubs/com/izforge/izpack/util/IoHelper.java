// Stand-in for the installer host's file helper.
package com.izforge.izpack.util;

import java.io.File;

public class IoHelper {

	public static boolean deleteFile(File file) {
		return file.delete();
	}

	public static boolean deleteFile(String file) {
		return deleteFile(new File(file));
	}
}
