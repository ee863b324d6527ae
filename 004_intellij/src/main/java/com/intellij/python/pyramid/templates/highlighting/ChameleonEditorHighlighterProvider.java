/*
 * Supplies the editor highlighter for the file type it is registered for by returning a new
 * ChameleonEditorHighlighter on each call. The fileType argument is not used, so the data language
 * is picked from the virtual file alone.
 */
package com.intellij.python.pyramid.templates.highlighting;

import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.fileTypes.EditorHighlighterProvider;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ChameleonEditorHighlighterProvider implements EditorHighlighterProvider {
  public EditorHighlighter getEditorHighlighter(@Nullable final Project project, @NotNull final FileType fileType, @Nullable final VirtualFile virtualFile, @NotNull final EditorColorsScheme colors) {
    return new ChameleonEditorHighlighter(colors, project, virtualFile);
  }
}
