// Stand-in for the host IDE's API (not rebuilt): common file chooser descriptors.
package com.intellij.openapi.fileChooser;

public final class FileChooserDescriptorFactory {
  private FileChooserDescriptorFactory() {
  }

  public static FileChooserDescriptor createSingleFolderDescriptor() { return new FileChooserDescriptor(false, true, false, false, false, false); }

  public static FileChooserDescriptor createSingleFileDescriptor() { return new FileChooserDescriptor(true, false, false, false, false, false); }
  /**
   * The file type is ignored here, so any file can be chosen; the platform's descriptor filters by
   * that type.
   */
  public static FileChooserDescriptor createSingleFileDescriptor(com.intellij.openapi.fileTypes.FileType fileType) { return createSingleFileDescriptor(); }
}
