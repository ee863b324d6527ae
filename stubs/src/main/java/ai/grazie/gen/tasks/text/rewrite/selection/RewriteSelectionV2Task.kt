// Stand-in for the maker's cloud client library (not rebuilt): the selection rewrite task.
package ai.grazie.gen.tasks.text.rewrite.selection

import ai.grazie.gen.tasks.TaskCallData

data class RewriteSelectionV2TaskParams(val contentPrefix: String, val contentSuffix: String, val targetLang: String, val targetSelection: String)

object RewriteSelectionV2TaskDescriptor {
  fun createCallData(params: RewriteSelectionV2TaskParams): TaskCallData =
    TaskCallData("text/rewrite/selection/v2", mapOf("contentPrefix" to params.contentPrefix, "contentSuffix" to params.contentSuffix,
                                                    "targetLang" to params.targetLang, "targetSelection" to params.targetSelection))
}
