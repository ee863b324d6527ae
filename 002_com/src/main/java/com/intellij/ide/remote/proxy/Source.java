package com.intellij.ide.remote.proxy;

/** A kind of part of a remote session's model (source), told apart by the session's proxies. */
public interface Source extends ContextHolder {
}
