/*
 * A static-only facade: y passes the key, token and parameters straight to Messages.message and
 * returns its text unchanged.
 */
package com.intellij.ide.z;

import com.intellij.ide.sharing.Messages;

/** The licensed-session panels' messages: the sharing messages under the obfuscated name the callers use. */
public final class u {
  private u() {
  }

  public static String y(String key, long token, Object... params) {
    return Messages.message(key, token, params);
  }
}
