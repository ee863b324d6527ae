// Stand-in for the host IDE's API (not rebuilt): edge binders of whitespace and comments (kept; the stand-in builder binds edges its one way).
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;
import java.util.List;

public interface WhitespacesAndCommentsBinder {
  interface TokenTextGetter { CharSequence get(int i); }
  int getEdgePosition(List<? extends IElementType> tokens, boolean atStreamEdge, TokenTextGetter getter);
}
