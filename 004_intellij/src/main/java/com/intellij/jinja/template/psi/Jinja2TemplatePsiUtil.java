/*
 * Maps a PSI element, possibly inside injected code, back to the Django template file that holds
 * it.
 */
package com.intellij.jinja.template.psi;

import com.intellij.jinja.template.DjangoTemplateLanguage;
import com.intellij.lang.injection.InjectedLanguageManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;

import org.jetbrains.annotations.NotNull;

public final class Jinja2TemplatePsiUtil {
  /**
   * Goes through the injection host first, so an element in an injected fragment resolves to the
   * template file of the host document.
   */
  public static @NotNull PsiFile getContainingFile(@NotNull PsiElement element) {
    PsiElement el = getInjectedHostOrElement(element);
    PsiFile djangoTemplateFile = DjangoTemplateLanguage.getDjangoTemplateFile(el.getContainingFile());

    return djangoTemplateFile;
  }

  /**
   * Falls back to the element itself when it has no injection host.
   */
  public static PsiElement getInjectedHostOrElement(@NotNull PsiElement element) {
    final PsiLanguageInjectionHost host = InjectedLanguageManager.getInstance(element.getProject()).getInjectionHost(element);
    return host != null ? host : element;
  }
}
