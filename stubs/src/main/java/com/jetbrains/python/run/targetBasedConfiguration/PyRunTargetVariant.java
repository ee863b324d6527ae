// Stand-in for the Python plug-in (host, not rebuilt): what a test configuration's target names.
package com.jetbrains.python.run.targetBasedConfiguration;

public enum PyRunTargetVariant { PATH, PYTHON, CUSTOM }
