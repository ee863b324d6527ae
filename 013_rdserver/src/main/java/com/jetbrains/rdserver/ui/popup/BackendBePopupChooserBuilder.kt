/*
 * Builds list, table and tree chooser popups for a client session, keeping the standard builder
 * behaviour while recording the same choices for a backend popup. Each overridden setter first
 * copies its value into one of two shared objects and then forwards the call to the parent
 * builder. Popup-level options such as title, pin, cancel and toolbars go into a BePopupSettings.
 * Content-level options such as callbacks, filtering and autoselect go into a
 * BeListPopupContentProvider. Both must be filled before createPopup, which hands them to the
 * popup it returns.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

/**
 * Every constructor accepts a session plus the component to choose from and passes that component
 * to the parent builder unchanged.
 */
@Suppress("UnstableApiUsage")
class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {

  /**
   * Popup-level options collected by the setters; createPopup passes this object to a new
   * BackendBeAbstractPopup.
   */
  private val settings: BePopupSettings
  /**
   * Content-level options collected by the setters; createPopup attaches it to whichever popup it
   * returns.
   */
  private val contentProvider: BeListPopupContentProvider<T>

  /**
   * The content provider is created before the settings because modifySettings, bound from it,
   * runs on the fresh settings inside apply.
   */
  constructor(session: ClientAppSession, jList: JList<T>) : super(jList) {
    contentProvider = BeListPopupContentProvider(jList)
    settings = BePopupSettings(session).apply(contentProvider::modifySettings)
  }

  /**
   * Same pairing as the list constructor, with the provider built around a table; the tree
   * constructor below follows the same pattern.
   */
  constructor(session: ClientAppSession, table: JTable) : super(table) {
    contentProvider = BeListPopupContentProvider(table)
    settings = BePopupSettings(session).apply(contentProvider::modifySettings)
  }

  constructor(session: ClientAppSession, tree: JTree) : super(tree) {
    contentProvider = BeListPopupContentProvider(tree)
    settings = BePopupSettings(session).apply(contentProvider::modifySettings)
  }

  /**
   * Returns this rather than the parent's result, so chained calls stay on this builder.
   */
  override fun setTitle(title: String): PopupChooserBuilder<T> {
    settings.setTitle(title)
    super.setTitle(title)
    return this
  }

  /**
   * The three chosen-callback overrides feed separate provider setters: a single-item consumer, a
   * set consumer that may hold nulls, and a plain Runnable.
   */
  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> {
    contentProvider.setItemChosenCallBack(callback)
    return super.setItemChosenCallback(callback)
  }

  override fun setItemsChosenCallback(callback: Consumer<in Set<T?>>): IPopupChooserBuilder<T> {
    contentProvider.setItemsChosenCallBack(callback)
    return super.setItemsChosenCallback(callback)
  }

  override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> {
    contentProvider.setItemChosenRunnable(runnable)
    return super.setItemChosenCallback(runnable)
  }

