// Stand-in for the Python plug-in (host, not rebuilt): refreshes what an interpreter's packages and modules are (the stand-in asks the interpreter for its sys.path again).
package com.jetbrains.python.sdk;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PythonSdkUpdater {
  private static final List<String> ourUpdated = new CopyOnWriteArrayList<>();

  private PythonSdkUpdater() {
  }

  /**
   * This stub clears and re-reads sys.path synchronously on the caller's thread; the Python
   * plug-in queues the refresh as a background task.
   */
  public static void scheduleUpdate(Sdk sdk, Project project) {
    com.jetbrains.python.psi.resolve.PyResolveImportUtil.forgetSysPath(sdk);
    com.jetbrains.python.psi.resolve.PyResolveImportUtil.sysPath(sdk);
    ourUpdated.add(sdk.getHomePath());
  }

  /** Refreshes the interpreter's version and paths now (the stand-in has nothing left to schedule). */
  public static void updateVersionAndPathsSynchronouslyAndScheduleRemaining(Sdk sdk, Project project) { scheduleUpdate(sdk, project); }

  /** The interpreters updated so far (home paths, in order). */
  public static List<String> getUpdated() { return ourUpdated; }
}
