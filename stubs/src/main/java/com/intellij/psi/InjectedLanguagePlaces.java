// Stand-in for the host IDE's API (not rebuilt): where a language is injected into a host element.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;

public interface InjectedLanguagePlaces {
  void addPlace(Language language, TextRange rangeInsideHost, String prefix, String suffix);
}
