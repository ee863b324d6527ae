// Stand-in for the Python plug-in (host, not rebuilt): structure view nodes of Python elements: classes, functions, and the targets of module- and class-level assignments.
package com.jetbrains.python.structureView;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class PyStructureViewElement implements StructureViewTreeElement {
  public enum Visibility { NORMAL, PROTECTED, PRIVATE, PREDEFINED }

  private final PyElement myElement;
  private final Visibility myVisibility;
  private final boolean myInherited;
  private final boolean myIsField;

  public PyStructureViewElement(PyElement element) { this(element, Visibility.NORMAL, false, false); }

  protected PyStructureViewElement(PyElement element, Visibility visibility, boolean inherited, boolean isField) {
    myElement = element; myVisibility = visibility; myInherited = inherited; myIsField = isField;
  }

  protected StructureViewTreeElement createChild(PyElement item, Visibility visibility, boolean inherited, boolean isField) {
    return new PyStructureViewElement(item, visibility, inherited, isField);
  }

  @Override public PyElement getValue() { return myElement; }
  public boolean isInherited() { return myInherited; }
  public boolean isField() { return myIsField; }
  public Visibility getVisibility() { return myVisibility; }

  @Override public StructureViewTreeElement @NotNull [] getChildren() {
    Collection<PyElement> items = new LinkedHashSet<>();
    if (myElement instanceof PyClass cls) items.addAll(getClassAttributes(cls));
    collectWorthy(myElement, items);
    List<StructureViewTreeElement> result = new ArrayList<>();
    for (PyElement item : items) {
      String name = item.getName();
      Visibility v = name == null ? Visibility.NORMAL : name.startsWith("__") && name.endsWith("__") ? Visibility.PREDEFINED
                   : name.startsWith("__") ? Visibility.PRIVATE : name.startsWith("_") ? Visibility.PROTECTED : Visibility.NORMAL;
      result.add(createChild(item, v, false, elementIsField(item)));
    }
    return result.toArray(StructureViewTreeElement.EMPTY_ARRAY);
  }

  /** The worthy items below the element, not looking into items that are worthy themselves. */
  private void collectWorthy(PsiElement parent, Collection<PyElement> items) {
    for (PsiElement c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof PyElement item && isWorthyItem(c, parent)) items.add(item);
      else if (!(c instanceof com.jetbrains.python.psi.PyExpression) || c instanceof PyTargetExpression) collectWorthy(c, items);
    }
  }

  protected boolean isWorthyItem(@Nullable PsiElement element, @Nullable PsiElement parent) {
    if (element instanceof PyClass || element instanceof PyFunction) return true;
    if (element instanceof PyTargetExpression t && t.getQualifier() == null && element.getParent() instanceof PyAssignmentStatement assignment) {
      PsiElement owner = assignment.getParent();
      return owner instanceof PsiFile || owner instanceof PyStatementList && owner.getParent() instanceof PyClass;
    }
    return false;
  }

  /**
   * Always empty in this stub, so attributes set on instances never show; the plug-in lists the
   * class's attributes here.
   */
  protected List<PyElement> getClassAttributes(PyClass element) { return new ArrayList<>(); }

  protected boolean elementIsField(PyElement item) { return item instanceof PyTargetExpression && item.getParent() != null && !(myElement instanceof PsiFile); }

  @Override public @NotNull ItemPresentation getPresentation() {
    return new ItemPresentation() {
      @Override public String getPresentableText() {
        if (myElement instanceof PsiFile f) return f.getName();
        String name = myElement.getName();
        if (myElement instanceof PyFunction function && function.getParameterList() != null) {
          StringBuilder sb = new StringBuilder(name == null ? "<unnamed>" : name).append('(');
          PyParameter[] parameters = function.getParameterList().getParameters();
          for (int i = 0; i < parameters.length; i++) sb.append(i == 0 ? "" : ", ").append(parameters[i].getName());
          return sb.append(')').toString();
        }
        return name == null ? "<unnamed>" : name;
      }
      @Override public String getLocationString() { return myIsField ? "field" : null; }
      @Override public Icon getIcon(boolean unused) { return myElement.getIcon(0); }
    };
  }
}
