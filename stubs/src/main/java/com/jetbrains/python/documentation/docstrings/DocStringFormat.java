// Stand-in for the Python plug-in (host, not rebuilt): the docstring formats.
package com.jetbrains.python.documentation.docstrings;

public enum DocStringFormat { PLAIN, EPYTEXT, REST, NUMPY, GOOGLE }
