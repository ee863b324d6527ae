package com.intellij.ide.remote.events;

/** What a session host reports when a connect ends; its constants are reached by keyed reflection. */
public final class ConnectEvent {
}
