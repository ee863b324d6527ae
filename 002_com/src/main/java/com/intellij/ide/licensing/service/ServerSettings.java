package com.intellij.ide.licensing.service;

import com.intellij.ide.licensing.AccountServiceProxy;

/** The account service a session's actions talk to; reached by keyed reflection. */
public interface ServerSettings extends AccountServiceProxy {
}
