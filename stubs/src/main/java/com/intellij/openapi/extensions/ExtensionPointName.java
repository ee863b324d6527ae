// Stand-in for the host IDE's API (not rebuilt): extension points; the registered instances come from every META-INF/plugin.xml.
package com.intellij.openapi.extensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import standin.PluginRegistry;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class ExtensionPointName<T> {
  private final String myName;

  public ExtensionPointName(@NotNull String name) {
    myName = name;
  }

  public static <T> @NotNull ExtensionPointName<T> create(@NotNull String name) {
    return new ExtensionPointName<>(name);
  }

  public @NotNull String getName() {
    return myName;
  }

  public @NotNull List<T> getExtensionList() {
    return PluginRegistry.get().extensions(myName);
  }

  /**
   * The area is ignored, so this always gives the same list as the call without an area.
   */
  public @NotNull List<T> getExtensionList(@Nullable Object areaInstance) {
    return getExtensionList();
  }

  @SuppressWarnings("unchecked")
  public T @NotNull [] getExtensions() {
    List<T> list = getExtensionList();
    String type = PluginRegistry.get().extensionType(myName);
    if (type == null) return (T[])list.toArray();
    try {
      return list.toArray((T[])java.lang.reflect.Array.newInstance(Class.forName(type), 0));
    }
    catch (ClassNotFoundException e) {
      return (T[])list.toArray();
    }
  }

  public @NotNull Stream<T> getExtensionsIfPointIsRegistered() {
    return getExtensionList().stream();
  }

  public boolean hasAnyExtensions() {
    return !getExtensionList().isEmpty();
  }

  public <V extends T> @Nullable V findExtension(@NotNull Class<V> instanceOf) {
    for (T t : getExtensionList()) {
      if (instanceOf.isInstance(t)) return instanceOf.cast(t);
    }
    return null;
  }

  public <V extends T> @NotNull V findExtensionOrFail(@NotNull Class<V> instanceOf) {
    V v = findExtension(instanceOf);
    if (v == null) throw new IllegalArgumentException("could not find extension implementation " + instanceOf);
    return v;
  }

  /**
   * Exceptions from the predicate propagate here; the platform's safe variant logs them and goes
   * on to the next extension.
   */
  public @Nullable T findFirstSafe(@NotNull Predicate<? super T> predicate) {
    for (T t : getExtensionList()) {
      if (predicate.test(t)) return t;
    }
    return null;
  }

  /**
   * A processor that throws ends the search here; the platform's safe variant logs the exception
   * and goes on.
   */
  public <R> @Nullable R computeSafeIfAny(@NotNull Function<? super T, ? extends R> processor) {
    for (T t : getExtensionList()) {
      R r = processor.apply(t);
      if (r != null) return r;
    }
    return null;
  }

  public void forEachExtensionSafe(@NotNull Consumer<? super T> consumer) {
    for (T t : getExtensionList()) {
      try {
        consumer.accept(t);
      }
      catch (RuntimeException e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
  }

  /**
   * This does nothing, so no listener is ever told of extensions being added or removed, unlike
   * the platform.
   */
  public void addExtensionPointListener(@NotNull Object listener, @Nullable Object parentDisposable) {
  }

  @Override
  public String toString() {
    return myName;
  }
}
