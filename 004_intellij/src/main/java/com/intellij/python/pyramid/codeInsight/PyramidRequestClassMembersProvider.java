/*
 * Adds extra members to Pyramid request classes during type evaluation. When the analysed class
 * derives from pyramid.request.Request, getMembers reports a registry member plus seven attributes
 * taken from a static name-to-type table, which is built once at class load. Each member from the
 * table is resolved through the builtin cache of the class's own file, so its type is a builtin
 * such as str or tuple.
 */
package com.intellij.python.pyramid.codeInsight;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.impl.PyBuiltinCache;
import com.jetbrains.python.psi.types.PyClassMembersProviderBase;
import com.jetbrains.python.psi.types.PyClassType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class PyramidRequestClassMembersProvider extends PyClassMembersProviderBase {

  /**
   * Flat name/type pairs read two at a time, so the length must stay even or the loading loop
   * reads past the end.
   */
  @NonNls private static final String[] DYNAMIC_ATTRS_ELEMENTS =
    {"context", "context", "root", "root", "view_name", "str", "subpath", "tuple", "traversed", "tuple", "virtual_root", "str", "virtual_root_path", "tuple"};
  @NonNls private static final String REGISTRY_NAME = "registry";
  private static final Map<String, String> DYNAMIC_ATTRS;

  static {
    DYNAMIC_ATTRS = new HashMap<String, String>();
    for (int i = 0; i < DYNAMIC_ATTRS_ELEMENTS.length; i+=2) DYNAMIC_ATTRS.put(DYNAMIC_ATTRS_ELEMENTS[i], DYNAMIC_ATTRS_ELEMENTS[i+1]);
  }

  @NotNull
  @Override
  public Collection<PyCustomMember> getMembers(final PyClassType clazz, final PsiElement location, @NotNull final TypeEvalContext context) {
    if (clazz.getPyClass().isSubclass("pyramid.request.Request", context)) {
      List<PyCustomMember> result = new ArrayList<PyCustomMember>();
      result.add(new PyCustomMember(REGISTRY_NAME, "pyramid.registry.Registry", false));
      // HashMap iteration leaves the order of these members unspecified; for example, subpath
      // always maps to the type tuple.
      for (Map.Entry<String, String> attr : DYNAMIC_ATTRS.entrySet()) {
        result.add(createBuiltinAttribute(attr.getKey(), attr.getValue(), clazz));
      }
      return result;
    }

    // Any class outside the Request hierarchy gets no extra members.
    return Collections.emptyList();
  }

  private static PyCustomMember createBuiltinAttribute(@NotNull final String name, @NotNull final String typeName,
                                                       @NotNull final PyClassType clazz) {
    // The lambda ignores its element, so every lookup of this member yields this same type.
    final PyType type = PyBuiltinCache.getInstance(clazz.getPyClass()).getObjectType(typeName);
    return new PyCustomMember(name, typeName, element -> type).resolvesToClass(typeName);
  }
}
