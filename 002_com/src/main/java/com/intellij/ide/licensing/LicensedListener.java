/*
 * The licensed outcome, stackless like every DefaultListener subclass.
 */
package com.intellij.ide.licensing;

/** The activation ended licensed. */
public class LicensedListener extends DefaultListener {
  public LicensedListener(String message) {
    super(message);
  }
}
