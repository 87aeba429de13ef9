package com.jaltatia.panther.installer;

/**
 * The installer's launch settings, read from its system properties.
 */
public class JaltatiaInstaller {

	public static final JaltatiaInstaller panther = new JaltatiaInstaller();

	// "unattended" for an automated install.
	public String getInstallationMode() {
		return System.getProperty("installationMode", "gui");
	}

	public boolean isAllowJaltatiaBaseDefinition() {
		return Boolean.parseBoolean(System.getProperty("allowJaltatiaBaseDefinition"));
	}
}
