// Stand-in for the maker's cloud client library (not rebuilt): a task to run, with its parameters.
package ai.grazie.gen.tasks

data class TaskCallData(val taskId: String, val parameters: Map<String, String>)
