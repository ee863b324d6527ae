/*
 * Parses the Python statements inside Chameleon code blocks by reusing Python's statement parser
 * unchanged, with all template-specific behaviour coming from the ParsingContext it is given.
 */
package com.intellij.python.pyramid.templates.parser;

import com.jetbrains.python.parsing.ParsingContext;
import com.jetbrains.python.parsing.StatementParsing;

/**
 * The statements of Chameleon code blocks: Python's, with the template's references (from the context's expression parsing).
 */
public class ChameleonStatementParsing extends StatementParsing {
  public ChameleonStatementParsing(ParsingContext context) {
    super(context);
  }
}
