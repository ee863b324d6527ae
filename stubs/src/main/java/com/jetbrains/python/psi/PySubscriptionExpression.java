// Stand-in for the Python plug-in (host, not rebuilt): subscriptions (x[i]).
package com.jetbrains.python.psi;

public interface PySubscriptionExpression extends PyQualifiedExpression {
  PyExpression getOperand();

  PyExpression getIndexExpression();

  @Override
  default PyExpression getQualifier() { return getOperand(); }
}
