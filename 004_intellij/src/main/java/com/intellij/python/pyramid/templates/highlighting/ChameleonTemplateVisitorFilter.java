/*
 * Tells the Python plugin which inspections and annotators may run on Python code inside Chameleon
 * templates. isSupported returns false for a fixed set of classes: argument-list, docstring,
 * unbound-local, backslash, unresolved-reference, type-checker and statement-effect inspections,
 * plus docstring, parameter-list, return/yield and function annotators. Every other visitor is
 * allowed, and the decision never depends on the file.
 */
package com.intellij.python.pyramid.templates.highlighting;

import com.intellij.psi.PsiFile;
import com.jetbrains.python.inspections.PyArgumentListInspection;
import com.jetbrains.python.inspections.PyIncorrectDocstringInspection;
import com.jetbrains.python.inspections.PyMissingOrEmptyDocstringInspection;
import com.jetbrains.python.inspections.PyStatementEffectInspection;
import com.jetbrains.python.inspections.PyTypeCheckerInspection;
import com.jetbrains.python.inspections.PyUnboundLocalVariableInspection;
import com.jetbrains.python.inspections.PyUnnecessaryBackslashInspection;
import com.jetbrains.python.inspections.unresolvedReference.PyUnresolvedReferencesInspection;
import com.jetbrains.python.psi.PythonVisitorFilter;
import com.jetbrains.python.validation.PyDocStringHighlightingAnnotator;
import com.jetbrains.python.validation.PyFunctionHighlightingAnnotator;
import com.jetbrains.python.validation.PyParameterListAnnotatorVisitor;
import com.jetbrains.python.validation.PyReturnYieldAnnotatorVisitor;

import org.jetbrains.annotations.NotNull;

public final class ChameleonTemplateVisitorFilter implements PythonVisitorFilter {

  public boolean isSupported(@NotNull final Class visitorClass, @NotNull final PsiFile file) {
    // Matching uses ==, so only these exact classes are blocked; a subclass of a listed inspection
    // still runs.
    if (visitorClass == PyArgumentListInspection.class) {
      return false;
    }
    // These inspections are blocked for template files, whatever the file's content.
    if (visitorClass == PyIncorrectDocstringInspection.class ||
        visitorClass == PyMissingOrEmptyDocstringInspection.class ||
        visitorClass == PyUnboundLocalVariableInspection.class ||
        visitorClass == PyUnnecessaryBackslashInspection.class ||
        visitorClass == PyUnresolvedReferencesInspection.class ||
        visitorClass == PyTypeCheckerInspection.class ||
        visitorClass == PyStatementEffectInspection.class)
    {
      return false;
    }
    // Annotators are filtered the same way as inspections, so Python checks that report through an
    // annotator are blocked here as well.
    if (visitorClass == PyDocStringHighlightingAnnotator.class ||
        visitorClass == PyParameterListAnnotatorVisitor.class ||
        visitorClass == PyReturnYieldAnnotatorVisitor.class ||
        visitorClass == PyFunctionHighlightingAnnotator.class)
    {
      return false;
    }
    // Any class not named above, including new Python inspections, runs on template files by
    // default.
    return true;
  }
}
