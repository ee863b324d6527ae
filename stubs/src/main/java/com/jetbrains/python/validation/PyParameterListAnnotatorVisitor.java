// Stand-in for the Python plug-in (host, not rebuilt): the annotator of parameter lists (its checks are the host's).
package com.jetbrains.python.validation;

/**
 * Overrides no visit method, so it annotates nothing, unlike the plug-in's annotator.
 */
public class PyParameterListAnnotatorVisitor extends PyAnnotator {
}
