// Stand-in for the Python plug-in (host, not rebuilt): an extension of Python run configurations (registered as Pythonid.runConfigurationExtension): patches the command line, watches the process, keeps its settings.
package com.jetbrains.python.run;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.util.InvalidDataException;
import org.jdom.Element;

import java.util.List;

public abstract class PythonRunConfigurationExtension {
  public static final String EP_NAME = "Pythonid.runConfigurationExtension";

  protected abstract String getSerializationId();

  public abstract boolean isApplicableFor(AbstractPythonRunConfiguration configuration);

  public abstract boolean isEnabledFor(AbstractPythonRunConfiguration applicableConfiguration, RunnerSettings runnerSettings);

  protected abstract void patchCommandLine(AbstractPythonRunConfiguration configuration, RunnerSettings runnerSettings,
                                           GeneralCommandLine cmdLine, String runnerId) throws ExecutionException;

  public void attachToProcess(AbstractPythonRunConfiguration configuration, ProcessHandler handler, RunnerSettings runnerSettings)
    throws ExecutionException {
  }

  protected void readExternal(AbstractPythonRunConfiguration runConfiguration, Element element) throws InvalidDataException {
  }

  protected void writeExternal(AbstractPythonRunConfiguration runConfiguration, Element element) {
  }

  protected String getEditorTitle() { return null; }

  /** The registered extensions that apply to the configuration. */
  public static List<PythonRunConfigurationExtension> applicable(AbstractPythonRunConfiguration<?> configuration) {
    // Extensions are looked up in standin.PluginRegistry under the EP_NAME string, not through the
    // platform's extension point.
    return standin.PluginRegistry.get().<PythonRunConfigurationExtension>extensions(EP_NAME).stream()
      .filter(e -> e.isApplicableFor(configuration)).toList();
  }

  /** What the run configuration's host calls: patches from every enabled extension. */
  public static void patchAll(AbstractPythonRunConfiguration<?> configuration, RunnerSettings settings, GeneralCommandLine cmd, String runnerId)
    throws ExecutionException {
    for (PythonRunConfigurationExtension e : applicable(configuration)) {
      if (e.isEnabledFor(configuration, settings)) e.patchCommandLine(configuration, settings, cmd, runnerId);
    }
  }
}
