package com.jaltatia.panther.util;

public class OsBitSize {

	// 64 where os.arch names a 64-bit architecture (amd64, x86_64, aarch64, ppc64, ...), else 32.
	public static Integer getBitSize() {
		return System.getProperty("os.arch").contains("64") ? 64 : 32;
	}
}
