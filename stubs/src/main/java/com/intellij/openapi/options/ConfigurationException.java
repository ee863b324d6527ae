// Stand-in for the host IDE's API (not rebuilt): settings editors.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) {
    super(message);
  }
}
