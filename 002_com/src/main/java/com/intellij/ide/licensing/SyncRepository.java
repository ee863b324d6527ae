package com.intellij.ide.licensing;

/** Where a licence client keeps its licence data; reached by keyed reflection. */
public interface SyncRepository {
}
