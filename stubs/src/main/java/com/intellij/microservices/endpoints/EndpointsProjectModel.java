// Stand-in for the microservices plug-in (host, not rebuilt): how the endpoints view groups a project (extension point com.intellij.microservices.endpointsProjectModel).
package com.intellij.microservices.endpoints;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.Collection;

public interface EndpointsProjectModel {
  ExtensionPointName<EndpointsProjectModel> EP_NAME = ExtensionPointName.create("com.intellij.microservices.endpointsProjectModel");
  String getModuleDisplayName();
  String getModuleQueryTag();
  String getSelectModulesTitle();
  String getGroupByModuleTitleShort();
  String getGroupByModuleTitleFull();
  boolean isTestModule(EndpointsModuleEntity entity);
  Collection<EndpointsModuleEntity> getModuleEntities(Project project);
  EndpointsFilter createFilter(EndpointsModuleEntity entity, boolean fromLibraries, boolean fromTests);
}
