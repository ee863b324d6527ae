package com.intellij.ide.remote.connection;

/** How a session host connects a client; its constants are reached by keyed reflection. */
public enum ConnectionMode {
}
