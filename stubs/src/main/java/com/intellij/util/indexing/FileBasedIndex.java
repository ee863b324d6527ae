// Stand-in for the host IDE's API (not rebuilt): file-based indexes; their entries are computed from the parsed tree, which the stand-in host does not hold, so every index is empty.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Collection;
import java.util.List;

public class FileBasedIndex {
  private static final FileBasedIndex INSTANCE = new FileBasedIndex();
  public static FileBasedIndex getInstance() { return INSTANCE; }
  public <K> Collection<K> getAllKeys(ID<K, ?> indexId, Project project) { return List.of(); }
  public <K, V> Collection<VirtualFile> getContainingFiles(ID<K, V> indexId, K dataKey, GlobalSearchScope filter) { return List.of(); }
  public <K, V> List<V> getValues(ID<K, V> indexId, K dataKey, GlobalSearchScope filter) { return List.of(); }
  public <K, V> boolean processValues(ID<K, V> indexId, K dataKey, VirtualFile inFile, ValueProcessor<? super V> processor, GlobalSearchScope filter) { return true; }
  /**
   * This does nothing here, while the platform schedules the index for a rebuild.
   */
  public void requestRebuild(ID<?, ?> indexId) { }

  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }
  public interface ValueProcessor<V> {
    boolean process(VirtualFile file, V value);
  }
}
