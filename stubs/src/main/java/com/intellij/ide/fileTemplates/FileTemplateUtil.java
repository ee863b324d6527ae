// Stand-in for the host IDE's API (not rebuilt): creates files from templates (${NAME} variables filled from the properties).
package com.intellij.ide.fileTemplates;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class FileTemplateUtil {
  private FileTemplateUtil() {
  }

  /** Writes the template's text, with its variables filled, into the folder as the file (the template's extension when the name has none). */
  public static PsiElement createFromTemplate(FileTemplate template, String fileName, Map<String, Object> props, PsiDirectory directory) throws Exception {
    String name = fileName.contains(".") ? fileName : fileName + "." + template.getExtension();
    String text = template.getText();
    // Only literal ${KEY} text is replaced here, unlike the IDE, which runs templates through
    // Velocity.
    if (props != null) for (var e : props.entrySet()) text = text.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
    Path path = Path.of(directory.getVirtualFile().getPath()).resolve(name);
    Files.writeString(path, text);
    directory.getVirtualFile().refresh(false, false);
    var vFile = com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(path.toString());
    var psi = PsiManager.getInstance(directory.getProject()).findFile(vFile);
    return psi != null ? psi : new com.intellij.psi.impl.PlainPsiFile(vFile, directory.getProject());
  }
}
