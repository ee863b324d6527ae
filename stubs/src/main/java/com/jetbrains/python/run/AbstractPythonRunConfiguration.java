// Stand-in for the Python plug-in (host, not rebuilt): the base of Python run configurations: interpreter, its options, working folder, environment, module.
package com.jetbrains.python.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.RunConfigurationModule;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.sdk.PythonSdkType;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;
import org.jdom.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractPythonRunConfiguration<T extends AbstractPythonRunConfiguration<T>>
  extends ModuleBasedConfiguration<RunConfigurationModule, Element> implements AbstractPythonRunConfigurationParams {
  private String myInterpreterPath;
  private String myInterpreterOptions = "";
  private String myWorkingDirectory;
  private Map<String, String> myEnvs = new LinkedHashMap<>();
  private boolean myPassParentEnvs = true;
  private boolean myUseModuleSdk;

  protected AbstractPythonRunConfiguration(Project project, ConfigurationFactory factory) {
    super("Python", new RunConfigurationModule(project), factory);
  }

  /** The interpreter set, else the module's. */
  public String getInterpreterPath() {
    if (myInterpreterPath != null) return myInterpreterPath;
    Sdk sdk = getSdk();
    return sdk == null ? null : sdk.getHomePath();
  }

  public void setInterpreterPath(String path) { myInterpreterPath = path; }

  /** The interpreter set (added to the IDE's interpreters), else the module's. */
  public Sdk getSdk() {
    Sdk sdk = myInterpreterPath != null ? PythonSdkUtil.findSdkByPath(myInterpreterPath) : PythonSdkUtil.findPythonSdk(getModule());
    if (sdk != null) PythonSdkType.addSdk(sdk);
    return sdk;
  }

  public String getSdkHome() { return getInterpreterPath(); }
  public String getInterpreterOptions() { return myInterpreterOptions; }
  public void setInterpreterOptions(String options) { myInterpreterOptions = options; }
  public String getWorkingDirectory() { return myWorkingDirectory; }

  /** The working folder set, else the module's content root, else the project's folder. */
  public String getWorkingDirectorySafe() {
    if (myWorkingDirectory != null && !myWorkingDirectory.isBlank()) return myWorkingDirectory;
    String base = getModule() == null ? null : com.jetbrains.python.sdk.PySdkExtKt.getBasePath(getModule());
    return base != null ? base : getProject().getBasePath();
  }

  public boolean isUseModuleSdk() { return myUseModuleSdk; }
  public boolean getUseModuleSdk() { return myUseModuleSdk; }
  public void setUseModuleSdk(boolean useModuleSdk) { myUseModuleSdk = useModuleSdk; }

  /** Whether the configuration offers the fragmented settings editor. */
  public boolean isNewUiSupported() { return false; }
  public void setWorkingDirectory(String dir) { myWorkingDirectory = dir; }
  public Map<String, String> getEnvs() { return myEnvs; }
  private com.intellij.util.PathMappingSettings myMappingSettings;
  public com.intellij.util.PathMappingSettings getMappingSettings() { return myMappingSettings; }
  public void setMappingSettings(com.intellij.util.PathMappingSettings settings) { myMappingSettings = settings; }
  public void setEnvs(Map<String, String> envs) { myEnvs = envs; }
  public boolean isPassParentEnvs() { return myPassParentEnvs; }
  public void setPassParentEnvs(boolean pass) { myPassParentEnvs = pass; }

  /** Output unbuffered, so it reaches the console as it is written. */
  protected void setUnbufferedEnv() { myEnvs.put("PYTHONUNBUFFERED", "1"); }

  public boolean canRunWithCoverage() { return true; }

  /** What the common options form needs. */
  public PyCommonOptionsFormData getCommonOptionsFormData() { return new PyCommonOptionsFormData(getProject(), getModule()); }

  /** The configuration's common options into the form. */
  public static void copyParams(AbstractPythonRunConfiguration<?> source, AbstractPyCommonOptionsForm target) {
    target.setSdkHome(source.myInterpreterPath);
    target.setInterpreterOptions(source.getInterpreterOptions());
    target.setWorkingDirectory(source.getWorkingDirectory());
    target.setEnvs(source.getEnvs());
    target.setPassParentEnvs(source.isPassParentEnvs());
  }

  /** The form's common options into the configuration. */
  public static void copyParams(AbstractPyCommonOptionsForm source, AbstractPythonRunConfiguration<?> target) {
    target.setInterpreterPath(source.getSdkHome());
    target.setInterpreterOptions(source.getInterpreterOptions());
    target.setWorkingDirectory(source.getWorkingDirectory());
    target.setEnvs(new LinkedHashMap<>(source.getEnvs()));
    target.setPassParentEnvs(source.isPassParentEnvs());
  }

  protected SettingsEditor<T> createConfigurationEditor() { return null; }

  @Override
  public SettingsEditor<? extends com.intellij.execution.configurations.RunConfiguration> getConfigurationEditor() { return createConfigurationEditor(); }


  /** Copies the common Python options (interpreter, its options, working folder, environment) from one holder to another. */
  public static void copyParams(AbstractPythonRunConfigurationParams source, AbstractPythonRunConfigurationParams target) {
    target.setInterpreterPath(source.getInterpreterPath());
    target.setInterpreterOptions(source.getInterpreterOptions());
    target.setWorkingDirectory(source.getWorkingDirectory());
    target.setEnvs(new LinkedHashMap<>(source.getEnvs()));
    target.setPassParentEnvs(source.isPassParentEnvs());
    target.setUseModuleSdk(source.isUseModuleSdk());
  }
}
