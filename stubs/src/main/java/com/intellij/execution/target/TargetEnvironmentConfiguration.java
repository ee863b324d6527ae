// Stand-in for the host IDE's target API (not rebuilt): a configured run target (its type id, name and state).
package com.intellij.execution.target;

public abstract class TargetEnvironmentConfiguration {
  private final String myTypeId;
  private String myDisplayName = "";
  private String myUuid = java.util.UUID.randomUUID().toString();
  private String myProjectRootOnTarget = "";
  protected TargetEnvironmentConfiguration(String typeId) { myTypeId = typeId; }
  public String getTypeId() { return myTypeId; }
  public String getDisplayName() { return myDisplayName; }
  public void setDisplayName(String name) { myDisplayName = name; }
  public String getUuid() { return myUuid; }
  public void setUuid(String uuid) { myUuid = uuid; }
  /** Where a run puts the project folder on the target ("": the target type maps it itself, or not at all). */
  public String getProjectRootOnTarget() { return myProjectRootOnTarget; }
  public void setProjectRootOnTarget(String path) { myProjectRootOnTarget = path; }
  /** The request that prepares this target for a run. */
  public abstract TargetEnvironmentRequest createEnvironmentRequest(com.intellij.openapi.project.Project project);
}
