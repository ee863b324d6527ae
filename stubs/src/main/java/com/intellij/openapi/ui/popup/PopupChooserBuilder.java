// Stand-in for the host IDE's API (not rebuilt): a popup to choose items from a list, table or tree; Enter or a double click chooses the selection.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.*;
import javax.swing.tree.TreePath;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent myChooserComponent;
  private final List<JBPopupListener> myListeners = new ArrayList<>();
  private final List<KeyStroke> myChooseKeys = new ArrayList<>(List.of(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)));
  private String myTitle, myAdText;
  private Consumer<? super T> myItemChosen, myItemSelected;
  private Consumer<? super Set<T>> myItemsChosen;
  private Runnable myItemChosenRunnable;
  private JComponent mySouth, myEast;
  private Dimension myMinSize;
  private Computable<Boolean> myCancelCallback;
  private Function<? super T, String> myNamer;
  private boolean myCloseOnEnter = true, myAutoselectOnMouseMove = true, myAutoPackHeightOnFiltering = true, myRequestFocus = true;
  private int myVisibleRowCount = 15;

  public PopupChooserBuilder(JList<T> list) { myChooserComponent = list; }
  public PopupChooserBuilder(JTable table) { myChooserComponent = table; }
  public PopupChooserBuilder(JTree tree) { myChooserComponent = tree; }

  public PopupChooserBuilder<T> setTitle(String title) { myTitle = title; return this; }
  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { myItemChosen = callback; return this; }
  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<T>> callback) { myItemsChosen = callback; return this; }
  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { myItemChosenRunnable = runnable; return this; }
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { mySouth = cmp; return this; }
  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { myEast = cmp; return this; }
  /**
   * setCouldPin through setModalContext only return the builder, so this popup gets no pinning,
   * resizing, moving, remembered size or place, command button or modal context, all of which the
   * IDE's builder applies.
   */
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { return this; }
  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { myRequestFocus = requestFocus; return this; }
  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { return this; }
  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { return this; }
  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { return this; }
  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { return this; }
  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { return this; }
  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { return this; }
  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { myMinSize = dimension; return this; }
  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    myChooserComponent.registerKeyboardAction(actionListener, keyStroke, JComponent.WHEN_FOCUSED);
    return this;
  }
  /**
   * Ignored here, like setCancelOnClickOutside and setSettingButton; in the IDE's builder these
   * decide whether Escape or an outside click cancels the popup and add a settings button.
   */
  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { return this; }
  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { myCancelCallback = callback; return this; }
  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { return this; }
  public PopupChooserBuilder<T> setSettingButton(Component button) { return this; }
  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { myListeners.add(listener); return this; }
  @SuppressWarnings("unchecked")
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { myNamer = (Function<? super T, String>)(Function<?, String>)namer; return this; }
  /**
   * The namer is only kept for getItemsNamer; no speed-search filter is built, while the IDE's
   * chooser filters its items by these names.
   */
  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { myNamer = namer; return this; }
  public Function<? super T, String> getItemsNamer() { return myNamer; }
  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { return this; }
  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { return this; }
  public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    if (myChooserComponent instanceof JList<?> list) list.setSelectionMode(selection);
    else if (myChooserComponent instanceof JTable table) table.setSelectionMode(selection);
    else if (myChooserComponent instanceof JTree tree) tree.getSelectionModel().setSelectionMode(selection == ListSelectionModel.SINGLE_SELECTION ? 1 : 4);
    return this;
  }
  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    if (myChooserComponent instanceof JList<?> list) list.setSelectedValue(preselection, shouldScroll);
    return this;
  }
  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) { myItemSelected = c; return this; }
  public IPopupChooserBuilder<T> setFont(Font f) { myChooserComponent.setFont(f); return this; }
  @SuppressWarnings("unchecked")
  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    if (myChooserComponent instanceof JList<?> list) ((JList<T>)list).setCellRenderer(renderer);
    return this;
  }
  /**
   * Always null here; the IDE's builder returns an updater that replaces the chooser's items in
   * the background.
   */
  public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }
  public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }
  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { if (keyStroke != null) myChooseKeys.add(keyStroke); return this; }
  /**
   * Ignored, as are setFocusOwners, setAlpha, setMayBeParent and the window cancel options below,
   * each of which changes the IDE's popup.
   */
  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { return this; }
  public PopupChooserBuilder<T> setAdText(String ad) { myAdText = ad; return this; }
  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { myAdText = ad; return this; }
  public IPopupChooserBuilder<T> setAccessibleName(String title) { myChooserComponent.getAccessibleContext().setAccessibleName(title); return this; }
  public int getVisibleRowCount() { return myVisibleRowCount; }
  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) {
    myVisibleRowCount = visibleRowCount;
    if (myChooserComponent instanceof JList<?> list) list.setVisibleRowCount(visibleRowCount);
    return this;
  }
  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { myCloseOnEnter = closeOnEnter; return this; }
  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { return this; }
  public JComponent getChooserComponent() { return myChooserComponent; }
  public PopupChooserBuilder<T> setAlpha(float alpha) { return this; }
  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { return this; }
  public JComponent getPreferableFocusComponent() { return myChooserComponent; }
  protected void addCenterComponentToContentPane(JPanel contentPane, JComponent component) { contentPane.add(component, BorderLayout.CENTER); }
  /**
   * Only stored and reported here; moving the mouse never selects an item, while the IDE's chooser
   * selects the hovered item when this is on.
   */
  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { myAutoselectOnMouseMove = doAutoSelect; return this; }
  public boolean isAutoselectOnMouseMove() { return myAutoselectOnMouseMove; }
  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { return this; }
  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { return this; }
  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { myAutoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }
  public boolean isAutoPackHeightOnFiltering() { return myAutoPackHeightOnFiltering; }

  /** The items selected in the chooser: list values, the first cell of table rows, tree nodes. */
  @SuppressWarnings("unchecked")
  private List<T> selectedItems() {
    List<Object> items = new ArrayList<>();
    if (myChooserComponent instanceof JList<?> list) items.addAll(list.getSelectedValuesList());
    else if (myChooserComponent instanceof JTable table) { for (int row : table.getSelectedRows()) items.add(table.getValueAt(row, 0)); }
    else if (myChooserComponent instanceof JTree tree && tree.getSelectionPaths() != null) {
      for (TreePath path : tree.getSelectionPaths()) items.add(path.getLastPathComponent());
    }
    return (List<T>)items;
  }

  /** A popup around the chooser; choosing runs the callbacks and closes it. */
  public JBPopup createPopup() {
    JPanel content = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(content, new JBScrollPane(myChooserComponent));
    if (mySouth != null) content.add(mySouth, BorderLayout.SOUTH);
    if (myEast != null) content.add(myEast, BorderLayout.EAST);
    AbstractPopup popup = new AbstractPopup(content, myMinSize);
    if (myTitle != null) popup.setCaption(myTitle);
    if (myAdText != null) popup.setAdText(myAdText, SwingConstants.LEFT);
    popup.setRequestFocus(myRequestFocus);
    myListeners.forEach(popup::addListener);
    Runnable choose = () -> {
      List<T> items = selectedItems();
      if (items.isEmpty()) return;
      if (myItemChosen != null) myItemChosen.consume(items.get(0));
      if (myItemsChosen != null) myItemsChosen.consume(new LinkedHashSet<>(items));
      if (myItemChosenRunnable != null) myItemChosenRunnable.run();
      popup.setOk(true);
      popup.closeOk(null);
    };
    for (KeyStroke key : myChooseKeys) {
      if (myCloseOnEnter || key.getKeyCode() != KeyEvent.VK_ENTER) myChooserComponent.registerKeyboardAction(e -> choose.run(), key, JComponent.WHEN_FOCUSED);
    }
    myChooserComponent.addMouseListener(new MouseAdapter() {
      @Override public void mouseClicked(MouseEvent e) {
        // Here only a double click chooses, and a single click just passes the first selected item
        // to the selected callback; the IDE's chooser chooses on a single click and reports
        // selection changes from the keyboard too.
        if (e.getClickCount() == 2) choose.run();
        else if (myItemSelected != null && !selectedItems().isEmpty()) myItemSelected.consume(selectedItems().get(0));
      }
    });
    return popup;
  }
}
