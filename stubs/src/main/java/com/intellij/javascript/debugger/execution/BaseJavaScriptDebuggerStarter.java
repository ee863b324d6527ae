// Stand-in for the JavaScript debugger plug-in (host, not rebuilt): starts the browser debugger beside a server run configuration (extension com.intellij.javaScriptDebuggerStarter); the mappings tell which local folder a URL serves.
package com.intellij.javascript.debugger.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.List;

public abstract class BaseJavaScriptDebuggerStarter<RC extends RunConfiguration, U> {
  public static final ExtensionPointName<BaseJavaScriptDebuggerStarter<?, ?>> EP_NAME = ExtensionPointName.create("com.intellij.javaScriptDebuggerStarter");
  public abstract boolean isApplicable(RunConfiguration runConfiguration);
  protected abstract List<RemoteUrlMappingBean> createMappings(String url, RC runConfiguration, U data, Project project);

  /** The mappings the debugger would use for the configuration served at the URL. */
  @SuppressWarnings("unchecked")
  public List<RemoteUrlMappingBean> mappingsFor(String url, RunConfiguration runConfiguration, Object data, Project project) {
    return createMappings(url, (RC)runConfiguration, (U)data, project);
  }
}
