/*
 * Builds the spacing rules of the Cython formatting model on top of the Python ones.
 */
package com.intellij.python.pro.cython;

import com.intellij.formatting.SpacingBuilder;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.formatter.PythonFormattingModelBuilder;

/**
 * Adds Cython-specific spacing rules to {@link PythonFormattingModelBuilder}.
 */
public final class CythonFormattingModelBuilder extends PythonFormattingModelBuilder {

  @Override
  protected SpacingBuilder createSpacingBuilder(CodeStyleSettings settings) {
    // The Cython rules are added first and the Python rules are appended after them, so the Cython
    // rules take precedence. They remove the space after "<" and before ">" in a typecast, after
    // "*" in a name declaration and after "&" in an address expression, which gives forms such as
    // <int>x and &x.
    return new SpacingBuilder(settings, CythonLanguageDialect.getInstance())
      .afterInside(PyTokenTypes.LT, CythonElementTypes.TYPECAST_EXPRESSION).none()
      .beforeInside(PyTokenTypes.GT, CythonElementTypes.TYPECAST_EXPRESSION).none()
      .afterInside(PyTokenTypes.MULT, CythonElementTypes.NAME_DECL).none()
      .afterInside(PyTokenTypes.AND, CythonElementTypes.ADDRESS_EXPRESSION).none()
      .append(super.createSpacingBuilder(settings));
  }
}
