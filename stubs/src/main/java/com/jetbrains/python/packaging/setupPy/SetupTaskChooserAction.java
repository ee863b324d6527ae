// Stand-in for the Python plug-in (host, not rebuilt): runs a setup.py task of a module with its interpreter.
package com.jetbrains.python.packaging.setupPy;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

import java.util.ArrayList;
import java.util.List;

public final class SetupTaskChooserAction {
  private SetupTaskChooserAction() {
  }

  /** Starts {@code python setup.py ARGS} in the module's folder. */
  public static void runSetupTask(String taskName, Module module, List<String> args) {
    Sdk sdk = PythonSdkUtil.findPythonSdk(module);
    java.nio.file.Path root = ModuleManager.contentRoot(module);
    if (sdk == null || root == null) return;
    List<String> cmd = new ArrayList<>(List.of(sdk.getHomePath(), "setup.py"));
    cmd.addAll(args);
    try {
      // This stub sends the task's output to the IDE's own streams, not to a run console as the
      // plug-in does.
      new ProcessBuilder(cmd).directory(root.toFile()).inheritIO().start();
    }
    catch (java.io.IOException e) {
      com.intellij.openapi.diagnostic.Logger.getInstance(SetupTaskChooserAction.class).warn("setup.py " + taskName + " failed", e);
    }
  }
}
