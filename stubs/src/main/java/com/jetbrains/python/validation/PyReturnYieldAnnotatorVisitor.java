// Stand-in for the Python plug-in (host, not rebuilt): one of its annotators (its analysis is the host's).
package com.jetbrains.python.validation;

/**
 * Overrides no visit method, so it annotates nothing, unlike the plug-in's annotator.
 */
public class PyReturnYieldAnnotatorVisitor extends PyAnnotator {
}
