// Stand-in for the host IDE's build model (not rebuilt): source roots.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

/**
 * Properties are typed Object here; JPS uses JavaSourceRootProperties.
 */
public final class JavaSourceRootType implements JpsModuleSourceRootType<Object> {
  public static final JavaSourceRootType SOURCE = new JavaSourceRootType(false);
  public static final JavaSourceRootType TEST_SOURCE = new JavaSourceRootType(true);
  private final boolean myForTests;
  private JavaSourceRootType(boolean forTests) { myForTests = forTests; }
  @Override public boolean isForTests() { return myForTests; }
}
