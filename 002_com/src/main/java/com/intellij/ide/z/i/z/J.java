package com.intellij.ide.z.i.z;

/** A change of a settings holder (obfuscated name the callers use); reached by keyed reflection. */
public class J {
}
