/*
 * Builds Python debug sessions for SDKs whose remote connection type is checked by appliesTo.
 * createSession validates the SDK and its remote data, picks a random debugger port, has the
 * subclass launch the debugging script with that port, and then starts an IDE debugger session
 * whose process the subclass also creates. The same host and port are passed to both the script
 * launch and the debug process. Subclasses build the launched command line with
 * createCommandLinePatchers. Its first patcher writes the debugger helper, its flags and the
 * connection arguments into the "Debugger" parameter group, and adds the SDK flavor's extra
 * options to "Exe Options".
 */
package com.intellij.python.docker.debugger;

import com.intellij.docker.remote.run.runtime.DockerUtil;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.python.docker.PyDockerBundle;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;
import com.jetbrains.python.PythonHelper;
import com.jetbrains.python.debugger.PyDebugProcess;
import com.jetbrains.python.debugger.PyDebugRunner;
import com.jetbrains.python.debugger.PyDebugSessionFactory;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.run.CommandLinePatcher;
import com.jetbrains.python.run.PythonCommandLineState;
import com.jetbrains.python.sdk.flavors.PythonSdkFlavor;

import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PyDockerDebugSessionFactoryBase extends PyDebugSessionFactory {

  /**
   * Wildcard IPv4 address standing for every host interface, available to subclasses.
   */
  protected static final String ALL_HOST_INTERFACES_IP = "0.0.0.0";
  /**
   * Random debugger ports fall in 50000 to 59999 inclusive, i.e. this lower bound plus a value
   * below the range size.
   */
  private static final int LOWEST_RANDOM_DEBUGGER_PORT = 50_000;
  private static final int RANDOM_DEBUGGER_PORTS_RANGE = 10_000;

  /**
   * Seeded with the current time and shared by every session this factory instance creates.
   */
  @NotNull private final Random myRandom = new Random(System.currentTimeMillis());

  /**
   * Returns true only when the additional data is remote data whose connection type is this exact
   * instance (reference comparison). Null or non-remote data fails the instanceof check and yields
   * false.
   */
  protected static boolean appliesTo(@NotNull Sdk sdk, @NotNull CredentialsType instance) {
    if (sdk.getSdkAdditionalData() instanceof RemoteSdkAdditionalData) {
      return ((RemoteSdkAdditionalData<?>) sdk.getSdkAdditionalData()).getRemoteConnectionType() == instance;
    }
    else {
      return false;
    }
  }

  /**
   * Order matters: the port is chosen and the script launched before the session starts, so a
   * launch failure throws ExecutionException and no debugger session is opened.
   */
  @Override
  public final @NotNull XDebugSession createSession(@NotNull PythonCommandLineState pyState, @NotNull ExecutionEnvironment environment)
    throws ExecutionException {

    Sdk sdk = pyState.getSdk();
    if (sdk == null) {
      throw new ExecutionException(PyDockerBundle.message("python.sdk.does.not.exist"));
    }

    // Assumes the SDK carries Python remote data; a null value is reported as an invalid SDK.
    PyRemoteSdkAdditionalData additionalData = (PyRemoteSdkAdditionalData)sdk.getSdkAdditionalData();
    if (additionalData == null) {
      throw new ExecutionException(PyDockerBundle.message("python.sdk.invalid"));
    }
    // The debugger connects to the debug server through the docker host
    String serverHost = DockerUtil.getDockerHost(additionalData);
    // Drawn once here so the launched script and the debug process agree on the same port.
    int serverPort = generateDebuggerPort();
    ExecutionResult result = executeDebuggingScript(pyState, additionalData, environment, serverPort);

    Project project = environment.getProject();

    @NotNull
    XDebugSession debugSession = XDebuggerManager.getInstance(project).startSession(environment, new XDebugProcessStarter() {
      @Override
      public @NotNull XDebugProcess start(@NotNull XDebugSession session){
        PyDebugProcess pyDebugProcess = createDebugProcess(session, result, serverHost, serverPort);

        // Hooks the debug process and session up to the console of the launched process.
        PyDebugRunner.createConsoleCommunication(project, result, pyDebugProcess, session);

        return pyDebugProcess;
      }
    });

    return debugSession;
  }

  /**
   * For example, nextInt returning 1234 gives port 51234; the largest possible value is 59999.
   */
  private int generateDebuggerPort() {
    return LOWEST_RANDOM_DEBUGGER_PORT + myRandom.nextInt(RANDOM_DEBUGGER_PORTS_RANGE);
  }

  protected @NotNull abstract PyDebugProcess createDebugProcess(@NotNull XDebugSession session,
                                                                @NotNull ExecutionResult result,
                                                                @NotNull String serverHost,
                                                                int serverPort);

  /**
   * The debug server patcher comes first, followed by the run configuration's own patcher.
   */
  protected final CommandLinePatcher @NotNull [] createCommandLinePatchers(Project project,
                                                                          PythonCommandLineState state,
                                                                          final RunProfile profile,
                                                                          int serverLocalPort) {
    return new CommandLinePatcher[]{createDebugServerPatcher(project,
                                                             state, serverLocalPort, profile),
      PyDebugRunner.createRunConfigPatcher(state, profile)};
  }

  private @NotNull CommandLinePatcher createDebugServerPatcher(@NotNull Project project,
                                                               @NotNull PythonCommandLineState pyState,
                                                               int serverLocalPort, RunProfile profile) {
    return new CommandLinePatcher() {
      public void patchCommandLine(GeneralCommandLine commandLine) {
        ParametersList parametersList = commandLine.getParametersList();
        // The command line must already contain a "Debugger" group; the assert only fires when
        // assertions are enabled.
        @NotNull final ParamsGroup debugParams = parametersList.getParamsGroup("Debugger");
        assert debugParams != null;

        // The returned flag says whether the target runs as a module, which later adds --module to
        // the debugger arguments.
        boolean module = PyDebugRunner.patchExeParams(parametersList);

        fillDebugParameters(project, debugParams, serverLocalPort, pyState, commandLine, profile, module);

        // "Exe Options" is only required to exist when the state has an SDK flavor.
        final ParamsGroup exe_options = parametersList.getParamsGroup("Exe Options");
        PythonSdkFlavor<?> flavor = pyState.getSdkFlavor();
        if (flavor != null) {
          assert exe_options != null;
          for (String option : flavor.getExtraDebugOptions()) {
            exe_options.addParameter(option);
          }
        }
      }
    };
  }

  /**
   * Fills the group in a fixed order: helper script, optional --module and --multiprocess, common
   * parameters, then the connection arguments ending with --file. The subclass hook runs last.
   */
  private void fillDebugParameters(@NotNull Project project, @NotNull ParamsGroup debugParams, int serverLocalPort,
                                   @NotNull PythonCommandLineState pyState,
                                   @NotNull GeneralCommandLine cmd,
                                   @Nullable RunProfile runProfile, boolean module) {
    PythonHelper.DEBUGGER.addToGroup(debugParams, cmd);
    if (module) {
      debugParams.addParameter("--module");
    }
    if (pyState.isMultiprocessDebug()) {
      debugParams.addParameter("--multiprocess");
    }
    PyDebugRunner.configureCommonDebugParameters(project, debugParams);

    // Changes the environment map of the command line itself rather than the parameter group.
    PyDebugRunner.configureDebugEnvironment(project, cmd.getEnvironment(), runProfile);

    configureDebugConnectionParameters(debugParams, serverLocalPort);

    // Runs after the connection arguments, so subclass changes see the fully filled command line.
    configureExtraDebugParameters(project, serverLocalPort, cmd);
  }

  protected @NotNull
  abstract ExecutionResult executeDebuggingScript(@NotNull PythonCommandLineState pyState,
                                                  @NotNull PyRemoteSdkAdditionalData additionalData,
                                                  @NotNull ExecutionEnvironment environment,
                                                  int serverPort) throws ExecutionException;

  /**
   * Configures additional parameters specific for each docker debug session.
   */
  protected abstract void configureExtraDebugParameters(@NotNull Project project,
                                                        int serverLocalPort,
                                                        @NotNull GeneralCommandLine cmd);

  /**
   * For port 51234 this appends "--port", "51234", "--file". No value is given for --file here, so
   * whatever follows in the command line comes after it.
   */
  public static void configureDebugConnectionParameters(@NotNull final ParamsGroup debugParams, int serverLocalPort) {
    debugParams.addParameter("--port");
    debugParams.addParameter(String.valueOf(serverLocalPort));

    debugParams.addParameter("--file");
  }
}