  /**
   * The south component becomes the footer in the settings.
   */
  override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
    settings.setFooter(cmp)
    return super.setSouthComponent(cmp)
  }

  override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
    settings.setPinCallback(callback)
    return super.setCouldPin(callback)
  }

  override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
    settings.setRequestFocus(requestFocus)
    return super.setRequestFocus(requestFocus)
  }

  override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
    settings.setResizable(forceResizable)
    return super.setResizable(forceResizable)
  }

  override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
    settings.setMovable(forceMovable)
    return super.setMovable(forceMovable)
  }

  override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
    settings.setDimensionServiceKey(key)
    return super.setDimensionServiceKey(key)
  }

  override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
    settings.setUseKeyForXYLocation(use)
    return super.setUseDimensionServiceForXYLocation(use)
  }

  /**
   * The command button is stored as the right toolbar component; setSettingButton below stores its
   * button as the left one.
   */
  override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
    settings.setRightToolbarComponent(commandButton)
    return super.setCommandButton(commandButton)
  }

  override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
    settings.setModal(modalContext)
    return super.setModalContext(modalContext)
  }

  override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
    settings.setMinimumSize(dimension)
    return super.setMinSize(dimension)
  }

  /**
   * Only forwards to the parent builder, so the keystroke is recorded in neither the settings nor
   * the content provider.
   */
  override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> {
    return super.registerKeyboardAction(keyStroke, actionListener)
  }

  override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
    settings.setCancelKeyEnabled(enabled)
    return super.setCancelKeyEnabled(enabled)
  }

  override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
    settings.setCancelCallback(callback)
    return super.setCancelCallback(callback)
  }

  override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
    settings.setCancelOnClickOutside(cancelOnClickOutside)
    return super.setCancelOnClickOutside(cancelOnClickOutside)
  }

  override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
    settings.setLeftToolbarComponent(button)
    return super.setSettingButton(button)
  }

  /**
   * The listener is appended to the settings' list as given, including a null, before the parent
   * also registers it.
   */
  override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
    settings.popupListeners.add(listener)
    return super.addListener(listener)
  }


  /**
   * The incoming namer accepts Any, so it is wrapped in a lambda that narrows it to the provider's
   * Function-of-T form; a null namer stays null.
   */
  override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {
    contentProvider.setNamerForFiltering(
      if (namer != null)
        Function { namer.`fun`(it) }
      else
        null
    )
    return super.setFilteringEnabled(namer)
  }

  /**
   * Writes the same provider setter as setFilteringEnabled, so whichever of the two is called last
   * decides the provider's namer.
   */
  override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
    contentProvider.setNamerForFiltering(namer)
    return super.setNamerForFiltering(namer)
  }

  override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
    contentProvider.setFilterAlwaysVisible(state)
    return super.setFilterAlwaysVisible(state)
  }

  override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.setAutoSelectIfEmpty(autoSelect)
    return super.setAutoSelectIfEmpty(autoSelect)
  }

  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> {
    return super.setSelectionMode(selection)
  }

  /**
   * Only the scroll flag is copied into the provider; the preselected value itself reaches only
   * the parent builder.
   */
  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> {
    contentProvider.setShouldScrollToPreselectedValue(shouldScroll)
    return super.setSelectedValue(preselection, shouldScroll)
  }

  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {
    contentProvider.setItemSelectedCallback(c)
    return super.setItemSelectedCallback(c)
  }

  override fun setFont(f: Font?): IPopupChooserBuilder<T> {
    contentProvider.setFont(f)
    return super.setFont(f)
  }

  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
    return super.setRenderer(renderer)
  }

  /**
   * The parent's createPopup runs inside allowComponentPopup for this session, and the resulting
   * popup is then checked for its type. For example, if the parent already produced a
   * BackendBeAbstractPopup, that instance is kept and returned. Otherwise the parent's popup is
   * not returned.
   */
  override fun createPopup(): JBPopup {
    // a popup of another kind is replaced by a backend popup built from the collected settings
    return BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup {
      super.createPopup()
    }.let {
      if (it is BackendBeAbstractPopup) {
        // A popup created by the parent did not get the provider through a constructor, so it is
        // assigned here before the popup is returned.
        it.popupContentProvider = contentProvider
        it
      }
      else {
        // Built from the two collected objects, so only options copied into them by the setters
        // above carry over to this popup.
        BackendBeAbstractPopup(settings, contentProvider)
      }
    }

  }

  /**
   * Like the other overrides that only call super, this adds nothing of its own, and its value
   * reaches neither the settings nor the provider.
   */
  override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
    return super.getBackgroundUpdater()
  }

  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
    return super.withHintUpdateSupply()
  }

  override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
    return super.addAdditionalChooseKeystroke(keyStroke)
  }

  override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
    return super.setContentSplitter(splitter)
  }

  override fun setAdText(ad: String?): PopupChooserBuilder<T> {
    return super.setAdText(ad)
  }

  override fun setAccessibleName(title: String?
  ): IPopupChooserBuilder<T> {
    return super.setAccessibleName(title)
  }

  override fun getVisibleRowCount(): Int {
    return super.getVisibleRowCount()
  }

  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
    return super.setVisibleRowCount(visibleRowCount)
  }

  /**
   * Whether Enter closes the popup is recorded on the content provider, not in the popup settings.
   */
  override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
    contentProvider.setCloseOnEnter(closeOnEnter)
    return super.setCloseOnEnter(closeOnEnter)
  }

  override fun setFocusOwners(focusOwners: Array<Component>): PopupChooserBuilder<T> {
    return super.setFocusOwners(focusOwners)
  }

  /**
   * Only the text is copied into the settings; the alignment reaches only the parent builder.
   */
  override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
    settings.setAdText(ad)
    return super.setAdText(ad, alignment)
  }

  override fun getItemsNamer(): Function<in T, String>? {
    return super.getItemsNamer()
  }

  // always a new, empty scroll pane
  fun getScrollPane(): JScrollPane {
    return JBScrollPane()
  }

  override fun getChooserComponent(): JComponent {
    return super.getChooserComponent()
  }

  override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
    return super.setEastComponent(cmp)
  }

  override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
    return super.setAlpha(alpha)
  }

  override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
    return super.setMayBeParent(mayBeParent)
  }

  override fun getPreferableFocusComponent(): JComponent {
    return super.getPreferableFocusComponent()
  }

  override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    super.addCenterComponentToContentPane(contentPane, component)
  }

  /**
   * The mouse-move autoselect flag is recorded on the content provider; isAutoselectOnMouseMove
   * below still reads the parent's value.
   */
  override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.setAutoselectOnMove(doAutoSelect)
    return super.setAutoselectOnMouseMove(doAutoSelect)
  }

  override fun isAutoselectOnMouseMove(): Boolean {
    return super.isAutoselectOnMouseMove()
  }

  /**
   * Both window-related cancel rules are copied into the settings before the parent records them.
   */
  override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
    settings.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
    return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
  }

  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
    settings.setCancelOnOtherWindowOpen(cancelOnWindow)
    return super.setCancelOnOtherWindowOpen(cancelOnWindow)
  }

  /**
   * Height repacking on filtering is kept by the parent builder only, and the getter below reads
   * it back from there.
   */
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
    return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
  }

  override fun isAutoPackHeightOnFiltering(): Boolean {
    return super.isAutoPackHeightOnFiltering()
  }

}
