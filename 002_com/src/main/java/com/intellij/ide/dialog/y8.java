/*
 * A left-aligned panel that keeps one option object beside a session option.
 */
package com.intellij.ide.dialog;

import javax.swing.JPanel;
import java.awt.FlowLayout;

/** The panel beside a session option that holds its action (obfuscated name the callers use). */
public class y8 extends JPanel {
  private final com.intellij.ide.z.i.z.i option;

  public y8(long key, com.intellij.ide.z.i.z.i option) {
    // Same zero-gap layout as the other action panel, so the action sits flush; the key is not
    // kept.
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    this.option = option;
  }
}
