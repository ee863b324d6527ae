package com.intellij.ide.z.i.z;

/** The status of a client's session (obfuscated name the callers use); its constants are reached by keyed reflection. */
public class yU {
}
