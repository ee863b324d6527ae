/*
 * Registers SQLAlchemy's hybrid_property decorator as a known decorator flagged as a property, so
 * decorated methods are handled like property accessors.
 */
package com.intellij.python.pro.sqlalchemy;

import com.jetbrains.python.psi.PyKnownDecorator;
import com.jetbrains.python.psi.PyKnownDecoratorProvider;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SQLAlchemyKnownDecoratorProvider implements PyKnownDecoratorProvider {
  @Override
  public @NotNull Collection<PyKnownDecorator> getKnownDecorators() {
    return List.of(
      new PyKnownDecorator.Builder("sqlalchemy.ext.hybrid.hybrid_property").setProperty().build()
    );
  }
}
