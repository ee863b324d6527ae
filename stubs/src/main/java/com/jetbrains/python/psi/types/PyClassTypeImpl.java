// Stand-in for the Python plug-in (host, not rebuilt): class types: members are the class's own methods, nested classes and attributes (inheritance is the host's analysis).
package com.jetbrains.python.psi.types;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.impl.ResolveResultList;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.PyResolveUtil;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PyClassTypeImpl implements PyClassType {
  protected final @NotNull PyClass myClass;
  protected final boolean myIsDefinition;

  public PyClassTypeImpl(@NotNull PyClass source, boolean isDefinition) { myClass = source; myIsDefinition = isDefinition; }

  @Override public @NotNull PyClass getPyClass() { return myClass; }
  @Override public boolean isDefinition() { return myIsDefinition; }

  /** The type of the class's instances. */
  @Override public PyClassType toInstance() { return myIsDefinition ? new PyClassTypeImpl(myClass, false) : this; }

  /** The type of the class itself. */
  @Override public PyClassType toClass() { return myIsDefinition ? this : new PyClassTypeImpl(myClass, true); }
  @Override public String getName() { return myClass.getName(); }
  @Override public String getClassQName() { return myClass.getQualifiedName(); }

  @Override public @Nullable List<? extends RatedResolveResult> resolveMember(@NotNull String name, @Nullable PyExpression location, @NotNull AccessDirection direction, @NotNull PyResolveContext resolveContext) {
    return resolveMember(name, location, direction, resolveContext, true);
  }

  public @Nullable List<? extends RatedResolveResult> resolveMember(@NotNull String name, @Nullable PyExpression location, @NotNull AccessDirection direction,
                                                                    @NotNull PyResolveContext resolveContext, boolean inherited) {
    // The inherited flag is not read: only names declared in this class's own body are found,
    // while the plug-in also searches ancestor classes when it is true.
    ResolveResultList result = new ResolveResultList();
    if (myClass instanceof com.jetbrains.python.codeInsight.controlflow.ScopeOwner owner && myClass.getStatementList() != null) {
      for (PsiElement e : PyResolveUtil.resolveLocally(owner, name)) result.poke(e, RatedResolveResult.RATE_NORMAL);
    }
    return result;
  }

  @Override public Object[] getCompletionVariants(String prefix, PsiElement location, ProcessingContext context) {
    List<Object> result = new ArrayList<>();
    for (PyFunction f : myClass.getMethods()) if (f.getName() != null) result.add(LookupElementBuilder.createWithSmartPointer(f.getName(), f));
    for (PyTargetExpression t : myClass.getClassAttributes()) if (t.getName() != null) result.add(LookupElementBuilder.createWithSmartPointer(t.getName(), t));
    return result.toArray();
  }

  /**
   * Always false here; the plug-in reports true for classes defined in the builtins module.
   */
  @Override public boolean isBuiltin() { return false; }
  @Override public String toString() { return "PyClassType: " + getName(); }

  /** The type of the class with that qualified name, as resolved from the anchor's file; null when it doesn't resolve. */
  public static PyType createTypeByQName(com.intellij.psi.PsiElement anchor, String classQualifiedName, boolean isDefinition) {
    var name = com.intellij.psi.util.QualifiedName.fromDottedString(classQualifiedName);
    var member = com.jetbrains.python.psi.resolve.PyResolveImportUtil.resolveTopLevelMember(name, com.jetbrains.python.psi.resolve.PyResolveImportUtil.fromFoothold(anchor));
    return member instanceof PyClass cls ? new PyClassTypeImpl(cls, isDefinition) : null;
  }
}
