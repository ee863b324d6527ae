// Stand-in for the maker's serialization library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.serialization.json

/** A JSON tree; toString() prints it as compact JSON. */
sealed class JsonElement

abstract class JsonPrimitive internal constructor() : JsonElement() {
  abstract val isString: Boolean
  abstract val content: String
  override fun toString(): String = if (isString) quote(content) else content
}

internal class JsonLiteral(override val content: String, override val isString: Boolean) : JsonPrimitive() {
  override fun equals(other: Any?): Boolean = other is JsonLiteral && other.isString == isString && other.content == content
  override fun hashCode(): Int = 31 * isString.hashCode() + content.hashCode()
}

object JsonNull : JsonPrimitive() {
  override val isString: Boolean get() = false
  override val content: String get() = "null"
}

class JsonObject(private val content: Map<String, JsonElement>) : JsonElement(), Map<String, JsonElement> by content {
  override fun equals(other: Any?): Boolean = content == other
  override fun hashCode(): Int = content.hashCode()
  override fun toString(): String = content.entries.joinToString(",", "{", "}") { (k, v) -> quote(k) + ":" + v }
}

class JsonArray(private val content: List<JsonElement>) : JsonElement(), List<JsonElement> by content {
  override fun equals(other: Any?): Boolean = content == other
  override fun hashCode(): Int = content.hashCode()
  override fun toString(): String = content.joinToString(",", "[", "]")
}

fun JsonPrimitive(value: String?): JsonPrimitive = if (value == null) JsonNull else JsonLiteral(value, true)
fun JsonPrimitive(value: Number?): JsonPrimitive = if (value == null) JsonNull else JsonLiteral(value.toString(), false)
fun JsonPrimitive(value: Boolean?): JsonPrimitive = if (value == null) JsonNull else JsonLiteral(value.toString(), false)

internal fun quote(s: String): String {
  val b = StringBuilder(s.length + 2).append('"')
  for (c in s) when {
    c == '"' -> b.append("\\\"")
    c == '\\' -> b.append("\\\\")
    c == '\n' -> b.append("\\n")
    c == '\r' -> b.append("\\r")
    c == '\t' -> b.append("\\t")
    c < ' ' -> b.append("\\u%04x".format(c.code))
    else -> b.append(c)
  }
  return b.append('"').toString()
}

/** Reads one JSON value (RFC 8259) into a tree. */
internal class JsonReader(private val s: String) {
  private var i = 0

  fun readDocument(): JsonElement {
    val v = read()
    skipWs()
    if (i != s.length) fail("Unexpected trailing text")
    return v
  }

  private fun fail(msg: String): Nothing = throw JsonDecodingException("$msg at offset $i of JSON input")

  private fun skipWs() { while (i < s.length && s[i].isWhitespace()) i++ }

  private fun read(): JsonElement {
    skipWs()
    if (i >= s.length) fail("Unexpected end of input")
    return when (s[i]) {
      '{' -> {
        i++
        val m = LinkedHashMap<String, JsonElement>()
        skipWs()
        if (peek() == '}') { i++; return JsonObject(m) }
        while (true) {
          skipWs()
          if (peek() != '"') fail("Expected a string key")
          val k = readString()
          skipWs()
          if (peek() != ':') fail("Expected ':'")
          i++
          m[k] = read()
          skipWs()
          when (peek()) { ',' -> i++; '}' -> { i++; return JsonObject(m) }; else -> fail("Expected ',' or '}'") }
        }
        @Suppress("UNREACHABLE_CODE") JsonObject(m)
      }
      '[' -> {
        i++
        val l = ArrayList<JsonElement>()
        skipWs()
        if (peek() == ']') { i++; return JsonArray(l) }
        while (true) {
          l.add(read())
          skipWs()
          when (peek()) { ',' -> i++; ']' -> { i++; return JsonArray(l) }; else -> fail("Expected ',' or ']'") }
        }
        @Suppress("UNREACHABLE_CODE") JsonArray(l)
      }
      '"' -> JsonLiteral(readString(), true)
      else -> {
        val start = i
        while (i < s.length && (s[i].isLetterOrDigit() || s[i] in "+-.")) i++
        when (val word = s.substring(start, i)) {
          "" -> fail("Unexpected character '${s[i]}'")
          "null" -> JsonNull
          "true", "false" -> JsonLiteral(word, false)
          else -> { if (word.toDoubleOrNull() == null) fail("Invalid literal '$word'"); JsonLiteral(word, false) }
        }
      }
    }
  }

  private fun peek(): Char = if (i < s.length) s[i] else fail("Unexpected end of input")

  private fun readString(): String {
    i++ // opening quote
    val b = StringBuilder()
    while (true) {
      val c = peek()
      i++
      when (c) {
        '"' -> return b.toString()
        '\\' -> {
          // An unknown escape such as \q simply yields q here, where kotlinx.serialization rejects
          // it as an invalid escaped char.
          val e = peek()
          i++
          when (e) {
            'n' -> b.append('\n'); 't' -> b.append('\t'); 'r' -> b.append('\r'); 'b' -> b.append('\b'); 'f' -> b.append('\u000c')
            'u' -> { if (i + 4 > s.length) fail("Bad escape"); b.append(s.substring(i, i + 4).toInt(16).toChar()); i += 4 }
            else -> b.append(e)
          }
        }
        else -> b.append(c)
      }
    }
  }
}
