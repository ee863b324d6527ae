// Stand-in for the host IDE's API (not rebuilt): a request to navigate to a place.
package com.intellij.platform.backend.navigation;

public interface NavigationRequest {
}
