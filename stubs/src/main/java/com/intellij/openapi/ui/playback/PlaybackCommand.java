// Stand-in for the host IDE's API (not rebuilt): one command of a playback script.
package com.intellij.openapi.ui.playback;

import java.util.concurrent.CompletableFuture;

public interface PlaybackCommand {
  CompletableFuture<?> execute(PlaybackContext context);
}
