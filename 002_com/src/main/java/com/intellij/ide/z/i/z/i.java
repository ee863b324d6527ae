package com.intellij.ide.z.i.z;

/** The state of a session option that has an action beside it (obfuscated name the callers use); reached by keyed reflection. */
public class i {
}
