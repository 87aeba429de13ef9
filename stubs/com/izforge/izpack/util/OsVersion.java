// Stand-in for the installer host's operating system flags.
package com.izforge.izpack.util;

public class OsVersion {

	public static final boolean IS_WINDOWS = System.getProperty("os.name").startsWith("Windows");
}
