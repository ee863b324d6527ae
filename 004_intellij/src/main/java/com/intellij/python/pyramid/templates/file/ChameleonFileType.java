/*
 * Defines the single Chameleon template file type: its name, localized description, default
 * extension and icon, all tied to ChameleonLanguage through the LanguageFileType constructor.
 */
package com.intellij.python.pyramid.templates.file;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.python.pyramid.icons.PythonPyramidIcons;
import com.intellij.python.pyramid.templates.ChameleonLanguage;
import com.jetbrains.python.PythonProBundle;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class ChameleonFileType extends LanguageFileType {
  /**
   * Shared instance; the private constructor means no other instance can be made.
   */
  public static final ChameleonFileType INSTANCE = new ChameleonFileType();

  @NonNls public static final String DEFAULT_EXTENSION = "pt";

  private ChameleonFileType() {
    super(ChameleonLanguage.INSTANCE);
  }

  @Override
  @NotNull
  public String getName() {
    return NAME;
  }

  @Override
  @NotNull
  public String getDescription() {
    // The description text comes from the resource bundle key, so changing it means editing the
    // bundle rather than this class.
    return PythonProBundle.message("filetype.chameleon.description");
  }

  @NotNull
  public String getDefaultExtension() {
    return DEFAULT_EXTENSION;
  }

  @Override
  public Icon getIcon() {
    return PythonPyramidIcons.Chameleon.Chameleon;
  }

  /**
   * Declared after its use in getName, which works because a static final String constant is
   * inlined.
   */
  @NonNls private static final String NAME = "Chameleon";
}
