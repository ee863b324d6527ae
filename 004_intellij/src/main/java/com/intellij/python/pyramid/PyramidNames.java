/*
 * String constants shared by the Pyramid support code: the request names, framework class names,
 * project file and directory names, the view decorator names, and three more plain names.
 */
package com.intellij.python.pyramid;

import org.jetbrains.annotations.NonNls;

public final class PyramidNames {
    /**
     * the python web framework pyramid request object
     */
    @NonNls public static final String REQUEST = "request";
    @NonNls public static final String REQUEST_FULL = "pyramid.request.Request";
    @NonNls public static final String REGISTRY_FULL = "pyramid.registry.Registry";
    @NonNls public static final String STATIC = "static";
    @NonNls public static final String TEMPLATES = "templates";
    @NonNls public static final String PYRAMID = "pyramid";

    @NonNls public static final String SETUP_PY = "setup.py";
    @NonNls public static final String DEVELOPMENT_INI = "development.ini";
    /**
     * The template line marker provider scans only project files with exactly this name for
     * references to a template.
     */
    @NonNls public static final String VIEWS_DOT_PY = "views.py";
    @NonNls public static final String VIEWS_DIR = "views";
    /**
     * A decorator counts as a Pyramid view in two cases: its qualified name is exactly this single
     * component, or it is VIEW followed by this.
     */
    @NonNls public static final String VIEW_CONFIG = "view_config";
    @NonNls public static final String VIEW = "view";

    @NonNls public static final String STARTER = "starter";
    @NonNls public static final String ALCHEMY = "alchemy";
    @NonNls public static final String ZODB = "zodb";
}
