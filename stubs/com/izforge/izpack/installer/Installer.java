// Stand-in for the installer host's start: it reads an auto-install file, runs the gateway's
// post-panel action and then the install listener's events, as the host would.
package com.izforge.izpack.installer;

import com.izforge.izpack.Pack;
import com.izforge.izpack.panels.InstallPanel;
import com.izforge.izpack.util.AbstractUIProgressHandler;
import com.jaltatia.SAL.AgentGateway.install.StopServices;
import com.jaltatia.panther.installer.JaltatiaInstaller;
import com.jaltatia.panther.inventory.listeners.JaltatiaInstallListener;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public class Installer {

	// Usage: Installer <auto-install file>. Besides the variables, the file may hold
	// packs=id:name:version[:required|required...],... and cumulative=true|false.
	public static void main(String[] args) throws Exception {
		Properties values = new Properties();
		try (FileInputStream in = new FileInputStream(args[0])) {
			values.load(in);
		}
		AutomatedInstallData idata = new AutomatedInstallData();
		idata.info.setCumulative(Boolean.parseBoolean((String) values.remove("cumulative")));
		String packs = (String) values.remove("packs");
		if (packs != null && !packs.isBlank()) {
			for (String pack : packs.split(",")) {
				String[] fields = pack.trim().split(":");
				idata.selectedPacks.add(new Pack(fields[0], fields[1], fields[2],
						fields.length > 3 ? Arrays.asList(fields[3].split("\\|")) : new ArrayList<String>()));
			}
		}
		idata.setAttribute("AutomatedInstaller_Ref", new AutomatedInstaller(values, idata));

		if (!new StopServices().performPostPanelAction(idata)) {
			throw new IllegalStateException("The post-panel action failed; the installation stops.");
		}

		AbstractUIProgressHandler handler = "unattended".equals(JaltatiaInstaller.panther.getInstallationMode())
				? null : new InstallPanel();
		JaltatiaInstallListener listener = new JaltatiaInstallListener();
		listener.beforeInstallation(idata);
		listener.beforePacks(idata, idata.selectedPacks.size(), handler);
		listener.afterPacks(idata, handler);
	}
}
