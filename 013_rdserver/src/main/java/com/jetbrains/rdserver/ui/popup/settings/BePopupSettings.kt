/*
 * Collects a popup's settings through builder-style setters. getBeModel then packs the content,
 * title text, ad text, position context, modality, focus flags and minimum size into a
 * BeAbstractPopup and listens for the client's result. Many fields are private with setters alone,
 * and a few expose getters with private setters, so outside code changes them through the set
 * methods.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.Dimension
import javax.swing.Icon
import javax.swing.JComponent

/** What a popup for a client is made of: collected from its builder and the popup itself, then sent to the client as the popup's model. */
class BePopupSettings(val session: ClientAppSession) {
  /**
   * Regular and inactive icons for the title; both default to null.
   */
  class TitleIcon(val regular: Icon? = null, val inactive: Icon? = null)

  /**
   * setTitle wraps the text in a label control, and getBeModel sends only that label's text.
   */
  var title: BeControl? = null
    private set
  val titleIcon = TitleIcon()
  val popupListeners: MutableList<JBPopupListener?> = mutableListOf()
  /**
   * Where the client places the popup, such as a value from
   * BeBackendContextProvider.getPointContext; null goes into the model as is.
   */
  var context: BePopupPositionContext? = null
  var owner: Component? = null
  var size: Dimension? = null
  var speedSearchAlwaysShown = false
  var speedSearchEmptyText: String? = null
  /** Whether the client takes the keyboard focus into the popup (lists and trees to choose from do). */
  var focusable = false
  /** Whether the client closed the popup by choosing (OK). */
  var ok = false
    private set
  /**
   * JvmName renames the generated setter, which would otherwise share the JVM signature
   * setRequestFocus(boolean) with the explicit method below and clash; minimumSize and adText
   * below do the same.
   */
  @set:JvmName("assignRequestFocus") var requestFocus = true
  @set:JvmName("assignMinimumSize") var minimumSize: Dimension? = null
  @set:JvmName("assignAdText") var adText: String? = null
  var cancelOnClickOutside = true
    private set
  var cancelOnOtherWindowOpen = false
    private set
  private var modal = false
  /**
   * Read-only view of modal, which only setModal changes.
   */
  val isModal: Boolean get() = modal
  private var cancelOnWindowDeactivation = true
  private var cancelKeyEnabled = true
  private var resizable = false
  private var movable = false
  private var useKeyForXYLocation = false
  private var dimensionServiceKey: String? = null
  private var footer: JComponent? = null
  private var leftToolbarComponent: Component? = null
  private var rightToolbarComponent: ActiveComponent? = null
  private var pinCallback: Processor<in JBPopup>? = null
  private var cancelCallback: Computable<Boolean>? = null

  fun setTitle(text: String) { title = label(text) }
  fun setFooter(component: JComponent) { footer = component }
  fun setPinCallback(callback: Processor<in JBPopup>?) { pinCallback = callback }
  fun setRequestFocus(value: Boolean) { requestFocus = value }
  fun setResizable(value: Boolean) { resizable = value }
  fun setMovable(value: Boolean) { movable = value }
  fun setDimensionServiceKey(key: String?) { dimensionServiceKey = key }
  fun setUseKeyForXYLocation(value: Boolean) { useKeyForXYLocation = value }
  fun setRightToolbarComponent(component: ActiveComponent) { rightToolbarComponent = component }
  fun setLeftToolbarComponent(component: Component?) { leftToolbarComponent = component }
  fun setModal(value: Boolean) { modal = value }
  fun setMinimumSize(value: Dimension?) { minimumSize = value }
  fun setCancelKeyEnabled(value: Boolean) { cancelKeyEnabled = value }
  fun setCancelCallback(callback: Computable<Boolean>?) { cancelCallback = callback }
  fun setCancelOnClickOutside(value: Boolean) { cancelOnClickOutside = value }
  fun setCancelOnWindowDeactivation(value: Boolean) { cancelOnWindowDeactivation = value }
  fun setCancelOnOtherWindowOpen(value: Boolean) { cancelOnOtherWindowOpen = value }
  fun setAdText(text: String?) { adText = text }

  /**
   * The popup's model for the client, its content from [contentProvider] while [lifetime] lasts. The client's answer closes [popup]:
   * OK chooses (the content's choice runs first), CANCEL closes unless the cancel callback refuses.
   */
  fun getBeModel(lifetime: Lifetime, popup: JBPopup, contentProvider: BePopupContentProvider): BeAbstractPopup {
    // minimumSize maps to a custom control size, so 300 x 200 becomes BeControlSizeCustom(300,
    // 200) and null stays null. The content is created anew on every call.
    val model = BeAbstractPopup(contentProvider.createContent(lifetime, this), title?.text, adText, context, modal, focusable, requestFocus,
                                minimumSize?.let { BeControlSizeCustom(it.width, it.height) })
    // The result handler lives only as long as lifetime, so answers that arrive after it ends are
    // not seen.
    model.result.advise(lifetime) { result ->
      when (result) {
        // ok is set before chosen, so the content's callbacks see it; the popup closes only after
        // they return.
        DialogResult.OK -> { ok = true; contentProvider.chosen(); popup.cancel() }
        // A null cancel callback, or one that returns true, closes the popup; false keeps it open.
        // Any other result is ignored.
        DialogResult.CANCEL -> if (cancelCallback?.compute() != false) popup.cancel()
        else -> {}
      }
    }
    return model
  }
}
