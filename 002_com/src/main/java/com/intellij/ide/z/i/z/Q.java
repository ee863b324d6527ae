package com.intellij.ide.z.i.z;

/** A session settings flow that the host drives (obfuscated name the callers use). */
public interface Q {
}
