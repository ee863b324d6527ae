/*
 * Runs a Python run configuration under the coverage executor. execute saves all open documents,
 * then builds and starts the process on a pooled background thread. When the state is a
 * PythonCommandLineState with a configuration, PyCoverageTargetedCommandLineBuilder assembles the
 * command line from that configuration's project, module, SDK, parsed interpreter options and
 * coverage settings; any other state executes with this runner itself. The result is shown on the
 * UI thread, and the returned promise is completed with the content descriptor or rejected with
 * the failure. canRun limits the runner to the "Coverage" executor and to configurations that
 * report coverage support.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.CoverageRunnerData;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.configurations.ConfigurationInfoProvider;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.runners.DefaultProgramRunnerKt;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.execution.ParametersListUtil;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;
import com.jetbrains.python.run.PythonCommandLineState;
import com.jetbrains.python.run.PythonRunner;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

public final class PythonCoverageRunner extends PythonRunner {
  /**
   * Id that getRunnerId returns for this runner.
   */
  public static final String PYTHON_COVERAGE_RUNNER = "PythonCover";

  @Override
  protected @NotNull Promise<@Nullable RunContentDescriptor> execute(@NotNull ExecutionEnvironment env,
                                                                     @NotNull RunProfileState state) {
    // Saving first makes the interpreter read files on disk that match what the editor shows.
    FileDocumentManager.getInstance().saveAllDocuments();
    AsyncPromise<RunContentDescriptor> promise = new AsyncPromise<>();
    // Process creation runs off the calling thread, so the promise is returned at once and settled
    // later from this task.
    AppExecutorUtil.getAppExecutorService().execute(() -> {
      try {
        ExecutionResult executionResult;
        if (state instanceof PythonCommandLineState && ((PythonCommandLineState)state).getConfig() != null) {
          AbstractPythonRunConfiguration<?> configuration = ((PythonCommandLineState)state).getConfig();
          PyCoverageEnabledConfiguration pyCoverageEnabledConfiguration = PyCoverageEnabledConfiguration.getFrom(configuration);
          // A configuration without coverage settings cannot be run here, and the catch below
          // turns this exception into a rejected promise.
          if (pyCoverageEnabledConfiguration == null)
            throw new IllegalStateException("Cannot get PyCoverageEnabledConfiguration from " + configuration);
          PythonCommandLineState commandLineState = (PythonCommandLineState)state;
          final PyCoverageTargetedCommandLineBuilder builder = new PyCoverageTargetedCommandLineBuilder(configuration.getProject(),
                                                                                                        configuration.getModule(),
                                                                                                        configuration.getSdk(),
                                                                                                        getInterpreterParameters(configuration.getInterpreterOptions()),
                                                                                                        pyCoverageEnabledConfiguration);
          // Executing with the coverage builder instead of this runner wraps the started command
          // for coverage.
          executionResult = commandLineState.execute(env.getExecutor(), builder);
        }
        else {
          executionResult = state.execute(env.getExecutor(), this);
        }
        // Showing run content touches the UI, so it is posted to the event thread, and
        // ModalityState.any() lets it run even while a modal dialog is open.
        ApplicationManager.getApplication().invokeLater(() -> promise.setResult(DefaultProgramRunnerKt.showRunContent(executionResult, env)),
                                                        ModalityState.any());
      }
      catch (ExecutionException | RuntimeException err) {
        promise.setError(err);
      }
    });

    return promise;
  }

  /**
   * Splits the options string into separate arguments, for example "-O -X dev" becomes ["-O",
   * "-X", "dev"], while null, empty or whitespace-only input gives an empty list.
   */
  private static @NotNull List<String> getInterpreterParameters(@Nullable String interpreterOptions) {
    if (StringUtil.isEmptyOrSpaces(interpreterOptions)) {
      return Collections.emptyList();
    }
    else {
      return ParametersListUtil.parse(interpreterOptions);
    }
  }

  @Override
  public boolean canRun(@NotNull String executorId, @NotNull RunProfile profile) {
    // Only the executor with id "Coverage" is accepted, and only for Python configurations that
    // can run with coverage.
    return executorId.equals("Coverage") &&
           profile instanceof AbstractPythonRunConfiguration &&
           ((AbstractPythonRunConfiguration<?>)profile).canRunWithCoverage();
  }

  @Override
  public RunnerSettings createConfigurationData(@NotNull ConfigurationInfoProvider settingsProvider) {
    // Each configuration run by this runner gets a fresh CoverageRunnerData as its settings.
    return new CoverageRunnerData();
  }

  @Override
  public @NotNull String getRunnerId() {
    return PYTHON_COVERAGE_RUNNER;
  }
}
