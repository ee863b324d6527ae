/*
 * Implements an IntelliJ popup whose state is kept in a BePopupSettings object and shown through a
 * protocol model (BeAbstractPopup) rather than as a local Swing window, unless a reflection
 * handler is supplied, in which case most overrides hand the call to AbstractPopup. Setters write
 * into settings, and most show methods first record a position context, where the first one
 * recorded wins, then go through the internal show(owner). That method builds the model under a
 * nested lifetime and, for non-local sessions, registers it in the session's activePopups map.
 * Removal from that map triggers cleanup, and dispose marks the model CLOSE, cancels, and removes
 * the entry.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * The content provider may edit the settings once, during construction, and supplies the initial
 * content and the final runnable; a non-null reflectionHandler switches the popup to the inherited
 * behaviour.
 */
open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null
) : AbstractPopup() {

  companion object {
    // Packed string table used for the client property keys and trace messages; decoded lazily by decodeString
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Lazily filled cache with one slot per entry of encryptedStrings, so each entry is decoded at
     * most once.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    /**
     * Shared across all instances, so every popup in the process gets a distinct, increasing id
     * starting at 1.
     */
    private val idCounter = AtomicInteger()

    /**
     * Looks up the window that was stored for a popup's data id in the session's ConverterStorage;
     * returns null when nothing is stored or the stored component is not a Window.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      return ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window
    }

    /**
     * Fills the 38-slot table from two segments, the second starting at the slot after the last
     * one written by the first, so the segments must together yield no more than 38 chunks.
     */
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(38)
      val count = unpackSegment("", 8, 80, table, 0)
      unpackSegment("", 13, 111, table, count)
      return table
    }

    // Each chunk is prefixed by its length; the first chunk's length is given
    private fun unpackSegment(data: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
      // Next free slot in the table; the returned value tells the caller where the following
      // segment must begin.
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The per-character key combines the segment mask with a 7-step cycle from unpackKey, so
          // character 7 of a chunk uses the same key as character 0.
          chars[i] = (chars[i].code xor (mask xor unpackKey(i))).toChar()
        }
        // Interning lets repeated lookups share one String instance.
        table[count++] = String(chars).intern()
        position += length
        // Stops when the read position reaches or passes the end, so no length prefix follows the
        // last chunk.
        if (position >= data.length) return count
        // The char right after a chunk holds the next chunk's length, for example a char with code
        // 5 means the next 5 chars form one entry; the position is then advanced past that length
        // char.
        length = data[position].code
        position++
      }
    }

    /**
     * Cycles through seven fixed values by index modulo 7.
     */
    private fun unpackKey(index: Int): Int = when (index % 7) {
      0 -> 65
      1 -> 126
      2 -> 127
      3 -> 33
      4 -> 114
      5 -> 118
      else -> 124
    }

    /**
     * Maps the id and salt to a table slot, decodes that slot on first use, caches it and returns
     * the cached string afterwards. Both key halves evolve with each decoded character, so the
     * characters must be processed in order.
     */
    private fun decodeString(id: Int, key: Int, salt: Int): String {
      // Masking with 0xffff keeps only the low 16 bits; the result must fall inside the 38-slot
      // table or the array access throws.
      val index = (id xor salt xor 0x78d6) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // Only the low byte of the first character selects the shift, through the fixed table in
        // decodeShift.
        val shift = decodeShift(chars[0].code and 0xff)
        val mixedKey = key xor salt
        // Even-indexed characters use the low byte of the mixed key, odd-indexed ones the second
        // byte, each reduced by the shift and wrapped into 0..255; for example 10 - 30 = -20
        // becomes 236.
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 (1 becomes 32) and mixes in the just-decoded
            // character, so each key depends on all earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Fixed lookup from a byte value to a shift amount; any value not listed, including 255, gives
     * 29.
     */
    private fun decodeShift(value: Int): Int = when (value) {
      0 -> 166; 1 -> 41; 2 -> 42; 3 -> 160; 4 -> 136; 5 -> 198; 6 -> 59; 7 -> 97
      8 -> 247; 9 -> 26; 10 -> 2; 11 -> 110; 12 -> 16; 13 -> 48; 14 -> 134; 15 -> 161
      16 -> 168; 17 -> 30; 18 -> 210; 19 -> 44; 20 -> 199; 21 -> 214; 22 -> 224; 23 -> 246
      24 -> 69; 25 -> 25; 26 -> 28; 27 -> 218; 28 -> 108; 29 -> 140; 30 -> 254; 31 -> 20
      32 -> 1; 33 -> 56; 34 -> 202; 35 -> 90; 36 -> 35; 37 -> 159; 38 -> 225; 39 -> 175
      40 -> 249; 41 -> 128; 42 -> 167; 43 -> 207; 44 -> 188; 45 -> 101; 46 -> 150; 47 -> 173
      48 -> 116; 49 -> 144; 50 -> 240; 51 -> 169; 52 -> 180; 53 -> 4; 54 -> 51; 55 -> 232
      56 -> 84; 57 -> 244; 58 -> 162; 59 -> 186; 60 -> 155; 61 -> 75; 62 -> 33; 63 -> 132
      64 -> 83; 65 -> 176; 66 -> 222; 67 -> 252; 68 -> 91; 69 -> 106; 70 -> 213; 71 -> 89
      72 -> 55; 73 -> 19; 74 -> 131; 75 -> 190; 76 -> 37; 77 -> 111; 78 -> 138; 79 -> 137
      80 -> 79; 81 -> 64; 82 -> 185; 83 -> 92; 84 -> 7; 85 -> 113; 86 -> 114; 87 -> 163
      88 -> 251; 89 -> 174; 90 -> 221; 91 -> 119; 92 -> 13; 93 -> 31; 94 -> 8; 95 -> 94
      96 -> 205; 97 -> 189; 98 -> 227; 99 -> 72; 100 -> 11; 101 -> 239; 102 -> 78; 103 -> 27
      104 -> 157; 105 -> 104; 106 -> 112; 107 -> 242; 108 -> 14; 109 -> 34; 110 -> 177; 111 -> 149
      112 -> 82; 113 -> 49; 114 -> 93; 115 -> 255; 116 -> 152; 117 -> 12; 118 -> 151; 119 -> 62
      120 -> 181; 121 -> 126; 122 -> 105; 123 -> 156; 124 -> 129; 125 -> 142; 126 -> 220; 127 -> 219
      128 -> 32; 129 -> 143; 130 -> 10; 131 -> 61; 132 -> 86; 133 -> 17; 134 -> 57; 135 -> 235
      136 -> 22; 137 -> 195; 138 -> 147; 139 -> 102; 140 -> 115; 141 -> 99; 142 -> 231; 143 -> 40
      144 -> 127; 145 -> 179; 146 -> 209; 147 -> 237; 148 -> 197; 149 -> 47; 150 -> 9; 151 -> 50
      152 -> 52; 153 -> 243; 154 -> 153; 155 -> 71; 156 -> 117; 157 -> 230; 158 -> 15; 159 -> 73
      160 -> 70; 161 -> 245; 162 -> 125; 163 -> 158; 164 -> 67; 165 -> 148; 166 -> 165; 167 -> 85
      168 -> 81; 169 -> 53; 170 -> 216; 171 -> 236; 172 -> 208; 173 -> 80; 174 -> 183; 175 -> 206
      176 -> 23; 177 -> 217; 178 -> 223; 179 -> 215; 180 -> 184; 181 -> 234; 182 -> 87; 183 -> 238
      184 -> 103; 185 -> 98; 186 -> 60; 187 -> 74; 188 -> 21; 189 -> 241; 190 -> 58; 191 -> 187
      192 -> 24; 193 -> 228; 194 -> 77; 195 -> 133; 196 -> 38; 197 -> 36; 198 -> 122; 199 -> 200
      200 -> 130; 201 -> 250; 202 -> 212; 203 -> 145; 204 -> 196; 205 -> 45; 206 -> 229; 207 -> 6
      208 -> 204; 209 -> 88; 210 -> 135; 211 -> 118; 212 -> 0; 213 -> 194; 214 -> 201; 215 -> 39
      216 -> 172; 217 -> 191; 218 -> 124; 219 -> 192; 220 -> 182; 221 -> 95; 222 -> 123; 223 -> 68
      224 -> 226; 225 -> 253; 226 -> 141; 227 -> 154; 228 -> 43; 229 -> 233; 230 -> 178; 231 -> 3
      232 -> 248; 233 -> 211; 234 -> 63; 235 -> 170; 236 -> 193; 237 -> 120; 238 -> 54; 239 -> 164
      240 -> 66; 241 -> 100; 242 -> 46; 243 -> 171; 244 -> 203; 245 -> 146; 246 -> 107; 247 -> 18
      248 -> 109; 249 -> 139; 250 -> 121; 251 -> 5; 252 -> 96; 253 -> 65; 254 -> 76
      else -> 29
    }
  }

  /**
   * Taken at construction, so the id exists before the popup is shown and is used as the
   * activePopups key.
   */
  private val popupId = idCounter.incrementAndGet()

  init {
    // Runs once per instance, before any setter or show call can change the settings.
    popupContentProvider.modifySettings(settings)
  }

  /**
   * A reflection handler switches nearly every override to the inherited AbstractPopup behaviour.
   */
  private fun isOriginalWithReflection(): Boolean = reflectionHandler != null

  private fun trySetContext(popupContext: BePopupPositionContext) {
    // The first recorded position wins; later show paths that call this keep the earlier context,
    // for example when show(point) is reached from showInBestPositionFor.
    if (settings.context != null) return
    settings.context = popupContext
  }

  /**
   * Listeners are kept both in the base popup and in settings, so the settings copy can receive
   * beforeShown when the model is shown.
   */
  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    settings.popupListeners.add(listener)
  }

  override fun setAdText(s: String, alignment: Int) {
    if(isOriginalWithReflection()){
      return super.setAdText(s, alignment)
    }

    settings.adText = s
  }

  /**
   * Builds a plain CaptionPanel when the title is null or empty, and a TitlePanel with the
   * configured icons and text otherwise.
   */
  override fun getTitle(): CaptionPanel {
    if(isOriginalWithReflection()){
      return super.getTitle()
    }

    var titlePanel: CaptionPanel = CaptionPanel()

    val titleText = settings.title?.getText()
    if (!titleText.isNullOrEmpty()) {
      titlePanel = TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive)
      titlePanel.setText(titleText)
    }

    return titlePanel
  }
  /**
   * With a reflection handler the base caption is set and the settings title is updated as well,
   * since execution falls through to the next step.
   */
  override fun setCaption(title: String) {
    if(isOriginalWithReflection()){
      super.setCaption(title)
    }

    settings.setTitle(title)
  }

  /**
   * Modality comes from settings rather than from any window state.
   */
  override fun isModalContext(): Boolean {
    if(isOriginalWithReflection()){
      return super.isModalContext()
    }

    return settings.isModal
  }

  /**
   * The runnable is stored on the content provider, which runs it at the end of the remote cleanup
   * in show.
   */
  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if(isOriginalWithReflection()){
      return super.setFinalRunnable(finalRunnable)
    }

    popupContentProvider.finalRunnable = finalRunnable
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if(isOriginalWithReflection()){
      super.setRequestFocus(requestFocus)
    }

    settings.requestFocus = requestFocus
  }

  override fun setMinimumSize(size: Dimension?) {
    if(isOriginalWithReflection()){
      super.setMinimumSize(size)
    }

    settings.minimumSize = size
  }

  override fun setSpeedSearchAlwaysShown() {
    if(isOriginalWithReflection()){
      super.setSpeedSearchAlwaysShown()
    }

    settings.speedSearchAlwaysShown = true
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if(isOriginalWithReflection()){
      super.setSpeedSearchEmptyText(text)
    }

    settings.speedSearchEmptyText = text
  }

  /**
   * Visible only while a model exists, the local visible flag is set and the model reports itself
   * as bound.
   */
  override fun isVisible(): Boolean {
    if(isOriginalWithReflection()){
      return super.isVisible()
    }

    if(popupModel == null) return false
    if (!isVisible) return false
    return  popupModel!!.isBound
  }

  /**
   * Persistent only when neither outside clicks nor other windows opening are set to cancel the
   * popup.
   */
  override fun isPersistent(): Boolean {
    if(isOriginalWithReflection()){
      return super.isPersistent()
    }

    if (settings.cancelOnClickOutside) return false
    return !settings.cancelOnOtherWindowOpen
  }

  override fun showInCenterOf(aComponent: Component) {
    if(isOriginalWithReflection()){
      return super.showInCenterOf(aComponent)
    }
    // Components without an id in the session's converter storage cannot be addressed through the
    // protocol, so the inherited centering is used for them instead.
    val id = ConverterStorage.getComponentId(aComponent, settings.session)
    if (id == null) {
      super.showInCenterOf(aComponent)
      return
    }
    // Places the popup's top-left corner at the centre of the identified component.
    val popupPosition = BePopupRelativePoint(
      UIElementId(id.toString()),
      BeComponentAnchor.CENTER,
      BeComponentAnchor.TOP_LEFT
    )
    trySetContext(BePopupPositionComponentContext(popupPosition))
    show(aComponent)
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if(isOriginalWithReflection()){
      return super.showUnderneathOf(aComponent)
    }

    val id = ConverterStorage.getComponentId(aComponent, settings.session)
    if (id == null) {
      super.showUnderneathOf(aComponent, useAlignment)
      return
    }
    // Places the popup's top-left corner at the component's bottom-left corner, which puts it
    // directly underneath.
    val popupPosition = BePopupRelativePoint(
      UIElementId(id.toString()),
      BeComponentAnchor.BOTTOM_LEFT,
      BeComponentAnchor.TOP_LEFT
    )
    trySetContext(BePopupPositionComponentContext(popupPosition))
    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if(isOriginalWithReflection()){
      return super.show(point)
    }
    // An explicitly set preferred size is used over the current size when computing where the
    // point places the content.
    val contentSize = if (content.isPreferredSizeSet) content.preferredSize else content.size

    // When no context can be derived from the point, nothing is recorded and the popup is shown
    // with whatever context was already set, if any.
    val pointContext = BeBackendContextProvider.getPointContext(settings.session, point, contentSize)
    if (pointContext != null) {
      trySetContext(pointContext)
    }

    val component = point.component
    show(component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if(isOriginalWithReflection()){
      return super.showInBestPositionFor(dataContext)
    }

    // When the context component is under direct transfer and is not this popup's own content, a
    // best screen location is computed and shown through show(point) instead of sending a
    // data-context position.
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) as Component?
    if (component != null && component != content && component.isUnderDirectTransfer()) {
      val point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
      show(point)
      return
    }
    trySetContext(BePopupPositionDataContextContext())
    show(component)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if(isOriginalWithReflection()){
      return super.showInBestPositionFor(editor)
    }

    // Without a text control id the editor cannot be referenced through the protocol, so the popup
    // is not shown at all.
    val controlId = BackendEditorHost.getTextControlId(editor)
    if (controlId == null) {
      return
    }
    // An anchor stored on the editor is converted to a logical line and column, with its lean
    // direction, so the client can place the popup at that text position; without one the popup is
    // placed relative to the editor.
    val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION) as VisualPosition?
    if (anchor == null) {
      trySetContext(BePopupPositionEditorContext(controlId))
    } else {
      val position = editor.visualToLogicalPosition(anchor)
      trySetContext(BePopupPositionEditorAnchorContext(
        BeEditorAnchor(position.line, position.column, position.leansForward),
        controlId
      ))
    }
    show(editor.getContentComponent())
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if(isOriginalWithReflection()){
      return super.showInScreenCoordinates(owner, point)
    }

    // Records the raw screen coordinates; the owner is only used as the popup's owner.
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  override fun showInFocusCenter() {
    if(isOriginalWithReflection()){
      return super.showInFocusCenter()
    }

    // The context is recorded before the focused component is looked up, so the recorded context
    // stays a focus context even when that lookup returns null.
    trySetContext(BePopupPositionFocusContext())
    val component = WindowManager.getInstance().getFocusedComponent(project)
    show(component)
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if(isOriginalWithReflection()){
      return super.showImpl(showOptions)
    }

    // Falls back to the screen coordinates from the options when the owner has no converter id or
    // no owner anchor is given; otherwise the popup is placed by matching the owner anchor with
    // the popup anchor.
    val showOptions = showOptions.build()
    val id = ConverterStorage.getComponentId(showOptions.owner, settings.session)
    val ownerAnchor = showOptions.ownerAnchor
    if (id == null || ownerAnchor == null) {
      trySetContext(BePopupPositionScreenPointContext(showOptions.screenX, showOptions.screenY))
      show(showOptions.owner)
    } else {
      val popupPosition =
        BePopupRelativePoint(
          UIElementId(id.toString()),
          ownerAnchor.toBeComponentAnchor(),
          showOptions.popupAnchor.toBeComponentAnchor()
        )
      trySetContext(BePopupPositionComponentContext(popupPosition))
      show(showOptions.owner)
    }
  }

  /**
   * Routes the public non-null overload to the internal show that also accepts a null owner.
   */
  override fun show(owner: Component) {
    show(owner as Component?)
  }

  // Shows the popup model for the given owner, which may be absent
  internal fun show(owner: Component?) {

    // Listeners are told beforeShown ahead of building the model, so changes they make to settings
    // can still reach it.
    settings.popupListeners.forEach { it?.beforeShown(LightweightWindowEvent(this)) }

    // A nested eternal lifetime owns all subscriptions for this showing; it is ended in the
    // activePopups removal handler.
    val lifetime = Lifetime.Eternal.createNested()

    settings.owner = owner

    // The model is built after the owner is stored in settings, so building it can use the owner.
    popupModel = settings.getBeModel(lifetime, this, popupContentProvider)

    content.putClientProperty(decodeString(1121499139, -1121515442, 52511391662278L.toInt()), true)
    // The modality captured here is used for protocol pumping and for the removal callback.
    val modalityState = ModalityState.current()

    if (!settings.session.isLocal) {
      val session = settings.session
      val uiModel = BackendPopupModelHost.getInstance(session).uiModel
      if (settings.focusable && session.isController) {
        ConverterStorage.getInstance(session)
          .storeComponent(BackendPopupWindow(ComponentUtil.getWindow(owner)), popupModel!!, lifetime)

        popupModel!!.result.advise(lifetime) { result ->
          if (result == DialogResult.CLOSE) {
            // Uses the model's data id when it has one and falls back to this popup's counter id
            // otherwise.
            getPopupWindow(popupModel!!.dataId.valueOrNull ?: popupId, session)?.dispose()
          }
        }
      }

      Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
        decodeString(1121499142, 1121499114, 52511391662278L.toInt()) + popupId +
        decodeString(1121499143, 1121503201, 52511391662278L.toInt()) + session.clientId)

      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetime, popupModel!!, modalityState)

      // Publishing the model in activePopups is what exposes the popup to the session; the handler
      // below is registered for the same key.
      uiModel.activePopups[popupId] = popupModel!!
      uiModel.activePopups.adviseRemoveItem(lifetime, popupId, modalityState) {
        Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
          decodeString(-402352439, -402338768, 41892708675132L.toInt()) + popupId +
          decodeString(-402352434, -402351775, 41892708675132L.toInt()) + session.clientId)
        // Carries the settings' ok flag into the popup before it is cancelled, and drops the model
        // reference so isVisible reports false from here on.
        setOk(settings.ok)
        popupModel = null
        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
            decodeString(1201769857, 1201767229, 46395438527858L.toInt()) + session.clientId)
          // Ends all subscriptions from this showing, then cancels the popup and runs the stored
          // final runnable, in that order.
          lifetime.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }
    }

    // Only a controller session runs the base preparation step.
    if (settings.session.isController) {
      beforeShow()
    }

    // The reflection handler is told about the shown model; this expects the model to have been
    // built above.
    if (isOriginalWithReflection()) {
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }

    // Signals loaded and then requests the default size, so a size set earlier through setSize is
    // not applied by this step.
    popupModel!!.loaded.fire()

    popupModel!!.resize.fire(BeControlSizes.defaultSize)

    // Marks the content as showing and gives it the owner as its foster parent, though it has no
    // real Swing parent.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)

    (SwingUtilities.getWindowAncestor(component) as? JWindow)?.rootPane
      ?.putClientProperty(decodeString(1121499144, 1121487794, 52511391662278L.toInt()), this)

    // Both flags feed isVisible, so they must be set last, after the model exists.
    isShown = true
    isVisible = true
  }

  /**
   * The size is always stored in settings, but only Lux content providers push it to a live model
   * as a resize.
   */
  override fun setSize(size: Dimension) {
    if(isOriginalWithReflection()){
      super.setSize(size)
    }

    settings.size = size
    if(popupContentProvider !is BeLuxPopupContentProvider) return

    popupModel?.resize?.fire(settings.size?.toBeControlSize() ?: BeControlSizes.defaultSize)
  }

  private fun Dimension.toBeControlSize(): BeControlSize {
    return BeControlSizeCustom(width, height)
  }

  override fun getSize(): Dimension {
    // Prefers the size from settings, then the inherited size, then the preferred size of the
    // initial content.
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  /**
   * These fields shadow state in AbstractPopup for the non-reflection mode and are read by the
   * overrides above.
   */
  private var isShown = false
  private var isVisible = false
  private var isDisposed = false
  private var popupModel: BeAbstractPopup? = null

  override fun cancel(e: InputEvent?) {
    // Marks the model as cancelled before the base cancel runs; with no model nothing is sent.
    popupModel?.result?.set(DialogResult.CANCEL)
    // The dispatcher is only notified when an application instance exists.
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  /**
   * Repacking only sends the default size to the model; the width and height flags are not used
   * for it.
   */
  override fun pack(width: Boolean, height: Boolean) {
    if(isOriginalWithReflection()){
      super.pack(width, height)
    }

    popupModel?.resize?.fire(BeControlSizes.defaultSize)
  }

  /**
   * Hints are never shown for this popup, so the request is ignored.
   */
  override fun setShowHints(show: Boolean) {

  }

  override fun dispose() {
    // Repeated calls return early, so cleanup runs at most once.
    if (isDisposed) {
      return
    }

    // Reports CLOSE before cancel overwrites the result with CANCEL; on a controller session a
    // CLOSE triggers disposal of the stored window.
    popupModel?.result?.set(DialogResult.CLOSE)

    cancel(null)
    isDisposed = true
    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false

    val session = settings.session
    // Only remote sessions remove the entry from activePopups, which fires the cleanup handler
    // registered in show.
    if(session.isRemote){
      BackendPopupModelHost.getInstance(session).uiModel.run {
        activePopups.remove(popupId)
      }
    }

    super.dispose()
  }

  override fun isDisposed(): Boolean {
    if(isOriginalWithReflection()){
      return super.isDisposed()
    }

    // Reads the local flag set by dispose rather than the base state.
    return isDisposed
  }

  override fun canShow(): Boolean {
    if(isOriginalWithReflection()){
      return super.canShow()
    }

    // Showing is never refused in the non-reflection mode.
    return true
  }

  override fun getBestPositionFor(dataContext: DataContext): Point {
    if(isOriginalWithReflection()){
      return super.getBestPositionFor(dataContext)
    }

    // Returns the origin, since positioning is decided from the recorded context instead.
    return Point()
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if(isOriginalWithReflection()){
      return super.showCenteredInCurrentWindow(project)
    }

    // Records the active-window context by project id before looking up the current window used as
    // owner.
    trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))

    val component = getCurrentWindow(project) as Component?
    show(component)
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    // Kept in step with addListener so both listener lists match.
    settings.popupListeners.remove(listener)
  }

  override fun isFocused(): Boolean {
    if(isOriginalWithReflection()){
      return super.isFocused()
    }

    // Focus is not tracked for the model-backed popup, so this is always false in that mode.
    return false
  }

  override fun moveToFitScreen() {
    // Screen fitting only applies in the reflection mode and is skipped otherwise.
    if(!isOriginalWithReflection()){
      return
    }

    super.moveToFitScreen()
  }

  override fun isNativePopup(): Boolean {
    if(isOriginalWithReflection()){
      return super.isNativePopup()
    }

    return false
  }

  override fun getContent(): JComponent {
    if(isOriginalWithReflection()){
      return super.getContent()
    }

    // Returns the provider's initial content, so getSize and the show steps all use that
    // component.
    return popupContentProvider.initialContent
  }
}
