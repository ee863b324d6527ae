// Stand-in for the host IDE's API (not rebuilt): per-language extensions (registered with language="ID"; a dialect falls back to its base language).
package com.intellij.lang;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import standin.PluginRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageExtension<T> {
  private final String myEpName;
  private final Map<PluginRegistry.Extension, Object> myInstances = new ConcurrentHashMap<>();

  public LanguageExtension(@NotNull String epName) { myEpName = epName; }

  public @NotNull String getName() { return myEpName; }

  public @Nullable T forLanguage(@NotNull Language language) {
    List<T> all = allForLanguage(language);
    return all.isEmpty() ? null : all.get(0);
  }

  /** The extensions registered for the language itself, then for its base languages. */
  @SuppressWarnings("unchecked")
  public @NotNull List<T> allForLanguage(@NotNull Language language) {
    List<T> result = new ArrayList<>();
    for (Language l = language; l != null; l = l.getBaseLanguage()) {
      for (PluginRegistry.Extension e : PluginRegistry.get().registered(myEpName)) {
        if (l.getID().equals(e.attr("language"))) {
          Object o = myInstances.computeIfAbsent(e, x -> PluginRegistry.get().instantiate(x));
          if (o != null) result.add((T)o);
        }
      }
    }
    return result;
  }
}
