// Stand-in for the Python plug-in (host, not rebuilt): SSH interpreters (registered as Pythonid.sshInterpreterManager; none is here).
package com.jetbrains.python.remote;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteCredentials;

import java.util.List;

public interface PythonSshInterpreterManager {
  void copyFromRemote(Project project, RemoteCredentials credentials, PyRemoteSdkAdditionalData data, List<Pair<String, String>> mappings)
    throws Exception;

  final class Factory {
    private Factory() {
    }

    public static PythonSshInterpreterManager getInstance() {
      var all = standin.PluginRegistry.get().<PythonSshInterpreterManager>extensions("Pythonid.sshInterpreterManager");
      return all.isEmpty() ? null : all.get(0);
    }
  }
}
