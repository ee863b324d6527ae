/*
 * Configures the Cython structure-view model: the file's root node is a
 * CythonStructureViewElement, an alphabetical sorter is offered, and a set of PSI classes is
 * declared suitable.
 */
package com.intellij.python.pro.cython.structureView;

import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.openapi.editor.Editor;
import com.intellij.python.pro.cython.psi.CythonEnum;
import com.intellij.python.pro.cython.psi.CythonFile;
import com.intellij.python.pro.cython.psi.CythonFusedType;
import com.intellij.python.pro.cython.psi.CythonStructOrUnion;
import com.intellij.python.pro.cython.psi.CythonTypedefStatement;
import com.intellij.python.pro.cython.psi.CythonVariable;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.structureView.PyStructureViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonStructureViewModel extends PyStructureViewModel {
  public CythonStructureViewModel(@NotNull CythonFile file, @Nullable Editor editor) {
    super(file, editor, new CythonStructureViewElement(file));
    withSorters(Sorter.ALPHA_SORTER);
    // Suitable classes name the element kinds the model treats as nodes of interest; besides
    // Python functions and classes, these are the Cython kinds that
    // CythonStructureViewElement.isWorthyItem can admit.
    withSuitableClasses(PyFunction.class,
                        PyClass.class,
                        CythonStructOrUnion.class,
                        CythonTypedefStatement.class,
                        CythonEnum.class,
                        CythonFusedType.class,
                        CythonVariable.class);
  }
}
