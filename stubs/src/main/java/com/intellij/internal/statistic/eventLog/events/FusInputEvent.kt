// Stand-in for the host IDE's API (not rebuilt): the input event (and its place) an action was started by, for usage statistics.
package com.intellij.internal.statistic.eventLog.events

class FusInputEvent(val inputEvent: java.awt.event.InputEvent?, val place: String?)
