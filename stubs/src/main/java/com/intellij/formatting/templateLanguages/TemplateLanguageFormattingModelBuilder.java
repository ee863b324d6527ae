// Stand-in for the host IDE's API (not rebuilt): the formatter of a template language: template blocks around the data language's blocks.
package com.intellij.formatting.templateLanguages;

/**
 * Empty here, while the platform class builds the formatting model.
 */
public abstract class TemplateLanguageFormattingModelBuilder implements TemplateLanguageBlockFactory {
}
