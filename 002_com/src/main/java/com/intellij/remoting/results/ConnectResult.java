package com.intellij.remoting.results;

/** The result of a session host's connect; its members are reached by keyed reflection. */
public final class ConnectResult {
}
