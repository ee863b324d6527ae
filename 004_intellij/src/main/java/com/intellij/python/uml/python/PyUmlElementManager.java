/*
 * Tells the diagram framework which Python element a user action refers to, which items a class
 * node lists and how titles and item names are shown. findElementInContext turns a data context
 * into a PyClass node. The node is a real class, a PyDummyFileClass for a module or a
 * PyDummyPackageClass for a package; otherwise it is the class around the editor caret.
 * getNodeItems supplies the items that PyUmlCategoryManager sorts into categories, and getItemName
 * renders those same three kinds of item.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.AbstractDiagramElementManager;
import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.psi.util.QualifiedName;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;
import com.jetbrains.python.codeInsight.stdlib.PyStdlibCanonicalPathProviderKt;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyTargetExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyUmlElementManager extends AbstractDiagramElementManager<PyClass> {
  @Override
  public @Nullable PyClass findInDataContext(@NotNull DataContext context) {
    return findElementInContext(context);
  }

  public static PyClass findElementInContext(DataContext context) {
    PyClass umlElement = null;

    Project project = CommonDataKeys.PROJECT.getData(context);
    // Without a project no file or package wrapper can be built, so the lookup gives up at once.
    if (project == null) {
      return null;
    }

    PsiElement element = CommonDataKeys.PSI_ELEMENT.getData(context);
    if (element instanceof PyClass) {
      umlElement = (PyClass)element;
    }
    else if (element instanceof PyFile) {
      umlElement = new PyDummyFileClass(((PyFile)element).getName(), project, (PyFile)element);
    }
    else if (element instanceof PsiDirectory && ((PsiDirectory)element).findFile("__init__.py") != null) {
      umlElement = new PyDummyPackageClass(project, (PsiDirectory)element);
    }
    else {
      Editor editor = CommonDataKeys.EDITOR.getData(context);

      // The selected element may itself be a file that is not a Python file; otherwise the file
      // comes from the context.
      PsiFile psiFile = element instanceof PsiFile ? (PsiFile)element : CommonDataKeys.PSI_FILE.getData(context);
      // Both a file and an editor are needed to find a caret; without them the result stays null.
      if (psiFile != null && editor != null) {
        PsiElement psiElement = PsiUtilCore.getElementAtOffset(psiFile, editor.getCaretModel().getOffset());
        // A caret inside a method of class A resolves to A. A caret outside every class leaves
        // parent null and leads to a node for the whole file.
        PyClass parent = PsiTreeUtil.getParentOfType(psiElement, PyClass.class);

        if (parent != null) {
          umlElement = parent;
        }
        else {
          PsiFile file = psiElement.getContainingFile();
          // A caret in a file that is not Python yields null.
          if (file instanceof PyFile) {
            umlElement = new PyDummyFileClass(file.getName(), project, (PyFile)file);
          }
        }
      }
    }
    return umlElement;
  }

  @Override
  public Object @NotNull [] getNodeItems(PyClass aClass) {
    List<Object> elements = new ArrayList<>();
    // Items are gathered as methods, then nested classes, then instance attributes, then class
    // attributes.
    Collections.addAll(elements, aClass.getMethods());
    Collections.addAll(elements, aClass.getNestedClasses());
    elements.addAll(aClass.getInstanceAttributes());
    elements.addAll(aClass.getClassAttributes());

    // An empty list maps to the shared empty array instead of a new zero-length array.
    Object[] items = elements.isEmpty() ? PsiElement.EMPTY_ARRAY : elements.toArray();

    return items;
  }

  @Override
  public boolean isAcceptableAsNode(@Nullable Object element) {
    return element instanceof PyClass;
  }

  @Override
  public @Nullable String getElementTitle(PyClass element) {
    @NlsSafe String qualifiedName = element.getQualifiedName();
    if (qualifiedName != null) {
      // The dotted name passes through restoreStdlibCanonicalPath; a non-null result replaces it,
      // otherwise the raw qualified name is kept. A class without a qualified name gets a null
      // title.
      QualifiedName name = PyStdlibCanonicalPathProviderKt.restoreStdlibCanonicalPath(QualifiedName.fromDottedString(qualifiedName));
      if (name != null) {
        qualifiedName = name.toString();
      }
    }
    return qualifiedName;
  }

  @Override
  public SimpleColoredText getItemName(@Nullable Object element, @NotNull DiagramState presentation) {
    StringBuilder text = new StringBuilder();

    if (element instanceof PyClass) {
      // Each enclosing class name is written with a trailing dot, starting from the nearest one.
      // For class B inside class A, the text is "A.B".
      PyClass parentClass = PsiTreeUtil.getParentOfType((PyClass)element, PyClass.class);
      while (parentClass != null) {
        text.append(parentClass.getName()).append(".");
        parentClass = PsiTreeUtil.getParentOfType(parentClass, PyClass.class);
      }
      text.append(((PyClass)element).getName());
    }
    else if (element instanceof PyFunction) {
      // A function is shown as its name followed by the source text of its parameter list, for
      // example "run(self, x)".
      text.append(((PyFunction)element).getName()).append(((PyFunction)element).getParameterList().getText());
    }
    else if (element instanceof PyTargetExpression) {
      text.append(((PyTargetExpression)element).getName());
    }
    // Elements of any other type produce empty text.
    return new SimpleColoredText(text.toString(), SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  @Override
  public @Nullable @Nls String getNodeTooltip(PyClass element) {
    return null;
  }
}
