// Stand-in for the Python plug-in (host, not rebuilt): the runner of Python configurations: executes the state on a pooled thread.
package com.jetbrains.python.run;

import com.intellij.execution.ExecutionResult;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.runners.AsyncProgramRunner;
import com.intellij.execution.runners.DefaultProgramRunnerKt;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.util.concurrency.AppExecutorUtil;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

public class PythonRunner extends AsyncProgramRunner<RunnerSettings> {
  @Override public String getRunnerId() { return "PythonRunner"; }

  @Override
  public boolean canRun(String executorId, RunProfile profile) {
    return executorId.equals("Run") && profile instanceof AbstractPythonRunConfiguration;
  }

  @Override
  protected Promise<RunContentDescriptor> execute(ExecutionEnvironment env, RunProfileState state) {
    AsyncPromise<RunContentDescriptor> promise = new AsyncPromise<>();
    AppExecutorUtil.getAppExecutorService().execute(() -> {
      try {
        ExecutionResult result = state.execute(env.getExecutor(), this);
        // Here the run content is shown straight from the pooled thread, whereas the Python
        // plug-in's runner passes this step to the UI thread with invokeLater.
        promise.setResult(DefaultProgramRunnerKt.showRunContent(result, env));
      }
      catch (Throwable e) {
        promise.setError(e);
      }
    });
    return promise;
  }
}
