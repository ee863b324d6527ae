// Stand-in for the host IDE's API (not rebuilt): the frame of a tool window, with an optional header above its tabs.
package com.intellij.toolWindow;

import com.intellij.openapi.wm.impl.InternalDecorator;

import javax.swing.JComponent;
import java.awt.BorderLayout;

public class InternalDecoratorImpl extends InternalDecorator {
  private JComponent myHeader;

  public JComponent getHeaderComponent() {
    return myHeader;
  }

  public void setHeaderComponent(JComponent header) {
    if (myHeader != null) remove(myHeader);
    myHeader = header;
    if (header != null) add(header, BorderLayout.NORTH);
    revalidate();
  }
}
