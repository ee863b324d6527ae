package com.intellij.jinja.template.parsing.parser;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;

/**
 * The template grammar: data text, comments, tags ({% name arguments %}, each wrapped with its delimiters in an XML_TAG
 * node) and expression statements ({{ expression }}); expressions with filters, members, calls, subscriptions, operators
 * and literals. Subclasses give tags their own node types and argument grammar.
 */
public class DjangoTemplateParsing extends Parsing {
  public DjangoTemplateParsing(PsiBuilder builder) {
    super(builder);
  }

  public void parseTemplate() {
    while (!eof()) {
      if (hasTokenType(DjangoTemplateTokenTypes.TAG_STARTS)) parseTag();
      else if (hasTokenType(DjangoTemplateTokenTypes.EXPRESSION_STARTS)) parseExpressionStatement();
      else advance();
    }
  }

  protected void parseTag() {
    PsiBuilder.Marker wrapper = mark();
    advance();
    if (hasTokenType(DjangoTemplateTokenTypes.ID, DjangoTemplateTokenTypes.KEYWORD)) {
      String name = myPsiBuilder.getTokenText();
      PsiBuilder.Marker tag = mark();
      createTokenElement(Jinja2TemplateElementTypes.TAG_NAME);
      parseTagArguments(name);
      while (!eof() && !hasTokenType(DjangoTemplateTokenTypes.TAG_ENDS) && !isConstructStart()) {
        errorToken(Jinja2Bundle.message("django.parsing.error.unexpected.token"));
      }
      tag.done(getTagType(name));
    }
    else {
      error(Jinja2Bundle.message("django.parsing.error.tag.name.expected"));
    }
    if (hasTokenType(DjangoTemplateTokenTypes.TAG_ENDS)) advance();
    else error(Jinja2Bundle.message("django.parsing.error.tag.end.expected"));
    wrapper.done(Jinja2TemplateElementTypes.XML_TAG);
  }

  /** The node type of a tag of that name. */
  protected IElementType getTagType(String tagName) {
    return Jinja2TemplateElementTypes.TAG;
  }

  /** The arguments of a tag: expressions, as many as stand before the tag's end. */
  protected void parseTagArguments(String tagName) {
    while (!eof() && !hasTokenType(DjangoTemplateTokenTypes.TAG_ENDS) && !isConstructStart()) {
      if (!parseExpression()) break;
      if (hasTokenType(DjangoTemplateTokenTypes.COMMA, DjangoTemplateTokenTypes.EQ, DjangoTemplateTokenTypes.COLON)) advance();
    }
  }

