// Stand-in for the host IDE's API (not rebuilt): the stub indexes (the stand-in builds no stubs, so the indexes hold nothing).
package com.intellij.psi.stubs;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Collection;
import java.util.List;

public class StubIndex {
  private static final StubIndex INSTANCE = new StubIndex();

  public static StubIndex getInstance() { return INSTANCE; }

  public <K> Collection<K> getAllKeys(StubIndexKey<K, ?> indexKey, Project project) { return List.of(); }

  public static <K, Psi> Collection<Psi> getElements(StubIndexKey<K, Psi> indexKey, K key, Project project, GlobalSearchScope scope, Class<Psi> requiredClass) {
    return List.of();
  }
}
