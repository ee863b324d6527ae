// Stand-in for the performance-testing plug-in (host, not rebuilt): creates a command from its text and line.
package com.jetbrains.performancePlugin;

import com.intellij.openapi.ui.playback.PlaybackCommand;

@FunctionalInterface
public interface CreateCommand {
  PlaybackCommand invoke(String text, int line);
}
