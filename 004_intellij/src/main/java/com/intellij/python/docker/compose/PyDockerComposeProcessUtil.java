/*
 * Runs Python interpreter commands inside a Docker Compose service, either blocking until they
 * finish and capturing their output or by building a process handler for a longer-running process.
 * Both public entry points read the compose connection data from the SDK additional data and turn
 * the local command and working directory into remote form through the path mapper. They force
 * unbuffered Python output and configure a compose service command on a remote Docker runtime with
 * a helpers shared volume attached. The blocking path throws unless the exit code is zero. The
 * handler path also mounts volume bindings from extra path mappings, keeping one binding per
 * container path.
 */
package com.intellij.python.docker.compose;

import com.intellij.docker.agent.compose.beans.DockerComposePort;
import com.intellij.docker.agent.compose.beans.RestartPolicy;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.compose.cli.DockerComposeCliCmd;
import com.intellij.docker.compose.cli.DockerComposeCliUtil;
import com.intellij.docker.compose.cli.DockerComposeRunCmd;
import com.intellij.docker.compose.service.DockerComposeServiceClient;
import com.intellij.docker.compose.service.commands.AbstractServiceCmd;
import com.intellij.docker.compose.service.commands.ComposeServiceRunCmd;
import com.intellij.docker.compose.service.commands.SharedVolume;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.docker.remote.compose.process.DockerComposeProcessUtil;
import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.docker.remote.run.runtime.DockerUtil;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.process.CapturingProcessRunner;
import com.intellij.execution.process.KillableColoredProcessHandler;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessNotCreatedException;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.python.docker.PyDockerBundle;
import com.intellij.python.docker.PyDockerCommandLinePatcher;
import com.intellij.python.docker.PyDockerProcessUtil;
import com.intellij.python.docker.remote.PyDockerComposeProcessHandler;
import com.intellij.python.remoteInterpreter.PyRemoteInterpreterCommandLineUtil;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.packaging.PyExecutionException;
import com.jetbrains.python.remote.PyCommandLineStateUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;
import com.jetbrains.python.run.PyRemoteProcessStarter;
import com.jetbrains.python.sdk.PythonEnvUtil;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds static helpers only; the private constructor stops instantiation.
 */
public final class PyDockerComposeProcessUtil {
  private PyDockerComposeProcessUtil() {
  }

  /**
   * Runs the command in a new compose service container that is removed afterwards and never
   * restarted, and blocks until it exits. Returns the captured output, or throws
   * PyExecutionException if the exit code is missing or not zero.
   */
  @NotNull
  public static ProcessOutput executeRemoteProcess(@Nullable Project project,
                                                   String @NotNull [] command,
                                                   @Nullable String workingDir,
                                                   @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                                   @NotNull PyRemotePathMapper pathMapper)
    throws ExecutionException, InterruptedException {
    PyDockerComposeProcessConnectionData connectionData =
      PyDockerProcessUtil.getPyDockerComposeProcessConnectionData(sdkAdditionalData);

    // The pair's first element is the remote command array and its second is the remote working
    // directory, both derived with the interpreter path.
    Pair<String[], String> args =
      PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(pathMapper, command, workingDir, connectionData.getInterpreterPath());
    // The environment starts empty, so the container receives only the unbuffered-output setting
    // added on the next line.
    Map<String, String> environmentVariables = new HashMap<>();
    PythonEnvUtil.setPythonUnbuffered(environmentVariables);
    try {
      RemoteDockerRuntime runtime = RemoteDockerRuntime.create(connectionData.getAccount(), project);

      SharedVolume helperSharedVolume = PyDockerProcessUtil.getPyCharmHelpersSharedVolume(runtime);
      DockerComposeServiceClient serviceClient = DockerComposeServiceClient.getInstance(runtime);
      ComposeServiceRunCmd serviceCmd = serviceClient
        .runServiceCmd()
        .withConfigurationPath(connectionData.getComposeFilePaths())
        .withEnvs(connectionData.getEnvs())
        .withRemove(true)
        .withServiceName(connectionData.getComposeServiceName())
        .withCommand(args.getFirst())
        .withWorkingDir(args.getSecond())
        .withEnvironment(environmentVariables)
        .withSharedVolume(helperSharedVolume)
        .withRestartPolicy(RestartPolicy.noRestart());


      // execute starts the process. Its command line is parsed back into tokens so that a failure
      // report can name the docker executable and its arguments.
      KillableColoredProcessHandler processHandler = serviceCmd.execute();
      String[] dockerCliCommandLine = ParametersList.parse(processHandler.getCommandLine());
      // runProcess blocks until the process exits and collects stdout, stderr and the exit code.
      CapturingProcessRunner processRunner = new CapturingProcessRunner(processHandler);

      return assertSuccessfulExecution(dockerCliCommandLine, processRunner.runProcess());
    }
    catch (ProcessNotCreatedException e) {
      // The user is notified of the failed compose launch before the error is rethrown as a remote
      // SDK exception.
      DockerComposeCliUtil.notifyDockerComposeExecutionFailed(project, e);
      throw DockerUtil.propagateRemoteSdkException(e);
    }
    catch (WrappedInternalServerErrorException e) {
      throw DockerUtil.propagateInternalServerErrorException(e);
    }
    catch (ServerRuntimeException | IOException e) {
      throw DockerUtil.propagateRemoteSdkException(e);
    }
    catch (UndeclaredThrowableException e) {
      // The helper is asked to unwrap a cause of type InterruptedException, which this method
      // declares; its result is cast and thrown.
      throw (UndeclaredThrowableException)DockerUtil.propagateRuntimeExceptionCause(e, InterruptedException.class);
    }
  }

