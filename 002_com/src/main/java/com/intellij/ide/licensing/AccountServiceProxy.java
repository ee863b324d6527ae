package com.intellij.ide.licensing;

/** The account's web service as the consent and feedback dialogs reach it; its members are reached by keyed reflection. */
public interface AccountServiceProxy {
}
