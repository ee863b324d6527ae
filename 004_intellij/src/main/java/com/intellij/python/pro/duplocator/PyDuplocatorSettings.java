/*
 * Application-wide settings of the Python duplicates finder, obtained through getInstance and
 * saved in duplocatorSettings.xml. The public fields are the persisted state: getState hands the
 * platform this very object to serialize.
 */
package com.intellij.python.pro.duplocator;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.xmlb.XmlSerializerUtil;

/**
 * What the Python duplicates finder tells apart (names of variables, fields, functions, methods; literal values) and the least
 * cost of a fragment it reports.
 */
@State(name = "PyDuplocatorSettings", storages = @Storage("duplocatorSettings.xml"))
public class PyDuplocatorSettings implements PersistentStateComponent<PyDuplocatorSettings> {
  public boolean DISTINGUISH_VARIABLES = false;
  public boolean DISTINGUISH_FIELDS = false;
  public boolean DISTINGUISH_METHODS = true;
  public boolean DISTINGUISH_FUNCTIONS = true;
  public boolean DISTINGUISH_LITERALS = true;
  public int DISCARD_COST = 10;

  public static PyDuplocatorSettings getInstance() {
    return ApplicationManager.getApplication().getService(PyDuplocatorSettings.class);
  }

  @Override
  public PyDuplocatorSettings getState() {
    return this;
  }

  @Override
  public void loadState(PyDuplocatorSettings state) {
    // loadState copies the loaded values onto this instance instead of replacing it, so an
    // instance already returned by getInstance sees them.
    XmlSerializerUtil.copyBean(state, this);
  }
}
