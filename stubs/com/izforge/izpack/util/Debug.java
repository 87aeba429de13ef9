// Stand-in for the installer host's log: it writes to the console.
package com.izforge.izpack.util;

public class Debug {

	public static void log(String message) {
		System.out.println(message);
	}

	public static void trace(String message) {
		System.out.println(message);
	}

	public static void error(String message) {
		System.err.println(message);
	}
}
