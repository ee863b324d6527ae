/*
 * Launches a Pyramid server through the Python helper script LOAD_ENTRY_POINT. The configured
 * config file and the extra options are passed as the script's arguments, and the environment
 * variables name the pyramid distribution and its pserve entry point. There are two parallel ways
 * to build the launch: buildCommandLineParameters with customizeEnvironmentVars for a local
 * GeneralCommandLine, and buildPythonExecution with customizePythonExecutionEnvironmentVars for a
 * target environment. A change to one pair should be mirrored in the other. After startProcess, a
 * listener scans the process output and opens the configured browser URL once the server start
 * text appears.
 */
package com.intellij.python.pyramid.run;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.value.TargetEnvironmentFunctions;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.python.PythonHelper;
import com.jetbrains.python.run.CommandLinePatcher;
import com.jetbrains.python.run.PythonCommandLineState;
import com.jetbrains.python.run.PythonExecution;
import com.jetbrains.python.run.PythonScriptCommandLineState;
import com.jetbrains.python.run.PythonScriptExecution;
import com.jetbrains.python.run.PythonScripts;
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest;

import java.nio.file.Path;
import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class PyramidRunCommandLineState extends PythonCommandLineState {
  /**
   * The first output chunk that contains this text triggers opening the browser URL.
   */
  @NonNls private static final String EVENT_SIGNATURE = "Starting server in";
  /**
   * Names of the environment variables that both environment-customizing methods set, with the
   * values EP_DIST_PYRAMID and EP_NAME_PSERVE.
   */
  @NonNls private static final String PYCHARM_EP_DIST = "PYCHARM_EP_DIST";
  @NonNls private static final String PYCHARM_EP_NAME = "PYCHARM_EP_NAME";
  @NonNls private static final String EP_DIST_PYRAMID = "pyramid";
  @NonNls private static final String EP_NAME_PSERVE = "pserve";

  private final PyramidRunConfiguration myConfig;

  public PyramidRunCommandLineState(PyramidRunConfiguration config, ExecutionEnvironment environment) {
    super(config, environment);
    myConfig = config;
  }

  @Override
  protected void buildCommandLineParameters(GeneralCommandLine commandLine) {
    ParametersList parametersList = commandLine.getParametersList();

    // These groups are expected on the command line prepared by the base class. If one is missing,
    // the assert fails when assertions are enabled, and otherwise the next call throws a
    // NullPointerException.
    final ParamsGroup exeGroup = parametersList.getParamsGroup("Exe Options");
    assert exeGroup != null;
    exeGroup.addParametersString(myConfig.getInterpreterOptions());


    ParamsGroup scriptParameters = parametersList.getParamsGroup("Script");
    assert scriptParameters != null;

    // The helper goes into the Script group first, so the config file and options added after it
    // become the helper's arguments.
    PythonHelper.LOAD_ENTRY_POINT.addToGroup(scriptParameters, commandLine);

    String myConfigTarget = myConfig.getConfigFile();
    if (myConfigTarget != null) {
      // addParametersString parses its input, so the quotes keep a path such as my app/dev.ini as
      // one argument instead of two.
      scriptParameters.addParametersString("\"" + myConfigTarget + "\""); //Wrap in quotes in case of spaces
    }
    String additionalOptions = myConfig.getAdditionalOptions();
    if (!StringUtil.isEmptyOrSpaces(additionalOptions)) {
      // The split is on single spaces, so "--reload  -v" with two spaces yields "--reload", "" and
      // "-v", including an empty argument. A quoted value containing spaces is also broken apart.
      scriptParameters.addParameters(additionalOptions.split(" "));
    }

    if (!StringUtil.isEmptyOrSpaces(myConfig.getWorkingDirectory())) {
      // The directory is only overridden when the configuration names a non-blank one, and it is
      // expanded first.
      commandLine.setWorkDirectory(PythonScriptCommandLineState.getExpandedWorkingDir(myConfig));
    }
  }


  @Override
  protected @NotNull PythonExecution buildPythonExecution(@NotNull HelpersAwareTargetEnvironmentRequest helpersAwareRequest) {
    // This is the target-environment counterpart of buildCommandLineParameters and must produce
    // the same arguments in the same order.
    PythonScriptExecution pyramidScriptExecution = PythonScripts.prepareHelperScriptExecution(PythonHelper.LOAD_ENTRY_POINT, helpersAwareRequest);

    String myConfigTarget = myConfig.getConfigFile();
    if (myConfigTarget != null) {
      // The local path is mapped to its location in the target environment. No quotes are needed
      // here because each addParameter call adds exactly one argument.
      pyramidScriptExecution.addParameter(TargetEnvironmentFunctions.targetPath(Path.of(myConfigTarget)));
    }
    String additionalOptions = myConfig.getAdditionalOptions();
    if (!StringUtil.isEmptyOrSpaces(additionalOptions)) {
      // This uses the same single-space split as the local path, with the same empty-argument
      // behaviour on repeated spaces.
      for (String additionalOption : additionalOptions.split(" ")) {
        pyramidScriptExecution.addParameter(additionalOption);
      }
    }
    return pyramidScriptExecution;
  }



  @Override
  public void customizeEnvironmentVars(Map<String, String> environment, boolean passParentEnvs) {
    // The base class runs first, so these two puts overwrite any same-named values it set.
    super.customizeEnvironmentVars(environment, passParentEnvs);
    environment.put(PYCHARM_EP_DIST, EP_DIST_PYRAMID);
    environment.put(PYCHARM_EP_NAME, EP_NAME_PSERVE);
  }

  @Override
  protected void customizePythonExecutionEnvironmentVars(@NotNull HelpersAwareTargetEnvironmentRequest helpersAwareTargetRequest,
                                                         @NotNull Map<String, Function<TargetEnvironment, String>> envs,
                                                         boolean passParentEnvs) {
    super.customizePythonExecutionEnvironmentVars(helpersAwareTargetRequest, envs, passParentEnvs);
    // These are constant values because, unlike paths, they don't depend on the target
    // environment.
    envs.put(PYCHARM_EP_DIST, TargetEnvironmentFunctions.constant(EP_DIST_PYRAMID));
    envs.put(PYCHARM_EP_NAME, TargetEnvironmentFunctions.constant(EP_NAME_PSERVE));
  }

  @Override
  @NotNull
  protected ProcessHandler startProcess(PythonProcessStarter processStarter, CommandLinePatcher... patchers)
    throws ExecutionException {
    final ProcessHandler processHandler = super.startProcess(processStarter, patchers);
    // The listener is attached right after the process starts, so output produced from then on is
    // scanned.
    addRunBrowserListener(processHandler, myConfig.getBrowserUrl(), EVENT_SIGNATURE);
    return processHandler;
  }

  /**
   * When the URL is null or empty, no listener is added and no browser is ever opened.
   */
  public static void addRunBrowserListener(ProcessHandler processHandler, final String url, final @NonNls String signature) {
    if (!StringUtil.isEmpty(url)) {
      // A Ref is used because the anonymous listener cannot reassign a local variable. Once set,
      // it makes the browser open at most once per process, even if the text is printed again.
      final Ref<Boolean> browserStarted = new Ref<>(false);
      processHandler.addProcessListener(new ProcessListener() {
        @Override
        public void onTextAvailable(@NotNull final ProcessEvent event, @NotNull final Key outputType) {
          if (browserStarted.get()) return;
          // Matching is done per output chunk as delivered, so the signature must appear within a
          // single event's text.
          if (event.getText().contains(signature)) {
            browserStarted.set(true);
            BrowserUtil.browse(url);
          }
        }
      });
    }

  }
}
