/*
 * Runs Python commands for skeleton generation inside short-lived Docker containers made from the
 * SDK's configured image. Both process-running methods add unbuffered flags to the command and
 * build the container through createContainer, which mounts the skeletons volume at
 * /opt/pycharm/skeletons and sets the environment. They then start and attach, optionally feed
 * stdin, collect output, and remove the container with its volumes in a finally block.
 * setupSkeletonsVolume prepares the named volume and, when the image declares a user, runs a
 * one-off root container to hand the volume to that user. doDownloadSources copies a directory out
 * of a container.
 */
package com.intellij.python.docker;

import com.google.common.base.Joiner;
import com.intellij.docker.agent.DockerAgentImage;
import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.docker.remote.run.runtime.DockerAgentDeploymentConfigImpl;
import com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.python.remoteInterpreter.PyRemoteSkeletonGeneratorBase;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ArrayUtilRt;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.sdk.InvalidSdkException;
import com.jetbrains.python.sdk.PythonEnvUtil;
import com.jetbrains.python.sdk.skeletons.LineWiseProcessOutputListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyDockerSkeletonGenerator extends PyDockerSkeletonGeneratorBase {

  public PyDockerSkeletonGenerator(@Nullable Project project, final String skeletonsPath, final Sdk sdk) {
    super(project, skeletonsPath, sdk);
  }

  /**
   * The result comes from wait4AndGetOutput once the container's process exits. If stdin is given,
   * it is written with sendLineToStream only after startAndAttach, because the stream is taken
   * from the attached container. ServerRuntimeException and IOException are logged at debug level
   * with the space-joined command line, then rethrown through propagateRecoverableException.
   */
  @NotNull
  public ProcessOutput getProcessOutput(String homePath,
                                        final String @NotNull [] commandLine,
                                        @Nullable String stdin,
                                        @Nullable Map<String, String> extraEnv,
                                        int timeout) throws InvalidSdkException {
    String[] extendedCommandLine = PyRemoteSkeletonGeneratorBase.addUnbuffered(homePath, commandLine);
    RemoteDockerApplicationRuntime applicationRuntime = createContainer(extendedCommandLine);
    try {
      applicationRuntime.startAndAttach();
      if (stdin != null) {
        final OutputStream input = applicationRuntime.getStdin();
        sendLineToStream(input, stdin);
      }
      final ProcessOutput output = applicationRuntime.wait4AndGetOutput();
      return output;
    }
    catch (ServerRuntimeException | IOException e) {
      LOG.debug("Unable to execute command ", Joiner.on(" ").join(extendedCommandLine), e);
      throw propagateRecoverableException(e);
    }
    finally {
      // Removal sits in finally so the container and its volumes are cleaned up both after a
      // normal return and after a thrown exception.
      applicationRuntime.removeContainerWithVolumes();
    }
  }

  /**
   * Unlike getProcessOutput, this passes stdout and stderr to the listener one line at a time. It
   * also rebuilds a ProcessOutput by appending each line followed by "\n". For example, stdout
   * lines "a" and "b" give a stdout text of "a\nb\n". The error handling and the cleanup in
   * finally match getProcessOutput.
   */
  @NotNull
  protected ProcessOutput runProcessWithLineOutputListener(@NotNull final String homePath,
                                                           @NotNull final List<String> cmd,
                                                           @NotNull final Map<String, String> env,
                                                           @Nullable final String stdin,
                                                           final int timeout,
                                                           @NotNull final LineWiseProcessOutputListener listener) throws InvalidSdkException {
    final String[] extendedCommandLine = PyRemoteSkeletonGeneratorBase.addUnbuffered(homePath, ArrayUtil.toStringArray(cmd));
    RemoteDockerApplicationRuntime applicationRuntime = createContainer(extendedCommandLine);
    try {
      applicationRuntime.startAndAttach();
      final OutputStream input = applicationRuntime.getStdin();
      if (stdin != null) {
        sendLineToStream(input, stdin);
      }

      final ProcessOutput lineOutput = new ProcessOutput();
      final LineWiseStreamConsumer stdoutConsumer =
        LineWiseStreamConsumer.consume(applicationRuntime.getStdout(), (line) -> {
          listener.onStdoutLine(line);
          lineOutput.appendStdout(line);
          lineOutput.appendStdout("\n");
        });
      final LineWiseStreamConsumer stderrConsumer =
        LineWiseStreamConsumer.consume(applicationRuntime.getStderr(), (line) -> {
          listener.onStderrLine(line);
          lineOutput.appendStderr(line);
          lineOutput.appendStderr("\n");
        });

      // The exit code is recorded first. Both consumers are then awaited, so lines still being
      // read after the process exits land in lineOutput before it is returned.
      final int exitCode = applicationRuntime.wait4Exit();
      lineOutput.setExitCode(exitCode);
      stdoutConsumer.await();
      stderrConsumer.await();

      return lineOutput;
    }
    catch (ServerRuntimeException | IOException e) {
      LOG.debug("Unable to execute command ", Joiner.on(" ").join(extendedCommandLine), e);
      throw propagateRecoverableException(e);
    }
    finally {
      applicationRuntime.removeContainerWithVolumes();
    }
  }

  /**
   * Builds the runtime from the Docker account in the SDK's connection data and from the project.
   * createContainer, setupSkeletonsVolume and doDownloadSources each call it and get a new runtime
   * every time.
   */
  @NotNull
  @Override
  protected RemoteDockerRuntime createDockerRuntime() throws ServerRuntimeException, RemoteSdkException {
    RemoteDockerRuntime runtime = RemoteDockerRuntime.create(getProcessConnectionData().getAccount(), getProject());
    return runtime;
  }

  /**
   * Builds the container without starting it; the caller starts it. The command line is translated
   * through the SDK's path mappings and interpreter path by setupRemoteCommandLine. An empty
   * entrypoint is set so that the command runs as given instead of being passed as arguments to an
   * image entrypoint.
   */
  @NotNull
  private RemoteDockerApplicationRuntime createContainer(String @NotNull [] extendedCommandLine) throws InvalidSdkException {
    PyRemoteSdkAdditionalData sdkAdditionalData = getRemoteSdkAdditionalData();
    PyDockerProcessConnectionData data = PyDockerProcessUtil.getPyDockerProcessConnectionData(sdkAdditionalData);
    PyRemotePathMapper pathMapper = createPathMappings(getProject(), sdkAdditionalData);
    try {
      RemoteDockerRuntime dockerRuntime = createDockerRuntime();
      VolumesBuilder bindingBuilder = VolumesBuilder.builder();
      final String skeletonsContainerVolume = prepareSkeletonsVolume();
      // This mount point is the same path that setupSkeletonsVolume chowns, so generated skeletons
      // are written into the prepared volume.
      bindingBuilder.addBoundVolume("/opt/pycharm/skeletons", skeletonsContainerVolume);
      Map<String, String> env = new HashMap<>();
      PythonEnvUtil.setPythonUnbuffered(env);
      env.put("JETBRAINS_REMOTE_RUN", "1");
      PyDockerAgentDeploymentConfigImpl config =
        new PyDockerAgentDeploymentConfigImpl(data.getImage(), bindingBuilder.build(), null);
      config.withEnvs(env);
      config.withEntrypoint(new String[0]);
      config.setupHelpers(dockerRuntime);
      config.setupRemoteCommandLine(pathMapper, extendedCommandLine, null, sdkAdditionalData.getInterpreterPath());
      RemoteDockerApplicationRuntime applicationRuntime = RemoteDockerApplicationRuntime.createWithPullImage(dockerRuntime, config);
      return applicationRuntime;
    }
    catch (ServerRuntimeException | IOException | RemoteSdkException e) {
      LOG.debug("Unable to execute command ", Joiner.on(" ").join(extendedCommandLine), e);
      throw propagateRecoverableException(e);
    }
  }

  /**
   * Returns the volume name in every successful case. If the image is not found or has no user
   * set, nothing is changed. Otherwise a temporary container runs as root with the command "chown
   * -R <user> /opt/pycharm/skeletons"; for user "app" that is "chown -R app
   * /opt/pycharm/skeletons". If checkSuccess fails, a RemoteSdkException with a localized message
   * is thrown.
   */
  @NotNull
  @Override
  protected String setupSkeletonsVolume() throws ServerRuntimeException, RemoteSdkException, IOException {
    String volumeName = computeSkeletonsVolumeName();
    PyDockerProcessConnectionData data = getProcessConnectionData();
    LOG.debug("Setting up volume \"" + volumeName + "\" for skeletons for image \"" + data.getImage() + "\"");

    {
      @SuppressWarnings("deprecation")
      RemoteDockerRuntime dockerRuntime = createDockerRuntime();
      DockerAgentImage image = dockerRuntime.findImageByName(data.getImage());
      String user = image == null ? null : image.getUser();
      // A null image also lands here, because user is null in that case.
      if (!StringUtil.isNotEmpty(user)) {
        LOG.debug("User for image \"" + data.getImage() + "\" is default (root)");
      }
      else {
        LOG.debug(
          "User for image \"" + data.getImage() + "\" is " + user + ", permissions setup for skeletons volume \"" + volumeName + "\" required");

        // the volume is owned by root, so hand it over to the image's user
        final VolumesBuilder volumesBuilder = VolumesBuilder.builder().addBoundVolume("/opt/pycharm/skeletons", volumeName);
        DockerAgentDeploymentConfigImpl config = new DockerAgentDeploymentConfigImpl(data.getImage(), volumesBuilder.build())
          .withUser("root")
          .withEntrypoint(ArrayUtilRt.EMPTY_STRING_ARRAY)
          .withCommand("chown", "-R", user, "/opt/pycharm/skeletons");

        RemoteDockerApplicationRuntime applicationRuntime = RemoteDockerApplicationRuntime.create(dockerRuntime, config);
        try {
          ProcessOutput output = applicationRuntime.startAndGetOutput();
          if (!output.checkSuccess(LOG)) {
            throw new RemoteSdkException(PyDockerBundle.message("failed.to.change.owner.skeletons.volume.for.docker.image", data.getImage()));
          }
        }
        finally {
          // The temporary chown container is removed even when the failed check throws.
          applicationRuntime.removeContainerWithVolumes();
        }
      }
    }
    return volumeName;
  }

  /**
   * Reads the Docker connection data from the SDK's additional data on every call; nothing is
   * cached.
   */
  @NotNull
  private PyDockerProcessConnectionData getProcessConnectionData() {
    PyRemoteSdkAdditionalData sdkAdditionalData = getRemoteSdkAdditionalData();
    PyDockerProcessConnectionData pyDockerProcessConnectionData = PyDockerProcessUtil.getPyDockerProcessConnectionData(sdkAdditionalData);
    return pyDockerProcessConnectionData;
  }

  /**
   * The container gets the caller's bound volumes and /bin/true as its command.
   * downloadDirectoryAndRemove copies srcRemotePath into targetLocalDir, using the account's
   * machine and the optional extra environment.
   */
  @Override
  protected void doDownloadSources(@NotNull String srcRemotePath, @NotNull File targetLocalDir, @NotNull VolumesBuilder bindingBuilder,
                                   @Nullable Map<String, String> extraEnv)
    throws RemoteSdkException, IOException, ServerRuntimeException {
    PyDockerProcessConnectionData data = getProcessConnectionData();
    @SuppressWarnings("deprecation")
    RemoteDockerRuntime dockerRuntime = createDockerRuntime();
    final DockerAgentDeploymentConfigImpl config = new DockerAgentDeploymentConfigImpl(data.getImage(), bindingBuilder.build())
      .withCommand("/bin/true");
    RemoteDockerApplicationRuntime applicationRuntime = RemoteDockerApplicationRuntime.create(dockerRuntime, config);
    applicationRuntime.downloadDirectoryAndRemove(srcRemotePath, targetLocalDir, extraEnv, data.getAccount().getMachine());
  }
}
