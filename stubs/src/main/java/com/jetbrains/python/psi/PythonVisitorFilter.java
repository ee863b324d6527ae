// Stand-in for the Python plug-in (host, not rebuilt): filters that keep visitors (inspections, annotators) off a dialect's files (extension Pythonid.visitorFilter).
package com.jetbrains.python.psi;

import com.intellij.lang.LanguageExtension;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public interface PythonVisitorFilter {
  LanguageExtension<PythonVisitorFilter> INSTANCE = new LanguageExtension<>("Pythonid.visitorFilter");
  boolean isSupported(@NotNull Class<? extends PyElementVisitor> visitorClass, @NotNull PsiFile file);
}
