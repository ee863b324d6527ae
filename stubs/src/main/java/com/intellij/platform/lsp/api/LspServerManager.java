// Stand-in for the host IDE's LSP client (not rebuilt): the project's LSP servers, started when a provider asks for one on an opened file.
package com.intellij.platform.lsp.api;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.impl.LspServerImpl;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Service(Service.Level.PROJECT)
public final class LspServerManager {
  private static final Logger LOG = Logger.getInstance(LspServerManager.class);
  private final Project myProject;
  private final List<LspServerImpl> myServers = new CopyOnWriteArrayList<>();

  public LspServerManager(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull LspServerManager getInstance(@NotNull Project project) {
    return project.getService(LspServerManager.class);
  }

  /**
   * What the host does when a file opens in an editor: every registered provider decides; the servers it asks for are started
   * (once per provider, descriptor class and roots). Returns the running servers that handle the file.
   */
  public @NotNull List<LspServerImpl> fileOpened(@NotNull VirtualFile file) {
    for (LspServerSupportProvider provider : LspServerSupportProvider.EP_NAME.getExtensionList()) {
      provider.fileOpened(myProject, file, descriptor -> ensureServerStarted(provider.getClass(), descriptor));
    }
    List<LspServerImpl> result = new ArrayList<>();
    for (LspServerImpl server : myServers) {
      if (server.isRunning() && server.getDescriptor().isSupportedFile(file)) result.add(server);
    }
    return result;
  }

  private synchronized void ensureServerStarted(@NotNull Class<? extends LspServerSupportProvider> providerClass,
                                                @NotNull LspServerDescriptor descriptor) {
    for (LspServerImpl server : myServers) {
      LspServerDescriptor d = server.getDescriptor();
      if (server.getProviderClass() == providerClass && d.getClass() == descriptor.getClass() &&
          Arrays.equals(d.getRoots(), descriptor.getRoots()) && server.isRunning()) {
        return;
      }
    }
    LspServerImpl server = new LspServerImpl(descriptor, providerClass);
    try {
      server.start();
      myServers.add(server);
    }
    catch (Exception e) {
      LOG.warn("Cannot start " + descriptor.getPresentableName() + " LSP server: " + e.getMessage(), e);
      server.stop();
    }
  }

  public @NotNull List<LspServerImpl> getServersForProvider(@NotNull Class<? extends LspServerSupportProvider> providerClass) {
    return myServers.stream().filter(s -> s.getProviderClass() == providerClass).toList();
  }

  public void stopServers(@NotNull Class<? extends LspServerSupportProvider> providerClass) {
    for (LspServerImpl server : getServersForProvider(providerClass)) {
      server.stop();
      myServers.remove(server);
    }
  }
}
