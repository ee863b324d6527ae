package com.intellij.ide.dialog;

/** The state of a shared session as its settings flows see it (obfuscated name the callers use); reached by keyed reflection. */
public class yb {
}
