/*
 * Turns AST nodes into PSI objects by element type: references, defines, repeats, attributes,
 * attribute values, code blocks and substitutions get dedicated classes, and every other type
 * falls back to a plain ChameleonPsiElement. The parser definition delegates createElement here,
 * so these types must match what the parser marks.
 */
package com.intellij.python.pyramid.templates.parser;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pyramid.templates.psi.ChameleonAttribute;
import com.intellij.python.pyramid.templates.psi.ChameleonAttributeValue;
import com.intellij.python.pyramid.templates.psi.ChameleonCodeBlock;
import com.intellij.python.pyramid.templates.psi.ChameleonDefine;
import com.intellij.python.pyramid.templates.psi.ChameleonElementTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonPsiElement;
import com.intellij.python.pyramid.templates.psi.ChameleonReferenceExpression;
import com.intellij.python.pyramid.templates.psi.ChameleonRepeat;
import com.intellij.python.pyramid.templates.psi.ChameleonSubstitution;

public class ChameleonASTFactory extends ASTFactory implements ChameleonElementTypes {
  public PsiElement create(final ASTNode node) {
    IElementType type = node.getElementType();
    // Element types are singletons, so identity comparison suffices; references come from the
    // expression parser's reference type.
    if (type == CHAMELEON_REFERENCE) {
      return new ChameleonReferenceExpression(node);
    }
    else if (type == CHAMELEON_DEFINE) {
      return new ChameleonDefine(node);
    }
    else if (type == CHAMELEON_REPEAT) {
      return new ChameleonRepeat(node);
    }
    else if (type == CHAMELEON_ATTRIBUTE) {
      return new ChameleonAttribute(node);
    }
    else if (type == CODE_BLOCK) {
      return new ChameleonCodeBlock(node);
    }
    else if (type == CHAMELEON_ATTRIBUTE_VALUE) {
      return new ChameleonAttributeValue(node);
    }
    else if (type == SUBSTITUTION) {
      return new ChameleonSubstitution(node);
    }
    else {
      return new ChameleonPsiElement(node);
    }
  }
}
