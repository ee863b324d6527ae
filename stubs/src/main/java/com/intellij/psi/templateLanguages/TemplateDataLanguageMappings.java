// Stand-in for the host IDE's API (not rebuilt): the data language chosen for template files (per project), and the languages templates may have as data.
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TemplateDataLanguageMappings {
  /**
   * Held in memory only; the platform persists mappings with the project.
   */
  private static final Map<Project, TemplateDataLanguageMappings> ourMappings = new ConcurrentHashMap<>();
  private final Map<String, Language> myMappings = new ConcurrentHashMap<>();

  public static TemplateDataLanguageMappings getInstance(Project project) {
    return ourMappings.computeIfAbsent(project, p -> new TemplateDataLanguageMappings());
  }

  /**
   * Exact path only; the platform also consults parent directories.
   */
  public Language getMapping(VirtualFile file) { return file == null ? null : myMappings.get(file.getPath()); }

  public void setMapping(VirtualFile file, Language language) {
    if (language == null) myMappings.remove(file.getPath());
    else myMappings.put(file.getPath(), language);
  }

  /** The languages a template may have as data: HTML and XML here. */
  public static List<Language> getTemplateableLanguages() {
    return List.of(com.intellij.lang.html.HTMLLanguage.INSTANCE, com.intellij.lang.xml.XMLLanguage.INSTANCE);
  }
}
