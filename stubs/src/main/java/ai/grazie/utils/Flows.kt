// Stand-in for the maker's utility library (not rebuilt): joins the text of a streamed answer.
package ai.grazie.utils

import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.text(content: (T) -> String): String {
  val result = StringBuilder()
  collect { result.append(content(it)) }
  return result.toString()
}
