package com.intellij.ide.licensing;

/** A channel of the licence client (server tickets, web service, stored licence, capabilities), told apart by kind. */
public interface ClientChannel<T> {
}
