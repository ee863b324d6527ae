/*
 * Runs Python skeleton-generation commands inside a one-off Docker Compose service container and
 * prepares the volumes those runs need. Both process entry points lead to
 * runProcessWithOptionalLineOutputListener, which builds a compose "run" command through
 * buildDockerComposeRunCmd, executes it and captures its output within a timeout.
 * setupSkeletonsVolume changes the owner of the skeletons volume to the service's user when
 * compose reports a UID, and doDownloadSources copies a directory out of a short-lived detached
 * service container. Connection data (account, compose files, envs, service name) is read again
 * from the SDK's additional data on each call, not cached.
 */
package com.intellij.python.docker;

import com.google.common.base.Joiner;
import com.intellij.docker.agent.compose.beans.RestartPolicy;
import com.intellij.docker.compose.cli.DockerComposeCliUtil;
import com.intellij.docker.compose.service.DockerComposeServiceClient;
import com.intellij.docker.compose.service.commands.ComposeServiceRunCmd;
import com.intellij.docker.compose.service.commands.SharedVolume;
import com.intellij.docker.remote.compose.DockerComposeServiceUtil;
import com.intellij.docker.remote.compose.process.DockerComposeProcessUtil;
import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.CapturingProcessRunner;
import com.intellij.execution.process.KillableColoredProcessHandler;
import com.intellij.execution.process.ProcessNotCreatedException;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.python.docker.compose.PyDockerComposeProcessConnectionData;
import com.intellij.python.remoteInterpreter.PyRemoteInterpreterCommandLineUtil;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.sdk.InvalidSdkException;
import com.jetbrains.python.sdk.skeletons.LineWiseProcessOutputListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;

public final class PyDockerComposeSkeletonGenerator extends PyDockerSkeletonGeneratorBase {

  public PyDockerComposeSkeletonGenerator(@Nullable Project project, @NotNull String skeletonsPath, @NotNull Sdk sdk) {
    super(project, skeletonsPath, sdk);
  }

  /**
   * Converts the array to a list and runs without a line listener; extraEnv may be null and is
   * passed through as the container environment.
   */
  protected @NotNull ProcessOutput getProcessOutput(@NotNull String homePath,
                                                    String @NotNull [] commandLine,
                                                    @Nullable String stdin,
                                                    @Nullable Map<String, String> extraEnv,
                                                    int timeout) throws InvalidSdkException {
    return runProcessWithOptionalLineOutputListener(homePath, Arrays.asList(commandLine), extraEnv, stdin, timeout, null);
  }

  /**
   * Same run path as getProcessOutput, but each output line is also forwarded to the listener
   * while the process runs.
   */
  protected @NotNull ProcessOutput runProcessWithLineOutputListener(@NotNull String homePath,
                                                                    @NotNull List<String> cmd,
                                                                    @NotNull Map<String, String> env,
                                                                    @Nullable String stdin,
                                                                    int timeout,
                                                                    @NotNull LineWiseProcessOutputListener listener)
    throws ExecutionException, InvalidSdkException {
    return runProcessWithOptionalLineOutputListener(homePath, cmd, env, stdin, timeout, listener);
  }

  private @NotNull ProcessOutput runProcessWithOptionalLineOutputListener(@NotNull String path,
                                                                          @NotNull List<String> cmd,
                                                                          @Nullable Map<String, String> env,
                                                                          @Nullable String stdin,
                                                                          int timeout,
                                                                          @Nullable LineWiseProcessOutputListener listener)
    throws InvalidSdkException {
    // The extended array is what gets mapped and run, and also what is logged if the run fails.
    String[] extendedCommandLine = addUnbuffered(path, ArrayUtil.toStringArray(cmd));

    final ProcessOutput output;
    try {
      // withRemove(true) deletes the one-off container after the run, and withNoPty(true) keeps
      // stdout and stderr as plain streams the runner can capture.
      ComposeServiceRunCmd serviceRunCmd = buildDockerComposeRunCmd(env, extendedCommandLine).withRemove(true).withNoPty(true);
      KillableColoredProcessHandler handler = serviceRunCmd.execute();
      // The listener and stdin are wired before CapturingProcessRunner starts waiting, because
      // runProcess blocks until the process exits or the timeout passes.
      if (listener != null) {
        handler.addProcessListener(new LineWiseProcessOutputListener.Adapter(listener));
      }
      if (stdin != null) {
        sendLineToProcessInput(handler, stdin);
      }

      output = new CapturingProcessRunner(handler).runProcess(timeout);
    }
    catch (ProcessNotCreatedException e) {
      LOG.debug("Unable to execute command ", Joiner.on(" ").join(extendedCommandLine), e);
      DockerComposeCliUtil.notifyDockerComposeExecutionFailed(getProject(), e);
      throw propagateRecoverableException(e);
    }
    catch (ServerRuntimeException | IOException | ExecutionException e) {
      LOG.debug("Unable to execute command ", Joiner.on(" ").join(extendedCommandLine), e);
      throw propagateRecoverableException(e);
    }

    return output;
  }

