// Stand-in for the host IDE's API (not rebuilt): text manipulators of literal elements (the value range of a quoted literal lies inside its quotes).
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public final class ElementManipulators {
  public static TextRange getValueTextRange(PsiElement element) {
    String t = element.getText();
    if (t == null) return TextRange.EMPTY_RANGE;
    // This reads the range off the text, not from the element's manipulator as the platform does:
    // rb'x' gives 3..4.
    int s = 0, e = t.length();
    while (s < e && "rRbBuUfF".indexOf(t.charAt(s)) >= 0) s++;
    if (e - s >= 2 && (t.charAt(s) == '"' || t.charAt(s) == '\'') && t.charAt(e - 1) == t.charAt(s)) { s++; e--; }
    return new TextRange(s, e);
  }
  public static <T extends PsiElement> T handleContentChange(T element, String newContent) {
    throw new com.intellij.util.IncorrectOperationException("the stand-in host edits no PSI");
  }
}
