// Stand-in for the Python plug-in (host, not rebuilt): the buttons of the add-interpreter wizard.
package com.jetbrains.python.sdk.add;

public enum PyAddSdkDialogFlowAction { PREVIOUS, NEXT, FINISH, OK;
  public kotlin.Pair<PyAddSdkDialogFlowAction, Boolean> enabled() { return new kotlin.Pair<>(this, true); }
  public kotlin.Pair<PyAddSdkDialogFlowAction, Boolean> disabled() { return new kotlin.Pair<>(this, false); }
}
