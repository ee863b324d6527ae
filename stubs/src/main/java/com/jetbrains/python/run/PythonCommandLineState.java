// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.run;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

public abstract class PythonCommandLineState implements RunProfileState {
  public static final String GROUP_EXE_OPTIONS = "Exe Options";
  public static final String GROUP_DEBUGGER = "Debugger";
  public static final String GROUP_PROFILER = "Profiler";
  public static final String GROUP_COVERAGE = "Coverage";
  public static final String GROUP_MODULE = "Module";
  public static final String GROUP_SCRIPT = "Script";

  private final AbstractPythonRunConfiguration<?> myConfig;
  private final com.intellij.execution.runners.ExecutionEnvironment myEnvironment;

  protected PythonCommandLineState() {
    this(null, null);
  }

  public PythonCommandLineState(AbstractPythonRunConfiguration<?> config, com.intellij.execution.runners.ExecutionEnvironment environment) {
    myConfig = config;
    myEnvironment = environment;
  }

  public AbstractPythonRunConfiguration<?> getConfig() {
    return myConfig;
  }

  public com.intellij.execution.runners.ExecutionEnvironment getEnvironment() {
    return myEnvironment;
  }

  /** Starts the process of a command line. */
  public interface PythonProcessStarter {
    @NotNull ProcessHandler start(AbstractPythonRunConfiguration<?> config, @NotNull com.intellij.execution.configurations.GeneralCommandLine commandLine)
      throws com.intellij.execution.ExecutionException;

    default @NotNull ProcessHandler start(@NotNull com.intellij.execution.configurations.GeneralCommandLine commandLine) throws com.intellij.execution.ExecutionException {
      return start(null, commandLine);
    }
  }

  /** Runs the command line through the given starter (a process in a container, on a remote host…). */
  public com.intellij.execution.ExecutionResult execute(Executor executor, PythonProcessStarter processStarter, CommandLinePatcher... patchers)
    throws com.intellij.execution.ExecutionException {
    ProcessHandler handler = startProcess(processStarter, patchers);
    return new com.intellij.execution.DefaultExecutionResult(createAndAttachConsoleInEDT(myConfig.getProject(), handler, executor), handler);
  }

  public com.intellij.openapi.projectRoots.Sdk getSdk() { return myConfig.getSdk(); }

