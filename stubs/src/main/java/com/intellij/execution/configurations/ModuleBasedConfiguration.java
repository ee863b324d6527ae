// Stand-in for the host IDE's API (not rebuilt): a run configuration bound to a module.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import org.jdom.Element;

import java.util.Collection;
import java.util.List;

public abstract class ModuleBasedConfiguration<ConfigurationModule extends RunConfigurationModule, T> extends LocatableConfigurationBase<T> {
  private final ConfigurationModule myModule;

  protected ModuleBasedConfiguration(String name, ConfigurationModule configurationModule, ConfigurationFactory factory) {
    super(configurationModule.getProject(), factory, name);
    myModule = configurationModule;
  }

  public ConfigurationModule getConfigurationModule() { return myModule; }

  public Module getModule() { return myModule.getModule(); }

  public void setModule(Module module) { myModule.setModule(module); }

  /**
   * Always an empty list in this stub, while in IntelliJ the method is abstract and each
   * configuration names its own modules.
   */
  public Collection<Module> getValidModules() { return List.of(); }

  public boolean isBuildBeforeLaunchAddedByDefault() { return true; }

  public void readModule(Element element) {
    String name = element.getChildText("module");
    if (name != null) setModule(com.intellij.openapi.module.ModuleManager.getInstance(getProject()).findModuleByName(name));
  }

  public void readExternal(Element element) throws InvalidDataException {
  }

  public void writeExternal(Element element) throws WriteExternalException {
    Module module = myModule.getModule();
    if (module != null) element.addContent(new Element("module").setText(module.getName()));
  }
}
