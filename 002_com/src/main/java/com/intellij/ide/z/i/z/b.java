package com.intellij.ide.z.i.z;

/** A settings holder that follows its client's changes (obfuscated name the callers use). */
public interface b {
}
