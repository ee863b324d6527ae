// Stand-in for the host IDE's build model (not rebuilt): kinds of source roots.
package org.jetbrains.jps.model.module;

/**
 * P is unbounded here; JPS requires P extends JpsElement.
 */
public interface JpsModuleSourceRootType<P> {
  default boolean isForTests() { return false; }
}
