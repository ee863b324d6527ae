package com.intellij.ide.z;

/** A licensed session of a client (obfuscated name the callers use); reached by keyed reflection. */
public class t {
}
