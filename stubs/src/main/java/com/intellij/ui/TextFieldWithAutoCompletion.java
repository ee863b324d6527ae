// Stand-in for the host IDE's API (not rebuilt): a one-line text field with completion of its provider's items.
package com.intellij.ui;

import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.project.Project;

public class TextFieldWithAutoCompletion<T> extends EditorTextField implements TextAccessor {
  private final TextFieldWithAutoCompletionListProvider<T> myProvider;

  /**
   * Unlike the IDE's TextFieldWithAutoCompletion, which uses showCompletionHint, this stub ignores
   * it.
   */
  public TextFieldWithAutoCompletion(Project project, TextFieldWithAutoCompletionListProvider<T> provider, boolean showCompletionHint, String text) {
    super(new DocumentImpl(text == null ? "" : text), project, null, false, true);
    myProvider = provider;
  }

  public TextFieldWithAutoCompletionListProvider<T> getProvider() { return myProvider; }
}
