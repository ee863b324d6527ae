package com.intellij.ide.remote.proxy;

/** A participant of a shared session as its settings panel lists it (obfuscated name the callers use); reached by keyed reflection. */
public class V {
}
