// Stand-in for the Python plug-in (host, not rebuilt): (re)generates an SDK's skeletons with the generator that fits it.
package com.jetbrains.python.sdk.skeletons;

public final class PySkeletonRefresher {
  private PySkeletonRefresher() { }

  /** A registered remote factory's generator for a remote SDK, else the local one. */
  public static PySkeletonGenerator createGenerator(com.intellij.openapi.project.Project project, java.awt.Component ownerComponent,
                                                   com.intellij.openapi.projectRoots.Sdk sdk, String skeletonsPath) throws com.intellij.execution.ExecutionException {
    if (sdk.getSdkAdditionalData() instanceof com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data) {
      for (var factory : com.jetbrains.python.remote.PyRemoteSkeletonGeneratorFactory.EP_NAME.getExtensionList()) {
        if (factory.supports(data)) return factory.createRemoteSkeletonGenerator(project, ownerComponent, sdk, skeletonsPath);
      }
      throw new com.intellij.execution.ExecutionException("No skeleton generator for " + sdk.getName());
    }
    return new PyLegacySkeletonGenerator(skeletonsPath, sdk, null);
  }

  /** Prepares the generator, runs a generation and returns its results. */
  public static java.util.List<PyLegacySkeletonGenerator.GenerationResult> refreshSkeletonsOfSdk(com.intellij.openapi.project.Project project, java.awt.Component ownerComponent,
                                                                                                 String skeletonsPath, com.intellij.openapi.projectRoots.Sdk sdk)
    throws com.jetbrains.python.sdk.InvalidSdkException, com.intellij.execution.ExecutionException {
    if (!(createGenerator(project, ownerComponent, sdk, skeletonsPath) instanceof PyLegacySkeletonGenerator generator)) {
      throw new com.intellij.execution.ExecutionException("No generator runs skeletons of " + sdk.getName());
    }
    generator.prepare();
    return generator.runGeneration(generator.commandBuilder(), com.intellij.openapi.progress.ProgressManager.getInstance().getProgressIndicator());
  }
}
