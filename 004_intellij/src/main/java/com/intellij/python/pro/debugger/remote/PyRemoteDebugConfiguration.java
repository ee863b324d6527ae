/*
 * Holds the settings of a Python remote debug server run configuration: host, port, output
 * redirection, suspend-after-connect and a local-to-remote path mapping. readExternal and
 * writeExternal persist these to a JDOM element, and the settings editor moves them in and out of
 * its form through copyParams. getState hands execution to PyRemoteDebugCommandLineState.
 * checkConfiguration rejects ports outside 0 to 65535, while the setters themselves store any
 * value.
 */
package com.intellij.python.pro.debugger.remote;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunConfigurationModule;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.RunConfigurationWithSuppressedDefaultRunAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.xmlb.XmlSerializer;
import com.jetbrains.python.PyBundle;

import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class PyRemoteDebugConfiguration extends ModuleBasedConfiguration<RunConfigurationModule, Element>
                                        implements PyRemoteDebugConfigurationParams, RunConfigurationWithSuppressedDefaultRunAction {
  /**
   * Field names under which the settings are stored in the run configuration element.
   */
  @NonNls private static final String PORT = "PORT";
  @NonNls private static final String HOST = "HOST";
  @NonNls private static final String REDIRECT_OUTPUT = "REDIRECT_OUTPUT";
  @NonNls private static final String SUSPEND_AFTER_CONNECT = "SUSPEND_AFTER_CONNECT";

  /**
   * Legacy single-mapping keys; readExternal reads them but writeExternal never writes them.
   */
  @NonNls private static final String USE_MAPPING = "USE_MAPPING";
  @NonNls private static final String REMOTE_ROOT = "REMOTE_ROOT";
  @NonNls private static final String LOCAL_ROOT = "LOCAL_ROOT";

  /**
   * Defaults to 0; any int is accepted here and only checkConfiguration enforces the 0 to 65535
   * range.
   */
  private int myPort;
  /**
   * Null until setHost runs, which replaces null with localhost.
   */
  private String myHost;
  private boolean myRedirectOutput = true;
  private boolean mySuspendAfterConnect = true;
  /**
   * Never null once set through setMappingSettings, which replaces null with an empty
   * PathMappingSettings.
   */
  private PathMappingSettings myPathMappingSettings = createPathMapping();

  private static PathMappingSettings createPathMapping() {
    return new PathMappingSettings();
  }

  public PyRemoteDebugConfiguration(@NotNull Project project,
                                    @NotNull ConfigurationFactory factory,
                                    String name) {
    super(name, new RunConfigurationModule(project), factory);
  }

  @Override
  public @NotNull SettingsEditor<? extends RunConfiguration> getConfigurationEditor() {
    return new PyRemoteDebugConfigurationEditor(getProject(), this);
  }

  @Override
  public RunProfileState getState(@NotNull Executor executor,
                                  @NotNull ExecutionEnvironment env) {
    return new PyRemoteDebugCommandLineState(getProject(), env);
  }

  private void doValidateConfiguration() throws RuntimeConfigurationException {
    // Both ends are inclusive, so 0 and 65535 pass while -1 or 65536 raise a
    // RuntimeConfigurationError.
    if (myPort < 0 || myPort > 65535) {
      throw new RuntimeConfigurationError(PyBundle.message("debugger.remote.port.out.of.boundaries"));
    }
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    doValidateConfiguration();
  }

  @Override
  public boolean isBuildBeforeLaunchAddedByDefault() {
    return false;
  }

  @Override
  public @NotNull List<Module> getValidModules() {
    // Every module of the project is offered, with none filtered out.
    return List.of(ModuleManager.getInstance(getProject()).getModules());
  }

  @Override
  public void readExternal(@NotNull Element element) throws InvalidDataException {
    super.readExternal(element);
    readModule(element);

    // A null stored host becomes localhost through setHost.
    setHost(JDOMExternalizerUtil.readField(element, HOST));
    // The string overload goes through textToPort, so a missing or non-numeric port reads back as
    // 0.
    setPort(JDOMExternalizerUtil.readField(element, PORT));
    
    // When the USE_MAPPING flag is absent it defaults to false, so the serialized
    // PathMappingSettings child is read instead.
    boolean useMapping = Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, USE_MAPPING, "false"));
    if (useMapping) {
      // reading from legacy storage to preserve backward compatibility
      PathMappingSettings settings = new PathMappingSettings(List.of(
        new PathMappingSettings.PathMapping(
          JDOMExternalizerUtil.readField(element, LOCAL_ROOT), 
          JDOMExternalizerUtil.readField(element, REMOTE_ROOT)
        )));
      setMappingSettings(settings);
    }
    else {
      // The child is found by the class simple name; if none exists, the mapping set by the field
      // initializer is kept.
      Element settingsElement = element.getChild(PathMappingSettings.class.getSimpleName());
      if (settingsElement != null) {
        setMappingSettings(XmlSerializer.deserialize(settingsElement, PathMappingSettings.class));
      }
    }

    // Absent values default to true, matching the field initializers, so elements without these
    // fields keep both options on.
    setRedirectOutput(Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, REDIRECT_OUTPUT, "true")));
    setSuspendAfterConnect(Boolean.parseBoolean(JDOMExternalizerUtil.readField(element, SUSPEND_AFTER_CONNECT, "true")));
  }

  @Override
  public void writeExternal(@NotNull Element element) throws WriteExternalException {
    super.writeExternal(element);
    JDOMExternalizerUtil.writeField(element, PORT, String.valueOf(getPort()));
    JDOMExternalizerUtil.writeField(element, HOST, String.valueOf(myHost));
    // The mapping is always written in serialized form and the legacy keys are not written, so a
    // later read takes the non-legacy branch.
    element.addContent(XmlSerializer.serialize(myPathMappingSettings));
    JDOMExternalizerUtil.writeField(element,REDIRECT_OUTPUT, String.valueOf(isRedirectOutput()));
    JDOMExternalizerUtil.writeField(element,SUSPEND_AFTER_CONNECT, String.valueOf(isSuspendAfterConnect()));
  }

  @Override
  public boolean isRedirectOutput() {
    return myRedirectOutput;
  }

  @Override
  public void setRedirectOutput(boolean redirectOutput) {
    myRedirectOutput = redirectOutput;
  }

  /**
   * Used by the editor in both directions: config to form on reset and form to config on apply.
   * The mapping settings object is passed on exactly as the getter returns it, and when the
   * receiver is a configuration, setHost and setMappingSettings apply their null fallbacks.
   */
  static void copyParams(PyRemoteDebugConfigurationParams fromParams, PyRemoteDebugConfigurationParams toParams) {
    toParams.setHost(fromParams.getHost());
    toParams.setPort(fromParams.getPort());
    toParams.setMappingSettings(fromParams.getMappingSettings());
    toParams.setRedirectOutput(fromParams.isRedirectOutput());
    toParams.setSuspendAfterConnect(fromParams.isSuspendAfterConnect());
  }

  @Override
  public int getPort() {
    return myPort;
  }

  /**
   * Parses the text via textToPort, so "abc" stores 0.
   */
  public void setPort(String port) {
    setPort(textToPort(port));
  }

  @Override
  public void setPort(int port) {
    myPort = port;
  }

  @Override
  public String getHost() {
    return myHost;
  }

  @Override
  public void setHost(String host) {
    if (host == null)
      host = "localhost";
    myHost = host;
  }

  @Override
  public void setMappingSettings(PathMappingSettings mappingSettings) {
    myPathMappingSettings = mappingSettings != null ? mappingSettings : new PathMappingSettings();
  }

  @Override
  public PathMappingSettings getMappingSettings() {
    return myPathMappingSettings;
  }

  @Override
  public boolean isSuspendAfterConnect() {
    return mySuspendAfterConnect;
  }

  @Override
  public void setSuspendAfterConnect(boolean suspendAfterConnect) {
    mySuspendAfterConnect = suspendAfterConnect;
  }

  /**
   * Any parse failure yields 0, including null text, for which Integer.parseInt throws
   * NumberFormatException. For example "5678" gives 5678 and "x" gives 0, while "70000" is stored
   * as 70000 and left for checkConfiguration to reject.
   */
  static int textToPort(String text) {
    int port;
    try {
      port = Integer.parseInt(text);
    }
    catch (Exception e) {
      port = 0;
    }
    return port;
  }

  /**
   * Prefixes the import line to the form's settrace text. The port comes from the caller rather
   * than myPort, while host, redirect and suspend come from this configuration.
   */
  public String getSettraceCall(int port) {
    return "import pydevd_pycharm\n" + PyRemoteDebugConfigurationForm.getSettraceCallText(getHost(), port, isRedirectOutput(), isSuspendAfterConnect());
  }
}
