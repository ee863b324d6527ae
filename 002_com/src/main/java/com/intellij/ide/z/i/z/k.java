package com.intellij.ide.z.i.z;

/** The settings holder of the local client (obfuscated name the callers use); reached by keyed reflection. */
public class k extends yd {
}
