/*
 * Supplies the Docker Compose way of starting Python interpreter processes. The instance is looked
 * up through the extension point EP_NAME, and supports decides whether an SDK's additional data is
 * handled here. Both the interactive start and the blocking execute are handed unchanged to
 * PyDockerComposeProcessUtil, so all Compose-specific command building happens there.
 */
package com.intellij.python.docker.compose;

import com.intellij.docker.remote.DockerComposeCredentialsType;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.run.PyRemoteProcessStarterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DockerComposeProcessStarterManager implements PyRemoteProcessStarterManager {

  private static final Logger LOG = Logger.getInstance(DockerComposeProcessStarterManager.class);

  @NotNull
  public static DockerComposeProcessStarterManager getInstance() {
    // findExtensionOrFail fails instead of returning null, so callers can rely on a non-null
    // instance only while this class is registered as an extension.
    return EP_NAME.findExtensionOrFail(DockerComposeProcessStarterManager.class);
  }

  public boolean supports(@NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    // Compares by reference against the singleton credentials type, so only SDKs whose connection
    // type is that exact instance are accepted here.
    return sdkAdditionalData.getRemoteConnectionType() == DockerComposeCredentialsType.getInstance();
  }

  @NotNull
  @Override
  public ProcessHandler startRemoteProcess(@Nullable Project project,
                                           @NotNull GeneralCommandLine commandLine,
                                           @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                           @NotNull PyRemotePathMapper pathMapper)
    throws ExecutionException, InterruptedException {
    // Returns a live handler; the caller attaches listeners and starts it, unlike
    // executeRemoteProcess, which runs to completion.
    ProcessHandler handler = PyDockerComposeProcessUtil
      .startRemoteProcess(project, commandLine, sdkAdditionalData, pathMapper);

    return handler;
  }

  @NotNull
  public ProcessOutput executeRemoteProcess(@Nullable Project project,
                                            String @NotNull [] command,
                                            @Nullable String workingDir,
                                            @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                            @NotNull PyRemotePathMapper pathMapper)
    throws ExecutionException, InterruptedException {

    // Blocks until the command finishes and returns its collected stdout, stderr and exit code; a
    // null workingDir is passed through as is.
    ProcessOutput output = PyDockerComposeProcessUtil
      .executeRemoteProcess(project, command, workingDir, sdkAdditionalData, pathMapper);

    return output;
  }
}
