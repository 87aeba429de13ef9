/*
 * Runs the gateway's post-panel action against a fake install folder built in a temporary
 * directory. Each test points user.home there, so recorded bases land in the temporary folder, and
 * seeds a salgateway web app to see whether it gets removed. The tests check the variables the
 * action is expected to read from the server config, the user script and the gateway config. They
 * also check its false result when those files are absent and, in unattended mode, its resolution
 * of a ${JALTATIA_BASE} install path through the recorded base.
 */
package com.jaltatia.SAL.AgentGateway.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.installer.AutomatedInstaller;
import com.jaltatia.panther.inventory.JaltatiaBaseInventory;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StopServicesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File webApps;

	@Before
	public void setUp() throws Exception {
		// user.home is redirected before anything reads the inventory folder, so
		// InventoryUtil.getInventoryDir resolves inside the temporary folder.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		webApps = tmp.newFolder("tomcat webapps");
		new File(webApps, "salgateway/WEB-INF").mkdirs();
	}

	@After
	public void tearDown() {
		// installationMode is a JVM-wide property. Clearing it keeps the unattended test from
		// changing later tests.
		System.clearProperty("installationMode");
	}

	// A gateway install folder as StopServices reads it.
	private void makeGateway(File installPath) throws Exception {
		File gatewayUI = new File(installPath, "GatewayUI");
		write(new File(gatewayUI, "apache-tomcat-6.0.20/conf/server.xml"),
				"<Connector port=\"8443\" truststoreFile=\"/opt/ks/trust.jks\" truststorePass=\"secret\"/>\n");
		write(new File(gatewayUI, "scripts/nonroot.sh"), "    /usr/sbin/useradd -g salgrp saluser\n");
		write(new File(gatewayUI, "config/spirit-gw-config.xml"),
				"<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties><entry key=\"GW.CONFIG.productId\">PROD-42</entry></properties>\n");
	}

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	/**
	 * Builds install data as Installer.main does: the AutomatedInstaller constructor copies
	 * INSTALL_PATH and TOMCAT_WEBAPPS into variables, and the attribute stores the installer under
	 * AutomatedInstaller_Ref.
	 */
	private AutomatedInstallData installData(String installPath) {
		Properties values = new Properties();
		values.setProperty("INSTALL_PATH", installPath);
		values.setProperty("TOMCAT_WEBAPPS", webApps.getPath());
		AutomatedInstallData adata = new AutomatedInstallData();
		adata.setAttribute("AutomatedInstaller_Ref", new AutomatedInstaller(values, adata));
		return adata;
	}

	@Test
	public void stopsServicesCarriesSettingsAndRemovesTheWebApp() throws Exception {
		File installPath = tmp.newFolder("gw");
		makeGateway(installPath);
		AutomatedInstallData adata = installData(installPath.getPath());

		assertEquals(true, new StopServices().performPostPanelAction(adata));

		// The expected value is the folder holding the truststore, /opt/ks, not the file path
		// /opt/ks/trust.jks.
		assertEquals("/opt/ks", adata.getVariable("UserPathPanelVariable"));
		assertEquals("saluser", adata.getVariable("AGENTGATEWAY_USERNAME"));
		assertEquals("salgrp", adata.getVariable("AGENTGATEWAY_USERGROUP"));
		assertEquals("PROD-42", adata.getVariable("GATEWAY.SOLUTION.ELEMENTID"));
		assertFalse(new File(webApps, "salgateway").exists());
	}

	@Test
	public void aMissingGatewayFileFailsTheAction() throws Exception {
		// The empty folder has none of the files makeGateway writes, so the action is expected to
		// return false rather than throw.
		assertFalse(new StopServices().performPostPanelAction(installData(tmp.newFolder("empty").getPath())));
	}

	@Test
	public void unattendedResolvesInstallPathFromTheRecordedJaltatiaBase() throws Exception {
		File base = tmp.newFolder("base");
		makeGateway(new File(base, "gw"));
		// UNIX matches what JaltatiaBaseUtil.initJaltatiaBase picks on a non-Windows run.
		new JaltatiaBaseInventory(JaltatiaBaseInventory.Os.UNIX).addJaltatiaBase(base.getPath());
		System.setProperty("installationMode", "unattended");
		// The raw reference is left unresolved, so the action must replace ${JALTATIA_BASE} with
		// the recorded base, giving base/gw.
		AutomatedInstallData adata = installData("${JALTATIA_BASE}/gw");

		new StopServices().performPostPanelAction(adata);

		assertEquals(base.getPath() + "/gw", adata.getInstallPath());
		assertEquals("PROD-42", adata.getVariable("GATEWAY.SOLUTION.ELEMENTID"));
	}
}
