// Stand-in for the JavaScript plug-in's API (not rebuilt): one run of Node.js on its target (the local machine: paths stay as they are).
package com.intellij.javascript.nodejs.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.KillableProcessHandler;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.nio.file.Path;

public class NodeTargetRun {
  private final NodeJsInterpreter myInterpreter;
  private final Project myProject;
  private final NodeTargetRunOptions myOptions;
  private final TargetedCommandLineBuilder myCommandLineBuilder = new TargetedCommandLineBuilder();

  public NodeTargetRun(@NotNull NodeJsInterpreter interpreter, @NotNull Project project, @Nullable Object consoleView,
                       @NotNull NodeTargetRunOptions options) {
    myInterpreter = interpreter;
    myProject = project;
    myOptions = options;
    if (interpreter instanceof NodeJsLocalInterpreter local) myCommandLineBuilder.setExePath(local.getInterpreterSystemDependentPath());
  }

  public @NotNull NodeJsInterpreter getInterpreter() {
    return myInterpreter;
  }

  public @NotNull Project getProject() {
    return myProject;
  }

  public @NotNull TargetedCommandLineBuilder getCommandLineBuilder() {
    return myCommandLineBuilder;
  }

  public @NotNull String path(@NotNull String localPath) {
    return convertLocalPathToTargetPath(localPath);
  }

  public @NotNull String path(@NotNull Path localPath) {
    return path(localPath.toString());
  }

  public @NotNull String convertLocalPathToTargetPath(@NotNull String localPath) {
    return localPath;
  }

  public @NotNull String convertTargetPathToLocalPath(@NotNull String targetPath) {
    return targetPath;
  }

  public @NotNull ProcessWithCmdLine startProcessEx() throws ExecutionException {
    // Only local interpreters can start here, whereas the plug-in also runs Node.js on remote
    // targets such as WSL or Docker.
    if (!(myInterpreter instanceof NodeJsLocalInterpreter)) throw new ExecutionException("Unsupported Node.js interpreter: " + myInterpreter);
    GeneralCommandLine commandLine = myCommandLineBuilder.toGeneralCommandLine();
    return new ProcessWithCmdLine(new KillableProcessHandler(commandLine), commandLine.getCommandLineString());
  }
}
