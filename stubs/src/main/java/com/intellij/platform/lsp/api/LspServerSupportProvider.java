// Stand-in for the host IDE's API (not rebuilt): the extension that decides, for an opened file, which LSP server to start.
package com.intellij.platform.lsp.api;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public interface LspServerSupportProvider {
  ExtensionPointName<LspServerSupportProvider> EP_NAME = ExtensionPointName.create("com.intellij.platform.lsp.serverSupportProvider");

  void fileOpened(@NotNull Project project, @NotNull VirtualFile file, @NotNull LspServerStarter serverStarter);

  interface LspServerStarter {
    void ensureServerStarted(@NotNull LspServerDescriptor descriptor);
  }
}
