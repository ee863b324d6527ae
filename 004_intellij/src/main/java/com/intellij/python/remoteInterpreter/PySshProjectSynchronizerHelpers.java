/*
 * Runs bundled Python helper scripts on the remote interpreter's host and turns their printed
 * output into paths for project synchronization. The two package-level entry points each pass one
 * argument to executeScript. executeScript runs the script through a decorated copy of the SDK and
 * returns its standard output, or null after a failure has been reported. MyServerRootAndFolder
 * holds the two-line answer of the find-best-place script: a server root and a project folder
 * under it.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.util.ExecutionErrorDialog;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.python.community.helpersLocator.PythonHelpersLocator;
import com.jetbrains.python.remote.PyRemoteSdkWithoutSudo;
import com.jetbrains.python.run.PythonTask;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PySshProjectSynchronizerHelpers {
  private static final String FIND_BEST_PLACE_PYCHARM_HELPER_SCRIPT = "pycharm/_jb_find_best_place.py";
  private static final String CREATE_FOLDER_PYCHARM_HELPER_SCRIPT = "pycharm/_jb_create_folder.py";
  private static final Logger LOG = Logger.getInstance(PySshProjectSynchronizerHelpers.class);

  private PySshProjectSynchronizerHelpers() {
  }

  @Nullable
  static MyServerRootAndFolder getInitialServerWorkDirAndBestProjectPath(@NotNull Sdk sdk, @NotNull Module module) {
    // The project name is the script's only argument; a null output means the run failed and the
    // error was already shown, so null is passed on.
    final String output = executeScript(sdk, module, FIND_BEST_PLACE_PYCHARM_HELPER_SCRIPT, module.getProject().getName());
    return (output == null) ? null : new MyServerRootAndFolder(output);
  }

  @Nullable
  static String createRemoteFolder(@NotNull Sdk sdk, @NotNull Module module, @NotNull String path) {
    return executeScript(sdk, module, CREATE_FOLDER_PYCHARM_HELPER_SCRIPT, path);
  }

  @Nullable
  private static String executeScript(@NotNull Sdk sdk,
                                      @NotNull Module module,
                                      @NotNull String script,
                                      String @NotNull ... arguments) {
    // The script runs through a PyRemoteSdkWithoutSudo wrapper around the given SDK, never the SDK
    // itself.
    final Sdk decoratedSdk = new PyRemoteSdkWithoutSudo(sdk);
    PythonTask task = new PythonTask(module, PythonRemoteInterpreterBundle.message("python.ssh.project.synchronizer.please.wait"),
                                     decoratedSdk);
    // Helper scripts are given as paths relative to the helpers directory and resolved to a full
    // path here.
    task.setRunnerScript(PythonHelpersLocator.findPathStringInHelpers(script));
    task.setParameters(Arrays.asList(arguments));
    try {
      return task.runNoConsole();
    }
    catch (ExecutionException e) {
      // Failures are not rethrown: the dialog is shown against the module's project, the exception
      // is logged, and callers only see null.
      ExecutionErrorDialog.show(e, PythonRemoteInterpreterBundle.message("ssh.execute.script.error.checking.remote.side"), module.getProject());
      LOG.warn(e);
      return null;
    }
  }

  static final class MyServerRootAndFolder {
    final @NotNull String myServerRootPath;
    final @NotNull String myServerProjectFolder;

    MyServerRootAndFolder(@NotNull String bestPlaceHelperOutput) {
      // String.split drops trailing empty strings, so "/home/u\nproj\n" still gives two parts:
      // root "/home/u" and folder "proj".
      final String[] rootAndFolder = bestPlaceHelperOutput.split("\n");
      // Only checked when assertions are enabled; otherwise one line fails at index 1 and extra
      // lines are silently ignored.
      assert rootAndFolder.length == 2 : String.format("Junk returned %s", StringUtil.join(rootAndFolder, "\n"));
      myServerRootPath = rootAndFolder[0];
      myServerProjectFolder = rootAndFolder[1];
    }

    MyServerRootAndFolder(@NotNull String serverRootPath, @NotNull String serverProjectFolder) {
      myServerRootPath = serverRootPath;
      myServerProjectFolder = serverProjectFolder;
    }

    @NotNull
    String getFullPath() {
      // Only the root is trimmed, so root " /srv " and folder "proj" give "/srv/proj".
      return myServerRootPath.trim() + "/" + myServerProjectFolder;
    }
  }
}
