// Stand-in for the host IDE's API (not rebuilt): cached values kept on user-data holders; recomputed when a dependency's modification count changes.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedValuesManager {
  private static final CachedValuesManager INSTANCE = new CachedValuesManager();
  private static final Map<String, Key<Entry>> ourKeys = new ConcurrentHashMap<>();
  private record Entry(Object value, Object[] deps, long[] stamps) { }

  public static CachedValuesManager getManager(Project project) { return INSTANCE; }

  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    return INSTANCE.getCachedValue((UserDataHolder)element, provider);
  }

  @SuppressWarnings("unchecked")
  public <T> T getCachedValue(UserDataHolder holder, CachedValueProvider<T> provider) {
    Key<Entry> key = ourKeys.computeIfAbsent(provider.getClass().getName(), Key::create);
    Entry e = holder.getUserData(key);
    if (e != null && Arrays.equals(e.stamps, stamps(e.deps))) return (T)e.value;
    CachedValueProvider.Result<T> r = provider.compute();
    if (r == null) return null;
    Object[] deps = r.getDependencyItems();
    holder.putUserData(key, new Entry(r.getValue(), deps, stamps(deps)));
    return r.getValue();
  }

  private static long[] stamps(Object[] deps) {
    long[] s = new long[deps.length];
    // Anything but a ModificationTracker stamps 0 forever, so PSI elements, documents or files
    // given as dependencies never invalidate the entry, unlike in the platform.
    for (int i = 0; i < deps.length; i++) s[i] = deps[i] instanceof ModificationTracker t ? t.getModificationCount() : 0;
    return s;
  }
}
