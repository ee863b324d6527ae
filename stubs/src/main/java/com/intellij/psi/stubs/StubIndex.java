// Stand-in for the host IDE's API (not rebuilt): the stub indexes; the stand-in keeps no index of parsed files, so nothing is found.
package com.intellij.psi.stubs;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Collection;
import java.util.List;

public abstract class StubIndex {
  public static <Key, Psi extends PsiElement> Collection<Psi> getElements(StubIndexKey<Key, Psi> indexKey, Key key, Project project,
                                                                         GlobalSearchScope scope, Class<Psi> requiredClass) {
    return List.of();
  }

  private static final StubIndex INSTANCE = new StubIndex() { };

  public static StubIndex getInstance() { return INSTANCE; }

  /**
   * Always empty too, whereas the platform lists every indexed key.
   */
  public <K> Collection<K> getAllKeys(StubIndexKey<K, ?> indexKey, Project project) { return List.of(); }
}
