package com.intellij.ide.sharing.settings.model;

/** The model of a session's sharing settings that the settings cards show; its members are reached by keyed reflection. */
public interface SettingsHolder {
}
