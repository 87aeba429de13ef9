package com.jaltatia.panther.framework.puur;

import com.izforge.izpack.installer.AutomatedInstallData;

import java.util.Properties;

/**
 * Gathers the installation's variables for the .confParam file.
 */
public class ConfigParamFileHandler {

	public Properties setConfParamProperties(AutomatedInstallData idata) {
		Properties properties = new Properties();
		properties.putAll(idata.getVariables());
		return properties;
	}
}
