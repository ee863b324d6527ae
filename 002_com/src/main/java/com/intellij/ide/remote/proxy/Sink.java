package com.intellij.ide.remote.proxy;

/** A kind of part of a remote session's model (sink), told apart by the session's proxies. */
public interface Sink {
}
