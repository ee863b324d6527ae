/*
 * Defines the three content categories for Python class nodes, which are methods, inner classes
 * and fields, and decides which category a node item belongs to. Items are sorted by PSI type
 * alone: a function is a method, a target expression is a field, and a class nested inside another
 * class is an inner class. The items checked here come from PyUmlElementManager.getNodeItems.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.AbstractDiagramNodeContentManager;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.icons.AllIcons;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.uml.UmlIcons;
import com.intellij.uml.utils.DiagramBundle;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyTargetExpression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyUmlCategoryManager extends AbstractDiagramNodeContentManager {
  @NotNull public static final DiagramCategory METHODS = new DiagramCategory(DiagramBundle.messagePointer("category.name.methods"), AllIcons.Nodes.Method);
  @NotNull public static final DiagramCategory INNER_CLASSES =
    new DiagramCategory(DiagramBundle.messagePointer("category.name.inner.classes"), UmlIcons.Innerclass);
  @NotNull public static final DiagramCategory FIELDS = new DiagramCategory(DiagramBundle.messagePointer("category.name.fields"), AllIcons.Nodes.Field);

  /**
   * The categories are returned in this order: methods, inner classes, fields.
   */
  private static final DiagramCategory @NotNull [] CATEGORIES = {METHODS, INNER_CLASSES, FIELDS};

  @Override
  public DiagramCategory @NotNull [] getContentCategories() {
    return CATEGORIES;
  }

  @Override
  public boolean isInCategory(@Nullable Object nodeElement,
                              @Nullable Object item,
                              @NotNull DiagramCategory category,
                              @Nullable DiagramBuilder builder) {
    // The category is tested first and decides the answer. An item of the wrong type for the
    // requested category gets false and is never tried against the other categories.
    if (METHODS.equals(category)) {
      return item instanceof PyFunction;
    }
    else if (FIELDS.equals(category)) {
      return item instanceof PyTargetExpression;
    }
    else if (INNER_CLASSES.equals(category) && item instanceof PsiElement) {
      // getParentOfType skips the item itself, so a top-level class finds no enclosing class and
      // falls through to false. For class B defined inside class A, the parent is A, so B counts
      // as an inner class.
      PsiElement parentOfType = PsiTreeUtil.getParentOfType((PsiElement)item, PyClass.class);
      if (parentOfType != null) {
        return item instanceof PyClass;
      }
    }

    return false;
  }
}
