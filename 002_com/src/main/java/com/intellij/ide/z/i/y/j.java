/*
 * A Swing panel whose children are placed by BorderLayout regions rather than in a flow.
 */
package com.intellij.ide.z.i.y;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** A card of a session's settings panel (obfuscated name the callers use); built by keyed reflection. */
class j extends JPanel {
  j() {
    super(new BorderLayout());
  }
}
