// Stand-in for the host IDE's images plug-in (not rebuilt): the view part of an image editor.
package org.intellij.images.editor;

import javax.swing.JComponent;

public interface ImageEditor {
  JComponent getComponent();

  JComponent getContentComponent();
}
