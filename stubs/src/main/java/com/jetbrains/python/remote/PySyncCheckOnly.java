// Stand-in for the Python plug-in (host, not rebuilt): a synchronization check that creates nothing.
package com.jetbrains.python.remote;

public final class PySyncCheckOnly implements PySyncCheckStrategy {
  public static final PySyncCheckOnly INSTANCE = new PySyncCheckOnly();
}
