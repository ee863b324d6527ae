// Stand-in for the host IDE's API (not rebuilt): a settings page with an id the dialog finds it by.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
