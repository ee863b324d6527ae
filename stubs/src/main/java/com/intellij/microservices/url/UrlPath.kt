// Stand-in for the microservices plug-in (host, not rebuilt): URL paths made of exact and variable segments.
package com.intellij.microservices.url

class UrlPath(val segments: List<PathSegment>) {
  sealed class PathSegment {
    data class Exact(val value: String) : PathSegment()
    data class Variable(val name: String?, val regex: String? = null) : PathSegment()
    data class Composite(val segments: List<PathSegment>) : PathSegment()
    object Undefined : PathSegment() { override fun toString() = "Undefined" }
  }

  fun interface PathSegmentRenderer {
    fun render(segment: PathSegment): String
  }

  val presentation: String get() = getPresentation(DEFAULT_PATH_VARIABLE_PRESENTATION)

  fun getPresentation(renderer: PathSegmentRenderer): String = segments.joinToString("/") { renderer.render(it) }

  val isEmpty: Boolean get() = segments.isEmpty()

  /** Segment by segment: a variable or undefined segment matches any segment, exact ones must be equal. */
  fun isCompatibleWith(other: UrlPath): Boolean {
    if (segments.size != other.segments.size) return false
    return segments.zip(other.segments).all { (a, b) ->
      a !is PathSegment.Exact || b !is PathSegment.Exact || a.value == b.value
    }
  }

  override fun equals(other: Any?): Boolean = other is UrlPath && other.segments == segments
  override fun hashCode(): Int = segments.hashCode()
  override fun toString(): String = presentation

  companion object {
    @JvmField val EMPTY: UrlPath = UrlPath(emptyList())

    @JvmField val DEFAULT_PATH_VARIABLE_PRESENTATION: PathSegmentRenderer = PathSegmentRenderer { render(it, false) }
    @JvmField val FULL_PATH_VARIABLE_PRESENTATION: PathSegmentRenderer = PathSegmentRenderer { render(it, true) }

    private fun render(segment: PathSegment, full: Boolean): String = when (segment) {
      is PathSegment.Exact -> segment.value
      is PathSegment.Variable -> "{" + (segment.name ?: "") + (if (full && segment.regex != null) ":" + segment.regex else "") + "}"
      is PathSegment.Composite -> segment.segments.joinToString("") { render(it, full) }
      PathSegment.Undefined -> "<…>"
    }

    @JvmStatic fun fromExactString(string: String): UrlPath =
      UrlPath(string.removePrefix("/").takeIf { it.isNotEmpty() }?.split('/')?.map { PathSegment.Exact(it) } ?: emptyList())

    /** The ways a requested path may be written: as given, and without a trailing empty segment. */
    @JvmStatic fun combinations(path: UrlPath): List<UrlPath> =
      if (path.segments.lastOrNull() == PathSegment.Exact("")) listOf(path, UrlPath(path.segments.dropLast(1))) else listOf(path)
  }
}
