package com.jaltatia.panther.util;

import com.izforge.izpack.installer.AutomatedInstallData;

import java.io.File;

public class SPIRIT_HOME_Initialiser {

	// SPIRIT_HOME defaults to the SpiritAgent folder under the install path.
	public static void Initialise_SPIRIT_HOME(AutomatedInstallData idata) {
		if (idata.getVariable("SPIRIT_HOME") == null) {
			idata.setVariable("SPIRIT_HOME", idata.getInstallPath() + File.separator + "SpiritAgent");
		}
	}
}
