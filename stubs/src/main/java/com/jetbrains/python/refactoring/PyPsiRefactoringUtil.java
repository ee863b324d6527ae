// Stand-in for the Python plug-in (host, not rebuilt): refactoring helpers (class bases added as a text edit of the class header).
package com.jetbrains.python.refactoring;

import com.intellij.openapi.project.Project;
import com.jetbrains.python.psi.PyClass;
import standin.PsiTextEdits;

import java.util.List;

public final class PyPsiRefactoringUtil {
  private PyPsiRefactoringUtil() {
  }

  /** Adds the expressions to the class's list of bases. */
  public static void addSuperClassExpressions(Project project, PyClass clazz, List<String> superClassTexts, List<?> pairs) {
    String name = clazz.getName();
    PsiTextEdits.edit(clazz, text -> {
      var m = java.util.regex.Pattern.compile("class\\s+" + java.util.regex.Pattern.quote(name) + "\\s*(\\(([^)]*)\\))?\\s*:").matcher(text);
      if (!m.find(Math.max(0, clazz.getTextOffset() - 6))) return text;
      String bases = m.group(2) == null || m.group(2).isBlank() ? String.join(", ", superClassTexts)
                                                                 : m.group(2) + ", " + String.join(", ", superClassTexts);
      return text.substring(0, m.start()) + "class " + name + "(" + bases + "):" + text.substring(m.end());
    });
  }
}
