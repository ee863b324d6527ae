// Stand-in for the host IDE's API (not rebuilt): a named node of the debugger's variables tree.
package com.intellij.xdebugger;

public interface XNamedTreeNode {
  String getName();
}