  /**
   * Maps local paths in cmd to container paths using the SDK's path mappings and interpreter path,
   * which also yields the working directory. It then assembles a compose run of the configured
   * service with the helpers shared volume, the skeletons volume and no restart policy.
   */
  private @NotNull ComposeServiceRunCmd buildDockerComposeRunCmd(@Nullable Map<String, String> extraEnv, String @NotNull [] cmd)
    throws ServerRuntimeException, RemoteSdkException, IOException {
    PyDockerComposeProcessConnectionData data = getProcessConnectionData();

    PyRemotePathMapper pathMapper = createPathMappings(getProject(), getRemoteSdkAdditionalData());
    Pair<String[], String> commandWithWorkingDir =
      PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(pathMapper, cmd, null, data.getInterpreterPath());

    RemoteDockerRuntime dockerRuntime = RemoteDockerRuntime.create(data.getAccount(), getProject());
    SharedVolume helpersSharedVolume = PyDockerProcessUtil.getPyCharmHelpersSharedVolume(dockerRuntime);

    // The prepared volume is bound at /opt/pycharm/skeletons, the same container path
    // setupSkeletonsVolume passes when it changes the volume's owner.
    String skeletonsVolume = prepareSkeletonsVolume();
    VolumesBuilder volumesBinds = VolumesBuilder.builder();
    volumesBinds.addBoundVolume("/opt/pycharm/skeletons", skeletonsVolume);

    return DockerComposeServiceClient.getInstance(dockerRuntime)
      .runServiceCmd()
      .withConfigurationPath(data.getComposeFilePaths())
      .withEnvs(data.getEnvs())
      .withServiceName(data.getComposeServiceName())
      .withCommand(commandWithWorkingDir.getFirst())
      .withWorkingDir(commandWithWorkingDir.getSecond())
      .withEnvironment(extraEnv)
      .withSharedVolume(helpersSharedVolume)
      .withVolumes(volumesBinds.build())
      .withRestartPolicy(RestartPolicy.noRestart());
  }

  /**
   * Fallback UID returned by extractServiceUserId when the command fails, prints nothing, or its
   * last line is not a number.
   */
  private static final String ROOT_USER_ID = "0";

  /**
   * Asks compose which UID the service runs as; a non-empty UID leads to an ownership change of
   * the volume mounted at /opt/pycharm/skeletons, while an empty one leaves the volume untouched.
   * Failures of either step become RemoteSdkException with a localized message.
   */
  @Override
  protected @NotNull String setupSkeletonsVolume() throws ExecutionException, ServerRuntimeException {
    String volumeName = getSkeletonsVolumeName();

    PyDockerComposeProcessConnectionData data = getProcessConnectionData();
    String serviceName = data.getComposeServiceName();

    RemoteDockerRuntime dockerRuntime = RemoteDockerRuntime.create(data.getAccount(), getProject());
    // The connection data holds compose file paths as strings, but the service utility expects
    // Path objects.
    List<Path> composeFilePaths = ContainerUtil.map(data.getComposeFilePaths(), composeFilePath -> Path.of(composeFilePath));
    String serviceUID;
    try {
      serviceUID = DockerComposeServiceUtil.getServiceUID(dockerRuntime, composeFilePaths, data.getEnvs(), serviceName, null);
    }
    catch (IOException e) {
      throw propagateRemoteSdkException(PyDockerBundle.message("failed.to.get.effective.user.for.compose.service"), e);
    }

    if (StringUtil.isNotEmpty(serviceUID)) {
      LOG.debug("UID of the user of Docker Compose service \"" + serviceName + "\" is " + serviceUID + ", permissions setup for skeletons volume \"" + volumeName + "\" required");
      try {
        DockerComposeServiceUtil.changeOwnershipOfVolume(dockerRuntime, composeFilePaths, data.getEnvs(),
                                                         serviceName, serviceUID, volumeName, "/opt/pycharm/skeletons", null);
      }
      catch (IOException | ExecutionException e) {
        throw propagateRemoteSdkException(PyDockerBundle.message("failed.to.change.owner.skeletons.volume"), e);
      }
    }
    else {
      LOG.debug("User for service \"" + serviceName + "\" is default (root)");
    }

    return volumeName;
  }

