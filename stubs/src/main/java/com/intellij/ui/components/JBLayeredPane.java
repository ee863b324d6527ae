// Stand-in for the host IDE's API (not rebuilt): a layered pane.
package com.intellij.ui.components;

import javax.swing.JLayeredPane;

public class JBLayeredPane extends JLayeredPane {
}
