/*
 * Extends the Docker agent deployment config with Python-specific settings. Extra docker run
 * options are parsed from a single CLI string. The container command and working directory are
 * rebuilt for the remote interpreter through the path mapper, and volumes are shared from the
 * helpers container. The GeneralCommandLine overload flattens a local command line and delegates
 * to the array overload, which sets both the command and the working directory on the config.
 */
package com.intellij.python.docker;

import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Pair;
import com.intellij.python.remoteInterpreter.PyRemoteInterpreterCommandLineUtil;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.execution.ParametersListUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyDockerAgentDeploymentConfigImpl extends DockerAgentDeploymentConfigImpl {
  /**
   * Null when no CLI string was given. Otherwise it holds that string split into separate
   * arguments, with quoting handled by ParametersListUtil.
   */
  private final String @Nullable [] myCustomRunOptions;

  public PyDockerAgentDeploymentConfigImpl(@NotNull String image,
                                           DockerVolumeBinding @Nullable [] volumesBinding,
                                           @Nullable String cliOptions) {
    super(image, volumesBinding);
    myCustomRunOptions = cliOptions != null ? ParametersListUtil.parseToArray(cliOptions) : null;
  }

  public void setupRemoteCommandLine(@NotNull PyRemotePathMapper pathMapper,
                                     String @NotNull [] command,
                                     @Nullable String workingDir,
                                     @NotNull String interpreterPath) {
    // The helper returns the remote command as the first element and the mapped working directory
    // as the second.
    Pair<String[], String> commandWithWorkingDir = PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(pathMapper,
                                                                                                             command,
                                                                                                             workingDir,
                                                                                                             interpreterPath);
    withCommand(commandWithWorkingDir.getFirst());
    withWorkingDir(commandWithWorkingDir.getSecond());
  }

  public void setupRemoteCommandLine(@NotNull PyRemotePathMapper pathMapper,
                                     @NotNull GeneralCommandLine commandLine,
                                     @NotNull String interpreterPath) {
    // The whole local command line, executable included, becomes a plain string array.
    final String[] command = ArrayUtilRt.toStringArray(commandLine.getCommandLineList(null));
    // A missing work directory stays null and is passed on unchanged to the array overload.
    final String workingDir = commandLine.getWorkDirectory() != null ? commandLine.getWorkDirectory().getPath() : null;
    setupRemoteCommandLine(pathMapper, command, workingDir, interpreterPath);
  }

  public void setupHelpers(RemoteDockerRuntime dockerRuntime) throws IOException, ServerRuntimeException {
    // Looks up the helpers container through the Docker runtime and reuses its volumes. IO and
    // server errors from that lookup propagate to the caller.
    withVolumesFrom(PyDockerProcessUtil.getHelpersContainerVolumesFrom(dockerRuntime));
  }

  /**
   * Returns the stored array itself, or null if no options were given.
   */
  public String @Nullable [] getCustomRunOptions() {
    return myCustomRunOptions;
  }
}
