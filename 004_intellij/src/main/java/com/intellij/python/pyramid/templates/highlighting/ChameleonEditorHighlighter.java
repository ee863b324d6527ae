/*
 * Builds a two-layer editor highlighter for Chameleon templates. The base layer lexes the whole
 * file with the Chameleon syntax highlighter. Every TEMPLATE_CHARACTERS token is then lexed again
 * with the highlighter of the template's data language, which getTemplateLanguage picks from the
 * file.
 */
package com.intellij.python.pyramid.templates.highlighting;

import com.intellij.lang.Language;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.ex.util.LayerDescriptor;
import com.intellij.openapi.editor.ex.util.LayeredLexerEditorHighlighter;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.python.pyramid.templates.ChameleonLanguage;
import com.intellij.python.pyramid.templates.file.ChameleonFileType;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChameleonEditorHighlighter extends LayeredLexerEditorHighlighter {
  public ChameleonEditorHighlighter(@NotNull EditorColorsScheme scheme, @Nullable Project project, @Nullable VirtualFile virtualFile) {
    // The base-layer highlighter must go to the superclass constructor before registerLayer can be
    // called.
    super(SyntaxHighlighterFactory.getSyntaxHighlighter(ChameleonLanguage.INSTANCE, project, virtualFile), scheme);
    final SyntaxHighlighter templateLanguageHighlighter =
      SyntaxHighlighterFactory.getSyntaxHighlighter(getTemplateLanguage(virtualFile), project, virtualFile);
    // The empty separator string and null background key mean the layer adds no separator text and
    // no background of its own.
    registerLayer(ChameleonTokenTypes.TEMPLATE_CHARACTERS, new LayerDescriptor(templateLanguageHighlighter, "", null));
  }

  @NotNull
  private static Language getTemplateLanguage(@Nullable final VirtualFile file) {
    // With no file to inspect, such as a scratch editor, the data language falls back to HTML.
    if (file == null) {
      return HTMLLanguage.INSTANCE;
    }
    LanguageFileType ft = (LanguageFileType)file.getFileType();
    // A file with the Chameleon file type has no other data language, so HTML is used; a file of
    // any other language file type has its template text colored by that type's language.
    if (ft == ChameleonFileType.INSTANCE) {
      return HTMLLanguage.INSTANCE;
    }
    return ft.getLanguage();
  }
}
