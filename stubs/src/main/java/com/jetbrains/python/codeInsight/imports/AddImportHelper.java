// Stand-in for the Python plug-in (host, not rebuilt): adds import statements (as a line at the top of the file).
package com.jetbrains.python.codeInsight.imports;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import standin.PsiTextEdits;

public final class AddImportHelper {
  public enum ImportPriority { FUTURE, BUILTIN, THIRD_PARTY, PROJECT }

  private AddImportHelper() {
  }

  /** Adds "from FROM import NAME [as AS]" unless the file already has that line. */
  public static boolean addOrUpdateFromImportStatement(PsiFile file, String from, String name, String asName, ImportPriority priority,
                                                       PsiElement anchor) {
    // This stub ignores priority and anchor, and always puts a new line first in the file; the
    // plug-in's helper places an import by priority among the existing imports.
    String line = "from " + from + " import " + name + (asName == null ? "" : " as " + asName);
    boolean[] added = {false};
    PsiTextEdits.edit(file, text -> {
      if (text.lines().anyMatch(l -> l.strip().equals(line))) return text;
      added[0] = true;
      return line + "\n" + text;
    });
    return added[0];
  }
}
