// Stand-in for the host IDE's API (not rebuilt): marks template languages (a template's own language, beside its data language).
package com.intellij.psi.templateLanguages;

public interface TemplateLanguage {
}
