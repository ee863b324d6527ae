// Stand-in for the Django plug-in (host, not rebuilt): makes template elements from text.
package com.jetbrains.django.lang.template;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PlainPsiFile;
import com.intellij.testFramework.LightVirtualFile;

public final class DjangoTemplateElementGenerator {
  private final Project myProject;

  private DjangoTemplateElementGenerator(Project project) { myProject = project; }

  public static DjangoTemplateElementGenerator getInstance(Project project) { return new DjangoTemplateElementGenerator(project); }

  /** A tag {% name arguments %} (its text; the Django template tree is the host's). */
  public PsiElement createTag(String name, String arguments) {
    String text = "{% " + name + (arguments.isEmpty() ? "" : " " + arguments) + " %}";
    return new PlainPsiFile(new LightVirtualFile("tag.html", null, text), myProject) {
      @Override public String getText() { return text; }
    };
  }
}
