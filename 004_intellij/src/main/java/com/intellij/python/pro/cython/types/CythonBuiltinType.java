/*
 * Models a builtin C numeric type as parsed qualifiers: sign, longness, a pointer flag and a base
 * name. The constructor reads these from a token list, getName rebuilds a spelling from them, and
 * member lookup is delegated to whatever type CythonTypeChecker.convertType maps this one to. The
 * type holds no PSI, so it offers no completion and has nothing to validate.
 */
package com.intellij.python.pro.cython.types;

import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.CythonNames;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.PyType;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonBuiltinType implements CythonType {
  private final String myBaseName;
  /**
   * True while no token matched a known base type, in which case getName prints no base name.
   */
  private final boolean myIsDefaultName;
  private final Sign mySign;
  private final Longness myLongness;
  private final boolean myIsPointer;

  @NonNls protected static final String UNSIGNED_NAME = "unsigned";
  @NonNls protected static final String INT_NAME = "int";
  @NonNls protected static final String SIGNED_NAME = "signed";
  @NonNls protected static final String SHORT_NAME = "short";
  @NonNls protected static final String LONG_NAME = "long";

  public enum Sign {
    DEFAULT,
    UNSIGNED,
    SIGNED
  }

  public enum Longness {
    DEFAULT,
    SHORT,
    LONG
  }


  /**
   * Tokens are read in order and later ones overwrite earlier ones, so ["signed", "unsigned"] ends
   * UNSIGNED and "long", "long" still gives just LONG; unknown tokens are skipped.
   */
  public CythonBuiltinType(List<String> qualifiers) {
    String baseName = INT_NAME;
    boolean isDefaultName = true;
    Sign sign = Sign.DEFAULT;
    Longness longness = Longness.DEFAULT;
    boolean isPointer = false;
    for (String key : qualifiers) {
      if (UNSIGNED_NAME.equals(key)) {
        sign = Sign.UNSIGNED;
      }
      else if (SIGNED_NAME.equals(key)) {
        sign = Sign.SIGNED;
      }
      else if (SHORT_NAME.equals(key)) {
        longness = Longness.SHORT;
      }
      else if (LONG_NAME.equals(key)) {
        longness = Longness.LONG;
      }
      else if ("*".equals(key)) {
        isPointer = true;
      }
      else if (CythonNames.BASE_C_TYPES.contains(key) || CythonNames.BASE_CYTHON_TYPES.contains(key)) {
        isDefaultName = false;
        baseName = key;
      }
    }
    myBaseName = baseName;
    myIsDefaultName = isDefaultName;
    mySign = sign;
    myLongness = longness;
    myIsPointer = isPointer;
  }

  public String getBaseName() {
    return myBaseName;
  }

  public Longness getLongness() {
    return myLongness;
  }

  public Sign getSign() {
    return mySign;
  }

  public boolean isPointer() {
    return myIsPointer;
  }

  @Override
  public List<? extends RatedResolveResult> resolveMember(@NotNull String name,
                                                          @Nullable PyExpression location,
                                                          @NotNull AccessDirection direction,
                                                          @NotNull PyResolveContext resolveContext) {
    // The identity check stops a conversion that returns this type from calling resolveMember on
    // itself forever; no converted type means no members.
    PyType type = CythonTypeChecker.convertType(this, resolveContext.getTypeEvalContext());
    return type != this && type != null ?
           type.resolveMember(name, location, direction, resolveContext) :
           Collections.emptyList();
  }

  @Override
  public Object[] getCompletionVariants(String completionPrefix, PsiElement location,
                                        ProcessingContext context) {
    return ArrayUtilRt.EMPTY_OBJECT_ARRAY;
  }

  @Override
  @NonNls
  public String getName() {
    String sign = switch (mySign) {
      case DEFAULT -> "";
      case UNSIGNED -> UNSIGNED_NAME + " ";
      case SIGNED -> SIGNED_NAME + " ";
    };
    String longness = switch (myLongness) {
      case DEFAULT -> "";
      case LONG -> LONG_NAME + " ";
      case SHORT -> SHORT_NAME + " ";
    };
    String asterisk = myIsPointer ? "*" : "";
    // For ["unsigned", "long", "*"]: "unsigned " + "long " + "" trims to "unsigned long", then "*"
    // gives "unsigned long*". An empty token list yields an empty name.
    return (sign + longness + (myIsDefaultName ? "" : myBaseName)).trim() + asterisk;
  }

  @Override
  public boolean isBuiltin() {
    return true;
  }

  @Override
  public void assertValid(String message) {
  }
}
