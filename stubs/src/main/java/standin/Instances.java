// Stand-in host machinery (not rebuilt): creates registered classes with the constructor arguments the host injects.
package standin;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

public final class Instances {
  private Instances() {
  }

  /** Creates {@code aClass}: a Kotlin object's INSTANCE, or the widest constructor whose parameters the container can supply. */
  @SuppressWarnings("unchecked")
  public static <T> @NotNull T create(@NotNull Class<T> aClass, @Nullable ComponentManager owner) {
    try {
      Field instance = aClass.getDeclaredField("INSTANCE");
      if (Modifier.isStatic(instance.getModifiers()) && aClass.isAssignableFrom(instance.getType())) {
        instance.setAccessible(true);
        return (T)instance.get(null);
      }
    }
    catch (NoSuchFieldException | IllegalAccessException ignored) {
    }
    Constructor<?>[] constructors = aClass.getDeclaredConstructors();
    Arrays.sort(constructors, Comparator.comparingInt(Constructor<?>::getParameterCount).reversed());
    ReflectiveOperationException failure = null;
    for (Constructor<?> c : constructors) {
      Object[] args = arguments(c.getParameterTypes(), owner);
      if (args == null) continue;
      try {
        c.setAccessible(true);
        return (T)c.newInstance(args);
      }
      catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException r) throw r;
        if (cause instanceof Error err) throw err;
        throw new IllegalStateException(cause);
      }
      catch (ReflectiveOperationException e) {
        failure = e;
      }
    }
    throw new IllegalStateException("No constructor of " + aClass.getName() + " can be called by the host", failure);
  }

  private static Object[] arguments(Class<?>[] types, @Nullable ComponentManager owner) {
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      Class<?> t = types[i];
      if (t == Project.class) {
        if (owner instanceof Project) args[i] = owner;
        else if (owner instanceof Module m) args[i] = m.getProject();
        else return null;
      }
      else if (t == Module.class) {
        if (!(owner instanceof Module)) return null;
        args[i] = owner;
      }
      else if (t == Application.class) {
        args[i] = ApplicationManager.getApplication();
      }
      else if (t == ComponentManager.class) {
        args[i] = owner != null ? owner : ApplicationManager.getApplication();
      }
      else if (t == kotlinx.coroutines.CoroutineScope.class) {
        args[i] = CoroutineScopesKt.newServiceScope(owner);
      }
      else if (owner != null && t.isInstance(owner)) {
        args[i] = owner;
      }
      else {
        return null;
      }
    }
    return args;
  }
}
