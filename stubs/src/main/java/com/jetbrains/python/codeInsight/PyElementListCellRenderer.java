// Stand-in for the Python plug-in (host, not rebuilt): renders Python elements in lists (name, then the file).
package com.jetbrains.python.codeInsight;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import java.awt.Component;

public class PyElementListCellRenderer extends DefaultListCellRenderer {
  public String getElementText(PsiElement element) {
    return element instanceof PsiNamedElement named && named.getName() != null ? named.getName() : element.getText();
  }

  public String getContainerText(PsiElement element, String name) {
    return element.getContainingFile() == null ? null : "(" + element.getContainingFile().getName() + ")";
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // This stub shows only the element text, unlike the plug-in's renderer, which also shows the
    // container text and an icon.
    Object text = value instanceof PsiElement element ? getElementText(element) : value;
    return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
  }
}
