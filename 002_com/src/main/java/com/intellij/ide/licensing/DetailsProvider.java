package com.intellij.ide.licensing;

/** Tells more about a failed licence-server request; reached by keyed reflection. */
public interface DetailsProvider {
}
