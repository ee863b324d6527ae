// Stand-in for the Python plug-in (host, not rebuilt): the control flow and scope of a scope owner, cached on it.
package com.jetbrains.python.codeInsight.controlflow;

import com.intellij.codeInsight.controlflow.ControlFlow;
import com.intellij.openapi.util.Key;
import com.jetbrains.python.codeInsight.dataflow.scope.Scope;
import org.jetbrains.annotations.NotNull;

public final class ControlFlowCache {
  private static final Key<ControlFlow> FLOW = Key.create("standin.control.flow");
  private static final Key<Scope> SCOPE = Key.create("standin.scope");
  private ControlFlowCache() { }

  public static @NotNull ControlFlow getControlFlow(@NotNull ScopeOwner owner) {
    ControlFlow flow = owner.getUserData(FLOW);
    if (flow == null) owner.putUserData(FLOW, flow = new PyControlFlowBuilder().buildControlFlow(owner));
    return flow;
  }

  public static @NotNull Scope getScope(@NotNull ScopeOwner owner) {
    Scope scope = owner.getUserData(SCOPE);
    if (scope == null) owner.putUserData(SCOPE, scope = new Scope(owner));
    return scope;
  }
}
