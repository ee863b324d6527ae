// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a .feature file.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiFile;

public interface GherkinFile extends PsiFile {
  GherkinFeature[] getFeatures();
}
