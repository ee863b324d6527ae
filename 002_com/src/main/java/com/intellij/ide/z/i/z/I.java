package com.intellij.ide.z.i.z;

/** The settings holder of a pending client (obfuscated name the callers use); reached by keyed reflection. */
public class I extends yd {
}
