/*
 * Decides for each opened file whether to start the Tailwind CSS server. The file's extension must
 * be supported, the project must have a base directory, and that directory must show Tailwind CSS
 * use.
 */
package com.intellij.tailwind.lsp;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerSupportProvider;
import com.intellij.tailwind.util.TailwindUtil;
import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Starts the Tailwind CSS language server for a supported file of a project that uses Tailwind CSS: one that holds a
 * tailwind.config.* file or names tailwindcss in its package.json. The server's root is the project's base directory.
 */
public final class TailwindLspServerSupportProvider implements LspServerSupportProvider {
  @Override
  public void fileOpened(@NotNull Project project, @NotNull VirtualFile file, @NotNull LspServerStarter serverStarter) {
    // The cheap extension check comes first, so most files never touch the project directory.
    if (!TailwindUtil.isSupportedFile(project, file)) return;
    VirtualFile root = project.getBaseDir();
    if (root == null || !usesTailwind(root)) return;
    serverStarter.ensureServerStarted(new TailwindLspServerDescriptor(project, root));
  }

  private static boolean usesTailwind(@NotNull VirtualFile root) {
    // Only direct children of the base directory count; a config file in a subdirectory is not
    // found.
    for (VirtualFile child : root.getChildren()) {
      if (TailwindUtil.isTailwindConfigFileName(child.getName())) return true;
    }
    VirtualFile packageJson = root.findChild("package.json");
    // This is a plain text search, so the quoted name counts anywhere in the file, as a dependency
    // or elsewhere.
    return packageJson != null && readText(packageJson).contains("\"tailwindcss\"");
  }

  private static @NotNull String readText(@NotNull VirtualFile file) {
    try {
      return new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      // An unreadable package.json yields no text, so it never counts as naming tailwindcss.
      return "";
    }
  }
}
