package com.intellij.ide.licensing;

/** What the feedback page is told of this machine and product; reached by keyed reflection. */
public class EnvironmentInfo {
}
