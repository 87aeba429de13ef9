/*
 * Serves as the JAXB root. With FIELD access the list is written directly, one targetMachine
 * element per entry, and callers change it in place through the getter.
 */
package com.jaltatia.panther.inventory.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The machine's inventory: the target machines, each with its installed packs.
 */
@XmlRootElement(name = "inventory")
@XmlAccessorType(XmlAccessType.FIELD)
public class Inventory {

	@XmlElement(name = "targetMachine")
	private List<TargetMachineDetails> targetMachines = new ArrayList<TargetMachineDetails>();

	/**
	 * Returns the field itself, so adding to it changes what gets marshalled.
	 */
	public List<TargetMachineDetails> getTargetMachines() {
		return targetMachines;
	}
}
