// Stand-in for the microservices plug-in (host, not rebuilt): filters of the endpoints view given by search scopes.
package com.intellij.microservices.endpoints;

import com.intellij.psi.search.GlobalSearchScope;

public interface SearchScopeEndpointsFilter extends EndpointsFilter {
  GlobalSearchScope getTransitiveSearchScope();
  GlobalSearchScope getContentSearchScope();
}
