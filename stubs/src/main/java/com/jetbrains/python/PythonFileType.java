// Stand-in for the Python plug-in (host, not rebuilt): the Python file type.
package com.jetbrains.python;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public class PythonFileType extends LanguageFileType {
  public static final PythonFileType INSTANCE = new PythonFileType();
  protected PythonFileType() { super(PythonLanguage.INSTANCE); }
  protected PythonFileType(com.intellij.lang.Language language) { super(language); }
  @Override public String getName() { return "Python"; }
  @Override public String getDescription() { return "Python"; }
  @Override public String getDefaultExtension() { return "py"; }
  /**
   * A placeholder icon, unlike the Python plug-in's own file icon.
   */
  @Override public Icon getIcon() { return new PlaceholderIcon("python/pythonFile"); }
}
