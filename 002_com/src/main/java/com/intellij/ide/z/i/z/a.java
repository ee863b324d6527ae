package com.intellij.ide.z.i.z;

/** A client's entry in a session's settings panel (obfuscated name the callers use); reached by keyed reflection. */
public class a {
}
