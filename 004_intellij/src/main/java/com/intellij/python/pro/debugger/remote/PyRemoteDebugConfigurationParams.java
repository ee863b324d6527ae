/*
 * Each setting is a getter and setter pair, so values can be copied between implementations one
 * setting at a time; the form implements it directly over its Swing fields.
 */
package com.intellij.python.pro.debugger.remote;

import com.intellij.util.PathMappingSettings;

/**
 * The settings of a Python debug server, shared by the configuration and its form.
 */
public interface PyRemoteDebugConfigurationParams {
  String getHost();

  void setHost(String host);

  int getPort();

  void setPort(int port);

  PathMappingSettings getMappingSettings();

  void setMappingSettings(PathMappingSettings mappingSettings);

  boolean isRedirectOutput();

  void setRedirectOutput(boolean redirectOutput);

  boolean isSuspendAfterConnect();

  void setSuspendAfterConnect(boolean suspendAfterConnect);
}
