// Stand-in for the Python plug-in (host, not rebuilt): runs the helpers' skeleton generator (generator3) with an interpreter and reads its results.
package com.jetbrains.python.sdk.skeletons;

import com.intellij.execution.process.ProcessOutput;
import com.jetbrains.python.sdk.InvalidSdkException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PyLegacySkeletonGenerator extends PySkeletonGenerator {
  protected static final com.intellij.openapi.diagnostic.Logger LOG = com.intellij.openapi.diagnostic.Logger.getInstance(PyLegacySkeletonGenerator.class);
  public static final String GENERATOR3 = "generator3/__main__.py";

  public PyLegacySkeletonGenerator(String skeletonPath, com.intellij.openapi.projectRoots.Sdk pySdk, String currentFolder) { super(skeletonPath, pySdk, currentFolder); }

  /** Called before a generation: gets the interpreter's side ready. */
  public void prepare() { }

  public Builder commandBuilder() { return new Builder(); }

  /** One module's outcome of a generation run. */
  public static final class GenerationResult {
    private final String myModuleName, myModuleOrigin, myStatus;
    public GenerationResult(String moduleName, String moduleOrigin, String status) { myModuleName = moduleName; myModuleOrigin = moduleOrigin; myStatus = status; }
    public String getModuleName() { return myModuleName; }
    public String getModuleOrigin() { return myModuleOrigin; }
    public String getGenerationStatus() { return myStatus; }
    @Override public String toString() { return myModuleName + " " + myModuleOrigin + " " + myStatus; }
  }

  /** The generator's command line: interpreter, generator script, its options, extra arguments. */
  public class Builder {
    private final List<String> myExtraSysPath = new ArrayList<>();
    private final List<String> myExtraArgs = new ArrayList<>();
    private String myStdin, myTargetModule;
    private int myTimeout = 10 * 60 * 1000;
    public Builder extraSysPath(List<String> paths) { myExtraSysPath.addAll(paths); return this; }
    public Builder extraArgs(String... args) { myExtraArgs.addAll(List.of(args)); return this; }
    public Builder stdin(String stdin) { myStdin = stdin; return this; }
    public Builder timeout(int timeout) { myTimeout = timeout; return this; }
    public Builder target(String moduleName) { myTargetModule = moduleName; return this; }
    public String getStdin() { return myStdin; }
    public int getTimeout() { return myTimeout; }

    public List<String> getCommandLine() {
      List<String> cmd = new ArrayList<>();
      cmd.add(mySdk.getHomePath());
      cmd.add(com.intellij.python.community.helpersLocator.PythonHelpersLocator.findPathStringInHelpers(GENERATOR3));
      cmd.add("-d"); cmd.add(getSkeletonsPath());
      if (!myExtraSysPath.isEmpty()) { cmd.add("-s"); cmd.add(String.join(":", myExtraSysPath)); }
      cmd.addAll(myExtraArgs);
      if (myTargetModule != null) cmd.add(myTargetModule);
      return cmd;
    }

    public ProcessOutput runProcess() throws InvalidSdkException, com.intellij.execution.ExecutionException {
      return getProcessOutput(mySdk.getHomePath(), getCommandLine().toArray(new String[0]), myStdin, Map.of(), myTimeout);
    }
  }

  /**
   * Runs the generator and collects its results: lines of JSON objects, those with a "module_origin" naming a generated module;
   * other lines are progress and logged.
   */
  protected List<GenerationResult> runGeneration(Builder builder, com.intellij.openapi.progress.ProgressIndicator indicator) throws InvalidSdkException, com.intellij.execution.ExecutionException {
    List<GenerationResult> results = new ArrayList<>();
    ProcessOutput output = runProcessWithLineOutputListener(mySdk.getHomePath(), builder.getCommandLine(), Map.of(), builder.getStdin(), builder.getTimeout(),
      new LineWiseProcessOutputListener() {
        @Override public void onStdoutLine(String line) {
          if (!line.trim().startsWith("{")) return;
          try {
            var o = com.google.gson.JsonParser.parseString(line).getAsJsonObject();
            if (o.has("module_origin")) {
              results.add(new GenerationResult(str(o, "module_name"), str(o, "module_origin"), str(o, "generation_status")));
            }
            else if (indicator != null && o.has("text")) indicator.setText(str(o, "text"));
          }
          catch (RuntimeException e) { LOG.debug("Not a generator message: " + line); }
        }
        @Override public void onStderrLine(String line) { LOG.debug(line); }
      });
    if (output.getExitCode() != 0) throw new InvalidSdkException("Skeleton generation failed (exit code " + output.getExitCode() + "): " + output.getStderr());
    return results;
  }

  private static String str(com.google.gson.JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null; }

  /** Runs the command on this machine. */
  protected ProcessOutput getProcessOutput(String homePath, String[] commandLine, String stdin, Map<String, String> extraEnv, int timeout) throws InvalidSdkException {
    try { return run(List.of(commandLine), extraEnv, stdin, timeout, null); }
    catch (com.intellij.execution.ExecutionException e) { throw new InvalidSdkException(e.getMessage(), e); }
  }

  protected ProcessOutput runProcessWithLineOutputListener(String homePath, List<String> cmd, Map<String, String> env, String stdin, int timeout,
                                                           LineWiseProcessOutputListener listener) throws com.intellij.execution.ExecutionException, InvalidSdkException {
    return run(cmd, env, stdin, timeout, listener);
  }

  private static ProcessOutput run(List<String> cmd, Map<String, String> env, String stdin, int timeout, LineWiseProcessOutputListener listener) throws com.intellij.execution.ExecutionException {
    var commandLine = new com.intellij.execution.configurations.GeneralCommandLine(cmd);
    if (env != null) commandLine.getEnvironment().putAll(env);
    var handler = new com.intellij.execution.process.CapturingProcessHandler(commandLine);
    if (listener != null) handler.addProcessListener(new LineWiseProcessOutputListener.Adapter(listener));
    if (stdin != null) sendLineToProcessInput(handler, stdin);
    return handler.runProcess(timeout);
  }

  protected static void sendLineToProcessInput(com.intellij.execution.process.ProcessHandler handler, String line) {
    var input = handler.getProcessInput();
    if (input == null) { LOG.warn("The process takes no input"); return; }
    try { sendLineToStream(input, line); }
    catch (java.io.IOException e) { LOG.warn("Failed to send to the process: " + e.getMessage()); }
  }

  protected static void sendLineToStream(java.io.OutputStream stream, String line) throws java.io.IOException {
    stream.write((line + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    stream.flush();
  }
}
