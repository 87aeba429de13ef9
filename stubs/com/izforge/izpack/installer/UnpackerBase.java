// Stand-in for the installer host's unpacker: the extensions use its class only to read the
// host's /res/... resources.
package com.izforge.izpack.installer;

public class UnpackerBase {
}
