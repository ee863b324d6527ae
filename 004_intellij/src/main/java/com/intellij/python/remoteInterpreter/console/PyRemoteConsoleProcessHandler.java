/*
 * Wraps a Python console process that runs on a remote interpreter, adding the path mapping,
 * remote socket lookup and local tunnel lookup that debugging a remote console needs. A single
 * path mapper is held for the object's lifetime and shared by getMappingSettings and every
 * position converter this handler creates, so both translate paths the same way. Remote socket
 * queries go to the injected provider, while tunnel queries go to the process itself. Killing the
 * process closes the console communication instead of destroying the process directly.
 */
package com.intellij.python.remoteInterpreter.console;

import com.google.common.net.HostAndPort;
import com.intellij.execution.KillableProcess;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteProcess;
import com.intellij.remote.RemoteSdkException;
import com.intellij.util.PathMapper;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.python.console.PyConsoleProcessHandler;
import com.jetbrains.python.console.PydevConsoleCommunication;
import com.jetbrains.python.console.PythonConsoleView;
import com.jetbrains.python.debugger.PyDebugProcess;
import com.jetbrains.python.debugger.PyPositionConverter;
import com.jetbrains.python.debugger.remote.vfs.PyRemotePositionConverter;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;
import com.jetbrains.python.remote.RemoteDebuggableProcessHandler;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("DeprecatedIsStillUsed")
@ApiStatus.Obsolete
public class PyRemoteConsoleProcessHandler extends PyConsoleProcessHandler implements RemoteDebuggableProcessHandler, KillableProcess {
  private static final Logger LOG = Logger.getInstance(PyRemoteConsoleProcessHandler.class.getName());
  @NotNull
  private final PydevConsoleCommunication myConsoleCommunication;
  @NotNull
  private final PyRemotePathMapper myPathMapper;

  /**
   * Starts empty and nothing here adds to it; getFileMappings hands out this same list instance,
   * so any entries callers add are shared by every later caller.
   */
  private final List<PathMappingSettings.PathMapping> myFileMappings = new ArrayList<>();
  @NotNull
  private final PyRemoteSocketToLocalHostProvider myRemoteSocketProvider;

  public PyRemoteConsoleProcessHandler(@NotNull final Process process,
                                       @NotNull final PythonConsoleView consoleView,
                                       @NotNull final PydevConsoleCommunication pydevConsoleCommunication,
                                       @NotNull final String commandLine,
                                       @NotNull final Charset charset,
                                       @Nullable final PyRemotePathMapper pathMapper,
                                       @NotNull final PyRemoteSocketToLocalHostProvider remoteSocketProvider) {
    super(process, consoleView, pydevConsoleCommunication, commandLine, charset);
    myConsoleCommunication = pydevConsoleCommunication;

    // A null mapper is replaced with a new PyRemotePathMapper, so getMappingSettings and
    // createPositionConverter never receive null.
    myPathMapper = pathMapper != null ? pathMapper : new PyRemotePathMapper();
    myRemoteSocketProvider = remoteSocketProvider;
  }

  @NotNull
  @Override
  public PathMapper getMappingSettings() {
    return myPathMapper;
  }

  public Pair<String, Integer> getRemoteSocket(final int localPort) throws RemoteSdkException {
    // Delegates to the injected provider and passes on any RemoteSdkException it throws.
    return myRemoteSocketProvider.getRemoteSocket(localPort);
  }

  @Nullable
  public HostAndPort getLocalTunnel(final int remotePort) {
    Process process = getProcess();
    // Only a RemoteProcess can report tunnels; for any other process type the result is null
    // rather than an exception.
    if (process instanceof RemoteProcess) {
      return ((RemoteProcess)process).getLocalTunnel(remotePort);
    }
    else {
      return null;
    }
  }

  @Override
  public boolean canKillProcess() {
    // Returns true unconditionally, so killing is always offered and is carried out through
    // killProcess.
    return true;
  }

  @Override
  public void killProcess() {
    // Kill is done by closing the console communication, not by calling destroy on the process.
    myConsoleCommunication.close();
  }

  public List<PathMappingSettings.PathMapping> getFileMappings() {
    return myFileMappings;
  }

  @NotNull
  public PyPositionConverter createPositionConverter(@NotNull final PyDebugProcess debugProcess) {
    // The converter gets the same mapper instance that getMappingSettings returns, so debugger
    // positions and other path translation agree.
    return new PyRemotePositionConverter(debugProcess, myPathMapper);
  }

  @NotNull
  public PyRemoteSocketToLocalHostProvider getRemoteSocketToLocalHostProvider() {
    return myRemoteSocketProvider;
  }
}
