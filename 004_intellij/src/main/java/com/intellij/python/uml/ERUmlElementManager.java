/*
 * Connects Python classes to the diagram framework for an entity-relationship view. From the
 * action context it builds an ERDummyModelInit node tied to the current module and a directory,
 * and it renders node titles and member rows. Subclasses supply the module lookup and the
 * name/type pairs that become a node's rows. getNodeItems sorts those pairs by name, and the item
 * name, type and icon methods then draw each pair as a name, gray type text and a field icon.
 */
package com.intellij.python.uml;

import com.intellij.diagram.AbstractDiagramElementManager;
import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyTargetExpression;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ERUmlElementManager extends AbstractDiagramElementManager<PyClass> {

  /**
   * The directory is taken from the selected element, in order of preference: the directory
   * itself, the directory of a selected file, or the directory of the file holding any other
   * element. With nothing selected, it falls back to the context's file. Returns null when there
   * is no module or no directory can be found.
   */
  @Override
  public @Nullable PyClass findInDataContext(@NotNull DataContext context) {
    Module module = getModule(context);
    PsiElement element = CommonDataKeys.PSI_ELEMENT.getData(context);
    ERDummyModelInit umlElement;

    if (module != null) {
      umlElement = new ERDummyModelInit(module);

      PsiDirectory directory = null;
      if (element != null) {
        if (element instanceof PsiDirectory) {
          directory = (PsiDirectory)element;
        }
        else if (element instanceof PsiFile) {
          directory = ((PsiFile)element).getContainingDirectory();
        }
        else {
          PsiFile file = element.getContainingFile();
          // A selected element that is not inside any file ends the lookup with null, without
          // falling back to the context file.
          if (file == null) return null;
          directory = file.getContainingDirectory();
        }
      }
      else {
        PsiFile dbFile = CommonDataKeys.PSI_FILE.getData(context);
        if (dbFile != null) {
          directory = dbFile.getContainingDirectory();

        }
      }
      if (directory != null) {
        umlElement.setElement(directory);
        return umlElement;
      }
    }

    return null;
  }

  /**
   * Subclasses decide which module the context belongs to; returning null makes findInDataContext
   * return null.
   */
  protected abstract @Nullable Module getModule(DataContext context);

  @Override
  public String getElementTitle(final PyClass pyClass) {
    // The module node's title is "#" plus the module name, the same string
    // ERUmlVfsResolver.getQualifiedName writes and resolveElementByFQN reads back.
    if (pyClass instanceof ERDummyModelInit) {
      return "#" + ((ERDummyModelInit)pyClass).getModule().getName();
    }
    return pyClass.getQualifiedName();
  }

  @Override
  public SimpleColoredText getItemName(@Nullable Object item, @NotNull DiagramState presentation) {
    String nameString = "";
    if (item instanceof ERDummyModelInit) {
      return new SimpleColoredText(((ERDummyModelInit)item).getModule().getName(), SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }
    else if (item instanceof PyClass) {
      // Appends the name of each enclosing class from the innermost outward, then the class's own
      // name. For example, a class Inner declared in Outer gives "Outer.Inner".
      PyClass superClass = PsiTreeUtil.getParentOfType((PyClass)item, PyClass.class);
      while (superClass != null) {
        nameString += superClass.getName() + ".";
        superClass = PsiTreeUtil.getParentOfType(superClass, PyClass.class);
      }
      nameString += ((PyClass)item).getName();
    }
    else if (item instanceof PyFunction) {
      // A function shows its name followed by the raw source text of its parameter list, such as
      // "save(self, force=False)".
      nameString += ((PyFunction)item).getName() + ((PyFunction)item).getParameterList().getText();
    }
    else if (item instanceof PyTargetExpression) {
      nameString += ((PyTargetExpression)item).getName();
    }
    else if (item instanceof Map.Entry<?,?>) {
      // A name/type pair shows its key; the cast relies on the String keys that getElements
      // declares.
      nameString = (String)((Map.Entry<?,?>)item).getKey();
    }
    // Only a null key can leave nameString null here, and it becomes an empty label; items of any
    // other kind also get an empty label.
    if (nameString == null) nameString = "";
    return new SimpleColoredText(nameString, SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  @Override
  public @Nullable SimpleColoredText getItemType(@Nullable Object item) {
    if (item instanceof Map.Entry<?,?>) {
      // The pair's value is its type text, drawn in gray next to the name; every other item uses
      // the inherited type rendering.
      return new SimpleColoredText((String)((Map.Entry<?,?>)item).getValue(), new SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, Color.GRAY));
    }
    else {
      return super.getItemType(item);
    }
  }

  @Override
  public @Nullable @Nls String getNodeTooltip(final PyClass pyClass) {
    return null;
  }

  @Override
  public @Nullable Icon getItemIcon(@Nullable Object item, @NotNull DiagramState presentation) {
    if (item instanceof Map.Entry<?,?>) {
      return IconManager.getInstance().getPlatformIcon(PlatformIcons.Field);
    }
    return super.getItemIcon(item, presentation);
  }

  @Override
  public Object @NotNull [] getNodeItems(PyClass pyClass) {
    // getElements must return a mutable list, because it is sorted in place.
    List<Map.Entry<String, String>> elementList = getElements(pyClass);
    elementList.sort((o1, o2) -> {
      // Rows are ordered by key using String.compareTo, so uppercase names come before lowercase
      // ones, for example "Zip" before "age".
      if (o1 instanceof Map.Entry<?,?> && o2 instanceof Map.Entry<?,?>) {
        return o1.getKey().compareTo(o2.getKey());
      }
      return 0;
    });
    // An empty result returns the shared empty array instead of allocating a new one.
    return elementList.isEmpty() ? PsiElement.EMPTY_ARRAY : elementList.toArray();
  }

  /**
   * Each entry is one row: the key becomes the row's label and the value becomes its gray type
   * text.
   */
  protected abstract List<Map.Entry<String, String>> getElements(PyClass pyClass);
}
