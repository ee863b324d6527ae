// Stand-in for the host IDE's API (not rebuilt): a file template: its name, extension and text.
package com.intellij.ide.fileTemplates;

public class FileTemplate {
  private final String myName, myExtension, myText;

  public FileTemplate(String name, String extension, String text) {
    myName = name;
    myExtension = extension;
    myText = text;
  }

  public String getName() { return myName; }
  public String getExtension() { return myExtension; }
  public String getText() { return myText; }
}
