package com.jaltatia.panther.installer;

import com.izforge.izpack.installer.AutomatedInstallData;

/**
 * An action the installer runs after a panel is left.
 */
public interface IJaltatiaPostPanelAction {

	boolean performPostPanelAction(AutomatedInstallData adata);
}
