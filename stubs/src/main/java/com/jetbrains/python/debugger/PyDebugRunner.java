// Stand-in for the Python plug-in (host, not rebuilt): the Python debug runner (for interpreters that a registered debug session factory serves) and its helpers.
package com.jetbrains.python.debugger;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.Map;

public class PyDebugRunner implements com.intellij.execution.runners.ProgramRunner<Object> {
  @Override
  public @org.jetbrains.annotations.NotNull String getRunnerId() { return "PyDebugRunner"; }

  /** Debugs a Python configuration whose interpreter a registered debug session factory serves (an image's, a Compose service's…). */
  @Override
  public boolean canRun(@org.jetbrains.annotations.NotNull String executorId, @org.jetbrains.annotations.NotNull com.intellij.execution.configurations.RunProfile profile) {
    return com.intellij.execution.executors.DefaultDebugExecutor.EXECUTOR_ID.equals(executorId)
           && profile instanceof com.jetbrains.python.run.AbstractPythonRunConfiguration<?> configuration
           && PyDebugSessionFactory.findExtension(configuration.getSdk()) != null;
  }

  /** The factory's session, with the configuration's state. */
  @Override
  public void execute(@org.jetbrains.annotations.NotNull com.intellij.execution.runners.ExecutionEnvironment environment) throws com.intellij.execution.ExecutionException {
    var configuration = (com.jetbrains.python.run.AbstractPythonRunConfiguration<?>)environment.getRunProfile();
    if (!(environment.getState() instanceof com.jetbrains.python.run.PythonCommandLineState state)) {
      throw new com.intellij.execution.ExecutionException("No Python state for " + configuration.getName());
    }
    PyDebugSessionFactory.findExtension(configuration.getSdk()).createSession(state, environment);
  }

  /** The builtin breakpoint() would stop a run that has no debugger attached. */
  public static void disableBuiltinBreakpoint(Sdk sdk, Map<String, String> env) {
    // sdk is ignored, so the variable is set for every interpreter; the Python plug-in sets it
    // only for language levels that have breakpoint().
    env.put("PYTHONBREAKPOINT", "0");
  }

  /** Joins the debug console to the process; the stand-in's console takes no Python input, so there is nothing to join. */
  public static void createConsoleCommunication(com.intellij.openapi.project.Project project, com.intellij.execution.ExecutionResult result,
                                                PyDebugProcess debugProcess, com.intellij.xdebugger.XDebugSession session) {
  }

  /** Runs a module (`-m name`) under the debugger: drops the -m from the module group; answers whether it was there. */
  public static boolean patchExeParams(com.intellij.execution.configurations.ParametersList parametersList) {
    var module = parametersList.getParamsGroup(com.jetbrains.python.run.PythonCommandLineState.GROUP_MODULE);
    if (module == null || module.getParametersList().getParametersCount() == 0 || !"-m".equals(module.getParametersList().get(0))) return false;
    java.util.List<String> rest = new java.util.ArrayList<>(module.getParametersList().getList().subList(1, module.getParametersList().getParametersCount()));
    module.getParametersList().clearAll();
    module.getParametersList().addAll(rest);
    return true;
  }

  /** Options every debug run passes to pydevd (the stand-in's debugger has no options of its own to add). */
  public static void configureCommonDebugParameters(com.intellij.openapi.project.Project project, com.intellij.execution.configurations.ParamsGroup debugParams) {
  }

  /** The environment pydevd reads: the project's roots, values loaded asynchronously, and what the registered asyncio customizers add. */
  public static void configureDebugEnvironment(com.intellij.openapi.project.Project project, Map<String, String> environment, com.intellij.execution.configurations.RunProfile runProfile) {
    environment.put("PYDEVD_LOAD_VALUES_ASYNC", "True");
    // Only the base path is passed, where the Python plug-in joins the content roots of all the
    // project's modules with the path separator.
    if (project.getBasePath() != null) environment.put("IDE_PROJECT_ROOTS", project.getBasePath());
    com.jetbrains.python.run.EnvironmentController controller = new com.jetbrains.python.run.EnvironmentController() {
      @Override public void putFixedValue(String name, String value) { environment.put(name, value); }

      @Override public void addHelperEntriesToPythonPath(java.util.Collection<String> entries) {
        String old = environment.get("PYTHONPATH");
        environment.put("PYTHONPATH", String.join(java.io.File.pathSeparator, entries) + (old == null || old.isEmpty() ? "" : java.io.File.pathSeparator + old));
      }
    };
    for (PyDebugAsyncioCustomizer customizer : PyDebugAsyncioCustomizer.EP_NAME.getExtensionList()) customizer.enableAsyncioMode(controller);
  }

  /** The run configuration's own debugger options (none in the stand-in): a patcher that leaves the command line as it is. */
  public static com.jetbrains.python.run.CommandLinePatcher createRunConfigPatcher(com.jetbrains.python.run.PythonCommandLineState state, com.intellij.execution.configurations.RunProfile profile) {
    return commandLine -> { };
  }
}
