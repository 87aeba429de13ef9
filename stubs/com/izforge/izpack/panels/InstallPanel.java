// Stand-in for the installer host's install panel: a progress handler with an overall progress
// bar, which it also reports on the console.
package com.izforge.izpack.panels;

import com.izforge.izpack.util.AbstractUIProgressHandler;

import javax.swing.JProgressBar;

public class InstallPanel implements AbstractUIProgressHandler {

	private final JProgressBar overallProgressBar = new JProgressBar();

	public void startPutUninstaller(String message) {
		overallProgressBar.setString(message);
		System.out.println(message);
	}

	public JProgressBar getOverallProgressBar() {
		return overallProgressBar;
	}

	public void uninstallerProgress(int count, int total) {
		overallProgressBar.setValue(count);
		System.out.println("Uninstaller " + count + "/" + total);
	}
}
