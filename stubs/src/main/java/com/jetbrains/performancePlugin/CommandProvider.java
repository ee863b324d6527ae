// Stand-in for the performance-testing plug-in (host, not rebuilt): providers of script commands by prefix (extension com.jetbrains.performancePlugin.commandProvider).
package com.jetbrains.performancePlugin;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.ui.playback.PlaybackCommand;

import java.util.Map;

public interface CommandProvider {
  ExtensionPointName<CommandProvider> EP_NAME = ExtensionPointName.create("com.jetbrains.performancePlugin.commandProvider");
  Map<String, CreateCommand> getCommands();

  /** The command for a script line: the provider whose prefix starts it. */
  static PlaybackCommand findCommand(String text, int line) {
    for (CommandProvider p : EP_NAME.getExtensionList()) {
      for (Map.Entry<String, CreateCommand> e : p.getCommands().entrySet()) {
        if (text.equals(e.getKey()) || text.startsWith(e.getKey() + " ")) return e.getValue().invoke(text, line);
      }
    }
    return null;
  }
}
