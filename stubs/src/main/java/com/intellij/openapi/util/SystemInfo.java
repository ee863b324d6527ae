// Stand-in for the host IDE's API (not rebuilt): operating-system flags.
package com.intellij.openapi.util;

public class SystemInfo extends SystemInfoRt {
}
