// Stand-in for the host IDE's API (not rebuilt): the LSP client's server descriptor (command line, files, configuration).
package com.intellij.platform.lsp.api;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.customization.LspCustomization;
import org.eclipse.lsp4j.ConfigurationItem;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.net.URI;
import java.nio.file.Path;

public abstract class LspServerDescriptor {
  private final Project myProject;
  private final String myPresentableName;
  private final VirtualFile[] myRoots;

  protected LspServerDescriptor(@NotNull Project project, @NotNull String presentableName, VirtualFile @NotNull ... roots) {
    myProject = project;
    myPresentableName = presentableName;
    myRoots = roots;
  }

  public final @NotNull Project getProject() {
    return myProject;
  }

  public final @NotNull String getPresentableName() {
    return myPresentableName;
  }

  public final VirtualFile @NotNull [] getRoots() {
    return myRoots;
  }

  public abstract boolean isSupportedFile(@NotNull VirtualFile file);

  public abstract @NotNull GeneralCommandLine createCommandLine() throws ExecutionException;

  public @NotNull OSProcessHandler startServerProcess() throws ExecutionException {
    return new OSProcessHandler(createCommandLine());
  }

  /** The language id sent in textDocument/didOpen: the file's extension, with the usual LSP names for the common ones. */
  public @NotNull String getLanguageId(@NotNull VirtualFile file) {
    String ext = file.getExtension() == null ? "" : file.getExtension().toLowerCase();
    return switch (ext) {
      case "htm" -> "html";
      case "js", "mjs", "cjs" -> "javascript";
      case "jsx" -> "javascriptreact";
      case "ts", "mts", "cts" -> "typescript";
      case "tsx" -> "typescriptreact";
      case "md" -> "markdown";
      default -> ext;
    };
  }

  public @Nullable Object createInitializationOptions() {
    return null;
  }

  public @NotNull String getFilePath(@NotNull VirtualFile file) {
    return file.getPath();
  }

  public @NotNull String getFileUri(@NotNull VirtualFile file) {
    return Path.of(getFilePath(file)).toUri().toString();
  }

  public @Nullable VirtualFile findFileByUri(@NotNull String fileUri) {
    return fileUri.startsWith("file:") ? findLocalFileByPath(Path.of(URI.create(fileUri)).toString()) : null;
  }

  protected @Nullable VirtualFile findLocalFileByPath(@NotNull String path) {
    return LocalFileSystem.getInstance().findFileByPath(path);
  }

  /** Answers one item of the server's workspace/configuration request; null when this client has no such section. */
  public @Nullable Object getWorkspaceConfiguration(@NotNull ConfigurationItem item) {
    return null;
  }

  public @NotNull LspCustomization getLspCustomization() {
    return new LspCustomization();
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myPresentableName + ")";
  }
}