  /** A local interpreter's process runs here; a remote interpreter's is started by the registered starter of its kind (SSH, Docker, Compose…),
   *  with the configuration's path mappings and the interpreter's own. */
  protected PythonProcessStarter defaultProcessStarter() {
    var sdk = myConfig == null ? null : getSdk();
    if (sdk == null || !(sdk.getSdkAdditionalData() instanceof com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data)) {
      return (config, cmd) -> new PythonProcessHandler(cmd);
    }
    return (config, cmd) -> {
      var settings = myConfig.getMappingSettings();
      var mapper = com.jetbrains.python.remote.PythonRemoteInterpreterManager.appendBasicMappings(myConfig.getProject(),
        settings == null ? null : com.jetbrains.python.remote.PyRemotePathMapper.fromSettings(settings, com.jetbrains.python.remote.PyRemotePathMapper.PyPathMappingType.USER_DEFINED), data);
      for (PyRemoteProcessStarterManager manager : PyRemoteProcessStarterManager.EP_NAME.getExtensionList()) {
        if (!manager.supports(data)) continue;
        try {
          return manager.startRemoteProcess(myConfig.getProject(), cmd, data, mapper);
        }
        catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          throw new com.intellij.execution.ExecutionException(e);
        }
      }
      throw new com.intellij.execution.ExecutionException("No process starter is registered for " + data.getRemoteConnectionType().getName() + " interpreters");
    };
  }

  public com.jetbrains.python.sdk.flavors.PythonSdkFlavor<?> getSdkFlavor() {
    return myConfig.getInterpreterPath() == null ? null : com.jetbrains.python.sdk.flavors.PythonSdkFlavor.getFlavor(myConfig.getInterpreterPath());
  }

  /** Subprocesses are debugged too (the Python debugger's setting; off in the stand-in). */
  public boolean isMultiprocessDebug() { return false; }

  @Override
  public com.intellij.execution.ExecutionResult execute(Executor executor, @NotNull com.intellij.execution.runners.ProgramRunner<?> runner)
    throws com.intellij.execution.ExecutionException {
    return execute(executor, new CommandLinePatcher[0]);
  }

  /** Runs the command line (interpreter, its options, the groups the state fills), patched by the extensions and the patchers. */
  public com.intellij.execution.ExecutionResult execute(Executor executor, CommandLinePatcher... patchers) throws com.intellij.execution.ExecutionException {
    return execute(executor, defaultProcessStarter(), patchers);
  }

  /** Runs the state's Python execution on the interpreter's target (a registered Pythonid.interpreterTargetEnvironmentFactory's request for
   *  a remote interpreter, else the local machine), wrapped by the builder when one is given. */
  public com.intellij.execution.ExecutionResult execute(Executor executor, PythonScriptTargetedCommandLineBuilder builder)
    throws com.intellij.execution.ExecutionException {
    var sdk = getSdk();
    var remote = sdk != null && sdk.getSdkAdditionalData() instanceof com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data ? data : null;
    var request = remote == null ? com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest.local()
                                 : PythonInterpreterTargetEnvironmentFactory.findPythonTargetInterpreter(sdk, myConfig.getProject());
    if (request == null) throw new com.intellij.execution.ExecutionException("No run target is registered for " + remote.getRemoteConnectionType().getName() + " interpreters");
    // the project folder goes where the target's configuration puts it (a Docker image's: /opt/project)
    var targetConfig = request.getTargetEnvironmentRequest().getConfiguration();
    String projectRoot = targetConfig == null ? "" : targetConfig.getProjectRootOnTarget();
    if (!projectRoot.isEmpty() && myConfig.getProject().getBasePath() != null) {
      request.getTargetEnvironmentRequest().getUploadVolumes().add(new com.intellij.execution.target.TargetEnvironment.UploadRoot(java.nio.file.Path.of(myConfig.getProject().getBasePath()),
                                                                                                    new com.intellij.execution.target.TargetEnvironment.TargetPath.Persistent(projectRoot)));
    }
    PythonExecution execution = buildPythonExecution(request);
    String workDir = myConfig.getWorkingDirectorySafe();
    if (execution.getWorkingDir() == null) execution.setWorkingDir(getPythonExecutionWorkingDir(request.getTargetEnvironmentRequest()));
    if (execution.getWorkingDir() == null && workDir != null && !workDir.isBlank()) {
      execution.setWorkingDir(com.intellij.execution.target.value.TargetEnvironmentFunctions.targetPath(java.nio.file.Path.of(workDir)));
    }
    customizePythonExecutionEnvironmentVars(request, execution.getEnvs(), myConfig.isPassParentEnvs());
    if (builder != null) execution = builder.build(request, execution);
    com.intellij.execution.target.TargetEnvironment target;
    try {
      target = request.getTargetEnvironmentRequest().prepareEnvironment();
    }
    catch (IllegalStateException e) {
      throw new com.intellij.execution.ExecutionException(e.getMessage(), e);
    }
    var cmd = new com.intellij.execution.configurations.GeneralCommandLine(remote == null ? myConfig.getInterpreterPath() : remote.getInterpreterPath());
    // the interpreter options go before what runs; a builder is handed them by its runner (coverage) and places them itself
    String options = myConfig.getInterpreterOptions();
    if (builder == null && options != null) cmd.addParameters(com.intellij.util.execution.ParametersListUtil.parse(options));
    for (var value : execution.getRunTarget()) cmd.addParameter(value.apply(target));
    for (var value : execution.getParameters()) cmd.addParameter(value.apply(target));
    cmd.getEnvironment().putAll(execution.resolveEnvs(target));
    if (!execution.getPythonPath().isEmpty()) {
      String old = cmd.getEnvironment().get("PYTHONPATH");
      cmd.getEnvironment().put("PYTHONPATH", String.join(java.io.File.pathSeparator, execution.getPythonPath()) + (old == null ? "" : java.io.File.pathSeparator + old));
    }
    if (execution.getWorkingDir() != null) cmd.setWorkDirectory(execution.getWorkingDir().apply(target));
    if (!myConfig.isPassParentEnvs()) cmd.withParentEnvironmentType(com.intellij.execution.configurations.GeneralCommandLine.ParentEnvironmentType.NONE);
    ProcessHandler handler = new PythonProcessHandler(target.createProcess(cmd), cmd.getCommandLineString(), cmd.getCharset());
    attachExtensions(handler);
    return new com.intellij.execution.DefaultExecutionResult(createAndAttachConsoleInEDT(myConfig.getProject(), handler, executor), handler);
  }

  /** The working folder of the Python execution on the target; null leaves it to the configuration's. */
  protected java.util.function.Function<com.intellij.execution.target.TargetEnvironment, String> getPythonExecutionWorkingDir(
    com.intellij.execution.target.TargetEnvironmentRequest targetEnvironmentRequest) {
    return null;
  }

  /** A console attached to the process (the host's console view). */
  protected @NotNull com.intellij.execution.ui.ConsoleView createAndAttachConsole(Project project, ProcessHandler processHandler, Executor executor) {
    // A plain console view with no filters, unlike the plug-in, which adds filters that turn
    // Python traceback lines into links to the source.
    var console = new com.intellij.execution.impl.ConsoleViewImpl(project, true);
    console.attachToProcess(processHandler);
    return console;
  }

  /** What the state runs, as a Python execution on a target. */
  protected @NotNull PythonExecution buildPythonExecution(@NotNull com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest helpersAwareRequest) {
    throw new IllegalStateException(getClass().getName() + " has no Python execution");
  }

  protected void customizePythonExecutionEnvironmentVars(@NotNull com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest helpersAwareTargetRequest,
                                                         @NotNull java.util.Map<String, java.util.function.Function<com.intellij.execution.target.TargetEnvironment, String>> envs,
                                                         boolean passParentEnvs) {
    myConfig.getEnvs().forEach((name, value) -> envs.put(name, com.intellij.execution.target.value.TargetEnvironmentFunctions.constant(value)));
  }

  /** The command line: the interpreter, then the groups (interpreter options, debugger, profiler, coverage, script). */
  public com.intellij.execution.configurations.GeneralCommandLine generateCommandLine(CommandLinePatcher... patchers) throws com.intellij.execution.ExecutionException {
    var cmd = generateCommandLine();
    var settings = myEnvironment == null ? null : myEnvironment.getRunnerSettings();
    String runnerId = myEnvironment == null ? "" : myEnvironment.getRunner().getRunnerId();
    PythonRunConfigurationExtension.patchAll(myConfig, settings, cmd, runnerId);
    for (CommandLinePatcher patcher : patchers) if (patcher != null) patcher.patchCommandLine(cmd);
    return cmd;
  }

  /** The command line before the extensions and patchers change it. */
  public com.intellij.execution.configurations.GeneralCommandLine generateCommandLine() throws com.intellij.execution.ExecutionException {
    var cmd = new com.intellij.execution.configurations.GeneralCommandLine(myConfig.getInterpreterPath());
    for (String group : new String[]{GROUP_EXE_OPTIONS, GROUP_DEBUGGER, GROUP_PROFILER, GROUP_COVERAGE, GROUP_MODULE, GROUP_SCRIPT}) {
      cmd.getParametersList().addParamsGroup(group);
    }
    buildCommandLineParameters(cmd);
    // Only the configuration's own variables go in here. The plug-in also adds variables of its
    // own, such as PYTHONUNBUFFERED and the PYTHONPATH entries from the content and source roots.
    customizeEnvironmentVars(cmd.getEnvironment(), myConfig.isPassParentEnvs());
    if (!myConfig.isPassParentEnvs()) cmd.withParentEnvironmentType(com.intellij.execution.configurations.GeneralCommandLine.ParentEnvironmentType.NONE);
    String workDir = myConfig.getWorkingDirectorySafe();
    if (cmd.getWorkDirectory() == null && workDir != null && !workDir.isBlank()) cmd.setWorkDirectory(workDir);
    return cmd;
  }

  /**
   * Adds nothing in this stub, so a state that does not override it runs only the interpreter with
   * the configuration's options group left empty. In the plug-in this method is abstract, and
   * every state must supply it.
   */
  protected void buildCommandLineParameters(com.intellij.execution.configurations.GeneralCommandLine commandLine) {
  }

  public void customizeEnvironmentVars(java.util.Map<String, String> environment, boolean passParentEnvs) {
    environment.putAll(myConfig.getEnvs());
  }

  protected @NotNull ProcessHandler startProcess(PythonProcessStarter processStarter, CommandLinePatcher... patchers)
    throws com.intellij.execution.ExecutionException {
    ProcessHandler handler = processStarter.start(myConfig, generateCommandLine(patchers));
    attachExtensions(handler);
    return handler;
  }

  /** The enabled run-configuration extensions watch the process. */
  private void attachExtensions(ProcessHandler handler) throws com.intellij.execution.ExecutionException {
    var settings = myEnvironment == null ? null : myEnvironment.getRunnerSettings();
    for (PythonRunConfigurationExtension e : PythonRunConfigurationExtension.applicable(myConfig)) {
      if (e.isEnabledFor(myConfig, settings)) e.attachToProcess(myConfig, handler, settings);
    }
  }
  /** A console that shows the handler's output. */
  public @NotNull ExecutionConsole createAndAttachConsoleInEDT(@NotNull Project project, @NotNull ProcessHandler processHandler, @NotNull Executor executor) {
    // Builds the console on the calling thread, whereas the plug-in's method of this name hands
    // the work to the event-dispatch thread and waits for it.
    return createAndAttachConsole(project, processHandler, executor);
  }
  /** The paths the SDK adds to sys.path beside its own (the remote roots of a remote SDK). */
  public static java.util.List<String> getAddedPaths(com.intellij.openapi.projectRoots.Sdk sdk) {
    // A local SDK gives an empty list in this stub, whereas the plug-in also returns the paths the
    // user added to a local SDK.
    return sdk.getSdkAdditionalData() instanceof com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data ? new java.util.ArrayList<>(data.getRemoteRoots()) : new java.util.ArrayList<>();
  }
}
