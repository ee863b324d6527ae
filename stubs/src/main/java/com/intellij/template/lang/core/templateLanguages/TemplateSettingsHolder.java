// Stand-in for the Python template-language plug-in (host, not rebuilt): the template choices of a new project.
package com.intellij.template.lang.core.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.openapi.projectRoots.Sdk;

public class TemplateSettingsHolder {
  private String myTemplatesFolder;
  private Language myTemplateLanguage;
  private Sdk mySdk;

  public String getTemplatesFolder() { return myTemplatesFolder; }
  public void setTemplatesFolder(String folder) { myTemplatesFolder = folder; }
  public Language getTemplateLanguage() { return myTemplateLanguage; }
  public void setTemplateLanguage(Language language) { myTemplateLanguage = language; }
  public Sdk getSdk() { return mySdk; }
  public void setSdk(Sdk sdk) { mySdk = sdk; }
}
