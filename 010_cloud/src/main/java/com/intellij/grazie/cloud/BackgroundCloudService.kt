/*
 * Names each cloud text service with the display text used in its unavailable and failure
 * notification titles.
 */
package com.intellij.grazie.cloud

/**
 * The cloud text services, named for the user when one is unavailable or fails.
 */
enum class BackgroundCloudService(val displayName: String) {
  REPHRASE("Rephrasing"),
  SPELL("Spell checking"),
  NER("Named-entity recognition"),
}
