// Stand-in for the host IDE's API (not rebuilt): command lines started through ProcessBuilder.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.util.UserDataHolderBase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

public class GeneralCommandLine extends UserDataHolderBase {
  public enum ParentEnvironmentType { NONE, SYSTEM, CONSOLE }

  private String myExePath;
  private File myWorkDirectory;
  private final Map<String, String> myEnvParams = new LinkedHashMap<>();
  /**
   * CONSOLE and SYSTEM both mean System.getenv() in this stub; in IntelliJ, CONSOLE takes the
   * environment a login shell would have.
   */
  private ParentEnvironmentType myParentEnvironmentType = ParentEnvironmentType.CONSOLE;
  private final ParametersList myProgramParams = new ParametersList();
  /**
   * UTF-8 by default here; IntelliJ's command line defaults to the system's default charset.
   */
  private Charset myCharset = StandardCharsets.UTF_8;
  private boolean myRedirectErrorStream;

  public GeneralCommandLine() {
  }

  public GeneralCommandLine(String @NotNull ... command) {
    this(Arrays.asList(command));
  }

  public GeneralCommandLine(@NotNull List<String> command) {
    if (!command.isEmpty()) {
      myExePath = command.get(0);
      myProgramParams.addAll(command.subList(1, command.size()));
    }
  }

  public @NotNull String getExePath() {
    return myExePath;
  }

  public void setExePath(@NotNull String exePath) {
    myExePath = exePath;
  }

  public @NotNull GeneralCommandLine withExePath(@NotNull String exePath) {
    myExePath = exePath;
    return this;
  }

  public @Nullable File getWorkDirectory() {
    return myWorkDirectory;
  }

  public void setWorkDirectory(@Nullable String path) {
    myWorkDirectory = path == null ? null : new File(path);
  }

  public void setWorkDirectory(@Nullable File workDirectory) {
    myWorkDirectory = workDirectory;
  }

  public @NotNull GeneralCommandLine withWorkDirectory(@Nullable String path) {
    setWorkDirectory(path);
    return this;
  }

  public @NotNull GeneralCommandLine withWorkDirectory(@Nullable File workDirectory) {
    myWorkDirectory = workDirectory;
    return this;
  }

  public @NotNull GeneralCommandLine withWorkingDirectory(@Nullable Path path) {
    myWorkDirectory = path == null ? null : path.toFile();
    return this;
  }

  public @NotNull Map<String, String> getEnvironment() {
    return myEnvParams;
  }

  public @NotNull GeneralCommandLine withEnvironment(@Nullable Map<String, String> environment) {
    if (environment != null) myEnvParams.putAll(environment);
    return this;
  }

  public @NotNull GeneralCommandLine withEnvironment(@NotNull String key, @NotNull String value) {
    myEnvParams.put(key, value);
    return this;
  }

  public @NotNull ParentEnvironmentType getParentEnvironmentType() {
    return myParentEnvironmentType;
  }

  public @NotNull GeneralCommandLine withParentEnvironmentType(@NotNull ParentEnvironmentType type) {
    myParentEnvironmentType = type;
    return this;
  }

  public @NotNull Map<String, String> getEffectiveEnvironment() {
    Map<String, String> env = new LinkedHashMap<>();
    if (myParentEnvironmentType != ParentEnvironmentType.NONE) env.putAll(System.getenv());
    env.putAll(myEnvParams);
    return env;
  }

  public void addParameter(@NotNull String parameter) {
    myProgramParams.add(parameter);
  }

  public void addParameters(String @NotNull ... parameters) {
    myProgramParams.addAll(parameters);
  }

  public void addParameters(@NotNull List<String> parameters) {
    myProgramParams.addAll(parameters);
  }

  public @NotNull GeneralCommandLine withParameters(String @NotNull ... parameters) {
    addParameters(parameters);
    return this;
  }

  public @NotNull GeneralCommandLine withParameters(@NotNull List<String> parameters) {
    addParameters(parameters);
    return this;
  }

  public @NotNull ParametersList getParametersList() {
    return myProgramParams;
  }

  public @NotNull Charset getCharset() {
    return myCharset;
  }

  public void setCharset(@NotNull Charset charset) {
    myCharset = charset;
  }

  public @NotNull GeneralCommandLine withCharset(@NotNull Charset charset) {
    myCharset = charset;
    return this;
  }

  public boolean isRedirectErrorStream() {
    return myRedirectErrorStream;
  }

  public void setRedirectErrorStream(boolean redirectErrorStream) {
    myRedirectErrorStream = redirectErrorStream;
  }

  public @NotNull GeneralCommandLine withRedirectErrorStream(boolean redirectErrorStream) {
    myRedirectErrorStream = redirectErrorStream;
    return this;
  }

  public @NotNull List<String> getCommandLineList(@Nullable String exeName) {
    List<String> list = new ArrayList<>();
    list.add(exeName != null ? exeName : myExePath);
    list.addAll(myProgramParams.getList());
    return list;
  }

  public @NotNull String getCommandLineString() {
    StringBuilder sb = new StringBuilder();
    for (String s : getCommandLineList(null)) {
      if (sb.length() > 0) sb.append(' ');
      sb.append(s.isEmpty() || s.contains(" ") ? '"' + s + '"' : s);
    }
    return sb.toString();
  }

  /**
   * Same as the plain command string here; IntelliJ prepares it for the target platform, with that
   * platform's quoting.
   */
  public @NotNull String getPreparedCommandLine() {
    return getCommandLineString();
  }

  public @NotNull ProcessBuilder toProcessBuilder() {
    ProcessBuilder builder = new ProcessBuilder(getCommandLineList(null));
    if (myWorkDirectory != null) builder.directory(myWorkDirectory);
    Map<String, String> env = builder.environment();
    if (myParentEnvironmentType == ParentEnvironmentType.NONE) env.clear();
    env.putAll(myEnvParams);
    builder.redirectErrorStream(myRedirectErrorStream);
    return builder;
  }

  public @NotNull Process createProcess() throws ExecutionException {
    // No working directory check here: a missing directory fails in ProcessBuilder.start, whereas
    // IntelliJ throws WorkingDirectoryNotFoundException first.
    if (myExePath == null) throw new ExecutionException("Executable is not specified");
    try {
      return toProcessBuilder().start();
    }
    catch (IOException e) {
      throw new com.intellij.execution.process.ProcessNotCreatedException(e.getMessage(), e, this);
    }
  }

  @Override
  public String toString() {
    return getCommandLineString();
  }
}
