// Stand-in for the host IDE's remote SDK API (not rebuilt): extra path mappings of a remote SDK (registered under com.intellij.remote.pathMappingProvider).
package com.intellij.remote;

public abstract class PathMappingProvider {
  public static final com.intellij.openapi.extensions.ExtensionPointName<PathMappingProvider> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.remote.pathMappingProvider");
  public abstract String getProviderPresentableName(RemoteSdkAdditionalData data);
  public abstract boolean accepts(RemoteSdkAdditionalData data);
  public abstract com.intellij.util.PathMappingSettings getPathMappingSettings(com.intellij.openapi.project.Project project, RemoteSdkAdditionalData data);

  /** The registered providers that accept the SDK's data. */
  public static java.util.List<PathMappingProvider> getSuitableMappingProviders(RemoteSdkAdditionalData data) {
    return EP_NAME.getExtensionList().stream().filter(p -> p.accepts(data)).toList();
  }
}
