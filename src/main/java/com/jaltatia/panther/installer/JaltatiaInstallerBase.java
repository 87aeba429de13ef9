package com.jaltatia.panther.installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class JaltatiaInstallerBase {

	// An existing file is kept when overwrite is false.
	public static void generatePropertyFile(Properties properties, String fileName, boolean overwrite) throws IOException {
		if (!overwrite && new File(fileName).exists()) {
			return;
		}
		try (OutputStream out = new FileOutputStream(fileName)) {
			properties.store(out, null);
		}
	}

	// Versions are major.minor.servicepack.patch: a patch number above 0 makes a PATCH.
	public static String getVersionType(String version) {
		String[] numbers = version.trim().split("\\.");
		return numbers.length > 3 && Integer.parseInt(numbers[3]) > 0 ? "PATCH" : "RELEASE";
	}
}
