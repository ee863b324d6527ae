/*
 * Holds the settings of a Pyramid server run configuration (config file path, extra options and an
 * optional browser URL). It persists them as XML fields and, on launch, validates them and creates
 * a PyramidRunCommandLineState, which reads them back through the getters.
 */
package com.intellij.python.pyramid.run;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.run.AbstractServerPythonRunConfiguration;

import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyramidRunConfiguration extends AbstractServerPythonRunConfiguration<PyramidRunConfiguration> {

  /**
   * These XML field names identify the stored values, so renaming one stops existing saved
   * configurations from loading that value.
   */
  @NonNls private static final String CONFIGURATION_FILE = "CONFIGURATION_FILE";
  @NonNls private static final String ATTR_ADDITIONAL_OPTIONS = "additionalOptions";
  @NonNls private static final String ATTR_BROWSER_URL = "browserUrl";

  private String myAdditionalOptions = "";
  private String myConfFile = "";
  /**
   * A null value means no browser is opened when the server starts.
   */
  private @Nullable String myBrowserUrl = null;


  public PyramidRunConfiguration(Project project, ConfigurationFactory configurationFactory) {
    super(project, configurationFactory);
    // This is called at construction, so every new configuration starts with the unbuffered
    // setting applied.
    setUnbufferedEnv();
  }

  @Override
  public RunProfileState getState(@NotNull Executor executor, @NotNull ExecutionEnvironment env) throws ExecutionException {
    // Launch fails here without a module or with a blank config file. checkConfiguration checks
    // only the module, so a blank config file surfaces only when the configuration is run.
    final Module module = getConfigurationModule().getModule();
    if (module == null) {
      throw new ExecutionException(PythonProBundle.message("pyramid.run.configuration.select.module.exception"));
    }

    if (StringUtil.isEmptyOrSpaces(myConfFile)) {
      throw new ExecutionException(PythonProBundle.message("pyramid.run.configuration.specify.file.exception"));
    }

    return new PyramidRunCommandLineState(this, env);
  }

  @Override
  protected SettingsEditor<PyramidRunConfiguration> createConfigurationEditor() {
    return new PyramidRunConfigurationEditor(this);
  }

  @Override
  public void readExternal(@NotNull Element element) throws InvalidDataException {
    super.readExternal(element);
    myAdditionalOptions = JDOMExternalizerUtil.readField(element, ATTR_ADDITIONAL_OPTIONS);
    myConfFile = JDOMExternalizerUtil.readField(element, CONFIGURATION_FILE);
    final String url = JDOMExternalizerUtil.readField(element, ATTR_BROWSER_URL);
    // A missing or empty stored URL is normalized to null, so getBrowserUrl reports "no URL"
    // consistently and addRunBrowserListener adds no listener.
    myBrowserUrl = url != null && !url.isEmpty() ? url : null;
  }

  @Override
  public void writeExternal(@NotNull Element element) throws WriteExternalException {
    super.writeExternal(element);
    JDOMExternalizerUtil.writeField(element, ATTR_ADDITIONAL_OPTIONS, myAdditionalOptions);
    // A null URL is passed as is. readExternal maps a missing or empty value back to null.
    JDOMExternalizerUtil.writeField(element, ATTR_BROWSER_URL, myBrowserUrl);
    JDOMExternalizerUtil.writeField(element, CONFIGURATION_FILE, myConfFile);
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    super.checkConfiguration();
    final Module module = getConfigurationModule().getModule();
    if (module == null) {
      throw new RuntimeConfigurationError(PythonProBundle.message("pyramid.run.configuration.select.module.exception"));
    }
  }

  public String getAdditionalOptions() {
    return myAdditionalOptions;
  }

  public void setAdditionalOptions(String additionalOptions) {
    myAdditionalOptions = additionalOptions;
  }

  public String getBrowserUrl() {
    return myBrowserUrl;
  }

  public void setBrowserUrl(@Nullable String browserUrl) {
    myBrowserUrl = browserUrl;
  }

  public String getConfigFile() {
    return myConfFile;
  }

  /**
   * The setter is named setConfFile while the getter is getConfigFile. Both refer to myConfFile.
   */
  public void setConfFile(@NotNull String confFile) {
    myConfFile = confFile;
  }
}
