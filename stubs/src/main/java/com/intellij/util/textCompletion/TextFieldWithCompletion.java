// Stand-in for the host IDE's API (not rebuilt): a text field with completion of a provider's items.
package com.intellij.util.textCompletion;

import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.project.Project;
import com.intellij.ui.EditorTextField;

public class TextFieldWithCompletion extends EditorTextField {
  private final Object myProvider;

  /**
   * Unlike the platform, this offers no completion, and the popup flags are ignored.
   */
  public TextFieldWithCompletion(Project project, Object provider, String value, boolean oneLineMode, boolean autoPopup, boolean forceAutoPopup) {
    super(new DocumentImpl(value == null ? "" : value), project, null, false, oneLineMode);
    myProvider = provider;
  }

  public Object getProvider() { return myProvider; }
}
