// Stand-in for the host IDE's API (not rebuilt): injects languages into host elements (extension com.intellij.languageInjector).
package com.intellij.psi;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface LanguageInjector {
  ExtensionPointName<LanguageInjector> EXTENSION_POINT_NAME = ExtensionPointName.create("com.intellij.languageInjector");
  void getLanguagesToInject(PsiLanguageInjectionHost host, InjectedLanguagePlaces injectionPlacesRegistrar);
}
