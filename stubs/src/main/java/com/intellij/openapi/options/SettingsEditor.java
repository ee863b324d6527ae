// Stand-in for the host IDE's API (not rebuilt): settings editors.
package com.intellij.openapi.options;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;

public abstract class SettingsEditor<Settings> implements Disposable {
  private JComponent myEditor;

  protected abstract void resetEditorFrom(@NotNull Settings s);

  protected abstract void applyEditorTo(@NotNull Settings s) throws ConfigurationException;

  protected abstract @NotNull JComponent createEditor();

  public final @NotNull JComponent getComponent() {
    if (myEditor == null) myEditor = createEditor();
    return myEditor;
  }

  public final void resetFrom(Settings s) {
    getComponent();
    resetEditorFrom(s);
  }

  public final void applyTo(Settings s) throws ConfigurationException {
    applyEditorTo(s);
  }

  @Override
  public void dispose() {
  }
}
