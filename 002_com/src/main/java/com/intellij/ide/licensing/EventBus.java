package com.intellij.ide.licensing;

/** The kind of a licence request; its constants are reached by keyed reflection. */
public enum EventBus {
}