  /**
   * Always throws; the return type exists only so callers can write "throw
   * propagateRemoteSdkException(...)" and keep the compiler's flow analysis. When the cause has a
   * localized message it is appended through the bundle template, otherwise the plain message is
   * used; the cause is attached in both cases.
   */
  @Contract("_, _ -> fail")
  private static @NotNull RemoteSdkException propagateRemoteSdkException(@NlsContexts.DialogMessage @NotNull String message,
                                                                         @NotNull Throwable t)
    throws RemoteSdkException {
    String localizedMessageOfCause = t.getLocalizedMessage();
    if (StringUtil.isNotEmpty(localizedMessageOfCause)) {
      throw new RemoteSdkException(PyDockerBundle.message("remote.sdk.exception.message.with.cause", message, localizedMessageOfCause),
                                   t);
    }
    throw new RemoteSdkException(message, t);
  }

  /**
   * Only the last line of the trimmed stdout is considered. For stdout "Starting...\n1000\n" the
   * last line is "1000" and "1000" is returned; stdout "abc", empty stdout or a failed process
   * (which checkSuccess logs) give "0".
   */
  @VisibleForTesting
  public static @NotNull String extractServiceUserId(@NotNull ProcessOutput processOutput) {
    if (processOutput.checkSuccess(LOG)) {
      String stdout = processOutput.getStdout().trim();
      try (var scanner = new Scanner(stdout)) {
        String lastLine = null;
        // Reads every line and keeps only the final one.
        while (scanner.hasNextLine()) {
          lastLine = scanner.nextLine();
        }

        if (lastLine == null) {
          LOG.debug("Docker Compose stdout of the command to get effective user ID is empty");
        }
        else {
          try {
            // Parsing and re-printing normalizes the value, so "007" becomes "7" and "+5" becomes
            // "5".
            return String.valueOf(Long.parseLong(lastLine));
          }
          catch (NumberFormatException e) {
            LOG.debug("The last line of Docker Compose stdout does not contain effective user ID: " + lastLine);
          }
        }
      }
    }

    return ROOT_USER_ID;
  }

  /**
   * Not cached, so every caller sees the SDK's current compose settings.
   */
  private @NotNull PyDockerComposeProcessConnectionData getProcessConnectionData() {
    PyRemoteSdkAdditionalData sdkAdditionalData = getRemoteSdkAdditionalData();
    return PyDockerProcessUtil.getPyDockerComposeProcessConnectionData(sdkAdditionalData);
  }

  /**
   * Uses the compose connection's Docker account, the same one the process runs use.
   */
  @Override
  protected @NotNull RemoteDockerRuntime createDockerRuntime() throws ServerRuntimeException, RemoteSdkException {
    return RemoteDockerRuntime.create(getProcessConnectionData().getAccount(), getProject());
  }

  /**
   * Starts the service detached with /bin/true and the given volume binds, then uses the resulting
   * container to copy srcRemotePath into targetLocalDir via downloadDirectoryAndRemove.
   */
  @Override
  protected void doDownloadSources(@NotNull String srcRemotePath,
                                   @NotNull File targetLocalDir,
                                   @NotNull VolumesBuilder volumesBinds,
                                   @Nullable Map<String, String> map) throws IOException, RemoteSdkException, ServerRuntimeException {
    PyDockerComposeProcessConnectionData data = getProcessConnectionData();

    RemoteDockerRuntime dockerRuntime = RemoteDockerRuntime.create(data.getAccount(), getProject());
    DockerComposeServiceClient serviceClient = DockerComposeServiceClient.getInstance(dockerRuntime);
    ComposeServiceRunCmd runServiceCmd = serviceClient.runServiceCmd()
      .withConfigurationPath(data.getComposeFilePaths())
      .withEnvs(data.getEnvs())
      .withServiceName(data.getComposeServiceName())
      .withCommand("/bin/true")
      .withVolumes(volumesBinds.build())
      .withRestartPolicy(RestartPolicy.noRestart());

    RemoteDockerApplicationRuntime serviceApplicationRuntime;
    try {
      String containerNameOrId = runServiceCmd.execDetached();
      serviceApplicationRuntime = DockerComposeProcessUtil.getDockerComposeContainer(dockerRuntime, containerNameOrId);
    }
    catch (RemoteSdkException e) {
      throw e;
    }
    catch (ExecutionException e) {
      // Any other execution failure becomes a generic download-failed RemoteSdkException.
      throw new RemoteSdkException(PyDockerBundle.message("download.failed"));
    }
    serviceApplicationRuntime.downloadDirectoryAndRemove(srcRemotePath, targetLocalDir, map, data.getAccount().getMachine());
  }
}
