// Stand-in for the host IDE's images plug-in (not rebuilt): an editor of an image file.
package org.intellij.images.editor;

import com.intellij.openapi.fileEditor.FileEditor;

public interface ImageFileEditor extends FileEditor {
  ImageEditor getImageEditor();
}
