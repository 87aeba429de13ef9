/*
 * A release version, written as the single version attribute of a version element. The private
 * constructor serves JAXB.
 */
package com.jaltatia.panther.inventory.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Version {

	@XmlAttribute
	private String version;

	private Version() {
	}

	public Version(String version) {
		this.version = version;
	}
}
