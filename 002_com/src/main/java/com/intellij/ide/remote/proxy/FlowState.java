/*
 * A package-private holder of one static volatile int array, which current() returns as is.
 */
package com.intellij.ide.remote.proxy;

/** The switches the obfuscated link panel flows test; null unless set. */
final class FlowState {
  private static volatile int[] current;

  static int[] current() {
    return current;
  }
}
