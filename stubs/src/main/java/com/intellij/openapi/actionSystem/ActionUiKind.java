// Stand-in for the host IDE's API (not rebuilt): the kind of UI an action is shown in.
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {
  };
  ActionUiKind TOOLBAR = new ActionUiKind() {
  };
  ActionUiKind POPUP = new ActionUiKind() {
  };
}