  /**
   * Passes the output through only when an exit code was recorded and equals 0; output with no
   * recorded exit code counts as a failure. For command ["docker","compose","run"], the executable
   * is "docker" and the args are ["compose","run"]. An empty command gives executable "" and no
   * args.
   */
  @NotNull
  private static ProcessOutput assertSuccessfulExecution(String @NotNull [] command, @NotNull ProcessOutput processOutput)
    throws ExecutionException {
    if (processOutput.isExitCodeSet() && processOutput.getExitCode() == 0) {
      return processOutput;
    }
    List<String> commandList = Arrays.asList(command);
    String executable = ContainerUtil.getFirstItem(commandList, "");
    List<String> args = commandList.isEmpty() ? Collections.emptyList() : ContainerUtil.subList(commandList, 1);
    throw new PyExecutionException(PyDockerBundle.message("docker.compose.finished.with.exit.code", processOutput.getExitCode()),
                                   executable, args, processOutput);
  }


  @NotNull
  public static ProcessHandler startRemoteProcess(@Nullable Project project,
                                                  @NotNull GeneralCommandLine commandLine,
                                                  @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                                  @NotNull PyRemotePathMapper pathMapper) throws RemoteSdkException {
    // Same as the overload below, with no debugger ports.
    return startRemoteProcess(project, commandLine, sdkAdditionalData, pathMapper, null);
  }

