/*
 * Groups an action's timestamps by kind, and carries a validator's verdict on a request made
 * against an older state.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/** The timestamps an action was updated against, by kind. */
class ActionTimestampSet(val timestamps: Map<ActionTimestampKey<*, *>, ActionTimestamp<*>>) {
  operator fun get(key: ActionTimestampKey<*, *>): ActionTimestamp<*>? = timestamps[key]
  /**
   * Keys become their names in the model. If two keys share a name, the entry that comes last in
   * map order wins.
   */
  fun toModel(): ActionTimestampSetModel = ActionTimestampSetModel(timestamps.entries.associate { (k, v) -> k.name to v.model })
}

/** What a validator decided about a request made against an older state: go on with [upgradedSet], or refuse with [reason]. */
sealed class TimestampUpgradeResult {
  class Upgraded(val upgradedSet: ActionTimestampSet) : TimestampUpgradeResult()
  class Refused(val reason: String) : TimestampUpgradeResult()
}
