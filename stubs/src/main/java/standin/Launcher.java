// Stand-in host machinery (not rebuilt): the launcher behind ./run — creates the application and a project, then starts one registered entry.
package standin;

import com.intellij.openapi.application.ApplicationManager;
import org.jetbrains.annotations.NotNull;

import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Launcher {
  private Launcher() {
  }

  public static void main(String[] argv) throws Exception {
    List<String> args = new ArrayList<>(Arrays.asList(argv));
    Path dir = Path.of(".");
    if (args.size() >= 2 && args.get(0).equals("-p")) {
      dir = Path.of(args.get(1));
      args = args.subList(2, args.size());
    }
    if (args.size() < 2) {
      System.err.println("usage: ./run -p PROJECT_DIR KIND ID [ARGS]; kinds: " + kinds());
      System.exit(2);
    }
    int code;
    try {
      code = launch(dir, args.get(0), args.get(1), args.subList(2, args.size()));
    }
    catch (Throwable t) {
      System.out.flush();
      System.err.println(args.get(0) + " " + args.get(1) + " failed: " + t);
      for (Throwable c = t.getCause(); c != null && c != c.getCause(); c = c.getCause()) System.err.println("  caused by: " + c);
      Runtime.getRuntime().halt(1);
      return;
    }
    if (code < 0) {
      waitForWindows();
      code = 0;
    }
    System.out.flush();
    Runtime.getRuntime().halt(code);
  }

  /** Waits until the user has closed the windows. */
  static void waitForWindows() throws InterruptedException {
    while (Arrays.stream(Window.getWindows()).anyMatch(Window::isDisplayable)) Thread.sleep(500);
  }

  public static int launch(@NotNull Path dir, @NotNull String kind, @NotNull String id, @NotNull List<String> args) throws Exception {
    ApplicationManager.getApplication();
    ProjectImpl project = ProjectImpl.open(dir);
    for (PluginRegistry.Extension e : PluginRegistry.get().registered("standin.launchKind")) {
      if (kind.equals(e.attr("kind"))) {
        try {
          return ((LaunchKind)PluginRegistry.get().instantiate(e)).launch(project, id, args);
        }
        catch (WrongArguments w) {
          System.err.println(w.getMessage());
          return 2;
        }
      }
    }
    System.err.println("unknown kind '" + kind + "'; kinds: " + kinds());
    return 2;
  }

  /** Wrong arguments met deep in a kind: the launcher prints the message and exits 2. */
  public static final class WrongArguments extends Exception {
    public WrongArguments(@NotNull String message) {
      super(message);
    }
  }

  private static List<String> kinds() {
    return PluginRegistry.get().registered("standin.launchKind").stream().map(e -> e.attr("kind")).toList();
  }
}
