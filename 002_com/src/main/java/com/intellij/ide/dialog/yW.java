package com.intellij.ide.dialog;

/** A change of a session's clients (obfuscated name the callers use); reached by keyed reflection. */
public class yW {
}
