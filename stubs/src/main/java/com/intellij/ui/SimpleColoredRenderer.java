// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

public class SimpleColoredRenderer extends SimpleColoredComponent {
}
