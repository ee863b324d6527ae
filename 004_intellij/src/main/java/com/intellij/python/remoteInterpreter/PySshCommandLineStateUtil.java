package com.intellij.python.remoteInterpreter;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkProperties;
import com.jetbrains.python.remote.PyCommandLineStateUtil;
import com.jetbrains.python.remote.PyRemoteCommandLinePatcherKt;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;

import org.jetbrains.annotations.NotNull;

public final class PySshCommandLineStateUtil {

  private PySshCommandLineStateUtil() {}

  /**
   * Transform all local paths in command line parameters of {@code commandLine} to remote paths and
   * possibly patch {@code commandLine} for remote debugging.
   *
   * @param commandLine command line
   * @param data RemoteSdkProperties to patch the command line with
   * @param pathMapper pathMapper to do path conversions
   * @param sshRemoteSocketProvider function to get remote socket and bind it for local using ssh
   * @throws RemoteSdkException if appeared during patching
   */
  public static void patchCommandLineForSshSession(@NotNull GeneralCommandLine commandLine,
                                                   @NotNull RemoteSdkProperties data,
                                                   @NotNull PyRemotePathMapper pathMapper,
                                                   @NotNull PyRemoteSocketToLocalHostProvider sshRemoteSocketProvider)
    throws RemoteSdkException {
    // Only parameters in the "Exe Options" group get the unbuffered flag; if the command line has
    // no such group, nothing is added and output buffering is left as is.
    final ParamsGroup exe_group = commandLine.getParametersList().getParamsGroup("Exe Options");
    if (exe_group != null) {
      PythonRemoteInterpreterManager.addUnbuffered(exe_group);
    }

    // Runs before remap so that any debugging options it adds still hold local paths, which the
    // remap below then converts together with the rest.
    PyRemoteCommandLinePatcherKt.patchRemoteCommandLineIfNeeded(commandLine,
                                                                data,
                                                                sshRemoteSocketProvider,
                                                                pathMapper);

    // Converts local paths in the parameters to remote ones using the same mapper as the work
    // directory below.
    PyCommandLineStateUtil.remap(data, commandLine, pathMapper);

    // A missing work directory stays null rather than being mapped; a set one is replaced by its
    // remote path as a string.
    if (commandLine.getWorkDirectory() != null) {
      commandLine.setWorkDirectory(pathMapper.convertToRemote(commandLine.getWorkDirectory().getPath()));
    }
  }
}
