// Stand-in for the host IDE's API (not rebuilt): state handed along declaration processing.
package com.intellij.psi;

public final class ResolveState {
  private static final ResolveState INITIAL = new ResolveState();
  /**
   * Always the one empty state here; IntelliJ's ResolveState can carry keyed values added with
   * put.
   */
  public static ResolveState initial() { return INITIAL; }
}
