package com.intellij.scientific.py.tables.inspections.api.results

/**
 * The status after executing any inspections.
 *
 * This execution status is not related with result of inspections.
 */
enum class ExecutionStatus {
  /**
   * SUCCESS means the inspection ran, whether or not it triggered.
   */
  SUCCESS,
  FAILED
}
