/*
 * Starts a Python command on a remote SSH interpreter and returns the running process paired with
 * its process handler. The public entry point first adds basic path mappings, then starts the
 * helper upload and waits up to 15 seconds for it inside a modal progress task. Only after that
 * does it delegate to the private overload. The overload opens and checks the SSH connection,
 * rewrites the command line for the session, and starts the process in a second, cancellable modal
 * task. Any failure raised inside a modal task is carried back through a Ref and rethrown on the
 * calling thread.
 */
package com.intellij.python.remoteInterpreter;

import com.google.common.util.concurrent.ListenableFuture;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.DialogSshSudoPasswordStringProvider;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.process.SshExecProcess;
import com.jetbrains.plugins.remotesdk.RemoteSdkSessionUtil;
import com.jetbrains.python.remote.PyRemoteInterpreterUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteProcessHandler;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager.PyHelpersNotReadyException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyRemoteProcessHandlerUtil {

  /**
   * Called with the caller's command line, which the private overload mutates in place. It throws
   * PyHelpersNotReadyException if the helpers did not finish uploading in time.
   */
  public static @NotNull SshExecProcessWithHandler startRemoteProcess(@Nullable final Project project,
                                                                      @NotNull GeneralCommandLine commandLine,
                                                                      @NotNull final PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                                                      @NotNull PyRemotePathMapper pathMapper)
    throws InterruptedException, ExecutionException {
    // The parameter is reassigned, so every later step uses the mapper with the basic mappings
    // added.
    pathMapper = PythonRemoteInterpreterManager.appendBasicMappings(project, pathMapper, sdkAdditionalData);
    RemoteCredentials credentials = sdkAdditionalData.getRemoteCredentials(project, true);
    // The upload runs while the modal task below waits on the returned future, so a slow upload
    // blocks the start of the remote process.
    ListenableFuture<?> helpersUploaded = PyHelpersUpload.uploadAllHelpers(null, null, credentials, sdkAdditionalData, false);

    // Collects the timeout failure from onThrowable so it can be rethrown outside the task with
    // its own type. The check below relies on the modal task having finished when queue returns.
    final Ref<PyHelpersNotReadyException> ref = new Ref<>(null);

    try {
      new Task.Modal(project, PythonRemoteInterpreterBundle.message("checking.remote.helpers.indicator.title"), false) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          try {
            // Waits 15 seconds at most, so a stalled upload ends the wait instead of hanging the
            // modal dialog.
            helpersUploaded.get(15L, TimeUnit.SECONDS);
          }
          catch (TimeoutException e) {
            // Wrapping the timeout lets onThrowable tell it apart from every other failure.
            PyHelpersNotReadyException wrapped = new PyHelpersNotReadyException(e);
            throw wrapped;
          }
          catch (Exception e) {
            // Other failures, including interruption and upload errors, are rethrown here but
            // ignored by onThrowable, so they do not stop the process from starting.
            throw new RuntimeException(e);
          }
        }

        @Override
        public void onThrowable(@NotNull Throwable e) {
          if (e instanceof PyHelpersNotReadyException) {
            ref.set((PyHelpersNotReadyException)e);
          }
        }
      }.queue();
    }
    catch (RuntimeException e) {
      // Surfaces a runtime failure raised while queueing the task as a checked ExecutionException.
      throw new ExecutionException(e);
    }

    // A timeout recorded by onThrowable stops the start here, before any SSH connection is opened.
    if (!ref.isNull()) {
      throw ref.get();
    }

    // Sudo use comes from the SDK data, so callers cannot override it.
    SshExecProcessWithHandler result = startRemoteProcess(project, credentials, sdkAdditionalData, commandLine, pathMapper,
                                                          sdkAdditionalData.isRunAsRootViaSudo());
    return result;
  }

  /**
   * Steps run in this order: connect, verify, patch the command line, set the executable, build
   * the SSH process, start it, wrap it in a handler.
   */
  private static SshExecProcessWithHandler startRemoteProcess(@Nullable final Project project, RemoteCredentials credentials,
                                                              RemoteSdkProperties sdkProperties,
                                                              GeneralCommandLine commandLine,
                                                              PyRemotePathMapper pathMapper,
                                                              final boolean runAsRootViaSudo) throws RemoteSdkException {
    final ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(credentials, project);
    // Checking the connection before any process work means an unreachable host fails early, with
    // nothing left to clean up.
    RemoteSdkSessionUtil.checkConnection(connectionBuilder, project);
    final PyRemoteSocketToLocalHostProvider sshRemoteSocketProvider =
      PyRemoteSocketToLocalHostProviderFactory.ssh(connectionBuilder, sdkProperties);
    // The command line must be patched before the process builder is created from it, or the
    // remote paths and socket forwarding would be missing.
    PySshCommandLineStateUtil.patchCommandLineForSshSession(commandLine, sdkProperties, pathMapper, sshRemoteSocketProvider);

    // Overwrites the executable with the SDK's interpreter path, whatever the incoming command
    // line named.
    commandLine.setExePath(sdkProperties.getInterpreterPath());
    // A pseudo-terminal is allocated here, unlike the output-capturing path. The sudo password
    // dialog is attached only when running as root.
    final com.intellij.ssh.ProcessBuilder processBuilder = RemoteCredentialsUtil.processBuilder(connectionBuilder, commandLine)
      .withAllocatePty(true)
      .withSudo(runAsRootViaSudo ? new DialogSshSudoPasswordStringProvider(credentials) : null);

    // Holds either the started process or the RuntimeException thrown while starting it, so the
    // outcome can be checked after the modal task.
    final Ref<Object> result = new Ref<>();
    new Task.Modal(
      project, PythonRemoteInterpreterBundle.message("pycharm.starting.remote.process.dialog.title"), true) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        try {
          result.set(processBuilder.start());
        }
        catch (RuntimeException err) {
          result.set(err);
        }
      }
    }.queue();

    // Rethrows a start failure on the caller's thread instead of losing it inside the task.
    if (result.get() instanceof RuntimeException) {
      throw (RuntimeException)result.get();
    }

    // Any value that is not an exception here is assumed to be the started SshExecProcess.
    final SshExecProcess process = (SshExecProcess)result.get();
    final String fullInterpreterPath = RemoteSdkProperties.getFullInterpreterPath(credentials, sdkProperties);
    final PyRemoteProcessHandler processHandler =
      PyRemoteProcessHandler.createProcessHandler(process, fullInterpreterPath, commandLine, pathMapper, sshRemoteSocketProvider);
    // Ties the lifetime of the socket provider to the handler, closing the provider when the
    // process terminates.
    PyRemoteInterpreterUtil.closeOnProcessTermination(processHandler, sshRemoteSocketProvider);
    return new SshExecProcessWithHandler(process, processHandler);
  }

  /**
   * Pairs the raw SSH process with its handler so callers can reach both from one return value.
   */
  public static class SshExecProcessWithHandler {
    private final @NotNull SshExecProcess process;
    private final @NotNull PyRemoteProcessHandler handler;

    public SshExecProcessWithHandler(@NotNull SshExecProcess process, @NotNull PyRemoteProcessHandler handler) {
      this.process = process;
      this.handler = handler;
    }

    public @NotNull SshExecProcess getProcess() {
      return process;
    }

    public @NotNull PyRemoteProcessHandler getHandler() {
      return handler;
    }
  }
}
