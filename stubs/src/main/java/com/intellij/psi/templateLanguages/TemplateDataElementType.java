// Stand-in for the host IDE's API (not rebuilt): the node type of a template's data text (the data language's view of the file, with the template's own text replaced).
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

public class TemplateDataElementType extends IElementType {
  private final IElementType myTemplateElement;
  private final IElementType myOuterElementType;

  public TemplateDataElementType(String debugName, Language language, IElementType templateElementType, IElementType outerElementType) {
    super(debugName, language);
    myTemplateElement = templateElementType;
    myOuterElementType = outerElementType;
  }

  public IElementType getTemplateElementType() { return myTemplateElement; }

  public IElementType getOuterElementType() { return myOuterElementType; }
}
