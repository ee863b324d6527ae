// Stand-in for the Python plug-in (host, not rebuilt): starts processes on a kind of remote SDK (registered under Pythonid.remoteProcessStarterManager).
package com.jetbrains.python.run;

public interface PyRemoteProcessStarterManager {
  com.intellij.openapi.extensions.ExtensionPointName<PyRemoteProcessStarterManager> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.remoteProcessStarterManager");
  boolean supports(com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase sdkAdditionalData);
  com.intellij.execution.process.ProcessHandler startRemoteProcess(com.intellij.openapi.project.Project project, com.intellij.execution.configurations.GeneralCommandLine commandLine,
    com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase sdkAdditionalData, com.jetbrains.python.remote.PyRemotePathMapper pathMapper) throws com.intellij.execution.ExecutionException, InterruptedException;
  com.intellij.execution.process.ProcessOutput executeRemoteProcess(com.intellij.openapi.project.Project project, String[] command, String workingDir,
    com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase sdkAdditionalData, com.jetbrains.python.remote.PyRemotePathMapper pathMapper) throws com.intellij.execution.ExecutionException, InterruptedException;
}
