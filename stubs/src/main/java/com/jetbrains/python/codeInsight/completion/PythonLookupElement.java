// Stand-in for the Python plug-in (host, not rebuilt): completion items of Python keywords and names.
package com.jetbrains.python.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public class PythonLookupElement extends LookupElement {
  private final String myLookupString;
  private final boolean myBold;
  private final Icon myIcon;
  public PythonLookupElement(@NotNull String lookupString, boolean bold, @Nullable Icon icon) { myLookupString = lookupString; myBold = bold; myIcon = icon; }
  @Override public @NotNull String getLookupString() { return myLookupString; }
  public boolean isBold() { return myBold; }
  /**
   * Ignores myBold, unlike the Python plug-in's element, which draws bold items in bold text.
   */
  @Override public void renderElement(@NotNull LookupElementPresentation presentation) { presentation.setItemText(myLookupString); presentation.setIcon(myIcon); }
}
