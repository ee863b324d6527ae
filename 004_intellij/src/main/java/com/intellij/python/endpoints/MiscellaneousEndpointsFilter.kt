/*
 * Adapts the module-level endpoints filter to the search-scope filter interface, returning its
 * transitive and content scopes unchanged.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.endpoints.SearchScopeEndpointsFilter
import com.intellij.openapi.module.Module
import com.intellij.psi.search.GlobalSearchScope
import org.jetbrains.annotations.ApiStatus

/**
 * Search scope filter that delegates to a [ModuleEndpointsFilter] for the given module.
 */
@ApiStatus.Internal
class MiscellaneousEndpointsFilter(
  module: Module,
  fromLibraries: Boolean,
  fromTests: Boolean,
) : SearchScopeEndpointsFilter {

  /**
   * Built once per filter, so both scopes always come from the same module and the same library
   * and test flags.
   */
  private val moduleEndpointsFilter: ModuleEndpointsFilter = ModuleEndpointsFilter(module, fromLibraries, fromTests)

  override fun getTransitiveSearchScope(): GlobalSearchScope = moduleEndpointsFilter.transitiveSearchScope

  override fun getContentSearchScope(): GlobalSearchScope = moduleEndpointsFilter.contentSearchScope
}
