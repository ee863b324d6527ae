package com.intellij.ide.remote.proxy;

/** The state of a session host's connection; its members are reached by keyed reflection. */
public final class SessionStatus {
}
