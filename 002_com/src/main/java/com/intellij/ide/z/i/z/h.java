package com.intellij.ide.z.i.z;

/** The sharing policy of a session's settings (obfuscated name the callers use); reached by keyed reflection. */
public class h {
}
