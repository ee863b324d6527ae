package com.intellij.ide.z.i.z;

/** A change of a client's session state (obfuscated name the callers use); reached by keyed reflection. */
public class u {
}
