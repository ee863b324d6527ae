package com.intellij.ide.licensing;

/** A channel to a client on this machine (no network in between). */
public interface DirectChannel<T> extends ClientChannel<T> {
}
