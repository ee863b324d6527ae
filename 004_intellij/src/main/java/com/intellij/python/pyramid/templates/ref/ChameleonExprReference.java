/*
 * Resolves bare names inside Chameleon template expressions. It starts from the normal Python
 * resolve results and may add template-specific targets for two words. For "repeat", it finds the
 * nearest earlier attribute that holds a repeat definition. For "request", it finds the request
 * parameter of each function whose renderer string this file's line-marker lookup returns. Because
 * resolve() needs exactly one result, any ambiguity makes it return null.
 */
package com.intellij.python.pyramid.templates.ref;

import com.google.common.collect.Lists;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pyramid.annotator.PyramidTemplateLineMarkerProvider;
import com.intellij.python.pyramid.templates.psi.ChameleonAttribute;
import com.intellij.python.pyramid.templates.psi.ChameleonPsiElement;
import com.intellij.python.pyramid.templates.psi.ChameleonRepeat;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyNamedParameter;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.impl.references.PyReferenceImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class ChameleonExprReference extends PyReferenceImpl {

  /**
   * Matched against the element's whole text, so the special handling applies only when the
   * expression is exactly this word.
   */
  @NonNls private static final String REPEATE_TEXT = "repeat";
  @NonNls private static final String REQUEST_TEXT = "request";

  public ChameleonExprReference(PyQualifiedExpression element, PyResolveContext context) {
    super(element, context);
  }

  @Override
  public PsiElement resolve() {
    // With a Python result plus an added target, or several "request" targets, there are two or
    // more results, so this returns null rather than picking one.
    final ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }

  @Override
  public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
    // Python results always come first; template targets are appended after them and never replace
    // them.
    ResolveResult[] results = super.multiResolve(incompleteCode);

    List<ResolveResult> result = Lists.newArrayList(results);
    String text = myElement.getText();

    if (REPEATE_TEXT.equals(text)) {
      // "repeat" resolves to the nearest preceding attribute holding a repeat definition
      final ChameleonAttribute parent = PsiTreeUtil.getParentOfType(myElement, ChameleonAttribute.class);
      // An expression outside any attribute gets no "repeat" target.
      if (parent != null) {
        // The walk goes over earlier siblings of the enclosing attribute, not its ancestors, and
        // the break keeps only the closest repeat.
        for (ChameleonAttribute attr = PsiTreeUtil.getPrevSiblingOfType(parent, ChameleonAttribute.class);
             attr != null;
             attr = PsiTreeUtil.getPrevSiblingOfType(attr, ChameleonAttribute.class)) {
          ChameleonPsiElement content = attr.getContent();
          if (content instanceof ChameleonRepeat) {
            result.add(new RatedResolveResult(RatedResolveResult.RATE_NORMAL, attr));
            break;
          }
        }
      }
    }
    else if (REQUEST_TEXT.equals(text)) {
      // "request" resolves to the request parameter of the view functions rendering this template
      PsiFile file = myElement.getContainingFile();
      Set<PyStringLiteralExpression> definitions = PyramidTemplateLineMarkerProvider.getRenderers(file);
      for (final PyStringLiteralExpression string : definitions) {
        final PyFunction function = PsiTreeUtil.getParentOfType(string, PyFunction.class);
        // A renderer string that sits outside any function adds nothing.
        if (function != null) {
          PyNamedParameter request = function.getParameterList().findParameterByName(REQUEST_TEXT);
          // Each rendering view that declares a request parameter adds one entry, so two views
          // rendering the same file give two targets.
          if (request != null) {
            result.add(new RatedResolveResult(RatedResolveResult.RATE_NORMAL, request));
          }
        }
      }
    }

    return result.toArray(ResolveResult.EMPTY_ARRAY);
  }
}
