/*
 * Supplies extra member names for SQLAlchemy classes in code insight: "key" on subclasses of
 * MapperProperty, and __table__ and __mapper__ on the declarative base stub class. The members are
 * only listed; resolveMember returns null, so none of them resolves to a target element.
 */
package com.intellij.python.pro.sqlalchemy;

import com.google.common.collect.ImmutableList;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.types.PyClassMembersProviderBase;
import com.jetbrains.python.psi.types.PyClassType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SQLAlchemyClassMembersProvider extends PyClassMembersProviderBase {
  public static final String TABLE = "__table__";
  public static final String MAPPER = "__mapper__";
  public static final String METADATA = "metadata";

  @Override
  public @NotNull Collection<PyCustomMember> getMembers(PyClassType clazz, PsiElement location, @NotNull TypeEvalContext context) {
    // Checked first, so a class matching both conditions gets only "key".
    if (clazz.getPyClass().isSubclass(SQLAlchemyNames.FQN.MAPPER_PROPERTY, context)) {
      return ImmutableList.of(new PyCustomMember("key"));
    }
    // Exact qualified-name match, so subclasses of the stub do not get __table__ and __mapper__
    // here.
    if (SQLAlchemyNames.FQN.DECLARATIVE_BASE_CLASS_STUB.equals(clazz.getClassQName())) {
      return ImmutableList.of(new PyCustomMember(SQLAlchemyClassMembersProvider.TABLE), new PyCustomMember(SQLAlchemyClassMembersProvider.MAPPER));
    }
    // Any other class gets no extra members.
    return Collections.emptyList();
  }

  @Override
  public @Nullable PsiElement resolveMember(@NotNull PyClassType type,
                                            @NotNull String name,
                                            @Nullable PsiElement location,
                                            @NotNull PyResolveContext resolveContext) {
    return null;
  }
}
