package com.intellij.ide.licensing;

/** A channel of the licence client that answers for a licence source: the server's tickets or the stored licence, kept in sync. */
public interface ResultHandler extends ClientChannel<Object> {
}
