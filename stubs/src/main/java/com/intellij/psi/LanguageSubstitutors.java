// Stand-in for the host IDE's API (not rebuilt): the registered language substitutors of a language.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;

import java.util.List;

public final class LanguageSubstitutors {
  private static final LanguageSubstitutors INSTANCE = new LanguageSubstitutors();
  private final LanguageExtension<LanguageSubstitutor> myExtension = new LanguageExtension<>("com.intellij.lang.substitutor");

  public static LanguageSubstitutors getInstance() { return INSTANCE; }

  public List<LanguageSubstitutor> forKey(Language language) { return myExtension.allForLanguage(language); }
}
