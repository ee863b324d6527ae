// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): the kind of step files of a framework (file type and the framework's name).
package org.jetbrains.plugins.cucumber;

import com.intellij.openapi.fileTypes.FileType;

public final class BDDFrameworkType {
  private final FileType myFileType;
  private final String myAdditionalInfo;
  public BDDFrameworkType(FileType fileType, String additionalInfo) { myFileType = fileType; myAdditionalInfo = additionalInfo; }
  public FileType getFileType() { return myFileType; }
  public String getAdditionalInfo() { return myAdditionalInfo; }
}
