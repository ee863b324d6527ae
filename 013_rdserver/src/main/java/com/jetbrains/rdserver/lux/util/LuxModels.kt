/*
 * Turns the client's screen description from the protocol model into a graphics configuration,
 * which it also registers with the host's graphics environment. It also holds one shared volatile
 * int array with a reader for it.
 */
package com.jetbrains.rdserver.lux.util

import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.jetbrains.rd.ide.model.LxGraphicsConfig
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.GraphicsConfiguration
import java.awt.Rectangle

/** The client's screen as a graphics configuration, made known to the host's graphics environment. */
fun LxGraphicsConfig.fromModel(): GraphicsConfiguration =
  LuxGraphicsConfiguration(id, Rectangle(x, y, width, height), scale).also { IdeGraphicsEnvironment.getInstance().addConfiguration(it) }

/** The obfuscator's control-flow flags, read at the start of guarded methods: null, so the methods take their normal path. */
@Volatile internal var luxControlFlowFlags: IntArray? = null

/**
 * Reads the volatile field once and returns its current value, which starts as null.
 */
internal fun someKotlinMagicICannotExplainButItWorksForSure(): IntArray? = luxControlFlowFlags
