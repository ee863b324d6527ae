// Stand-in for the host's Jupyter plug-in (not rebuilt): its JSON mapper (Kotlin classes, sets keep their order).
@file:JvmName("JacksonKt")
package com.intellij.jupyter.core

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

val jackson: ObjectMapper = jacksonObjectMapper()
  .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  .registerModule(SimpleModule().addAbstractTypeMapping(Set::class.java, LinkedHashSet::class.java))
