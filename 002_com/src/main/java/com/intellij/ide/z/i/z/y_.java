package com.intellij.ide.z.i.z;

/** The settings holder of the host (obfuscated name the callers use); reached by keyed reflection. */
public class y_ extends yd {
}
