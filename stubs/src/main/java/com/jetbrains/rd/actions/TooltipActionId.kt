// Stand-in for the rd platform (not rebuilt): the id of an action offered in an editor tooltip, with its text.
package com.jetbrains.rd.actions

class TooltipActionId(@JvmField val myActionText: String, @JvmField val myIndex: Int)
