// Stand-in for the host IDE's API (not rebuilt): things the IDE can navigate to.
package com.intellij.pom;

import com.intellij.platform.backend.navigation.NavigationRequest;

public interface Navigatable {
  Navigatable[] EMPTY_NAVIGATABLE_ARRAY = new Navigatable[0];
  default void navigate(boolean requestFocus) { }
  default boolean canNavigate() { return false; }
  default boolean canNavigateToSource() { return canNavigate(); }
  default NavigationRequest navigationRequest() { return null; }
}
