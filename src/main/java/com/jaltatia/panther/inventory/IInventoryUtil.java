/*
 * Declares the one operation callers need to record an installed pack against a target machine.
 */
package com.jaltatia.panther.inventory;

import com.jaltatia.panther.inventory.beans.Pack;
import com.jaltatia.panther.inventory.beans.TargetMachineDetails;

import javax.xml.bind.JAXBException;

/**
 * The machine's record of installed packs.
 */
public interface IInventoryUtil {

	void addPack(Pack pack, TargetMachineDetails target) throws JAXBException;
}
