// Stand-in for the host IDE's API (not rebuilt): a group of code vision providers in the settings.
package com.intellij.codeInsight.codeVision.settings;

public interface CodeVisionGroupSettingProvider {
  String getGroupId();
  default String getGroupName() { return getGroupId(); }
  default String getDescription() { return ""; }
}
