// Stand-in for the host IDE's API (not rebuilt): a gutter click that navigates to one of a list of elements (the first, where no list can be shown).
package com.intellij.codeInsight.daemon;

import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ListCellRenderer;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultGutterIconNavigationHandler<T extends PsiElement> implements GutterIconNavigationHandler<T> {
  private final Collection<? extends PsiElement> myReferences;
  private final String myTitle;

  public DefaultGutterIconNavigationHandler(Collection<? extends PsiElement> references, String title) {
    myReferences = references;
    myTitle = title;
  }

  public List<PsiElement> getReferences() { return new ArrayList<>(myReferences); }
  public String getTitle() { return myTitle; }

  /**
   * The title and this renderer go unused here; the IDE uses both for its chooser popup.
   */
  protected ListCellRenderer createListCellRenderer() { return new DefaultListCellRenderer(); }

  @Override
  public void navigate(MouseEvent e, T elt) {
    for (PsiElement target : myReferences) {
      if (target instanceof Navigatable navigatable && navigatable.canNavigate()) {
        navigatable.navigate(true);
        return;
      }
    }
  }
}
