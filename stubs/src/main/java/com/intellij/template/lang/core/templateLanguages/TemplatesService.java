// Stand-in for the Python template-language plug-in (host, not rebuilt): a module's template folders.
package com.intellij.template.lang.core.templateLanguages;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class TemplatesService {
  private final List<VirtualFile> myFolders = new ArrayList<>();
  private com.intellij.lang.Language myTemplateLanguage;

  public static TemplatesService getInstance(Module module) { return module.getService(TemplatesService.class); }

  public List<VirtualFile> getTemplateFolders() { return myFolders; }

  public void setTemplateFolders(VirtualFile... folders) {
    myFolders.clear();
    myFolders.addAll(List.of(folders));
  }

  /** The module's template language (none until set). */
  public com.intellij.lang.Language getTemplateLanguage() { return myTemplateLanguage; }

  public void setTemplateLanguage(com.intellij.lang.Language language) { myTemplateLanguage = language; }
}
