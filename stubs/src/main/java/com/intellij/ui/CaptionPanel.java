// Stand-in for the host IDE's API (not rebuilt): the title bar of a popup.
package com.intellij.ui;

public class CaptionPanel extends javax.swing.JPanel {
}
