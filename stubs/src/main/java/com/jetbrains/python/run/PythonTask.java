// Stand-in for the Python plug-in (host, not rebuilt): runs a Python script with a module's SDK (locally, or on a remote SDK through its process starter) and returns its output.
package com.jetbrains.python.run;

public class PythonTask {
  private final com.intellij.openapi.module.Module myModule;
  private final String myTitle;
  private final com.intellij.openapi.projectRoots.Sdk mySdk;
  private String myRunnerScript;
  private java.util.List<String> myParameters = new java.util.ArrayList<>();
  public PythonTask(com.intellij.openapi.module.Module module, String title, com.intellij.openapi.projectRoots.Sdk sdk) { myModule = module; myTitle = title; mySdk = sdk; }
  public void setRunnerScript(String script) { myRunnerScript = script; }
  public void setParameters(java.util.List<String> parameters) { myParameters = new java.util.ArrayList<>(parameters); }
  public String getTitle() { return myTitle; }

  public java.util.List<String> getCommandLine() {
    java.util.List<String> cmd = new java.util.ArrayList<>();
    cmd.add(mySdk.getHomePath());
    cmd.add(myRunnerScript);
    cmd.addAll(myParameters);
    return cmd;
  }

  /** Runs the script and returns its standard output; throws when it can't start or exits with an error. */
  public String runNoConsole() throws com.intellij.execution.ExecutionException {
    com.intellij.execution.process.ProcessOutput output;
    if (mySdk.getSdkAdditionalData() instanceof com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data) {
      var starter = PyRemoteProcessStarterManager.EP_NAME.getExtensionList().stream().filter(m -> m.supports(data)).findFirst()
        .orElseThrow(() -> new com.intellij.execution.ExecutionException("No process starter for " + mySdk.getName()));
      var project = myModule == null ? null : myModule.getProject();
      var mapper = com.jetbrains.python.remote.PythonRemoteInterpreterManager.appendBasicMappings(project, new com.jetbrains.python.remote.PyRemotePathMapper(), data);
      if (data.getHelpersPath() != null) uploadHelpers(project, data);
      java.util.List<String> cmd = getCommandLine();
      cmd.set(0, data.getInterpreterPath());
      cmd.set(1, mapper.convertToRemote(myRunnerScript));
      try { output = starter.executeRemoteProcess(project, cmd.toArray(new String[0]), null, data, mapper); }
      catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new com.intellij.execution.ExecutionException("Interrupted", e); }
    }
    else {
      output = new com.intellij.execution.process.CapturingProcessHandler(new com.intellij.execution.configurations.GeneralCommandLine(getCommandLine())).runProcess();
    }
    if (output.getExitCode() != 0) throw new com.intellij.execution.ExecutionException(myTitle + ": exit code " + output.getExitCode() + "\n" + output.getStderr());
    return output.getStdout();
  }

  /** Copies the helpers (the runner script's side) to the SDK's helpers folder on its host. */
  private static void uploadHelpers(com.intellij.openapi.project.Project project, com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data) throws com.intellij.execution.ExecutionException {
    try {
      var credentials = data.getRemoteCredentials(project, true);
      String root = com.intellij.python.community.helpersLocator.PythonHelpersLocator.getHelpersRoot().toString();
      new com.jetbrains.plugins.remotesdk.RemoteUpload(credentials, project, null, "Uploading helpers", false, false, java.util.List.of(root), data.getHelpersPath()) { }.upload().get();
    }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new com.intellij.execution.ExecutionException("Interrupted", e); }
    catch (java.util.concurrent.ExecutionException e) { throw new com.intellij.execution.ExecutionException("Helpers upload failed: " + e.getCause().getMessage(), e.getCause()); }
  }
}
