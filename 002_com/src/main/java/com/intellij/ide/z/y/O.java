package com.intellij.ide.z.y;

/** The licence activation flow its requests belong to (obfuscated name the callers use); reached by keyed reflection. */
class O {
}
