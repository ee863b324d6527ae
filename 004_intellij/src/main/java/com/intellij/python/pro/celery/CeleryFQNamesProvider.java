/*
 * Each constant gives a Celery symbol, whether it is a class, and the qualified names it may
 * resolve to. getNames hands out a copy, so callers cannot change the constant's own array.
 */
package com.intellij.python.pro.celery;

import com.jetbrains.python.nameResolver.FQNamesProvider;
import org.jetbrains.annotations.NotNull;

/**
 * Celery symbols and the qualified names they are found under (the defining module first).
 */
public enum CeleryFQNamesProvider implements FQNamesProvider {
  CELERY_BASE(true, "celery.app.base.Celery", "celery.Celery"),
  SHARED_TASK(false, "celery.app.shared_task", "celery.shared_task"),
  APP_TASK(true, "celery.app.task.Task", "celery.Task");

  private final boolean myIsClass;
  private final String[] myNames;

  CeleryFQNamesProvider(boolean isClass, String... names) {
    myIsClass = isClass;
    myNames = names;
  }

  @Override
  public String @NotNull [] getNames() { return myNames.clone(); }

  @Override
  public boolean isClass() { return myIsClass; }
}
