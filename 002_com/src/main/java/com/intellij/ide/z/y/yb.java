package com.intellij.ide.z.y;

/** How a licence request is to be started (obfuscated name the callers use); reached by keyed reflection. */
class yb {
}
