// Stand-in for the host IDE's API (not rebuilt): the coloured text of a tree cell.
package com.intellij.ui;

/**
 * This class is empty here, while the IDE's class is an abstract tree cell renderer with a
 * customizeCellRenderer method.
 */
public class ColoredTreeCellRenderer extends SimpleColoredComponent {
}
