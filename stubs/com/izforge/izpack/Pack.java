// Stand-in for the installer host's pack: an id, a name, a version and the versions it requires.
package com.izforge.izpack;

import java.util.List;

public class Pack {

	public String id;

	private final String name;

	private final String version;

	private final List<String> requiredVersions;

	public Pack(String id, String name, String version, List<String> requiredVersions) {
		this.id = id;
		this.name = name;
		this.version = version;
		this.requiredVersions = requiredVersions;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public List<String> getRequiredVersions() {
		return requiredVersions;
	}
}
