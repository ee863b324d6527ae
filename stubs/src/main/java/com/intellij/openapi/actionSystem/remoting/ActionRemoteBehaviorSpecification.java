// Stand-in for the host IDE's API (not rebuilt): where an action runs in a split (client/host) IDE.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  interface Frontend extends ActionRemoteBehaviorSpecification { }

  interface Backend extends ActionRemoteBehaviorSpecification { }
}
