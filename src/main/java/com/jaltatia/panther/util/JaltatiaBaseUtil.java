package com.jaltatia.panther.util;

import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.util.Debug;
import com.izforge.izpack.util.OsVersion;
import com.jaltatia.panther.inventory.InventoryUtil;
import com.jaltatia.panther.inventory.JaltatiaBaseInventory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class JaltatiaBaseUtil {

	// Sets JALTATIA_BASE to the base recorded for this OS type. A value already set stays when
	// overwrite is false.
	public static void initJaltatiaBase(AutomatedInstallData idata, boolean overwrite) {
		if (!overwrite && idata.getVariable("JALTATIA_BASE") != null) {
			return;
		}
		try {
			String base = new JaltatiaBaseInventory(OsVersion.IS_WINDOWS ? JaltatiaBaseInventory.Os.WINDOWS
					: JaltatiaBaseInventory.Os.UNIX).getJaltatiaBase();
			if (base != null) {
				idata.setVariable("JALTATIA_BASE", base);
			}
		} catch (IOException e) {
			Debug.error(e.toString());
		}
	}

	// Copies the machine's inventory to installdata under the install path.
	public static void backupInventoryFile(AutomatedInstallData idata) throws IOException {
		File inventory = InventoryUtil.getInventoryFile();
		if (inventory.exists()) {
			File backup = new File(idata.getInstallPath() + File.separator + "installdata", inventory.getName());
			backup.getParentFile().mkdirs();
			Files.copy(inventory.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
