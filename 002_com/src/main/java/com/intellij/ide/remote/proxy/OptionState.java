package com.intellij.ide.remote.proxy;

/** The state of a sharing option that has an action beside its check box; its members are reached by keyed reflection. */
public class OptionState {
}