  /**
   * Mutates commandLine in place: it is patched for Docker, remapped, and given a remote work
   * directory. These steps must finish before getCommandLineList is read, or local paths reach the
   * container. Returns a compose process handler that wraps the built docker command line together
   * with the path mapper and socket provider.
   */
  @NotNull
  public static ProcessHandler startRemoteProcess(@Nullable Project project,
                                                  @NotNull GeneralCommandLine commandLine,
                                                  @NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData,
                                                  @NotNull PyRemotePathMapper pathMapper,
                                                  @Nullable List<DockerComposePort> debuggerPorts) throws RemoteSdkException {
    DockerComposeCliCmd dockerComposeCliCmd;
    // Auxiliary processes ignore compose options on the command line and use an empty file list
    // with a default run command; a missing flag (null) means the process is not auxiliary.
    if (commandLine.getUserData(PyRemoteProcessStarter.RUN_AS_AUXILIARY_PROCESS) == Boolean.TRUE) {
      dockerComposeCliCmd = new DockerComposeCliCmd(new ArrayList<>(), new DockerComposeRunCmd());
    }
    else {
      dockerComposeCliCmd = DockerComposeProcessUtil.getComposeCommandOptions(commandLine);
    }

    // Read before the command line is changed; these mappings become extra volume bindings.
    PathMappingSettings additionalMappings = commandLine.getUserData(PythonRemoteInterpreterManager.ADDITIONAL_MAPPINGS);
    PyDockerComposeProcessConnectionData connectionData =
      PyDockerProcessUtil.getPyDockerComposeProcessConnectionData(sdkAdditionalData);

    // Only an existing "Exe Options" group gets the unbuffered flag; without that group this step
    // is skipped.
    ParamsGroup exeGroup = commandLine.getParametersList().getParamsGroup("Exe Options");
    if (exeGroup != null) {
      PythonRemoteInterpreterManager.addUnbuffered(exeGroup);
    }

    final PyRemoteSocketToLocalHostProvider dockerSocketProvider = connectionData.getPyRemoteSocketToLocalHostProvider();
    PyDockerCommandLinePatcher.patchCommandLineForDocker(commandLine, connectionData, dockerSocketProvider, pathMapper);
    PyCommandLineStateUtil.remap(connectionData.getInterpreterPath(), commandLine, pathMapper);
    // Converted here so that the read just below yields the remote path, which
    // buildRemoteCommandLine then receives.
    if (commandLine.getWorkDirectory() != null) {
      commandLine.setWorkDirectory(pathMapper.convertToRemote(commandLine.getWorkDirectory().getPath()));
    }
    String[] command = ArrayUtilRt.toStringArray(commandLine.getCommandLineList(null));
    String workingDir = commandLine.getWorkDirectory() != null
                        ? commandLine.getWorkDirectory().getPath()
                        : null;
    // Bindings come from the additional mappings plus the project's default container settings,
    // when a project is given.
    VolumesBuilder volumesBinds = setupVolumeBinds(project, additionalMappings);
    Pair<String[], String> args =
      PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(pathMapper, command, workingDir, connectionData.getInterpreterPath());

    // Unlike executeRemoteProcess, this path copies the caller's environment before adding the
    // unbuffered setting.
    Map<String, String> environmentVariables = new HashMap<>(commandLine.getEnvironment());
    PythonEnvUtil.setPythonUnbuffered(environmentVariables);

    try {
      RemoteDockerRuntime runtime = RemoteDockerRuntime.create(connectionData.getAccount(), project);

      SharedVolume helperSharedVolume = PyDockerProcessUtil.getPyCharmHelpersSharedVolume(runtime);
      DockerComposeServiceClient serviceClient = DockerComposeServiceClient.getInstance(runtime);
      // Compose files from the connection data come first, followed by any files named in the
      // command-line compose options. Debugger ports are handed to the command factory, and
      // repeated container paths are dropped from the volumes.
      AbstractServiceCmd<?> serviceCmd = DockerComposeProcessUtil.createComposeServiceCmd(serviceClient, dockerComposeCliCmd, debuggerPorts)
        .withConfigurationPath(ContainerUtil.concat(connectionData.getComposeFilePaths(), dockerComposeCliCmd.getFiles()))
        .withEnvs(connectionData.getEnvs())
        .withServiceName(connectionData.getComposeServiceName())
        .withEnvironment(environmentVariables)
        .withCommand(args.getFirst())
        .withWorkingDir(args.getSecond())
        .withSharedVolume(helperSharedVolume)
        .withVolumes(removeRepeatedContainerPaths(volumesBinds.build()));

      // Only the docker command line is built here, against the runtime.
      GeneralCommandLine dockerCmdLine = serviceCmd.buildCommandLine(runtime);
      return new PyDockerComposeProcessHandler(dockerCmdLine, pathMapper, dockerSocketProvider);
    }
    catch (WrappedInternalServerErrorException e) {
      throw DockerUtil.propagateInternalServerErrorException(e);
    }
    catch (ServerRuntimeException | IOException e) {
      throw DockerUtil.propagateRemoteSdkException(e);
    }
  }

  /**
   * Without a project, null default container settings are passed, so the bindings depend on the
   * path mapping settings alone.
   */
  @NotNull
  public static VolumesBuilder setupVolumeBinds(@Nullable Project project,
                                                @Nullable PathMappingSettings pathMappingSettings) {
    DockerContainerSettings defaultContainerSettings = project != null ? DockerContainerSettings.defaultSettings(project) : null;
    return DockerProcessUtil.setupVolumesBinds(pathMappingSettings, defaultContainerSettings);
  }

  /**
   * Keeps the first binding for each container path and preserves input order. For example,
   * [/a→/app, /b→/app, /c→/data] becomes [/a→/app, /c→/data]. An empty input gives an empty array.
   */
  public static DockerVolumeBinding @NotNull [] removeRepeatedContainerPaths(DockerVolumeBinding @NotNull [] bindings) {
    List<DockerVolumeBinding> filtered = new ArrayList<>();
    Set<String> containerPaths = new HashSet<>();

    for (DockerVolumeBinding bind : bindings) {
      if (!containerPaths.contains(bind.getContainerPath())) {
        filtered.add(bind);
        containerPaths.add(bind.getContainerPath());
      }
    }

    return filtered.toArray(new DockerVolumeBinding[]{});
  }
}
