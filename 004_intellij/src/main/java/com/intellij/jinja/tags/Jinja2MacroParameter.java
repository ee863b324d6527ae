/*
 * A macro parameter node whose name is its first direct named-expression child, shown with the
 * platform parameter icon.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2MacroParameter extends Jinja2ElementImpl {
  public Jinja2MacroParameter(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Nullable
  public Jinja2NamedExpressionImpl getNameElement() {
    // Only direct children are checked, so a parameter with no named-expression child gives null.
    return PsiTreeUtil.getChildOfType(this, Jinja2NamedExpressionImpl.class);
  }

  @Override
  public Icon getIcon(int flags) {
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Parameter);
  }

}
