/*
 * Sets up Python debug sessions for interpreters whose SDK uses Docker Compose credentials.
 * executeDebuggingScript runs the script through pyState with a custom process starter and the
 * base class's command line patchers. Before launching, the starter checks that the compose
 * options permit debugging. It then builds a path mapper from the run configuration's user
 * mappings plus the interpreter's basic mappings and publishes the debugger server port on all
 * interfaces with the same number on both sides. The debug process it creates waits for the
 * compose process when detaching. The command line hook adds nothing, because the debugger port is
 * exposed by the starter instead.
 */
package com.intellij.python.docker.compose.debugger;

import com.intellij.docker.agent.compose.beans.DockerComposePort;
import com.intellij.docker.remote.DockerComposeCredentialsType;
import com.intellij.docker.remote.compose.process.DockerComposeProcessUtil;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessTerminatedListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.python.docker.compose.PyDockerComposeProcessUtil;
import com.intellij.python.docker.debugger.PyDockerDebugSessionFactoryBase;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.python.debugger.PyDebugProcess;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;
import com.jetbrains.python.run.PythonCommandLineState;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyDockerComposeDebugSessionFactory extends PyDockerDebugSessionFactoryBase {

  @Override
  protected boolean appliesTo(@NotNull Sdk sdk) {
    // Accepts only SDKs whose remote credentials are of the Docker Compose type; the actual
    // comparison is done by the base class helper.
    return appliesTo(sdk, DockerComposeCredentialsType.getInstance());
  }

  @NotNull
  @Override
  protected PyDebugProcess createDebugProcess(@NotNull XDebugSession session,
                                              @NotNull ExecutionResult result,
                                              @NotNull String host,
                                              int port) {
    // Wraps the console and process handler of the execution result, so the debugger is tied to
    // the compose process started by executeDebuggingScript.
    return new PyDebugProcess(session, result.getExecutionConsole(), result.getProcessHandler(), host, port) {
      @Override
      protected void detachDebuggedProcess() {
        // wait for the compose process to finish instead of detaching from it
        getProcessHandler().waitFor();
      }
    };
  }

  @NotNull
  @Override
  protected ExecutionResult executeDebuggingScript(@NotNull PythonCommandLineState pyState,
                                                   @NotNull PyRemoteSdkAdditionalData remoteSdkAdditionalData,
                                                   @NotNull ExecutionEnvironment environment,
                                                   int serverPort) throws ExecutionException {
    Project project = environment.getProject();
    RunProfile profile = environment.getRunProfile();
    Executor executor = environment.getExecutor();

    // Unlike the plain Docker factory, this passes a custom process starter so the script is
    // launched through Compose, while the base class's command line patchers are still applied.
    ExecutionResult executionResult = pyState.execute(executor,
                                                      createDockerComposeProcessStarter(
                                                        project, remoteSdkAdditionalData, serverPort),
                                                      createCommandLinePatchers(project, pyState, profile, serverPort));
    return executionResult;
  }

  @NotNull
  private static PythonCommandLineState.PythonProcessStarter createDockerComposeProcessStarter(@NotNull Project project,
                                                                                               @NotNull PyRemoteSdkAdditionalData additionalData,
                                                                                               int serverPort) {
    // The lambda captures the project, SDK data and port; pyState calls it later with the run
    // configuration and the already patched command line.
    return (config, commandLine) ->
      startDockerComposeProcess(config, commandLine, project, additionalData, serverPort);
  }

  @NotNull
  private static ProcessHandler startDockerComposeProcess(@NotNull AbstractPythonRunConfiguration config,
                                                          @NotNull GeneralCommandLine commandLine,
                                                          @NotNull Project project,
                                                          @NotNull PyRemoteSdkAdditionalData remoteSdkAdditionalData,
                                                          int serverPort) throws ExecutionException {
    // Runs before any mapping or process start, so an unsupported compose setup stops the launch
    // here.
    DockerComposeProcessUtil.assertDebugIsAvailable(DockerComposeProcessUtil.getComposeCommandOptions(commandLine));
    // May be null when the configuration has no mapping settings; the null is passed on to
    // appendBasicMappings as is.
    PyRemotePathMapper pathMapper = createRemotePathMapper(config);
    pathMapper = PythonRemoteInterpreterManager.appendBasicMappings(project, pathMapper, remoteSdkAdditionalData);
    // One port entry carrying the debugger server port on both sides and listening on all host
    // interfaces; for example, 5678 is published as 5678.
    List<DockerComposePort> debuggerPorts = Collections.singletonList(new DockerComposePort("0.0.0.0", serverPort, serverPort));
    ProcessHandler processHandler = PyDockerComposeProcessUtil
      .startRemoteProcess(project, commandLine, remoteSdkAdditionalData, pathMapper, debuggerPorts);
    // Attaches the standard listener that reports the process's termination and exit code to the
    // console.
    ProcessTerminatedListener.attach(processHandler);
    return processHandler;
  }

  @Nullable
  private static PyRemotePathMapper createRemotePathMapper(AbstractPythonRunConfiguration<?> config) {
    // Yields null rather than an empty mapper when the configuration holds no mapping settings.
    if (config.getMappingSettings() == null) {
      return null;
    }
    // Tags these mappings as user defined, keeping them apart from the basic interpreter mappings
    // appended afterwards.
    return PyRemotePathMapper.fromSettings(config.getMappingSettings(), PyRemotePathMapper.PyPathMappingType.USER_DEFINED);
  }

  /**
   * The command line needs no change here: the debugger port reaches the container through the
   * port list built in startDockerComposeProcess.
   */
  @Override
  protected void configureExtraDebugParameters(@NotNull Project project,
                                               int serverLocalPort,
                                               @NotNull GeneralCommandLine cmd) {
    // nothing to do
  }
}
