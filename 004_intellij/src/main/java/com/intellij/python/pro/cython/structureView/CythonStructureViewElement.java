/*
 * Builds the structure-view nodes for Cython files on top of the Python structure view. It widens
 * the base rules: Cython-only declarations are admitted as nodes, a Cython class lists its own
 * attributes before the base ones, and variables inside structs, unions, enums and Cython classes
 * count as fields. Children are built through createChild, so these rules hold at every depth of
 * the tree.
 */
package com.intellij.python.pro.cython.structureView;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pro.cython.psi.CythonClass;
import com.intellij.python.pro.cython.psi.CythonEnum;
import com.intellij.python.pro.cython.psi.CythonFusedType;
import com.intellij.python.pro.cython.psi.CythonStructOrUnion;
import com.intellij.python.pro.cython.psi.CythonTypedefStatement;
import com.intellij.python.pro.cython.psi.CythonVariable;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.structureView.PyStructureViewElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CythonStructureViewElement extends PyStructureViewElement {
  public CythonStructureViewElement(PyElement element) {
    super(element);
  }

  /**
   * Private, used only by createChild to carry the visibility, inheritance and field flags the
   * base computed for a child.
   */
  private CythonStructureViewElement(PyElement element,
                                     Visibility visibility,
                                     boolean inherited,
                                     boolean isField) {
    super(element, visibility, inherited, isField);
  }


  @Override
  protected StructureViewTreeElement createChild(PyElement item,
                                                 Visibility visibility,
                                                 boolean inherited,
                                                 boolean isField) {
    return new CythonStructureViewElement(item, visibility, inherited, isField);
  }

  @Override
  protected boolean isWorthyItem(@Nullable PsiElement element, @Nullable PsiElement parent) {
    // The base check runs first, so anything the Python view accepts is accepted here; the Cython
    // kinds below are only additions.
    if (super.isWorthyItem(element, parent)) return true;
    if (element instanceof CythonStructOrUnion) return true;
    if (element instanceof CythonEnum) return true;
    if (element instanceof CythonVariable) return true;
    if (element instanceof CythonFusedType) return true;
    // A typedef whose isStructure() is true is not admitted by this line, while any other typedef
    // is.
    if (element instanceof CythonTypedefStatement && !((CythonTypedefStatement)element).isStructure()) return true;
    return false;
  }

  @Override
  protected List<PyElement> getClassAttributes(PyClass element) {
    List<PyElement> result = new ArrayList<>();
    // A plain PyClass gets only the base attributes; a Cython class gets its Cython attributes
    // first, and names that appear in both lists are not merged.
    if (element instanceof CythonClass) {
      result.addAll(((CythonClass)element).getCythonAttributes());
    }
    result.addAll(super.getClassAttributes(element));
    return result;
  }

  @Override
  protected boolean elementIsField(PyElement item) {
    // getParentOfType searches the ancestors, so a variable nested at any depth inside a struct,
    // union, enum or Cython class counts as a field, while a module-level variable does not.
    return super.elementIsField(item) ||
           (item instanceof CythonVariable && PsiTreeUtil.getParentOfType(item, CythonStructOrUnion.class, CythonEnum.class, CythonClass.class) != null);
  }
}
