package com.intellij.jinja.tags;

import com.intellij.jinja.Jinja2TemplateUtil;
import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;

/**
 * A tag (what stands between its delimiters): its name element and its arguments.
 */
public class Jinja2Tag extends Jinja2ElementImpl {
  public Jinja2Tag(ASTNode node) {
    super(node);
  }

  /** The tag's name ("for", "block"...). */
  public String getTagName() {
    return Jinja2TemplateUtil.getTagName(this);
  }

  @Override
  public String toString() {
    return "Jinja2Tag(" + getTagName() + ")";
  }
}
