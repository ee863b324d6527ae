package com.intellij.ide.remote.proxy;

/** The settings model of a shared session that its settings panel shows (obfuscated name the callers use); reached by keyed reflection. */
public interface yE extends ContextHolder {
}
