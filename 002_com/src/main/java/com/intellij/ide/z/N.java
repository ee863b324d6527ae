package com.intellij.ide.z;

/** The details shown under a licence message (obfuscated name the callers use); reached by keyed reflection. */
public class N {
}
