// Stand-in for the host IDE's API (not rebuilt): the code-model file of a document (the stand-in builds no trees: name, file, project).
package com.intellij.psi;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.PROJECT)
public final class PsiDocumentManager {
  private final Project myProject;

  public PsiDocumentManager(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull PsiDocumentManager getInstance(@NotNull Project project) {
    return project.getService(PsiDocumentManager.class);
  }

  /** Brings the PSI in step with the document: the document is saved, and its file is parsed anew when next asked for. */
  public void commitDocument(@NotNull Document document) {
    // This saves the document to disk, whereas the platform's commit only reparses PSI from the
    // document and writes no file.
    FileDocumentManager.getInstance().saveDocument(document);
  }

  /** The document of a file's text (through its virtual file). */
  public @Nullable Document getDocument(@NotNull PsiFile file) {
    VirtualFile vf = file.getVirtualFile();
    return vf == null ? null : FileDocumentManager.getInstance().getDocument(vf);
  }

  public @Nullable PsiFile getPsiFile(@NotNull Document document) {
    VirtualFile file = FileDocumentManager.getInstance().getFile(document);
    if (file == null) return null;
    PsiFile parsed = PsiManager.getInstance(myProject).findFile(file);
    // This gives a bare plain file where the platform gives null when PsiManager finds no PSI.
    return parsed != null ? parsed : new PlainPsiFile(file, myProject);
  }

  private static final class PlainPsiFile extends com.intellij.psi.impl.PlainPsiFile {
    private final VirtualFile myFile;
    private final Project myProject;

    PlainPsiFile(@NotNull VirtualFile file, @NotNull Project project) {
      super(file, project);
      myFile = file;
      myProject = project;
    }

    @Override
    public @NotNull String getName() {
      return myFile.getName();
    }

    @Override
    public @NotNull VirtualFile getVirtualFile() {
      return myFile;
    }

    @Override
    public @NotNull Project getProject() {
      return myProject;
    }
  }

  /**
   * Empty here, whereas the platform applies postponed formatting to the document.
   */
  public void doPostponedOperationsAndUnblockDocument(com.intellij.openapi.editor.Document document) {
  }
}
