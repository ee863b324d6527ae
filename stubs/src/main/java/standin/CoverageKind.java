// Stand-in host machinery (not rebuilt): runs a run configuration with coverage (./run -p DIR coverage TYPE_ID [--option=value ...]),
// then prints the loaded results as the editor and project view would annotate them; the exit code is the process's.
package standin;

import com.intellij.coverage.CoverageDataManager;
import com.intellij.coverage.CoverageExecutor;
import com.intellij.coverage.CoverageSuitesBundle;
import com.intellij.coverage.SimpleCoverageAnnotator;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.AsyncProgramRunner;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.rt.coverage.data.ClassData;
import com.intellij.rt.coverage.data.LineData;
import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Unlike the host, which starts a coverage run and applies its results to open views without
 * blocking, this class blocks for each step, waiting at most a minute for the run's content
 * descriptor and at most a minute for the first suite the coverage data manager reports. It then
 * prints that suite's per-class summary and per-line status, and returns the process's exit code.
 */
public final class CoverageKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    RunConfiguration configuration = RunKind.configure(project, id, args, List.of());
    if (configuration == null) return 1;
    ProgramRunner<?> runner = ProgramRunner.getRunner(CoverageExecutor.EXECUTOR_ID, configuration);
    if (runner == null) {
      System.err.println("no runner runs " + configuration + " with coverage");
      return 2;
    }
    ExecutionEnvironment environment = new ExecutionEnvironment(CoverageExecutor.getInstance(), runner, configuration, project);
    if (runner instanceof AsyncProgramRunner<?> async) environment.setRunnerSettings(async.createConfigurationData(() -> configuration));
    CompletableFuture<CoverageSuitesBundle> shown = new CompletableFuture<>();
    CoverageDataManager.getInstance(project).addSuiteListener(shown::complete);
    RunContentDescriptor descriptor;
    try {
      runner.execute(environment);
      descriptor = environment.getUserData(ExecutionEnvironment.CONTENT).blockingGet(60, TimeUnit.SECONDS);
    }
    catch (com.intellij.execution.ExecutionException | java.util.concurrent.ExecutionException e) {
      Throwable cause = e instanceof java.util.concurrent.ExecutionException ? e.getCause() : e;
      if (!(cause instanceof com.intellij.execution.ExecutionException)) throw e;
      // the host shows the error of a run that can't start
      System.out.println("cannot run " + configuration.getName() + ": " + cause.getMessage());
      return 1;
    }
    ProcessHandler handler = descriptor == null ? null : descriptor.getProcessHandler();
    if (handler == null) {
      System.out.println(configuration.getName() + ": nothing to run");
      return 0;
    }
    if (handler instanceof com.intellij.execution.process.BaseProcessHandler<?> h) System.out.println("command line: " + h.getCommandLine());
    RunKind.printOutput(handler);
    handler.startNotify();
    int exitCode = RunKind.exitCode(handler);
    CoverageSuitesBundle bundle = shown.get(60, TimeUnit.SECONDS);
    javax.swing.SwingUtilities.invokeAndWait(() -> { }); // the errors that loading the data shows (dialogs on the Swing thread) reach the user
    SimpleCoverageAnnotator annotator = (SimpleCoverageAnnotator)bundle.getCoverageEngine().getCoverageAnnotator(project);
    for (ClassData file : bundle.getCoverageData().getClasses().values()) {
      System.out.println(file.getName() + ": " + annotator.getFileCoverageInformationString(file.getName(), bundle));
      Object[] lines = file.getLines();
      for (Object line : lines) {
        if (!(line instanceof LineData data)) continue;
        String status = switch (data.getStatus()) { case 0 -> "missed"; case 1 -> "partly covered"; default -> "covered"; };
        System.out.println("  line " + data.getLineNumber() + ": " + status + " (" + data.getHits() + " hits)");
      }
    }
    return exitCode;
  }
}
