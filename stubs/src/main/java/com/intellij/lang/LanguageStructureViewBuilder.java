// Stand-in for the host IDE's API (not rebuilt): structure view factories by language.
package com.intellij.lang;

public final class LanguageStructureViewBuilder extends LanguageExtension<PsiStructureViewFactory> {
  public static final LanguageStructureViewBuilder INSTANCE = new LanguageStructureViewBuilder();
  private LanguageStructureViewBuilder() { super("com.intellij.lang.psiStructureViewFactory"); }
}
