package com.intellij.ide.z.i.z;

/** The settings of one client in a session's settings panel (obfuscated name the callers use); reached by keyed reflection. */
public class yd {
}
