// Stand-in for the host IDE's API (not rebuilt): where an action runs in a split (client/host) IDE.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  /** Where the action runs; null when its kind (Frontend/Backend) says so. */
  default ActionRemoteBehavior getBehavior() {
    return null;
  }

  interface Frontend extends ActionRemoteBehaviorSpecification { }

  interface Backend extends ActionRemoteBehaviorSpecification { }
}
