// Stand-in host machinery (not rebuilt): runs one performance-test script command on the project (kind "playback 'COMMAND ARGS'"), as the performance plug-in runs a script line.
package standin;

import com.intellij.openapi.ui.playback.PlaybackCommand;
import com.intellij.openapi.ui.playback.PlaybackContext;
import com.jetbrains.performancePlugin.CommandProvider;
import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PlaybackKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    String text = args.isEmpty() ? id : id + " " + String.join(" ", args);
    PlaybackCommand command = CommandProvider.findCommand(text, 1);
    if (command == null) {
      System.err.println("no command for '" + text + "'");
      return 2;
    }
    command.execute(new PlaybackContext(project)).get(10, TimeUnit.MINUTES);
    System.out.println("command " + text + ": done");
    return 0;
  }
}
