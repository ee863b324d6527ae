/*
 * Bundles what one client's settings flow needs: the account store, client context, session state
 * and place. All are fixed at construction, and subclasses open the view through O.
 */
package com.intellij.ide.z.i.z;

import com.intellij.ide.dialog.S;
import com.intellij.ide.dialog.yb;
import com.intellij.ide.z.a;
import com.intellij.ide.z.m;

/** A settings flow of one client of a shared session (obfuscated name the callers use): its account, client, state and where it runs. */
abstract class F {
  final m accountStore;
  final a clientContext;
  final long key;
  final yb sessionState;
  final S place;

  /**
   * All five values are stored exactly as given, with no null checks.
   */
  F(m accountStore, a clientContext, long key, yb sessionState, S place) {
    this.accountStore = accountStore;
    this.clientContext = clientContext;
    this.key = key;
    this.sessionState = sessionState;
    this.place = place;
  }

  /** Opens the flow's view. */
  public abstract void O(long key);
}
