// Stand-in for the installer host's installation info.
package com.izforge.izpack;

public class Info {

	private boolean cumulative;

	public String getUninstallerName() {
		return "uninstaller.jar";
	}

	public boolean isCumulative() {
		return cumulative;
	}

	public void setCumulative(boolean cumulative) {
		this.cumulative = cumulative;
	}
}
