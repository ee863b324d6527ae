/*
 * Predicate that returns true for any non-null enterprise state and false for null.
 */
package com.intellij.grazie.cloud.license

internal class GrazieLoginManagerComputeLoginStateEsClosure : suspend (EnterpriseState?) -> Boolean {
  override suspend fun invoke(state: EnterpriseState?): Boolean = state != null
}
