// Stand-in for the host IDE's API (not rebuilt): the table of configured SDKs (in memory).
package com.intellij.openapi.projectRoots.impl;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SdkConfigurationUtil {
  private static final List<Sdk> ourSdks = new CopyOnWriteArrayList<>();
  public static void addSdk(Sdk sdk) { if (!ourSdks.contains(sdk)) ourSdks.add(sdk); }
  public static void removeSdk(Sdk sdk) { ourSdks.remove(sdk); }
  public static List<Sdk> getAllSdks() { return List.copyOf(ourSdks); }
}
