package com.intellij.ide.licensing;

/** Makes the links of the account's web pages; reached by keyed reflection. */
public interface LinkProvider {
}
