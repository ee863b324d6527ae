/*
 * Defines line breakpoints for Jinja2 templates. A breakpoint is offered only in documents whose
 * PSI includes a Jinja2 tree. It is also limited to lines that contain a tag or expression start
 * token, which is where the debugger can stop. Both checks go through the document's PSI.
 */
package com.intellij.python.pro.debugger.jinja2;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.Jinja2Language;
import com.intellij.jinja.lexer.Jinja2TokenTypes;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.breakpoints.XLineBreakpointTypeBase;
import com.jetbrains.python.debugger.PyBreakpointType;
import com.jetbrains.python.debugger.PyDebuggerEditorsProvider;

import org.jetbrains.annotations.NotNull;

public final class Jinja2LineBreakpointType extends XLineBreakpointTypeBase implements PyBreakpointType {
  public static final String ID = "jinja2-line";

  public Jinja2LineBreakpointType() {
    super(ID, Jinja2Bundle.message("jinja2.line.breakpoint"), new PyDebuggerEditorsProvider());
  }

  @Override
  public boolean canPutAt(@NotNull VirtualFile file, int line, @NotNull Project project) {
    // Ref holds the result because the lambda below cannot assign a local variable.
    Ref<Boolean> stoppable = Ref.create(false);
    Document document = FileDocumentManager.getInstance().getDocument(file);
    if (document != null && isBreakpointTypeAllowedInDocument(project, document)) {
      // Walks the line's PSI elements in order, and returning false at the first tag or expression
      // opener ends the walk once a stop point is found. A line holding only plain template text
      // leaves the result false.
      XDebuggerUtil.getInstance().iterateLine(project, document, line, psiElement -> {
        if (psiElement != null) {
          if (psiElement.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_EXPRESSION_START
              || psiElement.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_TAG_START
              || psiElement.getNode().getElementType() == Jinja2TokenTypes.TAG_START_TRIM
              || psiElement.getNode().getElementType() == Jinja2TokenTypes.TAG_START_PRESERVE
              || psiElement.getNode().getElementType() == Jinja2TokenTypes.EXPRESSION_START_TRIM) {
            stoppable.set(true);
            return false;
          }
        }
        return true;
      });
    }
    return stoppable.get();
  }

  @Override
  public boolean isBreakpointTypeAllowedInDocument(@NotNull Project project, @NotNull Document document) {
    Ref<Boolean> result = Ref.create(false);
    // PSI access requires a read action. The document qualifies when its file's view provider
    // holds a Jinja2 PSI tree, and a document with no PSI file yields false.
    ApplicationManager.getApplication().runReadAction(() -> {
      PsiFile psiFile = PsiDocumentManager.getInstance(project).getPsiFile(document);
      if (psiFile != null) {
        result.set(psiFile.getViewProvider().getPsi(Jinja2Language.INSTANCE) != null);
      }
    });
    return result.get();
  }

  @Override
  public String getBreakpointsDialogHelpTopic() {
    return "reference.dialogs.breakpoints";
  }
}
