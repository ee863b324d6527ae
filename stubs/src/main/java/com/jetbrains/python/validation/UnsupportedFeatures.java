// Stand-in for the Python plug-in (host, not rebuilt): the annotator of features the language level lacks (its checks are the host's).
package com.jetbrains.python.validation;

/**
 * Overrides no visit method, so it annotates nothing, unlike the plug-in's annotator.
 */
public class UnsupportedFeatures extends PyAnnotator {
}
