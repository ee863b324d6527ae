// Stand-in for the host IDE's target API (not rebuilt): a kind of run target (registered under com.intellij.executionTargetType).
package com.intellij.execution.target;

public abstract class TargetEnvironmentType<C extends TargetEnvironmentConfiguration> {
  public static final com.intellij.openapi.extensions.ExtensionPointName<TargetEnvironmentType<?>> EXTENSION_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.executionTargetType");
  private final String myId;
  protected TargetEnvironmentType(String id) { myId = id; }
  public String getId() { return myId; }
  /**
   * Returns the id in this stub; in the platform each target type supplies its own display name.
   */
  public String getDisplayName() { return myId; }
  public abstract C createDefaultConfig();
}
