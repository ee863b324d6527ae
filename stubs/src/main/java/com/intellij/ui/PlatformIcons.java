// Stand-in for the host IDE's API (not rebuilt): ids of the platform's own icons.
package com.intellij.ui;

public enum PlatformIcons {
  Class, Field, Method, Variable, Enum, Function, Property, Parameter
}
