// Stand-in host machinery (not rebuilt): one kind of entry the launcher can start (registered as <launchKind kind=…> in stubs' plugin.xml).
package standin;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface LaunchKind {
  /** Starts the entry {@code id} on the project; returns the exit code, or -1 to keep running while a window is open. */
  int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception;
}
