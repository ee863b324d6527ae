/*
 * Declares the node types the template parser builds, all bound to the Jinja2 language, plus the
 * type that splits a template file into data-language text and the template constructs embedded in
 * it. IElementType does not override equals, so a node matches one of these kinds only through the
 * very instance held here. For TEMPLATE_DATA, TEMPLATE_TEXT tokens make up the data language's
 * text, and every other template token is folded into outer-language elements of type
 * DJANGO_INJECTION_IN_HTML. As a result, the data tree sees the template's tags and statements as
 * opaque leaves between its own markup.
 */
package com.intellij.jinja.template.psi;

import com.intellij.jinja.Jinja2Language;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.psi.templateLanguages.TemplateDataElementType;
import com.intellij.psi.tree.IElementType;

/**
 * The composite nodes of a template: a tag with its delimiters (XML_TAG) holds the tag itself (its name and arguments);
 * expressions, names and literals stand inside tags and {{ }} statements.
 */
public final class Jinja2TemplateElementTypes {
  private Jinja2TemplateElementTypes() {
  }

  /**
   * Every call creates a new, distinct type, so each kind must be created only once, here. A
   * second type with the same name would not match nodes of the first.
   */
  private static IElementType type(String name) { return new IElementType(name, Jinja2Language.INSTANCE); }

  public static final IElementType XML_TAG = type("XML_TAG");
  public static final IElementType TAG = type("TAG");
  public static final IElementType FOR_TAG = type("FOR_TAG");
  public static final IElementType MACRO_TAG = type("MACRO_TAG");
  public static final IElementType INCLUDE_EXTENDS_TAG = type("INCLUDE_EXTENDS_TAG");
  public static final IElementType LOAD_TAG = type("LOAD_TAG");
  public static final IElementType SET_TAG = type("SET_TAG");
  public static final IElementType TAG_NAME = type("TAG_NAME");
  public static final IElementType EXPRESSION_STATEMENT = type("EXPRESSION_STATEMENT");
  public static final IElementType VARIABLE_REFERENCE = type("VARIABLE_REFERENCE");
  public static final IElementType MEMBER_EXPRESSION = type("MEMBER_EXPRESSION");
  public static final IElementType MEMBER_NAME = type("MEMBER_NAME");
  public static final IElementType NAMED_EXPRESSION = type("NAMED_EXPRESSION");
  public static final IElementType STRING_LITERAL = type("STRING_LITERAL");
  public static final IElementType LITERAL = type("LITERAL");
  public static final IElementType FUNCTION_CALL = type("FUNCTION_CALL");
  public static final IElementType ARGUMENT_LIST = type("ARGUMENT_LIST");
  public static final IElementType MACRO_PARAMETER = type("MACRO_PARAMETER");
  public static final IElementType FILTER = type("FILTER");
  public static final IElementType BINARY_EXPRESSION = type("BINARY_EXPRESSION");
  public static final IElementType PREFIX_EXPRESSION = type("PREFIX_EXPRESSION");
  public static final IElementType SUBSCRIPTION = type("SUBSCRIPTION");
  public static final IElementType PARENTHESIZED = type("PARENTHESIZED");
  public static final IElementType LIST_EXPRESSION = type("LIST_EXPRESSION");
  public static final IElementType DICT_EXPRESSION = type("DICT_EXPRESSION");
  /** The data language's tree of a template: its data text, with the template's constructs as outer-language leaves. */
  public static final TemplateDataElementType TEMPLATE_DATA = new TemplateDataElementType("JINJA2_TEMPLATE_DATA", Jinja2Language.INSTANCE,
    DjangoTemplateTokenTypes.TEMPLATE_TEXT, DjangoTemplateTokenTypes.DJANGO_INJECTION_IN_HTML);
}
