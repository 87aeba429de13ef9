/*
 * Hooks into the installer lifecycle to prepare variables before unpacking and to record and
 * finalize the install afterwards. Before installation it validates the OS and stores the bit
 * size, host name, IP address and the IP's last octet. Those host variables are read again after
 * the packs are installed, when each selected pack and its versions is added to the inventory.
 * That later step also writes the config-param file and optionally registers the base. It then
 * builds the uninstaller jar from a bundled zip resource, writes a run script and
 * autoUninstall.properties, backs up the inventory and finally removes the install lock file.
 */
package com.jaltatia.panther.inventory.listeners;

import com.jaltatia.panther.framework.puur.ConfigParamFileHandler;
import com.jaltatia.panther.installer.JaltatiaInstaller;
import com.jaltatia.panther.installer.JaltatiaInstallerBase;
import com.jaltatia.panther.inventory.JaltatiaBaseInventory;
import com.jaltatia.panther.inventory.IInventoryUtil;
import com.jaltatia.panther.inventory.InventoryUtil;
import com.jaltatia.panther.inventory.beans.Pack;
import com.jaltatia.panther.inventory.beans.PatchVersion;
import com.jaltatia.panther.inventory.beans.TargetMachineDetails;
import com.jaltatia.panther.inventory.beans.Version;
import com.jaltatia.panther.util.JaltatiaBaseUtil;
import com.jaltatia.panther.util.OSValidator;
import com.jaltatia.panther.util.OsBitSize;
import com.jaltatia.panther.util.SPIRIT_HOME_Initialiser;
import com.izforge.izpack.event.SimpleInstallerListener;
import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.installer.UnpackerBase;
import com.izforge.izpack.panels.InstallPanel;
import com.izforge.izpack.util.AbstractUIProgressHandler;
import com.izforge.izpack.util.Debug;
import com.izforge.izpack.util.FileExecutor;
import com.izforge.izpack.util.IoHelper;
import com.izforge.izpack.util.OsVersion;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBException;

public class JaltatiaInstallListener extends SimpleInstallerListener {

    //Called before the installation starts
    @Override
    public void beforeInstallation(AutomatedInstallData idata) {
        OSValidator.validateOperatingSystem(idata);
        idata.setVariable("OS_BIT_SIZE", OsBitSize.getBitSize().toString());
    	try {
    		// getLocalHost can throw UnknownHostException; the catch below only logs it, so the
    		// host variables stay unset and installation continues.
    		idata.setVariable("local_host_full_name", Inet4Address.getLocalHost().getHostName());
    		idata.setVariable("local_host_ip_address", Inet4Address.getLocalHost().getHostAddress());
    		
    		//Split ip address and set the last octet as jboss messaging peerid.
    		if (Inet4Address.getLocalHost().getHostAddress() != null){
    			String peerId = Inet4Address.getLocalHost().getHostAddress();
    			int index = peerId.lastIndexOf(".");
    			if (index > 0 && index+1 <= peerId.length()){
    				peerId = peerId.substring(index+1, peerId.length());
    				idata.setVariable("jboss.messaging.ServerPeerID", peerId);
    			}
    		}
    	} catch (Exception e) {
    		Debug.error(e.toString());
    	}
    }

    /**
     * @param idata
     * @param npacks
     * @param handler
     * @throws Exception
     */
    @Override
    public void beforePacks(AutomatedInstallData idata, Integer npacks, AbstractUIProgressHandler handler) throws Exception {
    	//Update required variables
    	SPIRIT_HOME_Initialiser.Initialise_SPIRIT_HOME(idata);
    }

