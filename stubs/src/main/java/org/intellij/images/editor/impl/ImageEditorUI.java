// Stand-in for the host IDE's images plug-in (not rebuilt): the panel of an image editor.
package org.intellij.images.editor.impl;

import org.intellij.images.ui.ImageComponent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;

public class ImageEditorUI extends JPanel {
  private final ImageComponent myImageComponent = new ImageComponent();

  public ImageEditorUI() {
    super(new BorderLayout());
    add(new JScrollPane(myImageComponent), BorderLayout.CENTER);
  }

  public ImageComponent getImageComponent() { return myImageComponent; }
}
