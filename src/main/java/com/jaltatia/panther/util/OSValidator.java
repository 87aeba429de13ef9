package com.jaltatia.panther.util;

import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.util.Debug;

public class OSValidator {

	// SUPPORTED_OS holds comma-separated os.name prefixes, such as Linux,Windows. When it is set
	// and the running system matches none, the installation stops.
	public static void validateOperatingSystem(AutomatedInstallData idata) {
		String supported = idata.getVariable("SUPPORTED_OS");
		if (supported == null) {
			return;
		}
		String osName = System.getProperty("os.name");
		for (String prefix : supported.split(",")) {
			if (osName.startsWith(prefix.trim())) {
				return;
			}
		}
		String message = "Operating system " + osName + " is not supported. Supported: " + supported;
		Debug.error(message);
		throw new IllegalStateException(message);
	}
}
