package com.intellij.ide.licensing;

/** What the licence server answered to an action; reached by keyed reflection. */
public class ActionResult {
}
