// Stand-in host machinery (not rebuilt): the coroutine scopes the host hands to services.
package standin;

import com.intellij.openapi.components.ComponentManager;
import org.jetbrains.annotations.Nullable;

public final class ServiceScopes {
  private ServiceScopes() {
  }

  /** A supervisor scope for one service; cancelled when its container is disposed. */
  public static Object newScope(@Nullable ComponentManager owner) {
    try {
      return Class.forName("standin.CoroutineScopesKt").getMethod("newServiceScope", ComponentManager.class).invoke(null, owner);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Coroutine scopes are not available", e);
    }
  }
}
