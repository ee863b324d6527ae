package com.intellij.scientific.py.tables.inspections.api.results

/**
 * This class captures an information about was inspection triggered.
 */
enum class InspectionIsTriggered {
  /**
   * YES is the only value that makes isTriggeredYes true.
   */
  YES,
  NO
}
