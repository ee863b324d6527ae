/*
 * Type of a Cython struct or union, backed by its PSI declaration. Member lookup and completion
 * both read the declaration's fields through getFields, and assertValid fails once that
 * declaration is no longer valid PSI.
 */
package com.intellij.python.pro.cython.types;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.python.pro.cython.psi.CythonStructOrUnion;
import com.intellij.python.pro.cython.psi.CythonVariable;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.impl.ResolveResultList;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonStructType implements CythonType {
  private final CythonStructOrUnion myElement;

  public CythonStructType(CythonStructOrUnion element) {
    myElement = element;
  }

  @Override
  public @NotNull List<? extends RatedResolveResult> resolveMember(@NotNull String name,
                                                                   @Nullable PyExpression location,
                                                                   @NotNull AccessDirection direction,
                                                                   @NotNull PyResolveContext resolveContext) {
    // Names are compared exactly; each matching field is added at normal rate, and no match gives
    // an empty list.
    ResolveResultList results = new ResolveResultList();
    for (CythonVariable variable : myElement.getFields()) {
      if (name.equals(variable.getName())) {
        results.poke(variable, RatedResolveResult.RATE_NORMAL);
      }
    }
    return results;
  }

  @Override
  public Object @NotNull [] getCompletionVariants(String prefix, PsiElement location, ProcessingContext context) {
    List<LookupElement> results = new ArrayList<>();
    for (CythonVariable field : myElement.getFields()) {
      String refName = field.getName();
      // Unnamed fields are skipped; each entry shows a field icon and the struct's name as type
      // text.
      if (refName != null) {
        results.add(LookupElementBuilder
                      .createWithSmartPointer(refName, field)
                      .withIcon(IconManager.getInstance().getPlatformIcon(PlatformIcons.Field))
                      .withTypeText(getName()));
      }
    }
    return results.toArray();
  }

  @Override
  public String getName() {
    // The name of the struct or union declaration, the same text shown beside each completion
    // entry.
    return myElement.getName();
  }

  @Override
  public boolean isBuiltin() {
    return false;
  }

  @Override
  public void assertValid(String message) {
    // Fails with the invalid element itself once the declaration is no longer valid PSI.
    if (!myElement.isValid()) {
      throw new PsiInvalidElementAccessException(myElement);
    }
  }
}
