// Stand-in for the host IDE's API (not rebuilt): handlers of an OS process.
package com.intellij.execution.process;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class BaseProcessHandler<T extends Process> extends ProcessHandler {
  protected final T myProcess;
  protected final String myCommandLine;
  protected final Charset myCharset;

  protected BaseProcessHandler(@NotNull T process, String commandLine, @Nullable Charset charset) {
    myProcess = process;
    myCommandLine = commandLine;
    // A null charset becomes UTF-8 here, so getCharset never gives null; the IDE keeps the null.
    myCharset = charset == null ? StandardCharsets.UTF_8 : charset;
  }

  public @NotNull T getProcess() {
    return myProcess;
  }

  public String getCommandLine() {
    return myCommandLine;
  }

  public @Nullable Charset getCharset() {
    return myCharset;
  }

  @Override
  public @Nullable OutputStream getProcessInput() {
    return myProcess.getOutputStream();
  }

  @Override
  public boolean detachIsDefault() {
    return false;
  }
}
