// Stand-in for the host IDE's API (not rebuilt): factories of a language's syntax highlighter (extension com.intellij.lang.syntaxHighlighterFactory).
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SyntaxHighlighterFactory {
  /** Highlighters registered as such (extension com.intellij.lang.syntaxHighlighter), for languages with no factory. */
  public static final LanguageExtension<SyntaxHighlighter> LANGUAGE_HIGHLIGHTER = new LanguageExtension<>("com.intellij.lang.syntaxHighlighter");
  public static final LanguageExtension<SyntaxHighlighterFactory> LANGUAGE_FACTORY = new LanguageExtension<>("com.intellij.lang.syntaxHighlighterFactory");

  public static @Nullable SyntaxHighlighter getSyntaxHighlighter(@NotNull Language language, @Nullable Project project, @Nullable VirtualFile file) {
    SyntaxHighlighterFactory factory = LANGUAGE_FACTORY.forLanguage(language);
    return factory != null ? factory.getSyntaxHighlighter(project, file) : LANGUAGE_HIGHLIGHTER.forLanguage(language);
  }

  public abstract @Nullable SyntaxHighlighter getSyntaxHighlighter(@Nullable Project project, @Nullable VirtualFile virtualFile);
}
