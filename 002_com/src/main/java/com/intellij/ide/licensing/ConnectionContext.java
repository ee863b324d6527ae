package com.intellij.ide.licensing;

/** What a connection to the account's web service is for; its constants are reached by keyed reflection. */
public enum ConnectionContext {
}
