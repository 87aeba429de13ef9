/*
 * Holds a patch as two attributes of a patchVersion element. A null requiredVersions is left out
 * of the XML, as the cumulative test expects.
 */
package com.jaltatia.panther.inventory.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class PatchVersion {

	@XmlAttribute
	private String version;

	// Comma-separated versions the patch requires, or null.
	@XmlAttribute
	private String requiredVersions;

	private PatchVersion() {
	}

	public PatchVersion(String version, String requiredVersions) {
		this.version = version;
		this.requiredVersions = requiredVersions;
	}
}
