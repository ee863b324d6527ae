// Stand-in for the GUI-designer runtime (host library, not rebuilt): an empty component that takes the free space.
package com.intellij.uiDesigner.core;

import javax.swing.JComponent;

public class Spacer extends JComponent {
}
