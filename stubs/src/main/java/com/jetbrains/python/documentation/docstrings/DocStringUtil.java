// Stand-in for the Python plug-in (host, not rebuilt): doc strings (the first statement of a body when it is a string literal).
package com.jetbrains.python.documentation.docstrings;

import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.Nullable;

public final class DocStringUtil {
  private DocStringUtil() { }

  public static @Nullable PyStringLiteralExpression findDocStringExpression(@Nullable PyStatementList statements) {
    if (statements == null) return null;
    PyStatement[] all = statements.getStatements();
    if (all.length == 0) return null;
    return all[0].getFirstChild() instanceof PyStringLiteralExpression s ? s : null;
  }

  public static @Nullable String getDocStringValue(@Nullable PyDocStringOwner owner) {
    PyStringLiteralExpression e = owner == null ? null : owner.getDocStringExpression();
    return e == null ? null : e.getStringValue();
  }

  /** Parsing doc string formats is the host's (none here). */
  public static @Nullable StructuredDocString getStructuredDocString(@Nullable PyDocStringOwner owner) { return null; }
}
