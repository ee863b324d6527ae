// Stand-in for the host IDE's API (not rebuilt): a tool window with its decorator (the frame around its tabs).
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.toolWindow.InternalDecoratorImpl;

public interface ToolWindowEx extends ToolWindow {
  InternalDecoratorImpl getDecorator();
}
