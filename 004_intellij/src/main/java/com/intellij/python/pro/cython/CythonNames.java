/*
 * Holds Cython spellings as constants: file extensions, base type names, type modifiers,
 * visibility modifiers, calling conventions and keywords, grouped into ImmutableSets for lookups
 * such as the keyword completion contributor's. The private constructor means it is used only
 * through static fields.
 */
package com.intellij.python.pro.cython;

import com.google.common.collect.ImmutableSet;

import org.jetbrains.annotations.NonNls;

public final class CythonNames {

  @NonNls public static final String DEFINITION_EXT = "pxd";
  @NonNls public static final String REGULAR_EXT = "pyx";
  @NonNls public static final String INCLUDE_EXT = "pxi";
  /**
   * Evaluates to __init__.pxd, built from DEFINITION_EXT so both stay in step.
   */
  @NonNls public static final String DEFINITION_PACKAGE_INIT = String.format("__init__.%s", DEFINITION_EXT);

  @NonNls public static final ImmutableSet<String> BASE_C_TYPES = ImmutableSet.of("void", "char", "int", "float", "double", "bint");
  @NonNls public static final ImmutableSet<String> BASE_CYTHON_TYPES = ImmutableSet.of("Py_UNICODE", "Py_UCS4", "Py_ssize_t", "ssize_t", "size_t", "unicode", "Py_buffer", "Py_complex");

  @NonNls public static final ImmutableSet<String> BASE_TYPE_MODIFIERS = ImmutableSet.of("short", "long", "signed", "unsigned", "const");
  
  @NonNls public static final String EXTERN = "extern";
  @NonNls public static final String PUBLIC = "public";
  @NonNls public static final String READONLY = "readonly";
  /**
   * Completion offers these right after cdef or cpdef, and also matches them by text to decide
   * where api and struct may follow.
   */
  public static final ImmutableSet<String> VISIBILITY_MODIFIERS = ImmutableSet.of(EXTERN, PUBLIC, READONLY);

  /**
   * Offered anywhere inside a name declaration.
   */
  @NonNls public static final ImmutableSet<String> CALLING_CONVENTIONS = ImmutableSet.of("__stdcall", "__cdecl", "__fastcall");

  @NonNls public static final String API = "api";
  @NonNls public static final String STRUCT = "struct";
  @NonNls public static final String UNION = "union";
  @NonNls public static final String ENUM = "enum";
  @NonNls public static final String PACKED = "packed";
  @NonNls public static final String CPPCLASS = "cppclass";
  @NonNls public static final String FUSED = "fused";
  /**
   * Mixes constants with literal spellings; the literal enum is the same string as ENUM, and gil
   * and nogil also appear in BUILTINS.
   */
  @NonNls public static final ImmutableSet<String> NON_RESERVED_KEYWORDS = ImmutableSet.of(API, "complex", "enum", "gil", "inline", "nogil", PACKED, "property", "sizeof", STRUCT, UNION, "namespace", CPPCLASS, "new", FUSED);
  
  @NonNls public static final String CDEF_KEYWORD = "cdef";
  @NonNls public static final String CPDEF_KEYWORD = "cpdef";
  @NonNls public static final String CIMPORT_KEYWORD = "cimport";
  @NonNls public static final String CTYPEDEF_KEYWORD = "ctypedef";
  @NonNls public static final String UPPER_DEF_KEYWORD = "DEF";
  @NonNls public static final String UPPER_IF_KEYWORD = "IF";
  @NonNls public static final String UPPER_ELIF_KEYWORD = "ELIF";
  @NonNls public static final String UPPER_ELSE_KEYWORD = "ELSE";
  @NonNls public static final String BY_KEYWORD = "by";
  @NonNls public static final String INCLUDE_KEYWORD = "include";
  @NonNls public static final String NOEXCEPT_KEYWORD = "noexcept";
  @NonNls public static final String CLASS_KEYWORD = "class";
  @NonNls public static final String FROM_KEYWORD = "from";

  /**
   * Covers all thirteen keyword constants declared just above it, so a new keyword constant needs
   * adding here too.
   */
  public static final ImmutableSet<String> RESERVED_KEYWORDS = ImmutableSet.of(CDEF_KEYWORD, CPDEF_KEYWORD,
                                                                               CIMPORT_KEYWORD, CTYPEDEF_KEYWORD,
                                                                               UPPER_DEF_KEYWORD,
                                                                               UPPER_IF_KEYWORD, UPPER_ELIF_KEYWORD, UPPER_ELSE_KEYWORD,
                                                                               BY_KEYWORD, INCLUDE_KEYWORD, CLASS_KEYWORD, FROM_KEYWORD,
                                                                               NOEXCEPT_KEYWORD);
  
  @NonNls public static final ImmutableSet<String> BUILTINS = ImmutableSet.of("NULL", "nogil", "gil");
  
  /**
   * Private and empty, so the class cannot be instantiated.
   */
  private CythonNames() {}
}
