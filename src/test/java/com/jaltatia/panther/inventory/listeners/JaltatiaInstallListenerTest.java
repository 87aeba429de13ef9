/*
 * Exercises the install listener's events against a temporary home and install folder, then reads
 * back the files they leave. user.home is redirected so the inventory, its installdata copy and
 * the recorded base stay inside the temporary folder. The tests cover the variables set before
 * installation and the .confParam, inventory, base record and uninstaller written after packs.
 * They also cover replacement of a reinstalled pack, a failure that keeps the lock file, version
 * typing and the OS check.
 */
package com.jaltatia.panther.inventory.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.izforge.izpack.Pack;
import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.panels.InstallPanel;
import com.jaltatia.panther.installer.JaltatiaInstallerBase;
import com.jaltatia.panther.inventory.JaltatiaBaseInventory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JaltatiaInstallListenerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File home;

	private File installPath;

	private AutomatedInstallData idata;

	@Before
	public void setUp() throws Exception {
		home = tmp.newFolder("home");
		System.setProperty("user.home", home.getPath());
		installPath = tmp.newFolder("gw");
		idata = new AutomatedInstallData();
		idata.setVariable("INSTALL_PATH", installPath.getPath());
	}

	@After
	public void tearDown() {
		// Clears the JVM-wide flag so the base-recording test does not change the others.
		System.clearProperty("allowJaltatiaBaseDefinition");
	}

	private String inventory() throws Exception {
		return Files.readString(new File(home, ".jaltatia/inventory.xml").toPath());
	}

	private static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	@Test
	public void beforeInstallationRecordsHostAndBeforePacksSetsSpiritHome() throws Exception {
		JaltatiaInstallListener listener = new JaltatiaInstallListener();
		listener.beforeInstallation(idata);
		listener.beforePacks(idata, 0, null);

		// OsBitSize gives only 32 or 64.
		assertTrue(idata.getVariable("OS_BIT_SIZE").matches("32|64"));
		assertNotNull(idata.getVariable("local_host_full_name"));
		String address = idata.getVariable("local_host_ip_address");
		assertEquals(address.substring(address.lastIndexOf('.') + 1), idata.getVariable("jboss.messaging.ServerPeerID"));
		// setUp leaves SPIRIT_HOME unset, so the default under the install path is expected.
		assertEquals(installPath + File.separator + "SpiritAgent", idata.getVariable("SPIRIT_HOME"));
	}

	@Test
	public void afterPacksRecordsPacksAndWritesTheUninstaller() throws Exception {
		// Turns on JaltatiaInstaller.isAllowJaltatiaBaseDefinition so that the base assertion
		// below has a record to find.
		System.setProperty("allowJaltatiaBaseDefinition", "true");
		idata.setVariable("local_host_full_name", "gwhost");
		// The first pack has patch number 0 and the second 3, so getVersionType makes the first a
		// version element and the second a patchVersion whose two required versions are joined
		// with a comma.
		idata.selectedPacks.add(new Pack("core", "Core", "6.2.0.0", Collections.<String>emptyList()));
		idata.selectedPacks.add(new Pack("fix", "Fix", "6.2.0.3", Arrays.asList("6.2.0.0", "6.2.0.1")));
		// The lock file is expected to be gone once afterPacks succeeds.
		File lock = new File(installPath, "lock");
		lock.createNewFile();

		new JaltatiaInstallListener().afterPacks(idata, new InstallPanel());

		assertEquals("gwhost", load(new File(installPath, "installdata/.confParam")).getProperty("local_host_full_name"));
		String inventory = inventory();
		assertTrue(inventory, inventory.contains("installPath=\"" + installPath + "\""));
		assertTrue(inventory, inventory.contains("<version version=\"6.2.0.0\"/>"));
		assertTrue(inventory, inventory.contains("<patchVersion version=\"6.2.0.3\" requiredVersions=\"6.2.0.0,6.2.0.1\"/>"));
		// The installdata copy must equal the inventory exactly, so the backup has to follow the
		// last inventory write.
		assertEquals(inventory, Files.readString(new File(installPath, "installdata/inventory.xml").toPath()));
		// UNIX assumes a non-Windows test run.
		assertEquals(installPath.getPath(), new JaltatiaBaseInventory(JaltatiaBaseInventory.Os.UNIX).getJaltatiaBase());
		File uninstaller = new File(installPath, "Uninstaller");
		try (ZipFile jar = new ZipFile(new File(uninstaller, "uninstaller.jar"))) {
			assertNotNull(jar.getEntry("META-INF/MANIFEST.MF"));
		}
		assertTrue(new File(uninstaller, "runUninstaller.sh").canExecute());
		// Pack ids are expected in selection order, joined by commas.
		assertEquals("core,fix", load(new File(uninstaller, "autoUninstall.properties")).getProperty("packs"));
		assertFalse(lock.exists());
	}

	@Test
	public void aSecondInstallOfAPackReplacesItAndACumulativeOneRecordsNoRequiredVersions() throws Exception {
		idata.selectedPacks.add(new Pack("fix", "Fix", "6.2.0.3", Arrays.asList("6.2.0.0")));
		new JaltatiaInstallListener().afterPacks(idata, null);
		// With cumulative set, the second run is expected to write the patch without
		// requiredVersions.
		idata.info.setCumulative(true);
		// The same id under the same install path makes addPack remove the first record before
		// adding this one.
		idata.selectedPacks.set(0, new Pack("fix", "Fix", "6.2.0.4", Arrays.asList("6.2.0.0")));
		new JaltatiaInstallListener().afterPacks(idata, null);

		String inventory = inventory();
		// Splitting on the pack start tag yields one more piece than there are pack elements, so
		// one means the earlier record was replaced.
		assertEquals(inventory, 1, inventory.split("<pack ").length - 1);
		assertTrue(inventory, inventory.contains("<patchVersion version=\"6.2.0.4\"/>"));
	}

	@Test
	public void aFailedAfterPacksReachesTheInstallerAndKeepsTheLock() throws Exception {
		// A plain file named Uninstaller stops a folder of that name from being made, so writing
		// the uninstaller jar is expected to fail.
		new File(installPath, "Uninstaller").createNewFile();
		new File(installPath, "lock").createNewFile();
		assertThrows(FileNotFoundException.class, () -> new JaltatiaInstallListener().afterPacks(idata, null));
		// The lock survives, so removal is expected only after every step succeeds.
		assertTrue(new File(installPath, "lock").exists());
	}

	@Test
	public void versionTypeFollowsThePatchNumber() {
		assertEquals("PATCH", JaltatiaInstallerBase.getVersionType("6.2.0.3"));
		assertEquals("RELEASE", JaltatiaInstallerBase.getVersionType("6.2.0.0"));
	}

	@Test
	public void anUnsupportedSystemStopsTheInstallation() {
		// Neither prefix starts any real os.name, so validateOperatingSystem throws
		// IllegalStateException.
		idata.setVariable("SUPPORTED_OS", "NoSuchOS,OtherOS");
		assertThrows(IllegalStateException.class, () -> new JaltatiaInstallListener().beforeInstallation(idata));
	}
}
