package com.intellij.ide.licensing;

/** A channel to one client of a session, carrying messages of type [T]. */
public interface ClientChannel<T> {
  void send(T message);
}
