/*
 * Starts and runs Python processes for SDKs that connect through plain Docker credentials.
 * supports selects those SDKs by connection type. Both process methods turn the SDK data into
 * Docker connection data through PyDockerProcessUtil and pass along the command and the path
 * mapper. startRemoteProcess returns a handler for the running process, while executeRemoteProcess
 * returns the collected ProcessOutput.
 */
package com.intellij.python.docker;

import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteProcessHandler;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.run.PyRemoteProcessStarterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DockerProcessStarterManager implements PyRemoteProcessStarterManager {
  @Override
  public boolean supports(@NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    // The connection type is compared by identity with the plain Docker type, so SDKs using Docker
    // Compose credentials are not handled here.
    return sdkAdditionalData.getRemoteConnectionType() == DockerCredentialsType.getInstance();
  }

  @Override
  @NotNull
  public ProcessHandler startRemoteProcess(@Nullable Project project, @NotNull GeneralCommandLine commandLine,
                                           @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                           @NotNull PyRemotePathMapper pathMapper) throws ExecutionException, InterruptedException {
    // Connection data is derived anew from the SDK data on every call, and the path mapper goes
    // with the command so that paths can be translated for the container.
    PyRemoteProcessHandler process = PyDockerProcessUtil.startDockerProcess(project,
                                                                            PyDockerProcessUtil.getPyDockerProcessConnectionData(
                                                                              sdkAdditionalData), commandLine, pathMapper);
    return process;
  }

  @NotNull
  public ProcessOutput executeRemoteProcess(@Nullable Project project, String @NotNull [] command, @Nullable String workingDir,
                                            @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                            @NotNull PyRemotePathMapper pathMapper) throws ExecutionException {
    // Runs the command array in the given working directory, which may be null, and returns its
    // output.
    ProcessOutput processOutput = PyDockerProcessUtil.getProcessOutput(project,
                                                                       PyDockerProcessUtil.getPyDockerProcessConnectionData(
                                                                         sdkAdditionalData), pathMapper, command, workingDir, false);
    return processOutput;

  }
}
