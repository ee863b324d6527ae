// Stand-in for the Python plug-in (host, not rebuilt): tells whether a pytest configuration is the one for a context (extension Pythonid.pyTestConfigurationSelector).
package com.jetbrains.python.testing;

import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.openapi.extensions.ExtensionPointName;

public interface PyTestConfigurationSelector {
  ExtensionPointName<PyTestConfigurationSelector> EP = ExtensionPointName.create("Pythonid.pyTestConfigurationSelector");
  boolean isFromContext(PyAbstractTestConfiguration configuration, ConfigurationContext context);
}
