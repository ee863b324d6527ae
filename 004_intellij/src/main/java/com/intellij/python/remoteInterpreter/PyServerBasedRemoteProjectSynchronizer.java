/*
 * Base for project synchronizers that work through an SDK on a remote server. The constructor
 * requires remote Python data and keeps it with the SDK. Subclasses supply getPathMappings, and
 * mapFilePath merges them with the mappings from the platform's providers to convert a path in
 * either direction.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.PathMappingProvider;
import com.intellij.remote.RemoteCredentials;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.PathMappingSettings.PathMapping;
import com.jetbrains.python.Result;
import com.jetbrains.python.remote.PyProjectSynchronizer;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PySyncDirection;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A project synchronizer for an SDK on a server: it holds the SDK and its remote data, gets the server's credentials,
 * and maps file paths between the project and the server through the path mappings that subclasses supply.
 */
abstract class PyServerBasedRemoteProjectSynchronizer implements PyProjectSynchronizer {
  /**
   * Both fields are set once in the constructor and shared with subclasses.
   */
  @NotNull protected final Sdk mySdk;
  @NotNull protected final PyRemoteSdkAdditionalData myAdditionalData;

  PyServerBasedRemoteProjectSynchronizer(@NotNull Sdk sdk) {
    mySdk = sdk;
    // Throws IllegalArgumentException for an SDK without remote Python data, so myAdditionalData
    // is never of another kind.
    myAdditionalData = getAdditionalData(sdk);
  }

  static @NotNull PyRemoteSdkAdditionalData getAdditionalData(@NotNull Sdk sdk) {
    if (!(sdk.getSdkAdditionalData() instanceof PyRemoteSdkAdditionalData data)) {
      throw new IllegalArgumentException("SDK " + sdk.getName() + " is not a remote SDK");
    }
    return data;
  }

  protected @NotNull RemoteCredentials getCredentials() throws ExecutionException, InterruptedException {
    // No project is passed, and the second argument is true as in the factory's SSH connection.
    return myAdditionalData.getRemoteCredentials(null, true);
  }

  /** The mappings between the project and the server: null when there are none, a failure when they can't be had. */
  protected abstract @Nullable Result<List<PathMapping>, String> getPathMappings(@NotNull Project project);

  @SuppressWarnings("unchecked")
  protected final @Nullable List<PathMapping> getPathMappingsIgnoreError(@NotNull Project project) {
    // Both a failure and a null result become null, so mapFilePath then relies on the providers'
    // mappings alone.
    return getPathMappings(project) instanceof Result.Success<?> success ? (List<PathMapping>)success.getResult() : null;
  }

  /**
   * The path on the other side through the synchronizer's own mappings and those the SDK's mapping providers give (the deployment's),
   * the longest matching root first; null when no mapping covers the path.
   */
  @Override
  public @Nullable String mapFilePath(@NotNull Project project, @NotNull PySyncDirection direction, @NotNull String filePath) {
    // Built fresh on every call, so changes to mappings or providers apply to the next lookup.
    PathMappingSettings settings = new PathMappingSettings();
    List<PathMapping> own = getPathMappingsIgnoreError(project);
    if (own != null) settings.getPathMappings().addAll(own);
    for (PathMappingProvider provider : PathMappingProvider.getSuitableMappingProviders(myAdditionalData)) {
      settings.addAll(provider.getPathMappingSettings(project, myAdditionalData));
    }
    boolean toRemote = direction == PySyncDirection.LOCAL_TO_REMOTE;
    for (PathMapping m : settings.getPathMappings()) {
      String root = toRemote ? m.getLocalRoot() : m.getRemoteRoot();
      // The path must equal the root or continue past it after a '/'. With root "/home/me/proj",
      // "/home/me/proj/a.py" matches but "/home/me/project/a.py" does not.
      if (root != null && (filePath.equals(root) || filePath.startsWith(root.endsWith("/") ? root : root + "/"))) {
        // Converts through the combined settings, not just mapping m.
        return toRemote ? settings.convertToRemote(filePath) : settings.convertToLocal(filePath);
      }
    }
    return null;
  }
}
