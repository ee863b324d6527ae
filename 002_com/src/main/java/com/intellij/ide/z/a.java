package com.intellij.ide.z;

/** A client's context in a licensed session (obfuscated name the callers use); reached by keyed reflection. */
public class a {
}
