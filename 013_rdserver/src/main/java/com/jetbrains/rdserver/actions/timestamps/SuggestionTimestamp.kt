/*
 * Resolves a port forwarding suggestion for action data: the suggestion's UUID is kept and sent in
 * the model, and each getData call looks it up again in the shared sessions map.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.jetbrains.codeWithMe.model.SuggestionTimestampModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import java.util.UUID

internal class SuggestionTimestamp(private val suggestionId: UUID) :
    ActionTimestamp<SuggestionTimestampModel>(NAME, SuggestionTimestampModel(suggestionId)) {
    companion object {
        val NAME = ActionTimestampKey<SuggestionTimestamp, SuggestionTimestampModel>(
            PortForwardingDataKeys.SUGGESTION.name
        )
    }

    /**
     * An id absent from the map yields null, while an entry of another type fails the cast.
     */
    override fun getData(): Suggestion? =
        PortForwardingSessionUtils.sessionsMap[suggestionId] as Suggestion?
}
