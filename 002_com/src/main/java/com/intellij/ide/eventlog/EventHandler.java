package com.intellij.ide.eventlog;

/** How a session action's outcome is shown to its listeners; its constants are reached by keyed reflection. */
public enum EventHandler {
}
