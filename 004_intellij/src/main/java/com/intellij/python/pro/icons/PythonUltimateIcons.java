/*
 * Holds the framework icons as constants, grouped into nested classes per framework. load resolves
 * each path through IconLoader relative to this class, and the private constructor stops
 * instantiation.
 */
package com.intellij.python.pro.icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * Icons of the professional Python frameworks: plain placeholders, one solid colour each (Celery green, Flask dark grey, FastAPI teal).
 */
public final class PythonUltimateIcons {
  private PythonUltimateIcons() {
  }

  public static final Icon Celery = load("icons/pro/celery.png");

  public static final class Flask {
    public static final Icon FlaskLogo = load("icons/pro/flask.png");
  }

  public static final class Fastapi {
    public static final Icon FastapiLogo = load("icons/pro/fastapi.png");
  }

  private static Icon load(String path) { return IconLoader.getIcon(path, PythonUltimateIcons.class); }
}
