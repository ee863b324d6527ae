/*
 * Holds one shared int array behind a static getter and setter.
 */
package com.intellij.ide.dialog;

/** The state the dialogs share once the application's services are reached; null until then. */
final class NotificationUtil {
  /**
   * Only the reference is volatile. setState shares the array itself, so later changes to its
   * elements reach every getState caller.
   */
  private static volatile int[] state;

  private NotificationUtil() {
  }

  static int[] getState() {
    return state;
  }

  static void setState(int[] value) {
    state = value;
  }
}
