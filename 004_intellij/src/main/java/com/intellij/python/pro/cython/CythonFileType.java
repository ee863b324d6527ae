/*
 * Defines Cython as a Python-derived file type with its own language dialect, name, localized
 * description, default "pyx" extension and icon. INSTANCE is the only instance because the
 * constructor is private.
 */
package com.intellij.python.pro.cython;

import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.icons.PythonIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class CythonFileType extends PythonFileType {

  public static final CythonFileType INSTANCE = new CythonFileType();

  private CythonFileType() {
    // Ties this file type to the Cython dialect instead of plain Python.
    super(new CythonLanguageDialect());
  }

  @Override
  public @NotNull @NonNls String getName() {
    return "Cython";
  }

  @Override
  public @NotNull String getDescription() {
    return PythonProBundle.message("filetype.cython.description");
  }

  @Override
  public @NotNull String getDefaultExtension() {
    return "pyx";
  }

  @Override
  public Icon getIcon() {
    return PythonIcons.Cython.CythonFile;
  }
}
