// Stand-in for the installer host's automated installer: it keeps the auto-install values and
// resolves the ${NAME} references in them.
package com.izforge.izpack.installer;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutomatedInstaller {

	private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

	private final Properties autoInstallValues;

	private final AutomatedInstallData idata;

	public AutomatedInstaller(Properties autoInstallValues, AutomatedInstallData idata) {
		this.autoInstallValues = autoInstallValues;
		this.idata = idata;
		for (String name : autoInstallValues.stringPropertyNames()) {
			idata.setVariable(name, autoInstallValues.getProperty(name));
		}
	}

	// Sets again each variable whose auto-install value refers to other variables, from their
	// current values. An unset reference is left as it stands.
	public void refreshDynamicVariables() {
		for (String name : autoInstallValues.stringPropertyNames()) {
			String value = autoInstallValues.getProperty(name);
			Matcher matcher = REFERENCE.matcher(value);
			if (!matcher.find()) {
				continue;
			}
			StringBuffer resolved = new StringBuffer();
			do {
				String current = idata.getVariable(matcher.group(1));
				matcher.appendReplacement(resolved, Matcher.quoteReplacement(current != null ? current : matcher.group()));
			} while (matcher.find());
			matcher.appendTail(resolved);
			idata.setVariable(name, resolved.toString());
		}
	}
}
