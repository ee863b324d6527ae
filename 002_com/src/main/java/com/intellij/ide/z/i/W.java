package com.intellij.ide.z.i;

/** The description of a licence request (obfuscated name the callers use); reached by keyed reflection. */
public class W {
}
