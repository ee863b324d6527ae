// Stand-in for the host IDE's build model (not rebuilt): resource roots.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

/**
 * Properties are typed Object here; JPS uses JavaResourceRootProperties.
 */
public final class JavaResourceRootType implements JpsModuleSourceRootType<Object> {
  public static final JavaResourceRootType RESOURCE = new JavaResourceRootType(false);
  public static final JavaResourceRootType TEST_RESOURCE = new JavaResourceRootType(true);
  private final boolean myForTests;
  private JavaResourceRootType(boolean forTests) { myForTests = forTests; }
  @Override public boolean isForTests() { return myForTests; }
}
