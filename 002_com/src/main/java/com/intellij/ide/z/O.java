package com.intellij.ide.z;

/** Makes the links of the account's web pages for a licensed session (obfuscated name the callers use); reached by keyed reflection. */
public class O {
}
