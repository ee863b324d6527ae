// Stand-in for the host IDE's API (not rebuilt): the registry as a service.
package com.intellij.openapi.util.registry;

public class RegistryManager {
  private static final RegistryManager INSTANCE = new RegistryManager();

  public static RegistryManager getInstance() { return INSTANCE; }

  public boolean is(String key) { return Registry.is(key); }

  public int intValue(String key) { return Registry.intValue(key); }
}
