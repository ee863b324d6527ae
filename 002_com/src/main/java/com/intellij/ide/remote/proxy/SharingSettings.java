package com.intellij.ide.remote.proxy;

/** A panel that shows a session's sharing settings. */
interface SharingSettings {
}
