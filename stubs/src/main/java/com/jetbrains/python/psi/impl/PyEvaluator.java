// Stand-in for the Python plug-in (host, not rebuilt): evaluates constant expressions: strings, parenthesized expressions, and dict literals (their values evaluated, or kept as expressions).
package com.jetbrains.python.psi.impl;

import com.jetbrains.python.psi.PyDictLiteralExpression;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyParenthesizedExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.PyUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class PyEvaluator {
  private boolean myEvaluateCollectionItems = true;
  private boolean myAllowExpressionsAsValues;

  public void setEvaluateCollectionItems(boolean evaluate) { myEvaluateCollectionItems = evaluate; }
  public void setAllowExpressionsAsValues(boolean allow) { myAllowExpressionsAsValues = allow; }

  public Object evaluate(PyExpression expression) {
    if (expression == null) return null;
    if (expression instanceof PyParenthesizedExpression p) return evaluate(p.getContainedExpression());
    if (expression instanceof PyStringLiteralExpression s) return s.getStringValue();
    if (expression instanceof PyDictLiteralExpression dict) {
      Map<Object, Object> result = new LinkedHashMap<>();
      for (Map.Entry<String, PyExpression> e : PyUtil.dictValue(dict).entrySet()) {
        Object value = myEvaluateCollectionItems ? evaluate(e.getValue()) : null;
        result.put(e.getKey(), value != null ? value : myAllowExpressionsAsValues ? e.getValue() : null);
      }
      return result;
    }
    // Anything other than a string, parentheses or a dict gives null here, or the expression
    // itself when allowed, unlike the Python plug-in, which also evaluates numbers, lists and
    // tuples.
    return myAllowExpressionsAsValues ? expression : null;
  }

  public static <T> T evaluate(PyExpression expression, Class<T> resultType) {
    Object value = new PyEvaluator().evaluate(expression);
    return resultType.isInstance(value) ? resultType.cast(value) : null;
  }
}
