// Stand-in for the host IDE's API (not rebuilt): whether saved state roams with the user's settings.
package com.intellij.openapi.components;

public enum RoamingType { DEFAULT, LOCAL, DISABLED, PER_OS }
