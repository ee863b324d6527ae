package com.intellij.ide.licensing;

/** A licence handler that wants to hear of clients it doesn't know. */
public interface UnknownClientSubscriber {
}
