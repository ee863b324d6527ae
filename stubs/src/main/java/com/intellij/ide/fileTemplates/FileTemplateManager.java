// Stand-in for the host IDE's API (not rebuilt): the file templates: internal ones are the resources fileTemplates/internal/NAME.EXT.ft of the plug-ins.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FileTemplateManager {
  private static final String[] EXTENSIONS = {"py", "http", "html", "txt", "md", "toml", "cfg", "ini"};

  /**
   * The project is ignored and each call makes a new manager, unlike the IDE, which keeps one
   * manager per project.
   */
  public static FileTemplateManager getInstance(Project project) { return new FileTemplateManager(); }

  public static FileTemplateManager getDefaultInstance() { return new FileTemplateManager(); }

  public FileTemplate getInternalTemplate(String templateName) {
    ClassLoader loader = FileTemplateManager.class.getClassLoader();
    for (String ext : EXTENSIONS) {
      try (InputStream in = loader.getResourceAsStream("fileTemplates/internal/" + templateName + "." + ext + ".ft")) {
        if (in != null) return new FileTemplate(templateName, ext, new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    throw new IllegalStateException("No internal template " + templateName);
  }
}
