// Stand-in for the maker's cloud client library (not rebuilt): the whole-text rewrite task.
package ai.grazie.gen.tasks.text.rewrite.full

import ai.grazie.gen.tasks.TaskCallData

data class RewriteFullTaskParams(val content: String, val targetLang: String)

object RewriteFullTaskDescriptor {
  fun createCallData(params: RewriteFullTaskParams): TaskCallData =
    TaskCallData("text/rewrite/full", mapOf("content" to params.content, "targetLang" to params.targetLang))
}
