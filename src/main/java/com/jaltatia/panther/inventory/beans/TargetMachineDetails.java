package com.jaltatia.panther.inventory.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One machine entry in the inventory: host, address and install path are attributes, and its packs
 * are nested pack elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TargetMachineDetails {

	@XmlAttribute
	private String hostName;

	@XmlAttribute
	private String ipAddress;

	/**
	 * installPath is the key InventoryUtil.addPack compares to find an existing entry before
	 * adding a new one.
	 */
	@XmlAttribute
	private String installPath;

	@XmlElement(name = "pack")
	private List<Pack> packs = new ArrayList<Pack>();

	private TargetMachineDetails() {
	}

	public TargetMachineDetails(String hostName, String ipAddress, String installPath) {
		this.hostName = hostName;
		this.ipAddress = ipAddress;
		this.installPath = installPath;
	}

	public String getInstallPath() {
		return installPath;
	}

	/**
	 * Returns the field itself, which addPack edits in place with removeIf and add.
	 */
	public List<Pack> getPacks() {
		return packs;
	}
}
