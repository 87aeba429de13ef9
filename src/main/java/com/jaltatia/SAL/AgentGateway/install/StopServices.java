/*
 * Stops the gateway's running services and copies settings from the existing install into
 * installer variables, after a panel completes. In unattended mode it first initializes the base
 * and refreshes dynamic variables so the variables read below are current. It then sets
 * AIF_LOG_FILE if needed and reads three install files: the truststore directory from Tomcat's
 * server.xml, the service user and group from nonroot.sh, and the product id from an XML
 * properties file. It stops four services one after another and deletes the deployed salgateway
 * webapp directory, returning true only when every step completes.
 */
package com.jaltatia.SAL.AgentGateway.install;

import com.jaltatia.panther.installer.JaltatiaInstaller;
import com.jaltatia.panther.installer.IJaltatiaPostPanelAction;
import com.jaltatia.panther.util.JaltatiaBaseUtil;
import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.installer.AutomatedInstaller;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class StopServices  implements IJaltatiaPostPanelAction {

	@Override
	public boolean performPostPanelAction(AutomatedInstallData adata){
		if(JaltatiaInstaller.panther.getInstallationMode().equals("unattended")){
			// Initialize JaltatiaBase
			if(AutomatedInstallData.doValidation){
				JaltatiaBaseUtil.initJaltatiaBase(adata, false);
			}
			// The stored attribute is cast straight to AutomatedInstaller, so a missing attribute
			// or one of another type fails here.
			AutomatedInstaller ai = (AutomatedInstaller)adata.getAttribute("AutomatedInstaller_Ref");
			ai.refreshDynamicVariables();
		}
		
		String temp;
		
		// An existing AIF_LOG_FILE value is kept; otherwise it takes the logfile system property,
		// which is null when that property is not set.
		if(adata.getVariable("AIF_LOG_FILE") != null){
			System.out.println("AIF_LOG_FILE variable is already used");
		}else{
			temp = System.getProperty("logfile");
			adata.setVariable("AIF_LOG_FILE", temp);
		    System.out.println("AIF logging file" + adata.getVariable("AIF_LOG_FILE"));
		}
		// An IOException at any step below skips every later step, including the service stops,
		// and the method returns false.
		try{
			Process p;
			
			String INSTALL_PATH = adata.getVariable("INSTALL_PATH");
		    String TomcatWebAppsPath = adata.getVariable("TOMCAT_WEBAPPS");
		    FileInputStream fis;
		    DataInputStream dis;
			fis = new FileInputStream(INSTALL_PATH + "/GatewayUI/apache-tomcat-6.0.20/conf/server.xml");
			dis = new DataInputStream(fis);
			String truststoredir = null;
			// The value between the first pair of quotes after truststoreFile is taken, and its
			// directory is kept; e.g. truststoreFile="/opt/gw/keys/trust.jks" gives /opt/gw/keys.
			// If several lines match, the last one wins; if none match, the variable is set to
			// null.
			while((temp = dis.readLine()) != null) {
				if(temp.contains("truststoreFile")){
					String truststorefile = temp.substring(temp.indexOf("\"", temp.indexOf("truststoreFile"))+1, 
							temp.indexOf("\"", temp.indexOf("\"", temp.indexOf("truststoreFile"))+1));
					truststoredir = truststorefile.substring(0, truststorefile.lastIndexOf("/"));
					System.out.println(truststoredir);
				}
			}
			dis.close();
			adata.setVariable("UserPathPanelVariable", truststoredir);
			System.out.println("Stopping AxedaAgent service.");
			// Each stop waits for its command to finish before the next starts, so the services
			// stop in this fixed order; exit codes are not checked.
			p = Runtime.getRuntime().exec("/sbin/service axedaAgent stop");
		    p.waitFor();
		    System.out.println("Stopped AxedaAgent service");
		    
		    System.out.println("Stopping gatewayUI service.");
		    p = Runtime.getRuntime().exec("/sbin/service gatewayUI stop");
		    p.waitFor();
		    System.out.println("Stopped GatewayUI service");
		    
		    System.out.println("Stopping SpiritAgent service.");
		    p =  Runtime.getRuntime().exec("/sbin/service spiritAgent stop");
		    p.waitFor();
		    System.out.println("Stopped SpiritAgent service");
		    
		    System.out.println("Stopping SalWatchdog service.");
		    p =  Runtime.getRuntime().exec("/sbin/service JaltatiaSALWatchdog stop");
		    p.waitFor();
		    System.out.println("Stopped SalWatchdog service");
		    
		    fis = new FileInputStream(INSTALL_PATH + "/GatewayUI/scripts/nonroot.sh");
			dis = new DataInputStream(fis);
			String saluser = null, salgroup = null;
		    // The last two space-separated tokens of a matching line are the group and the user;
		    // e.g. "/usr/sbin/useradd -g salgrp saluser" gives group salgrp and user saluser. The
		    // last matching line wins, and both stay null if no line matches.
		    while((temp = dis.readLine()) != null) {
				if(temp.contains("/usr/sbin/useradd -g")){
					String[] tokens = temp.trim().split(" ");
					salgroup = tokens[tokens.length-2];
					saluser = tokens[tokens.length-1];
				}
			}
		    dis.close();
		    
		    adata.setVariable("AGENTGATEWAY_USERNAME", saluser);
		    adata.setVariable("AGENTGATEWAY_USERGROUP", salgroup);
		    
		    Properties pro = new Properties();
		    // loadFromXML expects the Java properties XML format, and getProperty returns null if
		    // the productId key is absent.
		    pro.loadFromXML(new FileInputStream(INSTALL_PATH + "/GatewayUI/config/spirit-gw-config.xml"));
		    String productID = pro.getProperty("GW.CONFIG.productId");
		    
		    adata.setVariable("GATEWAY.SOLUTION.ELEMENTID", productID);
		    
		    String salgatewayWarPath = TomcatWebAppsPath + "/salgateway";
		    System.out.println("Removing " + salgatewayWarPath);
		    // Passing the command as an array keeps the path as one argument, so a path with
		    // spaces is not split.
		    p = Runtime.getRuntime().exec(new String[]{"rm", "-rf", salgatewayWarPath});
		    p.waitFor();
		    
		} catch (InterruptedException ie){
			ie.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	    
		return true;
	}
}
