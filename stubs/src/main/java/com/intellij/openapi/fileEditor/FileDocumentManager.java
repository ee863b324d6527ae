// Stand-in for the host IDE's API (not rebuilt): the documents of files, which of them are unsaved, and saving them to disk.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

@Service(Service.Level.APP)
public final class FileDocumentManager {
  private static final Logger LOG = Logger.getInstance(FileDocumentManager.class);
  private final Map<VirtualFile, Document> myDocuments = new ConcurrentHashMap<>();
  private final Map<Document, VirtualFile> myFiles = new ConcurrentHashMap<>();
  private final Map<Document, Long> mySavedStamps = new ConcurrentHashMap<>();

  public static @NotNull FileDocumentManager getInstance() {
    return ApplicationManager.getApplication().getService(FileDocumentManager.class);
  }

  public @Nullable Document getDocument(@NotNull VirtualFile file) {
    if (file.isDirectory()) return null;
    com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile notebook = com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile.takeIfBacked(file);
    if (notebook != null && notebook.getNotebookOrNull() != null) {  // a notebook's document holds its cells (saved through the notebook, not as text)
      Document document = notebook.getDocument();
      myDocuments.put(file, document);
      myFiles.put(document, file);
      return document;
    }
    return myDocuments.computeIfAbsent(file, f -> {
      String text;
      try {
        text = new String(f.contentsToByteArray(), f.getCharset());
      }
      catch (IOException e) {
        LOG.warn("Cannot read " + f.getPath() + ": " + e.getMessage());
        text = "";
      }
      // Only \r\n becomes \n here, whereas IntelliJ also converts a lone \r.
      Document document = new DocumentImpl(text.replace("\r\n", "\n"));
      myFiles.put(document, f);
      mySavedStamps.put(document, document.getModificationStamp());
      return document;
    });
  }

  public @Nullable VirtualFile getFile(@NotNull Document document) {
    return myFiles.get(document);
  }

  public boolean isDocumentUnsaved(@NotNull Document document) {
    Long saved = mySavedStamps.get(document);
    return saved != null && saved != document.getModificationStamp();
  }

  public Document @NotNull [] getUnsavedDocuments() {
    return myFiles.keySet().stream().filter(this::isDocumentUnsaved).toArray(Document[]::new);
  }

  public void saveDocument(@NotNull Document document) {
    VirtualFile file = myFiles.get(document);
    if (file == null || !isDocumentUnsaved(document)) return;
    try {
      // The text is always written as UTF-8 with \n line ends, whereas IntelliJ saves in the
      // file's own charset and restores its line separators.
      file.setBinaryContent(document.getText().getBytes(StandardCharsets.UTF_8));
      mySavedStamps.put(document, document.getModificationStamp());
    }
    catch (IOException e) {
      LOG.warn("Cannot save " + file.getPath() + ": " + e.getMessage());
    }
  }

  public void saveDocuments(@NotNull Predicate<? super Document> filter) {
    for (Document document : getUnsavedDocuments()) {
      if (filter.test(document)) saveDocument(document);
    }
  }

  public void saveAllDocuments() {
    ApplicationManager.getApplication().getMessageBus().syncPublisher(FileDocumentManagerListener.TOPIC).beforeAllDocumentsSaving();
    saveDocuments(d -> true);
  }
}
