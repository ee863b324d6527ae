// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.actions;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

public abstract class RunConfigurationProducer<T extends RunConfiguration> {
  public static final com.intellij.openapi.extensions.ExtensionPointName<RunConfigurationProducer<?>> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.runConfigurationProducer");
  public abstract @NotNull ConfigurationFactory getConfigurationFactory();

  protected abstract boolean setupConfigurationFromContext(@NotNull T configuration, @NotNull ConfigurationContext context, @NotNull Ref<PsiElement> sourceElement);

  /** The run manager's configurations of this producer's type. */
  protected @NotNull java.util.List<com.intellij.execution.RunnerAndConfigurationSettings> getConfigurationSettingsList(@NotNull com.intellij.execution.RunManager runManager) {
    var type = getConfigurationFactory().getType();
    var result = new java.util.ArrayList<com.intellij.execution.RunnerAndConfigurationSettings>();
    for (var s : runManager.getAllSettings()) if (s.getConfiguration().getType() == type) result.add(s);
    return result;
  }

  public abstract boolean isConfigurationFromContext(@NotNull T configuration, @NotNull ConfigurationContext context);

  /** A new configuration of the producer's factory set up from the context, or null when the producer declines. */
  @SuppressWarnings("unchecked")
  public T createConfigurationFromContext(@NotNull ConfigurationContext context) {
    ConfigurationFactory factory = getConfigurationFactory();
    // The configuration comes straight from the factory's template and is returned bare;
    // IntelliJ's producer returns a ConfigurationFromContext wrapping run manager settings.
    T configuration = (T)factory.createTemplateConfiguration(context.getProject());
    return setupConfigurationFromContext(configuration, context, new Ref<>(context.getPsiLocation())) ? configuration : null;
  }
}
