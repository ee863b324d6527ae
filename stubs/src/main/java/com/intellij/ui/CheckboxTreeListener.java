// Stand-in for the host IDE's API (not rebuilt): told when a node of a check box tree is (un)checked.
package com.intellij.ui;

import java.util.EventListener;

public interface CheckboxTreeListener extends EventListener {
  default void nodeStateChanged(CheckedTreeNode node) { }

  default void beforeNodeStateChanged(CheckedTreeNode node) { }
}
