/*
 * A macro tag that declares names in two directions: lookups inside its body see each parameter
 * name, and lookups outside see the macro's own name. Parameters are its direct parameter children
 * in source order, and its name comes from its first direct named-expression child. No type is
 * inferred for any of these declarations.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.VariableDeclaringTag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.jetbrains.python.psi.types.PyType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public class Jinja2MacroTag extends Jinja2Tag implements VariableDeclaringTag {

  public Jinja2MacroTag(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String getName() {
    // Null when the macro has no name element yet, as while it is being typed.
    Jinja2NamedExpressionImpl nameElement = getNameElement();
    return nameElement != null? nameElement.getName() : null;
  }

  public List<Jinja2MacroParameter> getParameters() {
    // Only direct children are scanned, and a new list is built on each call.
    List<Jinja2MacroParameter> result = new ArrayList<>();

    for (PsiElement item: getChildren()) {
      if (item instanceof Jinja2MacroParameter) {
        result.add((Jinja2MacroParameter)item);
      }
    }

    return result;
  }

  @Nullable
  public Jinja2NamedExpressionImpl getNameElement() {
    return PsiTreeUtil.getChildOfType(this, Jinja2NamedExpressionImpl.class);
  }

  @Override
  public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
    if (insideTag) {
      // Parameters are offered in order and one without a name is skipped; in (a, b), if the
      // processor returns false for a, b is never offered and false is passed up.
      for (Jinja2MacroParameter parameter: getParameters()) {
        Jinja2NamedExpressionImpl nameElement = parameter.getNameElement();

        if (nameElement != null && !processor.processVariableDeclaration(nameElement.getName(), parameter, this)) {
          return false;
        }
      }
    } else {
      Jinja2NamedExpressionImpl macroNameElement = getNameElement();

      // The macro's own name is declared with this tag as both the declaration and the declaring
      // tag.
      if (macroNameElement != null && !processor.processVariableDeclaration(macroNameElement.getName(), this, this)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public PyType computeVariableType() {
    // Always null, for the macro name and its parameters alike.
    return null;
  }

  @Override
  public Icon getIcon(int flags) {
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Method);
  }

  @Override
  public String toString() {
    return "Jinja2MacroTag";
  }
}
