// Stand-in for the host IDE's API (not rebuilt): a formatting block made for a syntax tree node.
package com.intellij.formatting;

import com.intellij.lang.ASTNode;
import org.jetbrains.annotations.Nullable;

public interface ASTBlock extends Block {
  @Nullable ASTNode getNode();
}
