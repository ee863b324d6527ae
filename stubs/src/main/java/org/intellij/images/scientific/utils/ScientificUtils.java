// Stand-in for the host IDE's images plug-in (not rebuilt): marks of images shown in scientific mode.
package org.intellij.images.scientific.utils;

import com.intellij.openapi.util.Key;

public final class ScientificUtils {
  public static final Key<Boolean> SCIENTIFIC_MODE_KEY = Key.create("SCIENTIFIC_MODE_KEY");
  public static final Key<String> DATA_TYPE_KEY = Key.create("DATA_TYPE_KEY");

  private ScientificUtils() {
  }
}
