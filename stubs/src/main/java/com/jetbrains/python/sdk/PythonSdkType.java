// Stand-in for the Python plug-in (host, not rebuilt): the Python SDK type and the interpreters the IDE knows (those configured by runs, then those on PATH).
package com.jetbrains.python.sdk;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PythonSdkType {
  private static final List<Sdk> ourConfigured = new CopyOnWriteArrayList<>();

  private PythonSdkType() {
  }

  /** Adds an interpreter to those the IDE knows (most recent first). */
  /** Whether a remote SDK runs its processes as root through sudo. */
  public static boolean isRunAsRootViaSudo(Sdk sdk) {
    return sdk.getSdkAdditionalData() instanceof com.intellij.remote.RemoteSdkProperties p && p.isRunAsRootViaSudo();
  }

  public static void addSdk(Sdk sdk) {
    ourConfigured.remove(sdk);
    ourConfigured.add(0, sdk);
  }

  /** A local CPython: the module's interpreter, else the one configured last, else the first on PATH. */
  public static Sdk findLocalCPython(Module module) {
    if (module != null) {
      Sdk sdk = PythonSdkUtil.findPythonSdk(module);
      if (sdk != null) return sdk;
    }
    if (!ourConfigured.isEmpty()) return ourConfigured.get(0);
    List<Sdk> all = PythonSdkUtil.getAllSdks();
    return all.isEmpty() ? null : all.get(0);
  }
  /** Whether the path lies in a skeletons folder. */
  public static boolean isSkeletonsPath(String path) {
    return path != null && (path.replace('\\', '/') + "/").contains("/skeletons/");
  }
}
