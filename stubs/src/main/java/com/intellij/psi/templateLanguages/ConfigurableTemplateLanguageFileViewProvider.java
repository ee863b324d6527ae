// Stand-in for the host IDE's API (not rebuilt): a template file view whose data language can be chosen per file.
package com.intellij.psi.templateLanguages;

public interface ConfigurableTemplateLanguageFileViewProvider extends TemplateLanguageFileViewProvider {
}
