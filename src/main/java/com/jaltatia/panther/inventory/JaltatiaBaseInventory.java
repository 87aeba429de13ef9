/*
 * Keeps one path per OS type in a single properties file under the inventory folder. Each write
 * reloads the whole file first.
 */
package com.jaltatia.panther.inventory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Records the JaltatiaBase of each OS type in jaltatiaBase.properties in the inventory folder.
 */
public class JaltatiaBaseInventory {

	public enum Os { WINDOWS, UNIX }

	private final Os os;

	public JaltatiaBaseInventory(Os os) {
		this.os = os;
	}

	public void addJaltatiaBase(String path) throws IOException {
		// Loading before setting keeps the other OS type's entry, which a fresh Properties would
		// drop on store.
		Properties bases = load();
		bases.setProperty(os.name(), path);
		// Creates the inventory folder on a first run, before the stream opens.
		getFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(getFile())) {
			bases.store(out, "JaltatiaBase of each OS type");
		}
	}

	// Null when none is recorded.
	public String getJaltatiaBase() throws IOException {
		return load().getProperty(os.name());
	}

	private Properties load() throws IOException {
		Properties bases = new Properties();
		// A missing file gives empty Properties, so a lookup returns null instead of failing.
		if (getFile().exists()) {
			try (InputStream in = new FileInputStream(getFile())) {
				bases.load(in);
			}
		}
		return bases;
	}

	private static File getFile() {
		return new File(InventoryUtil.getInventoryDir(), "jaltatiaBase.properties");
	}
}
