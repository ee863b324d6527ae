// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): an element of a .feature file: its text, where it starts, its parent and children (built from the file's lines, no lexer).
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept as text with offsets and no syntax tree node behind it, unlike the plug-in's elements,
 * which wrap nodes of the Gherkin parse tree.
 */
public class GherkinElementImpl extends PsiElementBase {
  private final PsiElement myParent;
  private String myText;
  private final int myOffset;
  final List<PsiElement> myChildren = new ArrayList<>();

  GherkinElementImpl(PsiElement parent, String text, int offset) {
    myParent = parent;
    myText = text;
    myOffset = offset;
  }

  void extendTo(int end) { myText = getContainingFile().getText().substring(myOffset, end); }

  @Override public PsiElement getParent() { return myParent; }
  @Override public PsiElement[] getChildren() { return myChildren.toArray(PsiElement.EMPTY_ARRAY); }
  @Override public String getText() { return myText; }
  @Override public int getTextOffset() { return myOffset; }
  @Override public Project getProject() { return myParent.getProject(); }
  @Override public com.intellij.lang.Language getLanguage() { return org.jetbrains.plugins.cucumber.psi.GherkinLanguage.INSTANCE; }
  @Override public String toString() { return getClass().getSimpleName() + ":" + myText.lines().findFirst().orElse(""); }

  /** The deepest element that holds the offset. */
  PsiElement findAt(int offset) {
    for (PsiElement child : myChildren) {
      if (child instanceof GherkinElementImpl e && offset >= e.myOffset && offset < e.myOffset + e.getTextLength()) return e.findAt(offset);
    }
    return this;
  }
}
