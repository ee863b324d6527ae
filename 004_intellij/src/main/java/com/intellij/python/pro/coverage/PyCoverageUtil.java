/*
 * Static helpers that run the coverage helper script with a module's Python SDK to turn recorded
 * coverage data into an HTML report, and that set the environment variables a coverage run reads.
 * generateReport takes the first module with a Python SDK and builds the helper command line
 * through createCommandLine. It then adds the data-file and run-flag variables, and optionally the
 * bundled coverage.py on the Python path. The process runs inside a modal task, and the result is
 * reported on the UI thread. isCoverageAvailable checks whether a package named coverage resolves
 * in a given SDK.
 */
package com.intellij.python.pro.coverage;

import com.google.common.collect.Lists;
import com.intellij.codeEditor.printing.ExportToHTMLSettings;
import com.intellij.coverage.CoverageSuitesBundle;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.CapturingProcessAdapter;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.django.ui.DjangoBundle;
import com.jetbrains.python.PythonHelper;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.resolve.PyQualifiedNameResolveContext;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;
import com.jetbrains.python.run.PythonExecution;
import com.jetbrains.python.run.PythonProcessHandler;
import com.jetbrains.python.sdk.PySdkUtil;
import com.jetbrains.python.sdk.PythonEnvUtil;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyCoverageUtil {

  /**
   * Registered under PyCoverageEngine's logger category rather than this class's.
   */
  private static final Logger LOG = Logger.getInstance(PyCoverageEngine.class);

  private PyCoverageUtil() {
  }

  /**
   * Output directory and the open-in-browser flag are read from the Export to HTML settings once,
   * before the task starts. Only the first suite in the bundle supplies the data file.
   */
  public static void generateReport(@NotNull final Project project, DataContext dataContext, CoverageSuitesBundle currentSuite) {
    final ExportToHTMLSettings settings = ExportToHTMLSettings.getInstance(project);

    final String outputDir = settings.OUTPUT_DIRECTORY;
    final boolean openInBrowser = settings.OPEN_IN_BROWSER;
    // Picks the first module, in ModuleManager order, for which a Python SDK is found.
    final Module module = getModuleWithPySdk(project);
    if (module == null) {
      Messages.showErrorDialog(project, PythonProBundle.message("python.coverage.module.not.found"), PythonProBundle.message("python.coverage.module.not.found"));
      return;
    }
    Sdk sdk = PythonSdkUtil.findPythonSdk(module);
    // Holds because getModuleWithPySdk returns a module only when this same lookup gave a non-null
    // SDK.
    assert sdk != null;
    // Throws if the bundle holds no suites.
    String coverageDataFileName = currentSuite.getSuites()[0].getCoverageDataFileName();
    // The false argument makes the modal progress non-cancellable.
    Task.Modal generateReportTask = new Task.Modal(project, PythonProBundle.message("python.coverage.generating.report"), false) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        try {
          // With an output directory of /tmp/cov, the helper receives the arguments html -d
          // /tmp/cov.
          final GeneralCommandLine commandLine = createCommandLine(module, Lists.newArrayList("html", "-d", outputDir));
          addCoverageFileEnv(commandLine, coverageDataFileName);
          addRunCoverageEnv(commandLine);
          if (PyCoverageOptionsProvider.getInstance(project).isUseBundledCoveragePy()) {
            addBundledCoverageToPythonPath(sdk, commandLine.getEnvironment());
          }
          final PythonProcessHandler processHandler = new PythonProcessHandler(commandLine);
          final ProcessOutput output = new ProcessOutput();
          processHandler.addProcessListener(new CapturingProcessAdapter(output));
          processHandler.startNotify();
          // Blocks the task thread until the helper exits. The exit code is then copied into the
          // captured output so both branches below can read it.
          processHandler.waitFor();
          output.setExitCode(processHandler.getProcess().exitValue());

          if (output.getExitCode() == 0) {
            // Dialogs and the browser are posted to the UI thread because run executes under the
            // progress indicator.
            ApplicationManager.getApplication().invokeLater(() -> {
              File file = new File(outputDir, "index.html");
              // An exit code of 0 alone is not trusted: a missing index.html counts as failure,
              // and any captured stdout and stderr are appended to the error text.
              if (!file.exists()) {
                String error = PythonProBundle.message("python.coverage.report.no.generated.in", outputDir);
                if (StringUtil.isNotEmpty(output.getStdout())) {
                  error += "\n" + output.getStdout();
                }
                if (StringUtil.isNotEmpty(output.getStderr())) {
                  error += "\n" + output.getStderr();
                }
                Messages.showErrorDialog(error, PythonProBundle.message("python.coverage.error"));
              }
              else if (openInBrowser) {
                BrowserUtil.browse(file);
              }
              else {
                // Shown only when the report exists and opening in a browser is turned off.
                ApplicationManager.getApplication()
                  .invokeLater(() -> Messages.showInfoMessage(PythonProBundle.message("python.coverage.report.generated.in", outputDir),
                                                              PythonProBundle.message("python.coverage.report.generated")));
              }
            });
          }
          else {
            ApplicationManager.getApplication()
              .invokeLater(() -> Messages.showErrorDialog(
                PythonProBundle.message("python.coverage.exit.code", output.getExitCode()),
                PythonProBundle.message("python.coverage.error.generating.report")));
          }
        }
        catch (Exception e) {
          // Any exception, including the ExecutionException for a module without an SDK, is only
          // logged; the user sees no dialog.
          LOG.error("epic fail", e);
        }
      }
    };
    ProgressManager.getInstance().run(generateReportTask);
  }

  @Nullable
  private static Module getModuleWithPySdk(@NotNull Project project) {
    Module[] modules = ModuleManager.getInstance(project).getModules();
    for (Module module : modules) {
      Sdk sdk = PythonSdkUtil.findPythonSdk(module);
      if (sdk != null) {
        return module;
      }
    }
    return null;
  }

  /**
   * Uses the module's root SDK and throws ExecutionException when there is none.
   */
  private static GeneralCommandLine createCommandLine(Module module, List<String> parameters) throws ExecutionException {
    ModuleRootManager manager = ModuleRootManager.getInstance(module);
    Sdk sdk = manager.getSdk();
    if (sdk == null)
      throw new ExecutionException(DjangoBundle.message("manage.run.error.no-python"));

    String sdkHome = sdk.getHomePath();
    // A null home path is passed on unchanged.
    if (sdkHome != null) {
      sdkHome = FileUtil.toSystemDependentName(sdkHome);
    }

    final GeneralCommandLine cmd = PythonHelper.COVERAGE.newCommandLine(sdkHome, parameters);
    // Unbuffered output lets the captured stdout and stderr arrive as the script writes them.
    PythonEnvUtil.setPythonUnbuffered(cmd.getEnvironment());
    return cmd;
  }

  /**
   * Variable names match the PythonExecution overloads below, so both launch paths set the same
   * environment.
   */
  static void addCoverageFileEnv(GeneralCommandLine cmdLine, String coverageFilePath) {
    cmdLine.getEnvironment().put("PYCHARM_COVERAGE_FILE", coverageFilePath);
  }

  static void addRunCoverageEnv(GeneralCommandLine cmdLine) {
    cmdLine.getEnvironment().put("PYCHARM_RUN_COVERAGE", "1");
  }

  /**
   * The file path is computed per target environment, so it can be given as a path valid on that
   * target.
   */
  static void addCoverageFileEnv(@NotNull PythonExecution coverageScript, @NotNull Function<TargetEnvironment, String> coverageFilePath) {
    coverageScript.addEnvironmentVariable("PYCHARM_COVERAGE_FILE", coverageFilePath);
  }

  static void addRunCoverageEnv(@NotNull PythonExecution coverageScript) {
    coverageScript.addEnvironmentVariable("PYCHARM_RUN_COVERAGE", "1");
  }

  /**
   * Returns false when the module is null or no registered SDK matches sdkHome. Otherwise it
   * resolves the top-level name coverage against that SDK, inside a read action because resolution
   * reads PSI.
   */
  static boolean isCoverageAvailable(@Nullable Module module, @Nullable String sdkHome) {
    Sdk pythonSdk = PythonSdkUtil.findSdkByPath(sdkHome);
    if (pythonSdk == null || module == null)
      return false;

    return ReadAction.compute(() -> {
      final PyQualifiedNameResolveContext context = PyResolveImportUtil.fromSdk(module.getProject(), pythonSdk);
      final List<PsiElement> results = PyResolveImportUtil.resolveQualifiedName(QualifiedName.fromDottedString("coverage"), context);
      return !results.isEmpty();
    });
  }

  static void addBundledCoverageToPythonPath(Sdk sdk, Map<String, String> environment) {
    // SDKs at Python 3.7 or newer get the newer bundled coverage.py copy; older ones get the older
    // copy.
    if (PySdkUtil.getLanguageLevelForSdk(sdk).isAtLeast(LanguageLevel.PYTHON37)) {
      PythonHelper.COVERAGEPY_NEW.addToPythonPath(environment);
    }
    else {
      PythonHelper.COVERAGEPY_OLD.addToPythonPath(environment);
    }
  }
}
