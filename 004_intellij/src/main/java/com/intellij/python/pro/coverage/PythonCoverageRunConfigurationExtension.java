/*
 * Adds code coverage to Python run configurations: it stores coverage settings with the
 * configuration, rewrites the launch command so the script runs under the coverage helper, and
 * gathers the results once the process ends. patchCommandLine runs before launch and sets
 * environment variables and the "run" arguments. attachToProcess then picks one of three ways to
 * collect data: a target environment, a legacy remote SDK, or the generic CoverageHelper path. The
 * two remote paths register a termination listener. It sets the path mapper on the shared
 * PyCoverageRunner, then starts a background task that fetches the files and processes the
 * coverage, showing a modal error dialog if anything fails.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.CoverageBundle;
import com.intellij.coverage.CoverageDataManagerImpl;
import com.intellij.coverage.CoverageEngine;
import com.intellij.coverage.CoverageHelper;
import com.intellij.coverage.CoverageRunner;
import com.intellij.coverage.CoverageRunnerData;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.python.community.helpersLocator.PythonHelpersLocator;
import com.intellij.remote.ProcessControlWithMappings;
import com.intellij.remote.RemoteCredentials;
import com.intellij.util.PathMapper;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.python.PythonHelper;
import com.jetbrains.python.debugger.PyDebugRunner;
import com.jetbrains.python.remote.PyCredentialsContribution;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;
import com.jetbrains.python.remote.PythonRemoteInterpreterPluginNotAvailableException;
import com.jetbrains.python.remote.PythonSshInterpreterManager;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;
import com.jetbrains.python.run.PathMappingsUtil;
import com.jetbrains.python.run.PythonRunConfigurationExtension;
import com.jetbrains.python.run.target.TargetProcessHandlers;
import com.jetbrains.python.sdk.CredentialsTypeExChecker;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

import java.io.File;
import java.io.IOException;
import java.util.function.Function;

import org.jdom.Element;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PythonCoverageRunConfigurationExtension extends PythonRunConfigurationExtension {

  /**
   * Returned from getSerializationId, so it names this extension's data when a configuration is
   * written and read.
   */
  private static final String ID = "PythonCoverageRunConfigurationExtension";

  public static final String RUN_COVERAGE = "PYCHARM_RUN_COVERAGE";
  /**
   * Environment variable set to the coverage helper's Python path entry when the bundled
   * coverage.py is not used.
   */
  private static final String BUNDLED_COVERAGE_PATH = "BUNDLED_COVERAGE_PATH";
  /**
   * Environment variable set to "1" for remote SDKs whose credentials contribution does not ask
   * for specific coverage patching.
   */
  private static final String CREATE_TEMP_COVERAGE_FILE = "CREATE_TEMP_COVERAGE_FILE";

  @Override
  public @NotNull String getSerializationId() {
    return ID;
  }

  @Override
  public void attachToProcess(@NotNull AbstractPythonRunConfiguration configuration, @NotNull ProcessHandler handler, RunnerSettings runnerSettings) {
    // A null SDK gives null additional data, so only a target environment can then avoid the
    // generic path.
    Sdk sdk = configuration.getSdk();
    SdkAdditionalData sdkAdditionalData = sdk != null ? sdk.getSdkAdditionalData() : null;
    var targetEnvironment = TargetProcessHandlers.getTargetEnvironment(handler);
    // A target environment takes precedence even when the SDK is remote; the remote-SDK branch
    // applies only when no credentials contribution asks for specific coverage attach.
    if (targetEnvironment != null) {
      handleCoverageResults(configuration, handler, runnerSettings, targetEnvironment);
    }
    else if (sdkAdditionalData instanceof PyRemoteSdkAdditionalData remoteSdkAdditionalData &&
             !checkLanguageContribution(sdk, c -> c.isSpecificCoverageAttach())) {
      handleCoverageResults(configuration, handler, runnerSettings, remoteSdkAdditionalData);
    }
    else {
      CoverageHelper.attachToProcess(configuration, handler, runnerSettings);
    }
  }

  private static void handleCoverageResults(@NotNull AbstractPythonRunConfiguration<?> configuration,
                                            @NotNull ProcessHandler handler,
                                            @Nullable RunnerSettings runnerSettings,
                                            @NotNull TargetEnvironment targetEnvironment) {
    // The suite is reset on every call, but the listener is registered only when runnerSettings is
    // CoverageRunnerData.
    CoverageHelper.resetCoverageSuit(configuration);
    if (runnerSettings instanceof CoverageRunnerData) {
      addProcessTerminatedEventListener(handler, () -> {
        try {
          // Mappings are collected and installed on the runner before the background task
          // processes data, so the runner can translate target paths back to local ones.
          PathMapper mappings = PathMappingsUtil.collectAllPathMappings(targetEnvironment);
          setPythonCoveragePathMapper(mappings);
          runProcessWithProgressAsynchronously(configuration.getProject(), () -> {
            try {
              // Volumes are downloaded before processing so the coverage data is present locally
              // when processGatheredCoverage reads it.
              downloadAllVolumes(targetEnvironment);
              CoverageDataManagerImpl.processGatheredCoverage(configuration);
            }
            catch (Exception e) {
              showErrorDialogAndWait(e, CoverageBundle.message("coverage.error.collecting.data"));
            }
          });
        }
        catch (Exception e) {
          showErrorDialogAndWait(e, CoverageBundle.message("coverage.error.collecting.data"));
        }
      });
    }
  }

  private static void downloadAllVolumes(@NotNull TargetEnvironment targetEnvironment) throws IOException {
    for (TargetEnvironment.DownloadableVolume downloadableVolume : targetEnvironment.getDownloadVolumes().values()) {
      // Each volume is downloaded to "." with a throwaway indicator, so individual downloads
      // report no progress.
      downloadableVolume.download(".", new EmptyProgressIndicator());
    }
  }

  /**
   * Legacy route for remote SDK additional data; when no SSH interpreter manager exists, the
   * exception propagates synchronously out of attachToProcess.
   */
  @ApiStatus.Obsolete
  private static void handleCoverageResults(@NotNull AbstractPythonRunConfiguration<?> configuration,
                                            @NotNull ProcessHandler handler,
                                            @Nullable RunnerSettings runnerSettings,
                                            @NotNull PyRemoteSdkAdditionalData sdkAdditionalData) {
    PythonSshInterpreterManager manager = PythonSshInterpreterManager.Factory.getInstance();
    if (manager != null) {
      CoverageHelper.resetCoverageSuit(configuration);
      if (runnerSettings instanceof CoverageRunnerData) {
        addProcessTerminatedEventListener(handler, () -> {
          ProcessControlWithMappings remoteProcessHandler = (ProcessControlWithMappings)handler;
          try {
            // Credentials and mapping settings are read on the thread that reports termination;
            // failures there are caught by the outer catch and never reach the background task.
            RemoteCredentials credentials = sdkAdditionalData.getRemoteCredentials(null, false);
            setPythonCoveragePathMapper(remoteProcessHandler.getMappingSettings());
            Project project = configuration.getProject();
            runProcessWithProgressAsynchronously(project, () -> {
              try {
                // The handler's file mappings decide which remote files are copied back before the
                // coverage is processed.
                manager.copyFromRemote(project, credentials, sdkAdditionalData, remoteProcessHandler.getFileMappings());
                CoverageDataManagerImpl.processGatheredCoverage(configuration);
              }
              catch (Exception e) {
                showErrorDialogAndWait(e, CoverageBundle.message("coverage.error.collecting.data"));
              }
            });
          }
          catch (Exception e) {
            showErrorDialogAndWait(e, CoverageBundle.message("coverage.error.collecting.data"));
          }
        });
      }
    }
    else {
      throw new PythonRemoteInterpreterPluginNotAvailableException();
    }
  }

  /**
   * Adapts a plain predicate into the CredentialsTypeExChecker override; the result for a null
   * SDK, or for one without a matching contribution, is whatever check(sdk) decides.
   */
  private static boolean checkLanguageContribution(@Nullable Sdk sdk, @NotNull Function<PyCredentialsContribution<?>, Boolean> predicate) {
    return new CredentialsTypeExChecker() {
      @Override
      protected boolean checkLanguageContribution(PyCredentialsContribution languageContribution) {
        return predicate.apply(languageContribution);
      }
    }.check(sdk);
  }

  private static void setPythonCoveragePathMapper(@NotNull PathMapper pathMapper) {
    // The runner is looked up as a shared instance, so the mapper set here applies to whatever
    // that runner loads next; if no instance is found, the mapper is silently dropped.
    PyCoverageRunner pyCoverageRunner = CoverageRunner.getInstance(PyCoverageRunner.class);
    if (pyCoverageRunner != null) {
      pyCoverageRunner.setPathMapper(pathMapper);
    }
  }

  /**
   * The runnable runs on whichever thread delivers processTerminated, which is why the callers
   * move their work into a background task.
   */
  private static void addProcessTerminatedEventListener(@NotNull ProcessHandler processHandler, @NotNull Runnable runnable) {
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void processTerminated(@NotNull ProcessEvent event) {
        runnable.run();
      }
    });
  }

  private static void runProcessWithProgressAsynchronously(@NotNull Project project, @NotNull Runnable runnable) {
    Task.Backgroundable task = new Task.Backgroundable(project, CoverageBundle.message("coverage.collecting.data")) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        // The project may be disposed between termination and task start; in that case nothing is
        // collected.
        if (project.isDisposed()) return;
        runnable.run();
      }
    };
    // The indicator is created and the task scheduled on the UI thread; the caller waits only for
    // scheduling, not for the task to finish.
    ApplicationManager.getApplication().invokeAndWait(() -> {
      BackgroundableProcessIndicator indicator = new BackgroundableProcessIndicator(task);
      indicator.setIndeterminate(false);
      ProgressManager.getInstance().runProcessWithProgressAsynchronously(task, indicator);
    });
  }

  private static void showErrorDialogAndWait(@NotNull Exception e, @NlsContexts.DialogTitle @NotNull String title) {
    // Blocks the calling thread until the dialog is shown and closed; the dialog text is
    // e.getMessage(), which may be null.
    UIUtil.invokeAndWaitIfNeeded((Runnable)() -> Messages.showErrorDialog(e.getMessage(), title));
  }

  @Override
  protected void readExternal(@NotNull AbstractPythonRunConfiguration runConfiguration, @NotNull Element element)
    throws InvalidDataException {
    CoverageHelper.doReadExternal(runConfiguration, element);
  }

  @Override
  protected void writeExternal(@NotNull AbstractPythonRunConfiguration runConfiguration, @NotNull Element element) {
    CoverageHelper.doWriteExternal(runConfiguration, element);
  }

  @Override
  protected String getEditorTitle() {
    return CoverageEngine.getEditorTitle();
  }

  @Override
  public boolean isApplicableFor(@NotNull AbstractPythonRunConfiguration configuration) {
    return configuration.canRunWithCoverage();
  }

  @Override
  public boolean isEnabledFor(@NotNull AbstractPythonRunConfiguration applicableConfiguration, @Nullable RunnerSettings runnerSettings) {
    // Null runner settings count as enabled, so the extension is not turned off when no runner is
    // chosen yet.
    return runnerSettings == null || runnerSettings instanceof CoverageRunnerData;
  }

  @Override
  protected void patchCommandLine(@NotNull AbstractPythonRunConfiguration configuration,
                                  RunnerSettings runnerSettings,
                                  @NotNull GeneralCommandLine cmdLine,
                                  @NotNull String runnerId) throws ExecutionException {
    // Only coverage runs are patched; all other launches keep their command line unchanged.
    if (!(runnerSettings instanceof CoverageRunnerData)) {
      return;
    }
    PyCoverageEnabledConfiguration covEnabledConfig = PyCoverageEnabledConfiguration.getFrom(configuration);
    assert covEnabledConfig != null;

    // Only the "PythonCover" runner id is patched; any other id leaves the command line as it was,
    // even for coverage runner data.
    if ("PythonCover".equals(runnerId)) {
      // The local coverage file path is set first; the specific-patch branch below may replace it
      // with the remote path.
      PyCoverageUtil.addCoverageFileEnv(cmdLine, covEnabledConfig.getCoverageFilePath());
      PyCoverageUtil.addRunCoverageEnv(cmdLine);
      if (useBundledCoverage(configuration)) {
        PyCoverageUtil.addBundledCoverageToPythonPath(configuration.getSdk(), cmdLine.getEnvironment());
      }
      else { // use regular coverage
        // When regular coverage is used, the helper path is still exported, and the launch is
        // aborted if coverage cannot be imported by the interpreter.
        cmdLine.getEnvironment().put(BUNDLED_COVERAGE_PATH, PythonHelper.COVERAGEPY_NEW.getPythonPathEntry());
        if (!PyCoverageUtil.isCoverageAvailable(configuration.getModule(), configuration.getInterpreterPath())) {
          throw new PyCoverageNotImportableException(configuration.getProject(), configuration.getSdk());
        }
      }
      PyDebugRunner.disableBuiltinBreakpoint(configuration.getSdk(), cmdLine.getEnvironment());
      // The arguments end up as the coverage helper, then "run", an optional "--branch", then
      // "--omit" quoting the absolute helpers root followed by "*", which keeps the IDE's own
      // helper scripts out of the report.
      ParamsGroup group = getOrCreateCoverageParamsGroup(cmdLine);
      PythonHelper.COVERAGE.addToGroup(group, cmdLine);
      group.addParameter("run");
      if (PyCoverageOptionsProvider.getInstance(configuration.getProject()).getBranchCoverage()) {
        group.addParameter("--branch");
      }
      group.addParameter("--omit=\"" + PythonHelpersLocator.getCommunityHelpersRoot().toAbsolutePath() + "*\"");

      // For such SDKs the coverage file's directory is mapped to a fixed remote directory. For
      // example, /tmp/cov/run.coverage has parent /tmp/cov, which maps to /opt/.pycharm_coverage,
      // so the environment gets /opt/.pycharm_coverage/run.coverage. The mappings also travel as
      // user data on the command line.
      if (checkLanguageContribution(configuration.getSdk(), c -> c.isSpecificCoveragePatch())) {
        String coverageFilePath = covEnabledConfig.getCoverageFilePath();
        if (coverageFilePath != null) {
          PathMappingSettings mappings = createCoverageFileMappings(coverageFilePath);
          cmdLine.putUserData(PythonRemoteInterpreterManager.ADDITIONAL_MAPPINGS, mappings);
          PyCoverageUtil.addCoverageFileEnv(cmdLine, mappings.convertToRemote(coverageFilePath));
        }
      }
      else if (PythonSdkUtil.isRemote(configuration.getSdk())) {
        // Other remote SDKs get only this flag and no path mapping here.
        cmdLine.getEnvironment().put(CREATE_TEMP_COVERAGE_FILE, "1");
      }
    }
  }

  private static @NotNull ParamsGroup getOrCreateCoverageParamsGroup(@NotNull GeneralCommandLine cmdLine) {
    final ParametersList parametersList = cmdLine.getParametersList();
    final ParamsGroup paramsGroup = parametersList.getParamsGroup("Coverage");
    // Reusing an existing "Coverage" group keeps every coverage argument together in one group
    // instead of adding a second one.
    return paramsGroup != null ? paramsGroup : parametersList.addParamsGroup("Coverage");
  }

  // Maps the local coverage file's directory to a fixed remote directory
  private static @NotNull PathMappingSettings createCoverageFileMappings(@NotNull String coverageFilePath) {
    PathMappingSettings mappings = new PathMappingSettings();
    mappings.add(new PathMappingSettings.PathMapping(new File(coverageFilePath).getParent(), "/opt/.pycharm_coverage"));
    return mappings;
  }

  private static boolean useBundledCoverage(@NotNull AbstractPythonRunConfiguration<?> configuration) {
    PyCoverageOptionsProvider coverageOptions = PyCoverageOptionsProvider.getInstance(configuration.getProject());
    // A project-level option, read again on each patch, so changing it affects the next launch.
    return coverageOptions.isUseBundledCoveragePy();
  }
}
