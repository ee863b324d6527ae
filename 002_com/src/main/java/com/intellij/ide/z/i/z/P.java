package com.intellij.ide.z.i.z;

/** The settings holder of a guest (obfuscated name the callers use); reached by keyed reflection. */
public class P extends yd {
}
