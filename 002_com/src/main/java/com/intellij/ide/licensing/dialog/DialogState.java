package com.intellij.ide.licensing.dialog;

/** The state of the licence dialog a session action starts from; reached by keyed reflection. */
public class DialogState {
}
