/*
 * Declares the file node type for Jinja2 templates, bound to Jinja2Language so parsed trees belong
 * to that language.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Language;
import com.intellij.psi.tree.IFileElementType;

/**
 * The node type of a Jinja2 template file.
 */
public final class Jinja2ElementTypes {
  private Jinja2ElementTypes() {
  }

  public static final IFileElementType JINJA2_TEMPLATE_FILE = new IFileElementType("JINJA2_TEMPLATE_FILE", Jinja2Language.INSTANCE);
}
