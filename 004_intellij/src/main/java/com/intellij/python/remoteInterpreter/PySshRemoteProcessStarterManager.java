/*
 * Starts and runs Python processes on remote interpreters whose connection type is SSH or Vagrant.
 * supports decides from the SDK data's credentials type whether this manager applies.
 * startRemoteProcess hands the command line to PyRemoteProcessHandlerUtil and returns the
 * resulting process handler. executeRemoteProcess runs a command to completion and returns its
 * output. First it adds the basic path mappings for the SDK, then it fetches the remote
 * credentials. It builds an SSH connection from them and passes everything, including the SDK's
 * sudo setting, to PyRemoteProcessUtil.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.project.Project;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteProcessHandler;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;
import com.jetbrains.python.run.PyRemoteProcessStarterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PySshRemoteProcessStarterManager implements PyRemoteProcessStarterManager {
  /**
   * True only for SSH and Vagrant credential types; every other remote type is left to other
   * managers.
   */
  @SuppressWarnings("deprecation")
  public boolean supports(@NotNull final PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    CredentialsType<?> type = sdkAdditionalData.getRemoteConnectionType();
    return RemoteSdkUtil.isSshOrVagrantCredentialType(type);
  }

  @Override
  public @NotNull PyRemoteProcessHandler startRemoteProcess(@Nullable final Project project,
                                                            @NotNull final GeneralCommandLine commandLine,
                                                            @NotNull final PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                                            @NotNull final PyRemotePathMapper pathMapper)
    throws ExecutionException, InterruptedException {
    // Only the handler is kept from the utility's result; the process is already started when it
    // returns.
    final PyRemoteProcessHandler handler =
      PyRemoteProcessHandlerUtil.startRemoteProcess(project, commandLine, sdkAdditionalData, pathMapper).getHandler();
    return handler;
  }

  public @NotNull ProcessOutput executeRemoteProcess(@Nullable Project project,
                                                     String @NotNull [] command,
                                                     @Nullable String workingDir,
                                                     @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                                     @NotNull PyRemotePathMapper pathMapper)
    throws ExecutionException, InterruptedException {

      // The parameter is replaced, so the mapper used below already includes the basic mappings.
      pathMapper = PythonRemoteInterpreterManager.appendBasicMappings(project, pathMapper, sdkAdditionalData);

      RemoteCredentials credentials = sdkAdditionalData.getRemoteCredentials(project, true);

      // The sudo choice comes from the SDK settings, not from the caller.
      final boolean askForSudo = sdkAdditionalData.isRunAsRootViaSudo();
      final ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(credentials, project);
      return PyRemoteProcessUtil.getProcessOutput(connectionBuilder, credentials, sdkAdditionalData, pathMapper, command, workingDir, askForSudo);
  }
}
