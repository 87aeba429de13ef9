// Stand-in for the installer host's listener base: each event does nothing unless overridden.
package com.izforge.izpack.event;

import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.util.AbstractUIProgressHandler;

public class SimpleInstallerListener {

	public void beforeInstallation(AutomatedInstallData idata) {
	}

	public void beforePacks(AutomatedInstallData idata, Integer npacks, AbstractUIProgressHandler handler) throws Exception {
	}

	public void afterPacks(AutomatedInstallData idata, AbstractUIProgressHandler handler) throws Exception {
	}
}
