/*
 * Makes the Python expression parser mark reference expressions as CHAMELEON_REFERENCE, which the
 * AST factory maps to ChameleonReferenceExpression instead of the standard Python reference
 * element.
 */
package com.intellij.python.pyramid.templates.parser;

import com.intellij.psi.tree.IElementType;
import com.intellij.python.pyramid.templates.psi.ChameleonElementTypes;
import com.jetbrains.python.parsing.ExpressionParsing;
import com.jetbrains.python.parsing.ParsingContext;

public class ChameleonExpressionParsing extends ExpressionParsing {
  public ChameleonExpressionParsing(ParsingContext parserContext) {
    super(parserContext);
  }


  protected IElementType getReferenceType() {
    return ChameleonElementTypes.CHAMELEON_REFERENCE;
  }
}
