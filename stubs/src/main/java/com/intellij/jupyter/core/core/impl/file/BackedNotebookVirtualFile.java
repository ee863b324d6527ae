// Stand-in for the host's Jupyter plug-in (not rebuilt): a notebook file with its loaded notebook (one per path).
package com.intellij.jupyter.core.core.impl.file;

import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackedNotebookVirtualFile {
  private static final Map<String, BackedNotebookVirtualFile> FILES = new ConcurrentHashMap<>();
  private final VirtualFile myFile;
  private volatile JupyterNotebook myNotebook;

  private BackedNotebookVirtualFile(@NotNull VirtualFile file) { myFile = file; }

  public static @NotNull BackedNotebookVirtualFile of(@NotNull VirtualFile file) {
    return FILES.computeIfAbsent(file.getPath(), p -> new BackedNotebookVirtualFile(file));
  }

  /** The notebook behind a file, or null when it is no notebook. */
  public static @Nullable BackedNotebookVirtualFile takeIfBacked(@Nullable VirtualFile file) {
    return file != null && "ipynb".equals(file.getExtension()) ? of(file) : null;
  }

  public @NotNull VirtualFile getFile() { return myFile; }

  public @NotNull JupyterNotebook getNotebook() {
    if (myNotebook == null) {
      synchronized (this) {
        try {
          if (myNotebook == null) myNotebook = JupyterNotebook.load(myFile.toNioPath());
        }
        catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    }
    return myNotebook;
  }

  public @Nullable JupyterNotebook getNotebookOrNull() {
    try { return getNotebook(); } catch (UncheckedIOException e) { return null; }
  }

  public void save() throws IOException { getNotebook().save(myFile.toNioPath()); }

  private com.intellij.openapi.editor.Document myDocument;

  /** The notebook's text as its editor holds it (each cell: a marker line, then its source), kept in step with the cells and tied to them in NotebookCellLines. */
  public synchronized @NotNull com.intellij.openapi.editor.Document getDocument() {
    String text = String.join("\n", getNotebook().computeCells().stream().map(c -> "#%%\n" + c.getSource()).toList());
    if (myDocument == null) com.intellij.notebooks.visualization.NotebookCellLines.register(myDocument = new com.intellij.openapi.editor.impl.DocumentImpl(text, true), getNotebook());
    else if (!myDocument.getText().equals(text)) myDocument.setText(text);
    return myDocument;
  }
}
