package com.intellij.ide.licensing;

/** A licence handler that wants to know when the client is set up. */
public interface ClientInitWatcher {
}
