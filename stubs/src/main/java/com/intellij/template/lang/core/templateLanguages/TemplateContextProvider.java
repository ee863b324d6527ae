// Stand-in for the Python template-language plug-in (host, not rebuilt): what a template file sees: the names a framework passes to it (extension com.intellij.templateContextProvider).
package com.intellij.template.lang.core.templateLanguages;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiFile;

import java.util.Collection;

public interface TemplateContextProvider {
  ExtensionPointName<TemplateContextProvider> EP_NAME = ExtensionPointName.create("com.intellij.templateContextProvider");

  /** The variables the template gets, or null when the provider has nothing to say about it. */
  Collection<LookupElement> getTemplateContext(PsiFile template);
}
