// Stand-in for the host IDE's API (not rebuilt): makes the component of a settings page (reset to the saved settings).
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ConfigurableCardPanel {
  private ConfigurableCardPanel() {
  }

  public static JComponent createConfigurableComponent(Configurable configurable) {
    JComponent component = configurable.createComponent();
    configurable.reset();
    return component != null ? component : new JPanel();
  }
}
