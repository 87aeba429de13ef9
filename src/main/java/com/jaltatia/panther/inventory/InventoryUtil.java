package com.jaltatia.panther.inventory;

import com.jaltatia.panther.inventory.beans.Inventory;
import com.jaltatia.panther.inventory.beans.Pack;
import com.jaltatia.panther.inventory.beans.TargetMachineDetails;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Keeps the inventory in inventory.xml in the machine's inventory folder, <user.home>/.jaltatia.
 */
public class InventoryUtil implements IInventoryUtil {

	public static IInventoryUtil getInventory() {
		return new InventoryUtil();
	}

	public static File getInventoryDir() {
		return new File(System.getProperty("user.home"), ".jaltatia");
	}

	public static File getInventoryFile() {
		return new File(getInventoryDir(), "inventory.xml");
	}

	// The pack goes under the target machine with the same install path, which is added when new.
	// A pack with the same id there is replaced.
	@Override
	public void addPack(Pack pack, TargetMachineDetails target) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(Inventory.class);
		File file = getInventoryFile();
		Inventory inventory = file.exists() ? (Inventory) context.createUnmarshaller().unmarshal(file) : new Inventory();
		TargetMachineDetails machine = null;
		for (TargetMachineDetails known : inventory.getTargetMachines()) {
			if (known.getInstallPath().equals(target.getInstallPath())) {
				machine = known;
			}
		}
		if (machine == null) {
			machine = target;
			inventory.getTargetMachines().add(machine);
		}
		machine.getPacks().removeIf(known -> known.getId().equals(pack.getId()));
		machine.getPacks().add(pack);
		file.getParentFile().mkdirs();
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.marshal(inventory, file);
	}
}
