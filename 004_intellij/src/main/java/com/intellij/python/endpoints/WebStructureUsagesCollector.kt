/*
 * Records counter usage events for clicks on web structure actions. It registers five events in
 * one group, and each event carries an origin and the input data derived from the mouse event. The
 * log methods are thin pass-throughs that each fire their event with the given arguments.
 */
package com.intellij.python.endpoints

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EnumEventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import java.awt.event.MouseEvent

object WebStructureUsagesCollector : CounterUsagesCollector() {
  /**
   * The group id and version identify these events in the event log. Changing the registered
   * events would normally mean changing the version too.
   */
  private val GROUP: EventLogGroup = EventLogGroup("python.web.structure", 2)

  override fun getGroup(): EventLogGroup = GROUP

  /**
   * The enum field stores the Origin constant's name as the "origin" value of every event.
   */
  private val origin: EnumEventField<Origin> = EventFields.Enum<Origin>("origin")

  /**
   * Each event pairs the origin with input data taken from the mouse event, and a null mouse event
   * is allowed.
   */
  private val copyPathToClipboardClickedEvent: EventId2<Origin?, MouseEvent?> =
    GROUP.registerEvent("copy.path.to.clipboard.clicked", origin, EventFields.InputEventByMouseEvent)

  private val goToHttpClientClickedEvent: EventId2<Origin?, MouseEvent?> =
    GROUP.registerEvent("go.to.http.client.clicked", origin, EventFields.InputEventByMouseEvent)

  private val showAllEndpointsClickedEvent: EventId2<Origin?, MouseEvent?> =
    GROUP.registerEvent("show.all.endpoints.clicked", origin, EventFields.InputEventByMouseEvent)

  private val navigateBackClickedEvent: EventId2<Origin?, MouseEvent?> =
    GROUP.registerEvent("navigate.back.clicked", origin, EventFields.InputEventByMouseEvent)

  private val findUsagesClickedEvent: EventId2<Origin?, MouseEvent?> =
    GROUP.registerEvent("find.usages.clicked", origin, EventFields.InputEventByMouseEvent)

  fun logCopyToClipboard(origin: Origin, mouseEvent: MouseEvent?) {
    copyPathToClipboardClickedEvent.log(origin, mouseEvent)
  }

  fun logGoToHttpClient(origin: Origin, mouseEvent: MouseEvent?) {
    goToHttpClientClickedEvent.log(origin, mouseEvent)
  }

  fun logShowAllEndpoints(origin: Origin, mouseEvent: MouseEvent?) {
    showAllEndpointsClickedEvent.log(origin, mouseEvent)
  }

  fun logNavigateBack(origin: Origin, mouseEvent: MouseEvent?) {
    navigateBackClickedEvent.log(origin, mouseEvent)
  }

  fun logFindUsages(origin: Origin, mouseEvent: MouseEvent?) {
    findUsagesClickedEvent.log(origin, mouseEvent)
  }

  /**
   * The place where the click happened: either a gutter line marker or a code vision entry.
   */
  enum class Origin {
    GUTTER_LINE_MARKER, CODE_VISION
  }
}