  protected void parseExpressionStatement() {
    PsiBuilder.Marker statement = mark();
    advance();
    if (!parseExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
    while (!eof() && !hasTokenType(DjangoTemplateTokenTypes.EXPRESSION_ENDS) && !isConstructStart()) {
      errorToken(Jinja2Bundle.message("django.parsing.error.unexpected.token"));
    }
    if (hasTokenType(DjangoTemplateTokenTypes.EXPRESSION_ENDS)) advance();
    else error(Jinja2Bundle.message("django.parsing.error.expression.end.expected"));
    statement.done(Jinja2TemplateElementTypes.EXPRESSION_STATEMENT);
  }

  protected boolean isConstructStart() {
    return hasTokenType(DjangoTemplateTokenTypes.TEMPLATE_TEXT) || hasTokenType(DjangoTemplateTokenTypes.TAG_STARTS)
           || hasTokenType(DjangoTemplateTokenTypes.EXPRESSION_STARTS);
  }

  /** An expression with binary operators, tests and filters; false when none starts here. */
  public boolean parseExpression() {
    return parseExpression(true);
  }

  /** The same; without conditional, an "if" ends the expression (the filter of a for tag follows it). */
  protected boolean parseExpression(boolean conditional) {
    PsiBuilder.Marker left = mark();
    if (!parsePrefixExpression()) {
      left.drop();
      return false;
    }
    while (true) {
      if (!conditional && hasTokenText("if")) break;
      if (hasTokenType(DjangoTemplateTokenTypes.OPERATOR, DjangoTemplateTokenTypes.KEYWORD, DjangoTemplateTokenTypes.IN)) {
        boolean negated = hasTokenType(DjangoTemplateTokenTypes.KEYWORD) && hasTokenText("not");
        advance();
        if (hasTokenType(DjangoTemplateTokenTypes.KEYWORD) && hasTokenText("not")) advance();
        else if (negated && hasTokenType(DjangoTemplateTokenTypes.IN)) advance();
        if (!parsePrefixExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
        left.done(Jinja2TemplateElementTypes.BINARY_EXPRESSION);
      }
      else if (hasTokenType(DjangoTemplateTokenTypes.FILTER_BAR)) {
        advance();
        if (hasTokenType(DjangoTemplateTokenTypes.ID)) {
          advance();
          if (hasTokenType(DjangoTemplateTokenTypes.LPAR)) parseArgumentList();
        }
        else error(Jinja2Bundle.message("django.parsing.error.filter.expected"));
        left.done(Jinja2TemplateElementTypes.FILTER);
      }
      else break;
      left = left.precede();
    }
    left.drop();
    return true;
  }

  protected boolean parsePrefixExpression() {
    if (hasTokenType(DjangoTemplateTokenTypes.KEYWORD) && hasTokenText("not") || hasTokenType(DjangoTemplateTokenTypes.OPERATOR) && hasTokenText("-")) {
      PsiBuilder.Marker prefix = mark();
      advance();
      if (!parsePrefixExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
      prefix.done(Jinja2TemplateElementTypes.PREFIX_EXPRESSION);
      return true;
    }
    return parsePostfixExpression();
  }

  /** A primary expression followed by members (.name), calls (args) and subscriptions [index]. */
  protected boolean parsePostfixExpression() {
    PsiBuilder.Marker expression = mark();
    if (!parsePrimaryExpression()) {
      expression.drop();
      return false;
    }
    while (true) {
      if (hasTokenType(DjangoTemplateTokenTypes.DOT)) {
        advance();
        if (hasTokenType(DjangoTemplateTokenTypes.ID)) createTokenElement(Jinja2TemplateElementTypes.MEMBER_NAME);
        else error(Jinja2Bundle.message("django.parsing.error.member.name.expected"));
        expression.done(Jinja2TemplateElementTypes.MEMBER_EXPRESSION);
      }
      else if (hasTokenType(DjangoTemplateTokenTypes.LPAR)) {
        parseArgumentList();
        expression.done(Jinja2TemplateElementTypes.FUNCTION_CALL);
      }
      else if (hasTokenType(DjangoTemplateTokenTypes.LBRACKET)) {
        advance();
        if (!parseExpression()) error(Jinja2Bundle.message("django.parsing.error.expression.expected"));
        expect(DjangoTemplateTokenTypes.RBRACKET, "]");
        expression.done(Jinja2TemplateElementTypes.SUBSCRIPTION);
      }
      else break;
      expression = expression.precede();
    }
    expression.drop();
    return true;
  }

  protected boolean parsePrimaryExpression() {
    if (hasTokenType(DjangoTemplateTokenTypes.ID)) createTokenElement(Jinja2TemplateElementTypes.VARIABLE_REFERENCE);
    else if (hasTokenType(DjangoTemplateTokenTypes.STRING_LITERAL)) createTokenElement(Jinja2TemplateElementTypes.STRING_LITERAL);
    else if (hasTokenType(DjangoTemplateTokenTypes.NUMBER)) createTokenElement(Jinja2TemplateElementTypes.LITERAL);
    else if (hasTokenType(DjangoTemplateTokenTypes.LPAR)) parseSequence(DjangoTemplateTokenTypes.RPAR, ")", Jinja2TemplateElementTypes.PARENTHESIZED);
    else if (hasTokenType(DjangoTemplateTokenTypes.LBRACKET)) parseSequence(DjangoTemplateTokenTypes.RBRACKET, "]", Jinja2TemplateElementTypes.LIST_EXPRESSION);
    else if (hasTokenType(DjangoTemplateTokenTypes.LBRACE)) parseSequence(DjangoTemplateTokenTypes.RBRACE, "}", Jinja2TemplateElementTypes.DICT_EXPRESSION);
    else return false;
    return true;
  }

  private void parseSequence(IElementType close, String closeText, IElementType type) {
    PsiBuilder.Marker sequence = mark();
    advance();
    while (!eof() && !hasTokenType(close) && parseExpression()) {
      if (!hasTokenType(DjangoTemplateTokenTypes.COMMA, DjangoTemplateTokenTypes.COLON)) break;
      advance();
    }
    expect(close, closeText);
    sequence.done(type);
  }

  /** ( arguments ), keyword arguments as name=value. */
  protected void parseArgumentList() {
    PsiBuilder.Marker arguments = mark();
    advance();
    while (!eof() && !hasTokenType(DjangoTemplateTokenTypes.RPAR)) {
      if (hasTokenTypeSequence(DjangoTemplateTokenTypes.ID, DjangoTemplateTokenTypes.EQ)) {
        createTokenElement(Jinja2TemplateElementTypes.NAMED_EXPRESSION);
        advance();
      }
      if (!parseExpression()) break;
      if (!hasTokenType(DjangoTemplateTokenTypes.COMMA)) break;
      advance();
    }
    expect(DjangoTemplateTokenTypes.RPAR, ")");
    arguments.done(Jinja2TemplateElementTypes.ARGUMENT_LIST);
  }

  protected boolean expect(IElementType type, String text) {
    if (hasTokenType(type)) {
      advance();
      return true;
    }
    error(Jinja2Bundle.message("django.parsing.error.expected", text));
    return false;
  }
}
