/*
 * Runs one-off commands with the remote Python interpreter over SSH and forwards helper-upload
 * calls to PyHelpersUpload. getProcessHandler maps the command and working directory to remote
 * form and forces unbuffered Python output. It then starts the process without a pseudo-terminal
 * and wraps it in a handler that captures output. getProcessOutput uses that handler and runs the
 * process to completion.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.DialogSshSudoPasswordStringProvider;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.SshException;
import com.intellij.ssh.process.CapturingSshProcessHandler;
import com.intellij.ssh.process.SshExecProcess;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.sdk.PythonEnvUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

public final class PyRemoteProcessUtil {

  private PyRemoteProcessUtil() {

  }

  /**
   * Starts the helper upload without waiting on the returned future.
   */
  public static void uploadAllHelpers(@NotNull RemoteCredentials credentials, @NotNull RemoteSdkProperties sdkProperties,
                                      @Nullable Project project) {
    PyHelpersUpload.uploadAllHelpers(project, null, credentials, sdkProperties, false);
  }

  @TestOnly
  public static void shutDownHelpersService() {
    PyHelpersUpload.shutDownService();
  }

  /**
   * Blocks until the remote process exits and returns its captured output.
   */
  public static ProcessOutput getProcessOutput(@NotNull ConnectionBuilder connectionBuilder,
                                               @NotNull RemoteCredentials credentials,
                                               final @NotNull RemoteSdkProperties sdkProperties,
                                               @NotNull PyRemotePathMapper pathMapper,
                                               final String @NotNull [] command,
                                               final @Nullable String workingDir,
                                               final boolean askForSudo) throws RemoteSdkException {
    return getProcessHandler(connectionBuilder, credentials, sdkProperties, pathMapper, command, workingDir, askForSudo).runProcess();
  }

  public static @NotNull CapturingSshProcessHandler
  getProcessHandler(@NotNull ConnectionBuilder connectionBuilder,
                    @NotNull RemoteCredentials credentials,
                    final @NotNull RemoteSdkProperties sdkProperties,
                    @NotNull PyRemotePathMapper pathMapper,
                    final String @NotNull [] command,
                    final @Nullable String workingDir,
                    final boolean askForSudo) throws RemoteSdkException {
    // The pair's first element is the full remote command and its second the remote working
    // directory.
    final Pair<String[], String> commandWithWorkingDir =
      PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(pathMapper, command, workingDir, sdkProperties.getInterpreterPath());
    final GeneralCommandLine commandLine = new GeneralCommandLine(commandWithWorkingDir.first).
      withWorkDirectory(commandWithWorkingDir.second);
    // Unbuffered output lets the capturing handler receive what the process writes as it is
    // written.
    PythonEnvUtil.setPythonUnbuffered(commandLine.getEnvironment());
    // No pseudo-terminal is allocated, unlike the start path in PyRemoteProcessHandlerUtil. The
    // sudo password dialog is attached only when askForSudo is true.
    final com.intellij.ssh.ProcessBuilder processBuilder = RemoteCredentialsUtil.processBuilder(connectionBuilder, commandLine)
      .withSudo(askForSudo ? new DialogSshSudoPasswordStringProvider(credentials) : null)
      .withAllocatePty(false);

    SshExecProcess process;
    try {
      process = processBuilder.start();
    }
    catch (SshException exc) {
      // Converts an SSH failure to the declared RemoteSdkException, keeping the SSH message and
      // the original cause.
      throw new RemoteSdkException(PythonRemoteInterpreterBundle.message("python.remote.process.failed.to.connect.to.ssh.server",
                                                                         exc.getMessage()), exc);
    }

    // The command-line string is handed to the handler along with the process.
    return new CapturingSshProcessHandler(process, null, commandLine.getCommandLineString());
  }
}
