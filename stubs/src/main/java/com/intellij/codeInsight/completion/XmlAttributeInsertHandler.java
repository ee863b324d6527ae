// Stand-in for the host IDE's API (not rebuilt): completes an attribute name with ="" and puts the caret between the quotes.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public class XmlAttributeInsertHandler implements InsertHandler<LookupElement> {
  @Override
  public void handleInsert(InsertionContext context, LookupElement item) {
    // Inserts even where = already follows, unlike the IDE.
    com.intellij.openapi.editor.EditorModificationUtil.insertStringAtCaret(context.getEditor(), "=\"\"", false, 2);
  }
}
