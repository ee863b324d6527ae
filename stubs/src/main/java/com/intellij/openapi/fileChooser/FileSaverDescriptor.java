// Stand-in for the host IDE's API (not rebuilt): what a save dialog asks for.
package com.intellij.openapi.fileChooser;

import java.util.List;

/**
 * A save-dialog descriptor that keeps a description and the allowed extensions. In this stub,
 * withExtensionFilter replaces the extension list and ignores its label.
 */
public class FileSaverDescriptor extends FileChooserDescriptor {
  private final String myDescription;
  private List<String> myExtensions = List.of();

  public FileSaverDescriptor(String title, String description, String... extensions) {
    super(true, false, false, false, false, false);
    withTitle(title);
    myDescription = description;
    myExtensions = List.of(extensions);
  }

  public FileSaverDescriptor withExtensionFilter(String label, String... extensions) {
    myExtensions = List.of(extensions);
    return this;
  }

  public String getDescription() { return myDescription; }

  public List<String> getExtensions() { return myExtensions; }
}
