/*
 * Stores a key and a place for a host-side flow and leaves five key-taking steps abstract: Q, S,
 * g, V and u. Nothing in this class fixes an order among them.
 */
package com.intellij.ide.z.i.z;

import com.intellij.ide.dialog.S;

/** A settings flow of the host of a shared session (obfuscated name the callers use): where it runs; its steps are its subclasses'. */
abstract class f {
  final long key;
  final S place;

  f(long key, S place) {
    this.key = key;
    this.place = place;
  }

  public abstract void Q(long key);

  public abstract void S(long key);

  public abstract void g(long key);

  public abstract void V(long key);

  public abstract void u(long key);
}
