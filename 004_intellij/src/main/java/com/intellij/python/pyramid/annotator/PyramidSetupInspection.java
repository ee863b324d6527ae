/*
 * Flags a file in a Pyramid project whose base directory has no entry named after the project plus
 * .egg-info, and attaches a quick fix that runs the setup.py develop task. The inspection builds
 * one visitor per session. That visitor sends every Python file and every plain text file it
 * visits through the same check. The problem is registered on the visited file itself, so each
 * checked file of such a project carries the warning.
 */
package com.intellij.python.pyramid.annotator;

import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPlainTextFile;
import com.intellij.python.pyramid.project.PyramidUtils;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.inspections.PyInspection;
import com.jetbrains.python.inspections.PyInspectionVisitor;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

/**
 * Reports Pyramid projects that have not been installed for development (no ``[project].egg-info``
 * in the project directory) and offers to run ``python setup.py develop``.
 */
public final class PyramidSetupInspection extends PyInspection {

  @NotNull
  @Override
  public PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder,
                                        boolean isOnTheFly,
                                        @NotNull LocalInspectionToolSession session) {
    // The visitor takes its type evaluation context from the inspection session.
    return new Visitor(holder, PyInspectionVisitor.getContext(session));
  }


  private static class Visitor extends PyInspectionVisitor {

    Visitor(@NotNull ProblemsHolder holder, @NotNull TypeEvalContext context) {
      super(holder, context);
    }

    @Override
    public void visitPyFile(@NotNull PyFile node) {
      doCheck(node);
    }

    @Override
    public void visitPlainTextFile(@NotNull PsiPlainTextFile file) {
      doCheck(file);
    }

    private void doCheck(@NotNull PsiFile node) {
      // Files outside a Pyramid project return here, before any lookup on disk.
      if (!PyramidUtils.isPyramidProject(node)) {
        return;
      }

      final Project project = node.getProject();
      final String name = project.getName();
      final VirtualFile baseDir = project.getBaseDir();

      // The expected entry is the project name plus .egg-info, resolved against the base
      // directory. For example, a project named shop needs shop.egg-info there.
      final VirtualFile eggInfo = baseDir.findFileByRelativePath(name + ".egg-info");
      final ProblemsHolder holder = getHolder();

      // A null holder means there is nowhere to report. A file that is found but no longer exists
      // counts as missing.
      if (holder != null && (eggInfo == null || !eggInfo.exists())) {
        holder.registerProblem(node, PythonProBundle.message("pyramid.project.not.installed.for.development"), new PyramidSetupQuickFix());
      }
    }
  }
}
