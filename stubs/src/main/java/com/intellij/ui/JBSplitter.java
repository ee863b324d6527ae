// Stand-in for the host IDE's API (not rebuilt): a panel split in two.
package com.intellij.ui;

/**
 * A plain panel here, with no divider or halves.
 */
public class JBSplitter extends javax.swing.JPanel {
}
