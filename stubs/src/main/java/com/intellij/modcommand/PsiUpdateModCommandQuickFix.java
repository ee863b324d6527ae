// Stand-in for the host IDE's API (not rebuilt): a quick fix that updates the PSI of the problem's file (the stand-in applies it to the elements themselves and keeps the caret).
package com.intellij.modcommand;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public abstract class PsiUpdateModCommandQuickFix implements LocalQuickFix {
  protected abstract void applyFix(Project project, PsiElement element, ModPsiUpdater updater);

  @Override
  public void applyFix(Project project, ProblemDescriptor descriptor) {
    applyFix(project, descriptor.getPsiElement(), new Updater());
  }

  /** Works on the elements themselves; remembers where the caret goes and the template fields. */
  public static final class Updater implements ModPsiUpdater, ModPsiUpdater.ModTemplateBuilder {
    public int caretOffset = -1;
    public final List<String> templateFields = new ArrayList<>();

    @Override public <E extends PsiElement> E getWritable(E element) { return element; }
    @Override public void moveCaretTo(PsiElement element) { caretOffset = element.getTextOffset(); }
    @Override public void moveCaretTo(int offset) { caretOffset = offset; }
    @Override public ModTemplateBuilder templateBuilder() { return this; }

    @Override
    public ModTemplateBuilder field(PsiElement element, String varName) {
      // Only the variable name is kept and the element is ignored in this stub, unlike the
      // platform's template builder, which places the field over that element's text in the edited
      // file.
      templateFields.add(varName);
      return this;
    }
  }
}
