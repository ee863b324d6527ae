/*
 * Resolves qualified names such as a member accessed on a template variable. It first resolves the
 * qualifier. If that lands on an attribute whose content is a repeat definition, the member name
 * is looked up inside that repeat. Only when that lookup finds nothing are the ordinary Python
 * qualified-resolve results returned.
 */
package com.intellij.python.pyramid.templates.ref;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.python.pyramid.templates.psi.ChameleonAttribute;
import com.intellij.python.pyramid.templates.psi.ChameleonPsiElement;
import com.intellij.python.pyramid.templates.psi.ChameleonRepeat;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.impl.references.PyQualifiedReference;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChameleonQualifiedReference extends PyQualifiedReference {
  public ChameleonQualifiedReference(final PyQualifiedExpression element, final PyResolveContext context) {
    super(element, context);
  }

  @Override
  public PsiElement resolve() {
    // This returns null whenever the results do not number exactly one, including an empty array.
    final ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }

  @Override
  public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
    // These results are computed up front but used only as the fallback below.
    ResolveResult[] results = super.multiResolve(incompleteCode);
    List<ResolveResult> result = new ArrayList<>();

    final PyExpression qualifier = myElement.getQualifier();
    if (qualifier != null) {
      final PsiReference reference = qualifier.getReference();
      if (reference != null) {
        // The qualifier's own reference decides the target here, such as the repeat attribute that
        // the expression reference yields for "repeat".
        final PsiElement element = reference.resolve();
        if (element instanceof ChameleonAttribute) {
          final ChameleonPsiElement content = ((ChameleonAttribute)element).getContent();
          if (content instanceof ChameleonRepeat) {
            // The member's name is looked up inside the repeat definition; an unknown name returns
            // null and leaves the list empty.
            final PsiElement namedElement = ((ChameleonRepeat)content).getNamedElement(myElement.getName());
            if (namedElement != null) {
              result.add(new RatedResolveResult(RatedResolveResult.RATE_NORMAL, namedElement));
            }
          }
        }
      }
    }


    // fall back to the regular Python resolve results
    if (result.isEmpty()) {
      Collections.addAll(result, results);
    }

    return result.toArray(ResolveResult.EMPTY_ARRAY);
  }

  @NotNull
  @Override
  protected PyQualifiedReference copyWithResolveContext(PyResolveContext context) {
    return new ChameleonQualifiedReference(myElement, context);
  }
}
