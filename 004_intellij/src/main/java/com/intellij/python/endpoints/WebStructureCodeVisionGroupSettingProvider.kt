/*
 * Registers the settings group that lists web structure code vision hints, with a localized name
 * and description.
 */
package com.intellij.python.endpoints

import com.intellij.codeInsight.codeVision.settings.CodeVisionGroupSettingProvider

internal class WebStructureCodeVisionGroupSettingProvider : CodeVisionGroupSettingProvider {
  companion object {
    /**
     * WebStructureCodeVisionProvider.getGroupId also returns this value, which ties the provider
     * to this group.
     */
    const val GROUP_ID: String = "python.web.structure"
  }

  override fun getGroupId(): String = GROUP_ID
  override fun getGroupName(): String = PyEndpointsBundle.message("web.structure.code.vision.group.settings.name")
  override fun getDescription(): String = PyEndpointsBundle.message("web.structure.code.vision.group.settings.description")
}
