// Stand-in for the host IDE's API (not rebuilt): handlers of processes that can be killed.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.nio.charset.Charset;

public class KillableProcessHandler extends OSProcessHandler {
  private boolean myShouldKillProcessSoftly = true;

  public KillableProcessHandler(@NotNull GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine);
  }

  public KillableProcessHandler(@NotNull Process process, String commandLine) {
    super(process, commandLine);
  }

  public KillableProcessHandler(@NotNull Process process, String commandLine, @Nullable Charset charset) {
    super(process, commandLine, charset);
  }

  public void setShouldKillProcessSoftly(boolean shouldKillProcessSoftly) {
    myShouldKillProcessSoftly = shouldKillProcessSoftly;
  }

  public boolean shouldKillProcessSoftly() {
    return myShouldKillProcessSoftly;
  }

  /** Asks the process to end (SIGTERM); true when it was asked. */
  protected boolean destroyProcessGracefully() {
    getProcess().destroy();
    return true;
  }

  /**
   * Kills only this process; the IDE's class kills its process tree.
   */
  public void killProcess() {
    myProcess.destroyForcibly();
  }

  @Override
  protected void destroyProcessImpl() {
    // Never calls destroyProcessGracefully, unlike the IDE's class, so overriding it changes
    // nothing.
    if (myShouldKillProcessSoftly) myProcess.destroy();
    else myProcess.destroyForcibly();
  }
}
