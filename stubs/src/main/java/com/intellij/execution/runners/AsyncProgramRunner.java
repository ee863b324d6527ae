// Stand-in for the host IDE's API (not rebuilt): a runner whose run content comes later.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import org.jetbrains.concurrency.Promise;

public abstract class AsyncProgramRunner<Settings extends RunnerSettings> implements ProgramRunner<Settings> {
  protected abstract Promise<RunContentDescriptor> execute(ExecutionEnvironment environment, RunProfileState state) throws ExecutionException;

  /** Executes the environment's state; the content's promise is kept on the environment. */
  @Override
  public void execute(ExecutionEnvironment environment) throws ExecutionException {
    RunProfileState state = environment.getState();
    // Nothing is shown here; the IDE starts the run through its execution manager, which displays
    // the promised content.
    if (state != null) environment.putUserData(ExecutionEnvironment.CONTENT, execute(environment, state));
  }

  public RunnerSettings createConfigurationData(com.intellij.execution.configurations.ConfigurationInfoProvider settingsProvider) { return null; }
}
