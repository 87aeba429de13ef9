// Stand-in for the installer host's install data: the customised host is not served, so this
// holds just what the project's extensions call.
package com.izforge.izpack.installer;

import com.izforge.izpack.Info;
import com.izforge.izpack.Pack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AutomatedInstallData {

	public static boolean doValidation = true;

	public List<Pack> selectedPacks = new ArrayList<Pack>();

	public Info info = new Info();

	private final Properties variables = new Properties();

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public String getVariable(String name) {
		return variables.getProperty(name);
	}

	// A null value leaves the variable unset.
	public void setVariable(String name, String value) {
		if (value == null) {
			variables.remove(name);
		} else {
			variables.setProperty(name, value);
		}
	}

	public Properties getVariables() {
		return variables;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public String getInstallPath() {
		return getVariable("INSTALL_PATH");
	}
}
