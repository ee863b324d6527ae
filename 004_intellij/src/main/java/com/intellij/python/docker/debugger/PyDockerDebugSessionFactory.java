/*
 * Sets up Python debug sessions for SDKs that use plain Docker credentials. The script runs
 * through pyState's default process start, with the base class's command line patchers. To make
 * the debugger server reachable, configureExtraDebugParameters adds a TCP port binding to the
 * container settings stored as user data on the command line. It creates and stores default
 * settings when none are attached. The debug process is a plain PyDebugProcess over the execution
 * result's console and handler.
 */
package com.intellij.python.docker.debugger;

import com.intellij.docker.agent.settings.DockerPortBindingImpl;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.python.debugger.PyDebugProcess;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.run.PythonCommandLineState;

import org.jetbrains.annotations.NotNull;

public final class PyDockerDebugSessionFactory extends PyDockerDebugSessionFactoryBase {
  /**
   * Protocol assigned to every debugger port binding built by createDebuggerBinding.
   */
  private static final String TCP_PROTOCOL_BINDING = "tcp";

  @Override
  protected boolean appliesTo(@NotNull Sdk sdk) {
    // Accepts only SDKs whose remote credentials are of the plain Docker type.
    return appliesTo(sdk, DockerCredentialsType.getInstance());
  }

  @NotNull
  @Override
  protected PyDebugProcess createDebugProcess(@NotNull XDebugSession session,
                                              @NotNull ExecutionResult result,
                                              @NotNull String host,
                                              int port) {
    // No detach override here, so the inherited detach behaviour applies, unlike the compose
    // variant that waits for the process.
    return new PyDebugProcess(session, result.getExecutionConsole(), result.getProcessHandler(), host, port);
  }

  @NotNull
  @Override
  protected ExecutionResult executeDebuggingScript(@NotNull PythonCommandLineState pyState,
                                                   @NotNull PyRemoteSdkAdditionalData remoteSdkAdditionalData,
                                                   @NotNull ExecutionEnvironment environment,
                                                   int serverPort) throws ExecutionException {
    Executor executor = environment.getExecutor();
    Project project = environment.getProject();
    RunProfile profile = environment.getRunProfile();

    // No process starter is passed, so pyState's default start path is used; the debugger port is
    // exposed through the container settings edited in configureExtraDebugParameters.
    ExecutionResult executionResult = pyState.execute(executor,
                                                      createCommandLinePatchers(project, pyState, profile, serverPort));
    return executionResult;
  }

  @Override
  protected void configureExtraDebugParameters(@NotNull Project project,
                                               int serverLocalPort,
                                               @NotNull GeneralCommandLine cmd) {
    // Reuses settings already attached to the command line, so their existing port bindings stay
    // and the debugger binding is appended.
    DockerContainerSettings containerSettings = cmd.getUserData(DockerContainerSettings.KEY);
    if (containerSettings == null) {
      // Stores the new default settings back under the same key, so later readers of the command
      // line see the added binding.
      containerSettings = DockerContainerSettings.defaultSettings(project, 2);
      cmd.putUserData(DockerContainerSettings.KEY, containerSettings);
    }
    // Uses the same number on both sides; a local port of 5678 is published as host port 5678 to
    // container port 5678.
    containerSettings.getPortBindings().add(createDebuggerBinding(serverLocalPort, serverLocalPort));
  }

  @NotNull
  private static DockerPortBindingImpl createDebuggerBinding(int containerPort,
                                                             int hostPort) {
    DockerPortBindingImpl portBinding = new DockerPortBindingImpl();
    portBinding.setProtocol(TCP_PROTOCOL_BINDING);
    portBinding.setContainerPort(containerPort);
    portBinding.setHostIp("0.0.0.0");
    portBinding.setHostPort(hostPort);
    return portBinding;
  }
}
