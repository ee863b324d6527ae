// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): the Gherkin language.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.lang.Language;

public final class GherkinLanguage extends Language {
  public static final GherkinLanguage INSTANCE = new GherkinLanguage();
  private GherkinLanguage() { super("Gherkin"); }
}
