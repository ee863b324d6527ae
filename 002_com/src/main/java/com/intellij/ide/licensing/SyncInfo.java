package com.intellij.ide.licensing;

/** What a licence sync learned; filled by keyed reflection. */
public class SyncInfo {
}
