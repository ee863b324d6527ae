// Stand-in host machinery (not rebuilt): the application's listeners, told about every write action.
package standin;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationListener;
import com.intellij.openapi.util.Disposer;
import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public final class ApplicationListeners {
  private static final List<ApplicationListener> ourListeners = new CopyOnWriteArrayList<>();

  private ApplicationListeners() {
  }

  public static void add(@NotNull ApplicationListener listener, @NotNull Disposable parent) {
    ourListeners.add(listener);
    Disposer.register(parent, () -> ourListeners.remove(listener));
  }

  /** Runs a write action, telling the listeners before and after. */
  public static <T> T writeAction(@NotNull Object action, @NotNull Supplier<T> body) {
    // IntelliJ takes the write lock between beforeWriteActionStart and writeActionStarted; this
    // stub takes no lock and only notifies the listeners around the body.
    for (ApplicationListener l : ourListeners) l.beforeWriteActionStart(action);
    for (ApplicationListener l : ourListeners) l.writeActionStarted(action);
    try {
      return body.get();
    }
    finally {
      for (ApplicationListener l : ourListeners) l.writeActionFinished(action);
      for (ApplicationListener l : ourListeners) l.afterWriteActionFinished(action);
    }
  }
}
