/*
 * Starts Python interpreter processes inside Docker containers and runs one-off commands there for
 * Docker-based remote Python SDKs. startDockerProcess adds extra path mappings and volume bindings
 * to the path mapper, rewrites the command line to container paths, then passes it to
 * createDockerProcess, which builds a deployment config from the image, volume binds and CLI
 * options and starts the process through DockerProcessUtil. getProcessOutput follows a similar
 * route but pulls the image and collects the command's output. One static helpers image creator is
 * shared by every call and supplies the helpers volume. The remaining methods build connection
 * data from SDK additional data and its credentials.
 */
package com.intellij.python.docker;

import com.google.common.net.HostAndPort;
import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;
import com.intellij.docker.agent.settings.DockerVolumesFrom;
import com.intellij.docker.compose.service.commands.SharedVolume;
import com.intellij.docker.remote.DockerComposeCredentialsCase;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.docker.remote.run.DockerHelpersImageCreator;
import com.intellij.docker.remote.run.common.PortsBuilder;
import com.intellij.docker.remote.run.runtime.DockerExecProcess;
import com.intellij.docker.remote.run.runtime.DockerUtil;
import com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException;
import com.intellij.docker.remoteRunRuntime.WrappedNotFoundException;
import com.intellij.docker.utils.DockerUtils;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.python.community.helpersLocator.PythonHelpersLocator;
import com.intellij.python.docker.compose.PyDockerComposeProcessConnectionData;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.ext.CredentialsCase;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.remote.PyCommandLineStateUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteProcessHandler;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;
import com.jetbrains.python.run.PyRemoteProcessStarter;
import com.jetbrains.python.sdk.PythonEnvUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyDockerProcessUtil {
  private static final Logger LOG = Logger.getInstance(PyDockerProcessUtil.class);
  /**
   * Repository name, version label, mount path, environment variable and service name below are
   * all handed to the shared helpers image creator.
   */
  private static final String PYCHARM_HELPERS_IMAGE_REPOSITORY = "pycharm_helpers";
  
  public static final String PYCHARM_HELPERS_VERSION_LABEL = "com.jetbrains.pycharm_helpers.version";
  public static final String PYCHARM_HELPERS_VOLUME_PATH = "/opt/.pycharm_helpers";
  private static final String PYCHARM_HELPERS_DIRECTORY_ENV = "PYCHARM_HELPERS_DIRECTORY";
  private static final String PYCHARM_HELPERS_SERVICE_NAME = "pycharm_helpers";
  /**
   * Single static instance shared by all callers; the anonymous subclass supplies the Python
   * helper roots and the environment tweak.
   */
  private static final DockerHelpersImageCreator myHelpersImageCreator = new DockerHelpersImageCreator(
    PYCHARM_HELPERS_IMAGE_REPOSITORY, PYCHARM_HELPERS_VERSION_LABEL, PYCHARM_HELPERS_VOLUME_PATH, PYCHARM_HELPERS_DIRECTORY_ENV, PYCHARM_HELPERS_SERVICE_NAME) {
    @Override
    @NotNull
    protected List<File> getHelpersRoots() {
      // The locator returns Path values, while the creator expects File objects, so each root is
      // converted.
      return ContainerUtil.map(PythonHelpersLocator.getHelpersRoots(), Path::toFile);
    }

    @Override
    protected void fillEnv(@NotNull Map<@NonNls String, @NonNls String> env) {
      // Marks Python output as unbuffered in the environment map the creator passes in.
      PythonEnvUtil.setPythonUnbuffered(env);
    }
  };

  @NotNull
  public static DockerExecProcess createDockerProcess(@Nullable Project project,
                                             @NotNull PyRemotePathMapper pathMapper,
                                             @NotNull PyDockerProcessConnectionData data,
                                             @NotNull GeneralCommandLine commandLine) throws RemoteSdkException {
    // Container settings are optional user data; when absent, no run CLI options are passed on.
    DockerContainerSettings containerSettings = commandLine.getUserData(DockerContainerSettings.KEY);
    PathMappingSettings mappingSettings = commandLine.getUserData(PythonRemoteInterpreterManager.ADDITIONAL_MAPPINGS);
    // Extra mappings are registered as replicated folders so local paths in the command line
    // translate to container paths.
    if (mappingSettings != null) {
      pathMapper.addAll(mappingSettings.getPathMappings(), PyRemotePathMapper.PyPathMappingType.REPLICATED_FOLDER);
    }
    PythonEnvUtil.setPythonUnbuffered(commandLine.getEnvironment());
    try {
      // The incoming-connection flag is optional user data; getBoolean reads a missing value as
      // false.
      boolean withSocketProxy = getBoolean(commandLine.getUserData(PyRemoteProcessStarter.OPEN_FOR_INCOMING_CONNECTION));
      DockerCloudConfiguration configuration = data.getAccount();
      RemoteDockerRuntime runtime = RemoteDockerRuntime.create(configuration, project);
      // Marks the process environment as a remote run before the command line is copied into the
      // deployment config.
      commandLine.getEnvironment().put("JETBRAINS_REMOTE_RUN", "1");
      // Port bindings come from the optional web server host-and-port user data.
      PortsBuilder portsBuilder = DockerProcessUtil.getWebServerBindPorts(commandLine.getUserData(PyRemoteProcessStarter.WEB_SERVER_HOST_AND_PORT));
      String cliOptions = containerSettings != null ? containerSettings.getRunCliOptions() : null;
      PyDockerAgentDeploymentConfigImpl deploymentConfig = new PyDockerAgentDeploymentConfigImpl(
        data.getImage(), DockerProcessUtil.setupVolumesBinds(mappingSettings, containerSettings).build(), cliOptions);
      // The command line is converted for the container before helpers are set up and the process
      // is started from the same config.
      deploymentConfig.setupRemoteCommandLine(pathMapper, commandLine, data.getInterpreterPath());
      deploymentConfig.setupHelpers(runtime);
      @NotNull DockerExecProcess process = DockerProcessUtil.prepareAndStartProcess(deploymentConfig, commandLine, runtime,
                                                                                    containerSettings, portsBuilder, withSocketProxy);
      return process;
    }
    catch (WrappedNotFoundException e) {
      throw DockerUtil.propagateNotFoundException(e, data.getImage());
    }
    catch (WrappedInternalServerErrorException e) {
      throw DockerUtil.propagateInternalServerErrorException(e);
    }
    catch (ServerRuntimeException | IOException e) {
      throw DockerUtil.propagateRemoteSdkException(e);
    }
  }

  /**
   * Null-safe unboxing: null and FALSE both yield false.
   */
  private static boolean getBoolean(@Nullable Boolean b) {
    return b != null && b;
  }

  @NotNull
  public static SharedVolume getPyCharmHelpersSharedVolume(@NotNull RemoteDockerRuntime dockerRuntime)
    throws IOException, ServerRuntimeException {
    // Delegates to the shared creator, so every caller gets the helpers volume for the given
    // runtime from the same instance.
    return myHelpersImageCreator.getHelpersContainerSharedVolume(dockerRuntime);
  }

  public static DockerVolumesFrom @NotNull [] getHelpersContainerVolumesFrom(RemoteDockerRuntime dockerRuntime)
    throws IOException, ServerRuntimeException {
    return myHelpersImageCreator.getHelpersContainerVolumesFrom(dockerRuntime);
  }

  /**
   * Prepares the command line for the container and returns a handler wrapping the started
   * process. The path mapper is changed in place and then used by createDockerProcess and by the
   * handler.
   */
  public static PyRemoteProcessHandler startDockerProcess(@Nullable Project project,
                                                          @NotNull PyDockerProcessConnectionData data,
                                                          @NotNull GeneralCommandLine commandLine,
                                                          @NotNull PyRemotePathMapper pathMapper) throws RemoteSdkException {
    final PathMappingSettings mappingSettings = commandLine.getUserData(PythonRemoteInterpreterManager.ADDITIONAL_MAPPINGS);
    if (mappingSettings != null) {
      pathMapper.addAll(mappingSettings.getPathMappings(), PyRemotePathMapper.PyPathMappingType.REPLICATED_FOLDER);
    }
    DockerContainerSettings containerSettings = commandLine.getUserData(DockerContainerSettings.KEY);
    if (containerSettings != null) {
      // Each container volume binding maps its host directory, converted to a local path, onto its
      // container path so files under it translate in both directions.
      for (DockerVolumeBindingImpl binding : containerSettings.getVolumeBindings()) {
        pathMapper.addMapping(toLocalPath(data, binding.getHostPath()), binding.getContainerPath(),
                              PyRemotePathMapper.PyPathMappingType.REPLICATED_FOLDER);
      }
    }
    // Only when an "Exe Options" group exists does it get the unbuffered option; otherwise nothing
    // is added.
    ParamsGroup exeGroup = commandLine.getParametersList().getParamsGroup("Exe Options");
    if (exeGroup != null) {
      PythonRemoteInterpreterManager.addUnbuffered(exeGroup);
    }
    final PyRemoteSocketToLocalHostProvider remoteSocketProvider = data.getPyRemoteSocketToLocalHostProvider();
    // Patching happens before remap so the patched command line is the one whose paths get
    // converted.
    PyDockerCommandLinePatcher.patchCommandLineForDocker(commandLine, data, remoteSocketProvider, pathMapper);
    // Converts the interpreter and command line paths to their container equivalents using the
    // mapper built above.
    PyCommandLineStateUtil.remap(data.getInterpreterPath(), commandLine, pathMapper);
    // A null working directory is left as is; otherwise its local path is replaced by the mapped
    // container path.
    if (commandLine.getWorkDirectory() != null) {
      commandLine.setWorkDirectory(pathMapper.convertToRemote(commandLine.getWorkDirectory().getPath()));
    }
    @NotNull DockerExecProcess process = createDockerProcess(project, pathMapper, data, commandLine);
    // The handler receives the container-prefixed interpreter path together with the same mapper
    // and socket provider.
    return PyRemoteProcessHandler.createProcessHandler(process, getFullInterpreterPath(data, process), commandLine, pathMapper,
                                                       remoteSocketProvider);
  }

  @Nullable
  private static String toLocalPath(@NotNull PyDockerProcessConnectionData data, @Nullable String hostPath)
    throws RemoteSdkException {
    return DockerUtils.convertDockerMachinePathToLocalPath(data.getRemoteServer().getConfiguration(), hostPath);
  }

  @NotNull
  public static String getFullInterpreterPath(@NotNull PyBaseDockerProcessConnectionData data, DockerExecProcess process) {
    // Builds an identifier of the form containerId:interpreterPath from the running process.
    String containerId = process.getApplicationRuntime().getContainerId();
    // use the short (12 characters) form of the container id
    containerId = containerId.length() > 12 ? containerId.substring(0, 12) : containerId;
    // Example: a 64-character id starting with 3f2a9c1b7d4e keeps only those 12 characters, giving
    // 3f2a9c1b7d4e:/usr/bin/python3; ids of 12 characters or fewer are kept whole.
    return containerId + ":" + data.getInterpreterPath();
  }

  @NotNull
  public static String getFullInterpreterPath(@NotNull PyBaseDockerProcessConnectionData data, @NotNull String serviceName) {
    // Same format as the container overload, with the compose service name in place of the
    // container id, e.g. web:/usr/bin/python3.
    return serviceName + ":" + data.getInterpreterPath();
  }

  @NotNull
  public static ProcessOutput getProcessOutput(@Nullable Project project,
                                               @NotNull PyDockerProcessConnectionData data,
                                               @NotNull PyRemotePathMapper pathMapper,
                                               @NonNls String[] command,
                                               @Nullable String workingDir,
                                               boolean askForSudo) throws RemoteSdkException {
    // Sudo is never applied to Docker runs; the request is only logged and execution continues.
    if (askForSudo) {
      LOG.warn("Docker process is asked to be run using sudo what is not supported and will be ignored");
    }
    // A fresh environment is built holding only the unbuffered setting and the remote-run marker,
    // not the caller's environment.
    Map<String, String> environment = new HashMap<>();
    PythonEnvUtil.setPythonUnbuffered(environment);
    try {
      DockerCloudConfiguration configuration = data.getAccount();
      RemoteDockerRuntime runtime = RemoteDockerRuntime.create(configuration, project);
      environment.put("JETBRAINS_REMOTE_RUN", "1");
      PyDockerAgentDeploymentConfigImpl deploymentConfig = new PyDockerAgentDeploymentConfigImpl(
        data.getImage(), DockerProcessUtil.setupVolumesBinds(null).build(), null);
      deploymentConfig.withEnvs(environment);
      // Sets the entrypoint to an empty array.
      deploymentConfig.withEntrypoint(new String[0]);
      deploymentConfig.setupHelpers(runtime);
      // Here helpers are set up before the command, working directory and interpreter path are
      // converted through the mapper.
      deploymentConfig.setupRemoteCommandLine(pathMapper, command, workingDir, data.getInterpreterPath());
      // Creating the runtime this way pulls the image, then startAndGetOutput starts the container
      // and returns its collected output.
      RemoteDockerApplicationRuntime applicationRuntime = RemoteDockerApplicationRuntime.createWithPullImage(runtime, deploymentConfig);
      @NotNull ProcessOutput output = applicationRuntime.startAndGetOutput();
      return output;
    }
    catch (WrappedNotFoundException e) {
      throw DockerUtil.propagateNotFoundException(e, data.getImage());
    }
    catch (WrappedInternalServerErrorException e) {
      throw DockerUtil.propagateInternalServerErrorException(e);
    }
    catch (ServerRuntimeException | IOException e) {
      throw DockerUtil.propagateRemoteSdkException(e);
    }
  }

  @NotNull
  public static PyDockerProcessConnectionData getPyDockerProcessConnectionData(@NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    // Credentials are resolved from the SDK data by DockerProcessUtil and combined with that data.
    return PyDockerProcessConnectionData.from(sdkAdditionalData, DockerProcessUtil.getDockerCredentialsHolder(sdkAdditionalData));
  }

  @NotNull
  public static PyDockerComposeProcessConnectionData getPyDockerComposeProcessConnectionData(@NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    // Requires compose credentials; getDockerComposeCredentialsHolder throws when the SDK's
    // connection type supplies none.
    return new PyDockerComposeProcessConnectionData(sdkAdditionalData,
                                                    getDockerComposeCredentialsHolder(sdkAdditionalData));
  }

  @NotNull
  private static DockerComposeCredentialsHolder getDockerComposeCredentialsHolder(@NotNull PyRemoteSdkAdditionalDataBase commonCredentials) {
    // The callback cannot return a value, so the Ref carries the credentials out of it.
    Ref<DockerComposeCredentialsHolder> result = Ref.create();
    // Only a Docker Compose connection triggers the single case passed here; other connection
    // types leave the Ref empty.
    commonCredentials.switchOnConnectionType(new CredentialsCase[]{new DockerComposeCredentialsCase() {
      @Override
      public void process(DockerComposeCredentialsHolder credentials) {
        result.set(credentials);
      }
    }});
    // An empty Ref, or null credentials delivered by the callback, results in
    // IllegalArgumentException with no message.
    if (result.isNull()) throw new IllegalArgumentException();
    return result.get();
  }
}
