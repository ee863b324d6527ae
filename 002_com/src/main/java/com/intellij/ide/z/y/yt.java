/*
 * Holds every input of one licence request as final fields, set once in the constructor. Calling y
 * only marks the request as started.
 */
package com.intellij.ide.z.y;

import com.intellij.ide.z.N;
import com.intellij.ide.z.a;
import com.intellij.ide.z.i.W;
import com.intellij.ide.z.i.yd;

/** A licence activation request of a flow: what it asks, for which client and settings, with what token; started by y. */
abstract class yt {
  final O flow;
  final String request;
  final a context;
  final yd settings;
  final W description;
  final N details;
  final long key;
  final String token;
  /**
   * Volatile, so another thread that reads it after y has run sees true.
   */
  volatile boolean started;

  yt(O flow, String request, a context, yd settings, W description, N details, long key, String token) {
    this.flow = flow;
    this.request = request;
    this.context = context;
    this.settings = settings;
    this.description = description;
    this.details = details;
    this.key = key;
    this.token = token;
  }

  /** Starts the request (silently: without asking the user first). */
  public void y(long key, boolean silent) {
    // Set for any key and either silent value; nothing in this class ever resets it.
    started = true;
  }
}
