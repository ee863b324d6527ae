// Stand-in for the host IDE's API (not rebuilt): a command line for an execution target (here always the local machine).
package com.intellij.execution.target;

import com.intellij.execution.configurations.GeneralCommandLine;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TargetedCommandLineBuilder {
  private String myExePath;
  private String myWorkingDirectory;
  private final List<String> myParameters = new ArrayList<>();
  private final Map<String, String> myEnvironment = new LinkedHashMap<>();

  public void setExePath(@NotNull String exePath) {
    myExePath = exePath;
  }

  public void addParameter(@NotNull String parameter) {
    myParameters.add(parameter);
  }

  public void setWorkingDirectory(@Nullable String workingDirectory) {
    myWorkingDirectory = workingDirectory;
  }

  public void addEnvironmentVariable(@NotNull String name, @NotNull String value) {
    myEnvironment.put(name, value);
  }

  /** The local command line this builder describes. */
  public @NotNull GeneralCommandLine toGeneralCommandLine() {
    GeneralCommandLine commandLine = new GeneralCommandLine();
    commandLine.setExePath(myExePath);
    commandLine.addParameters(myParameters);
    commandLine.withWorkDirectory(myWorkingDirectory);
    commandLine.withEnvironment(myEnvironment);
    return commandLine;
  }
}
