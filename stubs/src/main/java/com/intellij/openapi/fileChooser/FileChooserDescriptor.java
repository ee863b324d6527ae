// Stand-in for the host IDE's API (not rebuilt): what a file chooser may choose.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
  private final boolean myFiles;
  private final boolean myFolders;
  private String myTitle = "";

  /**
   * The jar flags and the multiple-choice flag are ignored; only files and folders are honoured.
   */
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles, boolean chooseJarContents,
                               boolean chooseMultiple) {
    myFiles = chooseFiles;
    myFolders = chooseFolders;
  }

  public boolean isChooseFiles() { return myFiles; }

  public boolean isChooseFolders() { return myFolders; }

  public String getTitle() { return myTitle; }

  public FileChooserDescriptor withTitle(String title) { myTitle = title; return this; }
}