    /**
     * This method is invoked once the packs are installed. In this method
     * metadata about the installed packs is stored and the uninstaller is created.
     * @param idata
     * @param handler
     * @throws Exception
     */
    @Override
    public void afterPacks(AutomatedInstallData idata, AbstractUIProgressHandler handler) throws Exception {
        // The inventory is obtained before the try block, so a failure here also propagates to the
        // caller.
        IInventoryUtil inventory = InventoryUtil.getInventory();
        // An exception skips every later step, including deleting the lock file, and propagates
        // to the caller.
        try{
        	Pack pack = null;

        	// Generating the config param file.
        	ConfigParamFileHandler configParamHandler = new ConfigParamFileHandler();
        	Properties variables = configParamHandler.setConfParamProperties(idata);

        	// The config-param file is written only when at least one pack is selected, to
        	// <install path>/installdata/.confParam, and its directory is created first.
        	if (idata.selectedPacks != null && idata.selectedPacks.size() > 0){
        		String fileName = idata.getInstallPath()+ File.separator + "installdata";
        		new File(fileName).mkdirs();
        		fileName = fileName+ File.separator + ".confParam";
        		JaltatiaInstallerBase.generatePropertyFile(variables,fileName,true);
        	}

        	//Set the properties related to packs.
        	String selectedPacks = "";
        	// Pack ids are joined as "a,b,"; the trailing comma is trimmed before
        	// autoUninstall.properties is written.
        	for (com.izforge.izpack.Pack selectedPack:idata.selectedPacks){
            	selectedPacks += selectedPack.id+",";
        		ArrayList<Version> versionList = new ArrayList<Version>();
        		ArrayList<PatchVersion> patchVersionList = new ArrayList<PatchVersion>();
        		if (JaltatiaInstallerBase.getVersionType(selectedPack.getVersion()).equals("PATCH")){
        			String requiredVersions = null;

        			// If req version is specified save this information. Mainly for patches and updates.
        			if (!idata.info.isCumulative()){
        				for (String reqdVersion: selectedPack.getRequiredVersions()){
        					if (reqdVersion != null){
        						if (requiredVersions == null) {
        							requiredVersions = reqdVersion;
        						}else {
        							requiredVersions = requiredVersions + "," + reqdVersion;
        						}
        					}
        				}

        			}
        			patchVersionList.add(new PatchVersion(selectedPack.getVersion(), requiredVersions));
        		}else{
        			versionList.add(new Version(selectedPack.getVersion()));
        		}
        		// Exactly one of the two lists holds an entry, chosen by whether the pack's
        		// version type is PATCH.
        		pack = new Pack(selectedPack.id, selectedPack.getName(), versionList, patchVersionList);
        		// Add the pack to the inventory
        		inventory.addPack(pack,  new TargetMachineDetails (idata
        				.getVariable("local_host_full_name"), idata
        				.getVariable("local_host_ip_address"),idata.getInstallPath()));
        	}

        	// JaltatiaBase is registered under the install path only when the installer allows it,
        	// with the OS type chosen at runtime.
        	if(JaltatiaInstaller.panther.isAllowJaltatiaBaseDefinition()){
        		JaltatiaBaseInventory jaltatiaBaseInventory = null;
        		if(OsVersion.IS_WINDOWS){
        			jaltatiaBaseInventory = new JaltatiaBaseInventory(JaltatiaBaseInventory.Os.WINDOWS);
        		}else{
        			jaltatiaBaseInventory = new JaltatiaBaseInventory(JaltatiaBaseInventory.Os.UNIX);
        		}
        		jaltatiaBaseInventory.addJaltatiaBase(idata.getInstallPath());
        	}

        	// Create uninstaller wrapper.
        	InputStream inputStream = JaltatiaInstallListener.class
        			.getResourceAsStream("/res/Jaltatia.uninstaller");
        	String uninstallerPath = idata.getVariable("INSTALL_PATH")+File.separator+"Uninstaller";

        	// Removing existing uninstaller wrapper.
        	File uninstallWrapper = new File(uninstallerPath+File.separator+"uninstaller.jar");
        	if(uninstallWrapper.exists()){
        		IoHelper.deleteFile(uninstallWrapper);
        	}
        	File uninstallerDir = new File(uninstallerPath);
        	uninstallerDir.mkdirs();
        	Debug.log("Uninstaller created successfully at location: "
        			+ uninstallerPath);
            int totalCount = 0;
            ZipInputStream zipStream = new ZipInputStream(JaltatiaInstallListener.class.getResourceAsStream("/res/Jaltatia.uninstaller"));
            // Counting entries first gives the progress bar its maximum before any data is copied.
            while(zipStream.getNextEntry() != null){
                zipStream.closeEntry();
                totalCount++;
            }
            zipStream.close();
            if (handler instanceof InstallPanel){
                ((InstallPanel)handler).startPutUninstaller("Creating uninstaller wrapper");
                ((InstallPanel)handler).getOverallProgressBar().setMaximum(totalCount);
            }
        	// The jar is written under the installer's configured uninstaller name inside the
        	// Uninstaller directory.
        	FileOutputStream fileOutputStream = new FileOutputStream(
        			uninstallerPath+File.separator+idata.info.getUninstallerName());
        	BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
        			fileOutputStream);
        	ZipOutputStream zipOutputStream = new ZipOutputStream(
        			bufferedOutputStream);
        	ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        	ZipEntry zipEntry = zipInputStream.getNextEntry();
        	int uninstallData;
        	int count = 0;
        	// Each entry is recreated with only its name and copied one byte at a time; progress
        	// is reported after each entry, counting from 1 up to totalCount.
        	while (zipEntry != null) {
        		zipOutputStream.putNextEntry(new ZipEntry(zipEntry.getName()));
        		uninstallData = zipInputStream.read();
        		while (uninstallData != -1) {
        			zipOutputStream.write(uninstallData);
        			uninstallData = zipInputStream.read();
        		}

        		if (handler instanceof InstallPanel) {
        			((InstallPanel) handler).uninstallerProgress(++count, totalCount);
        		}
        		zipInputStream.closeEntry();
        		zipOutputStream.closeEntry();
        		zipEntry = zipInputStream.getNextEntry();
        	}
        	zipInputStream.close();
        	// Closing the zip output stream writes the zip's central directory, so the jar is not
        	// complete until this point.
        	zipOutputStream.close();
        	bufferedOutputStream.close();
        	fileOutputStream.close();

        	//Creating uninstaller/rollback script file.
        	File unInstallerScriptFile = new File(uninstallerPath
        			+ File.separator + "runUninstaller"
        			+ (System.getProperty("os.name").indexOf("Windows") > -1 ? ".bat"
        					: ".sh"));
        	FileOutputStream outputStream = new FileOutputStream(
        			unInstallerScriptFile);
        	BufferedOutputStream scriptStream = new BufferedOutputStream(outputStream);

            // The same "Windows" check on os.name picks both the script extension above and the
            // resource copied here, so a .bat file always gets the batch resource.
            String path = System.getProperty("os.name").indexOf("Windows")>-1 ? "/res/Jaltatia.uninstallerbatch":"/res/Jaltatia.uninstallerscript";

        	InputStream batchStream = UnpackerBase.class.getResourceAsStream(path);
        	int bytesRead;
        	byte[] buffer = new byte[1024];
        	// read returns -1 only at end of stream, so each chunk, including a short last one, is
        	// written in full.
        	while ((bytesRead = batchStream.read(buffer, 0, buffer.length)) > -1) {
        		scriptStream.write(buffer, 0, bytesRead);
        	}
        	batchStream.close();
        	scriptStream.flush();
        	scriptStream.close();
        	outputStream.flush();
        	outputStream.close();

        	//Setting exec bit on uninstaller/rollback script file.
        	String unInstallerScriptFilePath = unInstallerScriptFile.getAbsolutePath();
        	// Only the .sh script is made executable for all users; the .bat file needs no exec
        	// bit.
        	if (unInstallerScriptFilePath.endsWith(".sh")) {
        		String[] execBitCommandForUninstallerScript = {
        				"/bin/chmod", "a+x", unInstallerScriptFilePath};
        		Debug.trace("Setting exec bit to: " + unInstallerScriptFile);
        		FileExecutor.getExecOutput(execBitCommandForUninstallerScript);
        	}

        	// Creating file for automated uninstallation/rollback.
        	if(selectedPacks.endsWith(",")){
        		selectedPacks = selectedPacks.substring(0,selectedPacks.lastIndexOf(","));
        	}
        	Properties properties = new Properties();
        	properties.put("Uninstall", "uninstall");
        	properties.put("packs",selectedPacks);
        	FileOutputStream propertiesStream = new FileOutputStream(uninstallerPath+ File.separator + "autoUninstall.properties");
        	// Properties.store writes this comment as a # header line, followed by a timestamp
        	// line, above the two keys.
        	properties.store(propertiesStream, "Set the Uninstall variable to uninstall (Uninstall=uninstall) for uninstallation and rollback (Uninstall=rollback)  for rolling back the previously applied patch/update/upgrade. Specify the id's of the pack's which are to be uninstalled/rolled back.");
        	propertiesStream.close();

        	// The backup runs after every pack and the base have been added, so it includes this
        	// install's entries.
        	JaltatiaBaseUtil.backupInventoryFile(idata);

        	//Deleting installer lock file.
        	IoHelper.deleteFile(idata.getInstallPath()+File.separator+"lock");
        }
        catch(FileNotFoundException e) {
        	throw e;
        } catch (JAXBException e) {
        	throw e;
        }
    }
}
