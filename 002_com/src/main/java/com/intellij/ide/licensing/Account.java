package com.intellij.ide.licensing;

/** The signed-in account as the session actions see it; reached by keyed reflection. */
public class Account {
}
