package com.intellij.ide.dialog;

/** Where a session settings flow runs (obfuscated name the callers use); its constants are reached by keyed reflection. */
public class S {
}
