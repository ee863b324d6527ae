package com.intellij.ide.z.i;

/** The licence settings of a client (obfuscated name the callers use); reached by keyed reflection. */
public class yd {
}
