// Stand-in for the host IDE's API (not rebuilt): marks file types of template languages.
package com.intellij.openapi.fileTypes;

public interface TemplateLanguageFileType {
}
