/*
 * Parses the arguments of Jinja2 tags on top of the Django template parser. getTagType picks the
 * element type that wraps a tag, and parseTagArguments uses the same tag name to choose a per-tag
 * routine; any other tag goes to the superclass for both steps. Each routine reads the builder's
 * tokens left to right, marks names as NAMED_EXPRESSION elements and reports problems through
 * error() with bundle messages. parseNames is the name-list reader that for, import, from and set
 * share.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;

/**
 * The Jinja2 tags with a grammar of their own: for (loop names, in, the container, an optional filter), macro (name and
 * parameters with defaults), extends/include (the template), import/from (the template and the names bound), set (names
 * and a value).
 */
public class Jinja2TemplateParsing extends DjangoTemplateParsing {
  public Jinja2TemplateParsing(PsiBuilder builder) {
    super(builder);
  }

  @Override
  protected IElementType getTagType(String tagName) {
    return switch (tagName) {
      case "for" -> Jinja2TemplateElementTypes.FOR_TAG;
      case "macro" -> Jinja2TemplateElementTypes.MACRO_TAG;
      // "import", "from" and "load" all map to LOAD_TAG, and "extends" and "include" share
      // INCLUDE_EXTENDS_TAG, so the element type alone does not tell these tags apart.
      case "extends", "include" -> Jinja2TemplateElementTypes.INCLUDE_EXTENDS_TAG;
      case "import", "from", "load" -> Jinja2TemplateElementTypes.LOAD_TAG;
      case "set" -> Jinja2TemplateElementTypes.SET_TAG;
      default -> super.getTagType(tagName);
    };
  }

  @Override
  protected void parseTagArguments(String tagName) {
    switch (tagName) {
      case "for" -> parseFor();
      case "macro" -> parseMacro();
      case "import" -> parseImport();
      case "from" -> parseFromImport();
      case "set" -> parseSet();
      // Takes a run of bare identifiers, each its own element, and stops at the first token that
      // is not an ID; an empty run adds nothing and reports nothing.
      case "load" -> {
        while (hasTokenType(DjangoTemplateTokenTypes.ID)) createTokenElement(Jinja2TemplateElementTypes.NAMED_EXPRESSION);
      }
      default -> super.parseTagArguments(tagName);
    }
  }

  /**
   * Reads a comma-separated list, and a comma before the first name is skipped. A missing name
   * reports an error, but the loop goes on while commas follow: "a, , b" yields a, one error, then
   * b.
   */
  private void parseNames() {
    do {
      if (hasTokenType(DjangoTemplateTokenTypes.COMMA)) advance();
      if (hasTokenType(DjangoTemplateTokenTypes.ID)) createTokenElement(Jinja2TemplateElementTypes.NAMED_EXPRESSION);
      else error(Jinja2Bundle.message("django.parsing.error.name.expected"));
    }
    while (hasTokenType(DjangoTemplateTokenTypes.COMMA));
  }

  private void parseFor() {
    parseNames();
    // Without "in" the container and filter are not read at all.
    if (!expect(DjangoTemplateTokenTypes.IN, "in")) return;
    if (!parseExpression(false)) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
    // Optional filter, as in "for x in xs if x".
    if (hasTokenText("if")) {
      advance();
      if (!parseExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
    }
    // A trailing "recursive" is consumed as a plain token and gets no element of its own.
    if (hasTokenType(DjangoTemplateTokenTypes.ID) && hasTokenText("recursive")) advance();
  }

  private void parseMacro() {
    if (hasTokenType(DjangoTemplateTokenTypes.ID)) createTokenElement(Jinja2TemplateElementTypes.NAMED_EXPRESSION);
    else error(Jinja2Bundle.message("django.parsing.error.name.expected"));
    if (!expect(DjangoTemplateTokenTypes.LPAR, "(")) return;
    while (hasTokenType(DjangoTemplateTokenTypes.ID)) {
      // Each parameter's MACRO_PARAMETER element spans the name and any default, as in "b=1".
      PsiBuilder.Marker parameter = mark();
      createTokenElement(Jinja2TemplateElementTypes.NAMED_EXPRESSION);
      if (hasTokenType(DjangoTemplateTokenTypes.EQ)) {
        advance();
        if (!parseExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
      }
      parameter.done(Jinja2TemplateElementTypes.MACRO_PARAMETER);
      // The list ends at the first parameter that has no comma after it, and ")" is expected next.
      if (!hasTokenType(DjangoTemplateTokenTypes.COMMA)) break;
      advance();
    }
    expect(DjangoTemplateTokenTypes.RPAR, ")");
  }

  private void parseImport() {
    if (!parseExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
    if (hasTokenType(DjangoTemplateTokenTypes.ID) && hasTokenText("as")) {
      advance();
      parseNames();
    }
  }

  private void parseFromImport() {
    if (!parseExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
    // Without a literal "import" after the template, an error is reported and the names are not
    // parsed.
    if (!(hasTokenType(DjangoTemplateTokenTypes.ID) && hasTokenText("import"))) {
      error(Jinja2Bundle.message("django.parsing.error.expected", "import"));
      return;
    }
    advance();
    do {
      if (hasTokenType(DjangoTemplateTokenTypes.COMMA)) advance();
      // A trailing comma or a non-name token ends the list without an error.
      if (!hasTokenType(DjangoTemplateTokenTypes.ID)) break;
      createTokenElement(Jinja2TemplateElementTypes.NAMED_EXPRESSION);
      if (hasTokenType(DjangoTemplateTokenTypes.ID) && hasTokenText("as")) {
        advance();
        parseNames();
      }
    }
    while (hasTokenType(DjangoTemplateTokenTypes.COMMA));
  }

  private void parseSet() {
    parseNames();
    // Without "=", only the names are parsed.
    if (hasTokenType(DjangoTemplateTokenTypes.EQ)) {
      advance();
      if (!parseExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
    }
  }
}
