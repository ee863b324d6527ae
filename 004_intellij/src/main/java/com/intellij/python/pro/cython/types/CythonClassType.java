/*
 * Type of a Cython class that keeps Python member lookup and completion and merges in the class's
 * Cython attributes. resolveMember combines base results with same-named Cython attributes, and
 * getCompletionVariants lists the Cython attributes ahead of the base variants. Both fall back to
 * base behaviour alone when the wrapped class is not a CythonClass.
 */
package com.intellij.python.pro.cython.types;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.psi.CythonClass;
import com.intellij.python.pro.cython.psi.CythonNamedElement;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.impl.ResolveResultList;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.PyClassTypeImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonClassType extends PyClassTypeImpl implements CythonType {

  public CythonClassType(@NotNull CythonClass cls, boolean isDefinition) {
    super(cls, isDefinition);
  }

  @Override
  public List<? extends RatedResolveResult> resolveMember(@NotNull String name,
                                                          @Nullable PyExpression location,
                                                          @NotNull AccessDirection direction,
                                                          @NotNull PyResolveContext resolveContext,
                                                          boolean inheritedClassAttrs) {
    ResolveResultList results = new ResolveResultList();
    List<? extends RatedResolveResult> members =
      super.resolveMember(name, location, direction, resolveContext, inheritedClassAttrs);
    // A null base result is treated as no matches.
    if (members != null) {
      results.addAll(members);
    }

    CythonClass cls = getCythonClass();
    if (cls != null) {
      for (CythonNamedElement element : cls.getCythonAttributes()) {
        if (name.equals(element.getName())) {
          // Each Cython attribute with exactly this name is added at normal rate, after the base
          // matches.
          results.poke(element, RatedResolveResult.RATE_NORMAL);
        }
      }
    }

    return results;
  }

  @Override
  public Object[] getCompletionVariants(String prefix, PsiElement location, ProcessingContext context) {
    List<Object> variants = new ArrayList<>();

    CythonClass cls = getCythonClass();
    if (cls != null) {
      for (CythonNamedElement element : cls.getCythonAttributes()) {
        String refName = element.getName();
        if (refName != null) {
          // Attributes without a name are skipped; each entry holds a smart pointer to the element
          // and shows a field icon and this type's name as type text.
          variants.add(LookupElementBuilder
                         .createWithSmartPointer(refName, element)
                         .withIcon(IconManager.getInstance().getPlatformIcon(PlatformIcons.Field))
                         .withTypeText(getName()));
        }
      }
    }

    variants.addAll(Arrays.asList(super.getCompletionVariants(prefix, location, context)));
    return variants.toArray();
  }

  @Nullable
  private CythonClass getCythonClass() {
    // Returns null for any class that is not a CythonClass, which makes both methods above skip
    // their Cython part.
    return myClass instanceof CythonClass ? (CythonClass)myClass : null;
  }
}
