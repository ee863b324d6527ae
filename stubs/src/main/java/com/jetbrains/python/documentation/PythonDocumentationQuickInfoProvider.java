// Stand-in for the Python plug-in (host, not rebuilt): quick info of elements (extension Pythonid.pythonDocumentationQuickInfoProvider).
package com.jetbrains.python.documentation;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

public interface PythonDocumentationQuickInfoProvider {
  ExtensionPointName<PythonDocumentationQuickInfoProvider> EP_NAME = ExtensionPointName.create("Pythonid.pythonDocumentationQuickInfoProvider");
  String getQuickInfo(PsiElement originalElement);
}
