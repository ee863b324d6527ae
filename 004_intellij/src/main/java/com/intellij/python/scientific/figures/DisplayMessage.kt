/*
 * Reads a typed message with a string type and an object body from a JSON stream, and builds a
 * plot display object from a JSON object. A missing or wrongly typed required field makes either
 * function throw.
 */
package com.intellij.python.scientific.figures

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader

class DisplayMessage(var type: String, var body: JsonObject)

fun parse(reader: JsonReader): DisplayMessage {
  val jObject = JsonParser().parse(reader).asJsonObject
  return DisplayMessage(jObject.getAsJsonPrimitive("type").asString, jObject.get("body").asJsonObject)
}

fun getDisplayObjectFromMap(jsonObject: JsonObject): MatplotlibDisplayObject {
  // A missing or JSON-null session_id becomes a null sessionId, while plot_index, image_base64 and
  // html_string must be present.
  val sessionId: String? = jsonObject.get("session_id")?.takeUnless { it.isJsonNull }?.asString
  return MatplotlibDisplayObject(jsonObject.get("plot_index").asInt, jsonObject.get("image_base64").asString,
                                 jsonObject.get("html_string").asString, sessionId)
}
