// Stand-in for the host IDE's API (not rebuilt): a formatting block of a template's data language inside a template block.
package com.intellij.formatting.templateLanguages;

/**
 * Empty here, while the platform class is a formatting block.
 */
public class DataLanguageBlockWrapper {
}
