// Stand-in for the host IDE's API (not rebuilt): settings editors.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) {
    super(message);
  }

  public String getTitle() {
    // This title is fixed here, while the platform's constructor can set one.
    return "Cannot Save Settings";
  }

  public com.intellij.openapi.util.text.HtmlChunk getMessageHtml() {
    return com.intellij.openapi.util.text.HtmlChunk.text(getMessage() == null ? "" : getMessage());
  }
}
