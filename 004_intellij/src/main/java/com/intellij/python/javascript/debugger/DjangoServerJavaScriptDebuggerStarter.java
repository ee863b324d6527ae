/*
 * Supplies JavaScript debugger URL mappings for Python run configurations by tying local folders
 * of a Django module to the URLs the browser requests. isApplicable accepts any
 * AbstractPythonRunConfiguration, and createMappings then adds at most two mappings: the Django
 * facet's project root to the given url, and the module's media root to its media URL. Without a
 * module the returned list is empty.
 */
package com.intellij.python.javascript.debugger;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.javascript.debugger.execution.BaseJavaScriptDebuggerStarter;
import com.intellij.javascript.debugger.execution.RemoteUrlMappingBean;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.SmartList;
import com.jetbrains.django.facet.DjangoFacet;
import com.jetbrains.django.facet.DjangoFacetConfiguration;
import com.jetbrains.django.model.DjangoTemplateManager;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DjangoServerJavaScriptDebuggerStarter extends BaseJavaScriptDebuggerStarter<AbstractPythonRunConfiguration<?>, Object> {
  @Override
  public boolean isApplicable(@NotNull RunConfiguration runConfiguration) {
    return runConfiguration instanceof AbstractPythonRunConfiguration;
  }

  @Override
  protected @NotNull List<RemoteUrlMappingBean> createMappings(@NotNull String url, @NotNull AbstractPythonRunConfiguration runConfiguration, @NotNull Object data, @NotNull Project project) {
    // SmartList fits the usual result of zero, one or two entries.
    List<RemoteUrlMappingBean> toReturn = new SmartList<>();
    Module module = runConfiguration.getModule();

    if (module != null) {
      DjangoFacet djangoFacet = DjangoFacet.getInstance(module);

      // A module without a Django facet skips only the root mapping; the media mapping below sits
      // outside this block and is still attempted.
      if (djangoFacet != null) {
        DjangoFacetConfiguration djangoFacetConfiguration = djangoFacet.getConfiguration();
        VirtualFile publicRoot = djangoFacetConfiguration.getProjectRootFolderFile();

        if (publicRoot != null) {
          toReturn.add(new RemoteUrlMappingBean(publicRoot.getPath(), url));
        }
      }

      VirtualFile mediaRoot = DjangoTemplateManager.getInstance(module).getMediaRoot();
      String mediaUrl = DjangoTemplateManager.getInstance(module).getMediaUrl();

      // Both a media folder and a non-empty media URL are required, so a module missing either
      // contributes no media mapping.
      if (mediaRoot != null && !StringUtil.isEmpty(mediaUrl)) {
        toReturn.add(new RemoteUrlMappingBean(mediaRoot.getPath(), mediaUrl));
      }
    }

    return toReturn;
  }
}
