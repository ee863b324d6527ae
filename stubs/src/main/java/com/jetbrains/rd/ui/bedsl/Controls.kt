// Stand-in for the rd UI DSL (not rebuilt; the client renders its controls): links and buttons.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text, action)

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeControl = BeLink(text, action)
