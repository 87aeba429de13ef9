/*
 * Describes one installed pack as stored in the inventory: id and name become attributes, and each
 * release or patch becomes a version or patchVersion element.
 */
package com.jaltatia.panther.inventory.beans;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Pack {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String name;

	@XmlElement(name = "version")
	private ArrayList<Version> versions;

	@XmlElement(name = "patchVersion")
	private ArrayList<PatchVersion> patchVersions;

	/**
	 * JAXB needs a no-argument constructor to unmarshal, and it may be private.
	 */
	private Pack() {
	}

	public Pack(String id, String name, ArrayList<Version> versions, ArrayList<PatchVersion> patchVersions) {
		this.id = id;
		this.name = name;
		this.versions = versions;
		this.patchVersions = patchVersions;
	}

	/**
	 * The id is the key InventoryUtil.addPack matches on to replace an earlier record.
	 */
	public String getId() {
		return id;
	}
}
