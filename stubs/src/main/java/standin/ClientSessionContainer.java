// Stand-in host machinery (not rebuilt): the service container of a client session (services registered at the given level).
package standin;

import com.intellij.openapi.components.ComponentManager;
import org.jetbrains.annotations.NotNull;

public abstract class ClientSessionContainer extends ComponentManagerImpl {
  private final String myLevel;

  protected ClientSessionContainer(@NotNull String level, @NotNull ComponentManager parent) {
    super(parent instanceof ComponentManagerImpl impl ? impl : null);
    myLevel = level;
  }

  @Override
  protected @NotNull String level() {
    return myLevel;
  }
}
