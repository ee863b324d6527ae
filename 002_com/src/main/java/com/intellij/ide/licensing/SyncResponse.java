package com.intellij.ide.licensing;

/** The answer to a licence sync request; reached by keyed reflection. */
public class SyncResponse {
}
