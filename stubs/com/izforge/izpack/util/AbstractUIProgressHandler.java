// Stand-in for the installer host's progress handler type.
package com.izforge.izpack.util;

public interface AbstractUIProgressHandler {
}
