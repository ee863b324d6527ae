// Stand-in for the microservices plug-in (host, not rebuilt): the endpoints of one module.
package com.intellij.microservices.endpoints;

import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;

public class ModuleEndpointsFilter implements SearchScopeEndpointsFilter {
  private final Module myModule;
  private final boolean myFromLibraries;
  private final boolean myFromTests;
  public ModuleEndpointsFilter(Module module, boolean fromLibraries, boolean fromTests) {
    myModule = module;
    myFromLibraries = fromLibraries;
    myFromTests = fromTests;
  }
  public Module getModule() { return myModule; }
  public boolean getFromLibraries() { return myFromLibraries; }
  public boolean getFromTests() { return myFromTests; }
  @Override public GlobalSearchScope getTransitiveSearchScope() { return GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(myModule, myFromTests); }
  @Override public GlobalSearchScope getContentSearchScope() { return myModule.getModuleContentScope(); }
}
