/*
 * Describes Jinja2 files to the platform as a single shared instance tied to Jinja2Language,
 * giving a fixed id, a default extension, a localized description and an icon.
 */
package com.intellij.jinja;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.TemplateLanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class Jinja2FileType extends LanguageFileType implements TemplateLanguageFileType {
  public static final Jinja2FileType INSTANCE = new Jinja2FileType();

  private Jinja2FileType() {
    super(Jinja2Language.INSTANCE);
  }

  @Override
  public @NotNull @NonNls String getName() {
    // The name is a non-localized id, unlike the description, which is looked up in the message
    // bundle.
    return "Jinja2";
  }

  @Override
  public @NotNull String getDescription() {
    return Jinja2Bundle.message("filetype.jinja2.description");
  }

  @Override
  public @NotNull String getDefaultExtension() {
    return "jinja2";
  }

  @Override
  public Icon getIcon() {
    return Jinja2Icons.Jinja2;
  }
}
