/*
 * Turns a parsed node into its PSI element by matching the node's element type against the
 * template element types, each mapped to its own implementation class. A type with no branch falls
 * back to the generic Jinja2ElementImpl. Every node therefore gets an element, but a new type
 * needs its own branch to get specific behavior.
 */
package com.intellij.jinja.parsing

import com.intellij.jinja.psi.Jinja2ElementImpl
import com.intellij.jinja.psi.Jinja2NamedExpressionImpl
import com.intellij.jinja.psi.Jinja2StringLiteral
import com.intellij.jinja.tags.Jinja2ForTag
import com.intellij.jinja.tags.Jinja2FunctionCall
import com.intellij.jinja.tags.Jinja2MacroParameter
import com.intellij.jinja.tags.Jinja2MacroTag
import com.intellij.jinja.tags.Jinja2Tag
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl
import com.intellij.jinja.template.psi.impl.Jinja2MemberExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl
import com.intellij.jinja.template.tags.Jinja2IncludeExtendsTag
import com.intellij.jinja.template.tags.Jinja2LoadTag
import com.intellij.jinja.template.tags.Jinja2SetTag
import com.intellij.lang.ASTNode
import com.intellij.psi.PsiElement

/**
 * The PSI element of each template node type.
 */
class Jinja2ExpressionASTFactory {
  /**
   * A companion function, so callers can create elements without an instance.
   */
  companion object {
    /**
     * Each call returns a new element; branches are tried in order and the first type equal to the
     * node's wins.
     */
    fun create(node: ASTNode): PsiElement = when (node.elementType) {
      // This element is built empty and attached to its node afterwards, unlike the others, which
      // take the node in their constructor.
      Jinja2TemplateElementTypes.XML_TAG -> DjangoTagElementImpl().also { it.setNode(node) }
      Jinja2TemplateElementTypes.TAG -> Jinja2Tag(node)
      Jinja2TemplateElementTypes.FOR_TAG -> Jinja2ForTag(node)
      Jinja2TemplateElementTypes.MACRO_TAG -> Jinja2MacroTag(node)
      Jinja2TemplateElementTypes.INCLUDE_EXTENDS_TAG -> Jinja2IncludeExtendsTag(node)
      Jinja2TemplateElementTypes.LOAD_TAG -> Jinja2LoadTag(node)
      Jinja2TemplateElementTypes.SET_TAG -> Jinja2SetTag(node)
      Jinja2TemplateElementTypes.TAG_NAME -> Jinja2TagNameImpl(node)
      Jinja2TemplateElementTypes.VARIABLE_REFERENCE -> Jinja2VariableReferenceImpl(node)
      Jinja2TemplateElementTypes.MEMBER_EXPRESSION -> Jinja2MemberExpressionImpl(node)
      Jinja2TemplateElementTypes.MEMBER_NAME -> Jinja2MemberNameImpl(node)
      Jinja2TemplateElementTypes.NAMED_EXPRESSION -> Jinja2NamedExpressionImpl(node)
      Jinja2TemplateElementTypes.STRING_LITERAL -> Jinja2StringLiteral(node)
      Jinja2TemplateElementTypes.FUNCTION_CALL -> Jinja2FunctionCall(node)
      Jinja2TemplateElementTypes.MACRO_PARAMETER -> Jinja2MacroParameter(node)
      else -> Jinja2ElementImpl(node)
    }
  }
}
