// Stand-in for the Python plug-in (host, not rebuilt): a parameter of a known function (its position and name).
package com.jetbrains.python;

public interface FunctionParameter {
  int POSITION_NOT_SUPPORTED = -1;
  int getPosition();
  String getName();
}
