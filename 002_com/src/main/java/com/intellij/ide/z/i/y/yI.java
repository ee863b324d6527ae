package com.intellij.ide.z.i.y;

import javax.swing.JPanel;

/** The pane of a settings card that is switched on and off with its option (obfuscated name the callers use). */
class yI extends JPanel {
}
