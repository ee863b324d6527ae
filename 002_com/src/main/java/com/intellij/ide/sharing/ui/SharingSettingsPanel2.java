/*
 * Builds the Swing body of a sharing-settings banner for a Channel. It stacks an HTML description,
 * a labelled option row, a card of checkbox rows and a settings card, which holds a button row
 * above a progress label that starts hidden. Every helper takes a long key, derives one key per
 * step by XOR with its own constant, and passes those keys with its arguments to members resolved
 * through ReflectCache. Consumers handed to the channel set checkbox selection, button enablement
 * and progress visibility when called, and checkbox clicks write their selection back to the
 * channel. Display strings come from decodeString4, which decodes entries of a table built once in
 * the static initializer and caches each result.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ide.sharing.Messages;
import com.intellij.ide.dialog.ActionPanel;
import com.intellij.ide.remote.proxy.Channel;
import com.intellij.ide.remote.proxy.Event;
import com.intellij.ide.remote.proxy.OptionState;
import com.intellij.ide.sharing.settings.model.SettingsHolder;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.StyleSheet;

import app.reflect.ReflectCache;

import org.jetbrains.annotations.NotNull;

// Members of this panel, its base class and the model are looked up by key and invoked reflectively.
class SharingSettingsPanel2 extends BannerPanel<Channel> {

  /**
   * The banner title is resolved by Messages.message from a decoded table entry and key ^
   * 0x38ec14037f07L, and key ^ 0x3f468fcd5b72L goes to the base constructor as a third argument.
   * The decode arguments are constant int arithmetic: (char) -8573 is 56963 and (char) -481 is
   * 65055, so both sums are fixed at compile time and only (int) key varies per call.
   */
  SharingSettingsPanel2(@NotNull Channel channel, long key) {
    super(channel, Messages.message(decodeString4(1351987050 - (char) -8573, 1351987050 - (char) -481, (int) key), key ^ 0x38ec14037f07L), key ^ 0x3f468fcd5b72L);
  }

  /**
   * Assembles the whole body in a GridBagLayout from top to bottom: description pane, label row,
   * action card, then the settings card, which takes the spare height. Every reflective step has
   * the same shape. It packs the arguments, resolves a Method from an id and the key, invokes it,
   * and rethrows the target exception of any InvocationTargetException, so the caller sees the
   * real cause instead of the reflection wrapper.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      // Each step key is the incoming key XORed with its own constant, so a different incoming key
      // changes every derived key together. messageKey is reused for all five message lookups in
      // this method.
      long layoutKey = key ^ 0x55d93328de74L;
      long messageKey = key ^ 0x6018b2f5d1f1L;
      long buttonKey = key ^ 0x44897da1f889L;
      long labelRowKey = key ^ 0x87f55654976L;
      long listenerKey = key ^ 0x3cf6ffd804c8L;
      long secondButtonKey = key ^ 0x5b138949aadbL;
      long buttonRowKey = key ^ 0x7cd13b1ff222L;
      long columnKey = key ^ 0xac952783a15L;
      long actionRowKey = key ^ 0x6b87ba6e88ecL;
      long cardKey = key ^ 0x1cbd583d9ddaL;
      long settingsCardKey = key ^ 0x34b80a2d3f21L;
      Object[] panelArgs = ReflectCache.packArgs(new GridBagLayout(), layoutKey);
      Method createPanel = ReflectCache.resolveMethod(3267380228687998813L, key);
      JBPanel panel;
      try {
        // The target is null, so the resolved method has to be static; Method.invoke throws
        // NullPointerException for an instance method called with a null target.
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Fill 1 is GridBagConstraints.BOTH and anchor 18 is NORTHWEST. Components therefore stretch
      // in both directions and sit at the top-left of their cells, and a weightX of 1.0 lets the
      // columns share extra width.
      GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
      Object[] buttonTextArgs = ReflectCache.packArgs(decodeString4(-161347170 - -29810, 161347170 - 1946, (int) key), messageKey,
                                                     new Object[0]);
      Method buttonTextMessage = ReflectCache.resolveMethod(3360879691654474600L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMessage.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The channel is read from a field of this panel, not from the constructor parameter, so it
      // is whatever that field holds when createContentPanel runs.
      Channel channel = (Channel) ReflectCache.resolveField(3267331303401161532L, key).get(this);
      Object[] channelArgs = ReflectCache.packArgs(channel);
      Method channelCall = ReflectCache.resolveMethod(3260607455002889172L, key);
      try {
        // The channel is the only argument of this static call, and its result is discarded. Only
        // its side effects matter, and it runs before any child component is created.
        channelCall.invoke(null, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Runnable captures the local channel and calls performAction each time the button
      // fires. The button text is the first message looked up above.
      Object[] buttonArgs = ReflectCache.packArgs(buttonKey, buttonText, (Runnable) () -> channel.performAction());
      Method createButton = ReflectCache.resolveMethod(3260316773367063800L, key);
      JButton button;
      try {
        // The call targets this, so the resolved member is an instance method of this panel or of
        // its base class.
        button = (JButton) createButton.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      // Both style sheets are added to the default one in this order. With
      // StyleSheet.addStyleSheet, a sheet added later overrides earlier rules where they conflict,
      // so the second sheet wins over the first.
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString4(-161347170 - -29813, 161347170 - 16277, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString4(-161347170 - -29812, 161347170 - 29314, (int) key)));
      // The editor kit has to be installed before setText, because setEditorKit replaces the
      // pane's document and would discard any text set before it.
      pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      Object[] descriptionArgs = ReflectCache.packArgs(decodeString4(-161347170 - -29815, 161347170 - 28694, (int) key), messageKey,
                                                      new Object[0]);
      Method descriptionMessage = ReflectCache.resolveMethod(3360879691654474600L, key);
      String description;
      try {
        description = (String) descriptionMessage.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pane.setText(description);
      // Clicks on links in the description go to BrowserHyperlinkListener, which opens the link
      // target in a browser instead of navigating inside the pane.
      pane.addHyperlinkListener(new BrowserHyperlinkListener());
      Object[] labelRowArgs = ReflectCache.packArgs(labelRowKey);
      Method createLabelRow = ReflectCache.resolveMethod(3153116237319497413L, key);
      JPanel labelRow;
      try {
        // labelRowArgs holds only the derived key, which matches createLabelRow(long), and the
        // call targets this because that method is an instance member.
        labelRow = (JPanel) createLabelRow.invoke(this, labelRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] progressTextArgs = ReflectCache.packArgs(decodeString4(-161347170 - -29814, 161347170 - 12789, (int) key), messageKey,
                                                       new Object[0]);
      Method progressTextMessage = ReflectCache.resolveMethod(3360879691654474600L, key);
      String progressText;
      try {
        progressText = (String) progressTextMessage.invoke(null, progressTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Alignment 10 is SwingConstants.LEADING. The animated icon and the 14-pixel top border are
      // fixed here, but the label starts hidden and becomes visible only through the consumer
      // registered below.
      JLabel progressLabel = new JLabel(progressText, AnimatedIcon.Default.INSTANCE, 10);
      progressLabel.setBorder(JBUI.Borders.emptyTop(14));
      progressLabel.setVisible(false);
      Channel listenedChannel = (Channel) ReflectCache.resolveField(3267331303401161532L, key).get(this);
      // The consumer is passed to a channel method together with a static field value and
      // listenerKey. Each time it is called, it shows the progress label only when the event is
      // non-null and a reflective call on that event returns true.
      Object[] listenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(3291899077692998285L, key).get(null), listenerKey,
                                                   (Consumer<Event>) event -> {
        try {
          // The lambda derives its keys from this fixed constant and does not use the key passed
          // to createContentPanel.
          long eventKey = 131250412776977L;
          boolean visible = false;
          if (event != null) {
            Object[] stateArgs = ReflectCache.packArgs(eventKey ^ 0x5fdb752f7b77L);
            Method stateCall = ReflectCache.resolveMethod(-1414026978076730773L, eventKey);
            try {
              // The result is cast to Boolean and then unboxed into a boolean, so a null result
              // would throw NullPointerException here.
              visible = (Boolean) stateCall.invoke(event, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // A null event leaves visible at false, so it hides the label instead of leaving it in
          // its previous state.
          progressLabel.setVisible(visible);
        } catch (Throwable t) {
          // Consumer.accept cannot declare checked exceptions. sneakyThrow lets reflective
          // failures leave the lambda unchanged, without wrapping.
          throw sneakyThrow(t);
        }
      });
      Method addListener = ReflectCache.resolveMethod(3289473394036330434L, key);
      try {
        addListener.invoke(listenedChannel, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // buttons[0] is the same JButton instance that is later passed to createActionRow. The
      // enablement consumer set up there therefore acts on the button shown in this row.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = button;
      Object[] secondButtonArgs = ReflectCache.packArgs(secondButtonKey);
      Method createSecondButton = ReflectCache.resolveMethod(3259000695076303498L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      // The key and the two-element array are packed as two arguments, and the static call builds
      // one row component from both buttons.
      Object[] buttonRowArgs = ReflectCache.packArgs(buttonRowKey, buttons);
      Method createButtonRow = ReflectCache.resolveMethod(3271616257123550140L, key);
      Object buttonRow;
      try {
        buttonRow = createButtonRow.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The order key, buttonRow, progressLabel matches createColumnPanel's parameters, so the
      // button row is placed on top and the progress label beneath it.
      Object[] columnArgs = ReflectCache.packArgs(columnKey, buttonRow, progressLabel);
      Method createColumn = ReflectCache.resolveMethod(3153203992165354055L, key);
      JPanel column;
      try {
        column = (JPanel) createColumn.invoke(null, columnArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object cardOwner = ReflectCache.resolveField(3267976912724618285L, key).get(this);
      // The object read as a Channel above is cast here to SettingsHolder from the same field id.
      // It must implement both types, or this cast throws ClassCastException.
      SettingsHolder settings = (SettingsHolder) ReflectCache.resolveField(3267331303401161532L, key).get(this);
      // The placeholder is a new, empty JBPanel with no children when it is handed to the card
      // builder.
      JBPanel placeholder = new JBPanel();
      Object[] actionRowArgs = ReflectCache.packArgs((Channel) ReflectCache.resolveField(3267331303401161532L, key).get(this),
                                                    actionRowKey, button);
      Method createActionRow = ReflectCache.resolveMethod(3153236775283376721L, key);
      Object actionRow;
      try {
        actionRow = createActionRow.invoke(this, actionRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The card builder is static and receives the owner object, settings, placeholder and action
      // row, then two nulls, cardKey and false. Its result must be a CardPanel, or the cast below
      // throws.
      Object[] cardArgs = ReflectCache.packArgs(cardOwner, settings, placeholder, actionRow, null, null, cardKey, false);
      Method createCard = ReflectCache.resolveMethod(3185900308940341420L, key);
      CardPanel card;
      try {
        card = (CardPanel) createCard.invoke(null, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each nextLine().next() starts a new row at its first cell. coverLine makes the description
      // and label rows span the full width, while the card row omits it and fills a single cell.
      panel.add(pane, bag.nextLine().next().coverLine());
      panel.add(labelRow, bag.nextLine().next().coverLine());
      panel.add(card, bag.nextLine().next());
      SettingsHolder cardSettings = (SettingsHolder) ReflectCache.resolveField(3267331303401161532L, key).get(this);
      Object[] primaryTextArgs = ReflectCache.packArgs(decodeString4(-161347170 - -29817, 161347170 - 1094, (int) key), messageKey,
                                                      new Object[0]);
      Method primaryTextMessage = ReflectCache.resolveMethod(3360879691654474600L, key);
      Object primaryText;
      try {
        primaryText = primaryTextMessage.invoke(null, primaryTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryTextArgs = ReflectCache.packArgs(decodeString4(-161347170 - -29816, 161347170 - 3026, (int) key), messageKey,
                                                        new Object[0]);
      Method secondaryTextMessage = ReflectCache.resolveMethod(3360879691654474600L, key);
      Object secondaryText;
      try {
        secondaryText = secondaryTextMessage.invoke(null, secondaryTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The settings card receives the column built above and the two message texts, each followed
      // by true, then null and false. Unlike the card builder, it is invoked on this.
      Object[] settingsCardArgs = ReflectCache.packArgs(cardSettings, settingsCardKey, column, primaryText, true, secondaryText, true,
                                                       null, false);
      Method createSettingsCard = ReflectCache.resolveMethod(3268176490483180068L, key);
      CardPanel settingsCard;
      try {
        settingsCard = (CardPanel) createSettingsCard.invoke(this, settingsCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // insetTop(16) separates the settings card from the card above it. weighty(1.0) hands it all
      // spare vertical space, since none of the earlier rows here sets a vertical weight.
      panel.add(settingsCard, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a single baseline-aligned row: a message label, an ActionPanel for an option fetched
   * from the channel, and then a flexible gap. The space appended to the label text keeps the
   * label from touching the action panel.
   */
  @NotNull
  private JPanel createLabelRow(long key) {
    try {
      long panelKey = key ^ 0x6a8216769a3L;
      long messageKey = key ^ 0x6867e7909887L;
      long optionKey = key ^ 0x4fd53134a20eL;
      long actionPanelKey = key ^ 0x60a80fcb4114L;
      Object[] panelArgs = ReflectCache.packArgs(panelKey);
      Method createPanel = ReflectCache.resolveMethod(7219165190593653514L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The horizontal axis is a sequential group, so the components sit left to right. The
      // vertical axis is a baseline-aligned parallel group, so the label text lines up with the
      // action panel's baseline.
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      Object[] labelTextArgs = ReflectCache.packArgs(decodeString4(-1559864070 - -(char) -9611, 1559864070 - (char) -20964,
                                                                  (int) key), messageKey, new Object[0]);
      Method labelTextMessage = ReflectCache.resolveMethod(7481101556109468190L, key);
      String labelText;
      try {
        labelText = (String) labelTextMessage.invoke(null, labelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(labelText + " ");
      Channel channel = (Channel) ReflectCache.resolveField(7215308650264971850L, key).get(this);
      // The option is fetched by calling a channel method with a static field value and optionKey.
      // The cast to OptionState throws ClassCastException if the call returns an object of another
      // type.
      Object[] optionArgs = ReflectCache.packArgs(ReflectCache.resolveField(7300404596078152216L, key).get(null), optionKey);
      Method getOption = ReflectCache.resolveMethod(7264900743598127711L, key);
      Object option;
      try {
        option = getOption.invoke(channel, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionPanel actionPanel = new ActionPanel(actionPanelKey, (OptionState) option);
      // The gap has a preferred size of 0 and a maximum of 32767 (Short.MAX_VALUE), so it absorbs
      // extra width and keeps the label and action panel packed to the left.
      horizontalGroup.addComponent(label).addComponent(actionPanel).addGap(0, 0, 32767);
      verticalGroup.addComponent(label).addComponent(actionPanel);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JPanel createColumnPanel(@NotNull long key, @NotNull JComponent top,
                                          @NotNull JComponent bottom) {
    try {
      long panelKey = key ^ 0x41e267a1ac0L;
      Object[] panelArgs = ReflectCache.packArgs(panelKey);
      Method createPanel = ReflectCache.resolveMethod(1678895758145640553L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(top).addComponent(bottom);
      // The trailing gap has a minimum of 0 and a maximum of 32767, so it takes all leftover
      // height. Without it, GroupLayout would hand that height to the two components.
      verticalGroup.addComponent(top).addComponent(bottom).addGap(0, 0, 32767);
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a vertical stack of checkbox rows for the channel. The first row comes from a
   * reflective instance call on each call of this method, and a second row is added only when the
   * channel returns a non-null option. The method also makes the channel drive the passed button's
   * enabled state.
   */
  @NotNull
  private JComponent createActionRow(@NotNull Channel channel, @NotNull long key,
                                     @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x6550ce6ca839L;
      long enabledKey = key ^ 0x577145b68c24L;
      long checkBoxKey = key ^ 0x1538733bbbf0L;
      long optionKey = key ^ 0x2c2dde3f6394L;
      long optionCheckBoxKey = key ^ 0x6ce3eec5d7e4L;
      Object[] panelArgs = ReflectCache.packArgs(panelKey);
      Method createPanel = ReflectCache.resolveMethod(-6506079110279140720L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      // The consumer calls setEnabled with each Boolean it receives. A null value would throw
      // NullPointerException on unboxing, and the registered channel method decides when the
      // consumer runs.
      Object[] enabledArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6572437355526261753L, key).get(null), enabledKey,
                                                  (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
      Method addEnabledListener = ReflectCache.resolveMethod(-6536160017265146066L, key);
      try {
        addEnabledListener.invoke(channel, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This uses packAll instead of packArgs. The order channel, layout, horizontalGroup,
      // checkBoxKey, verticalGroup matches addCheckBox's parameter list, and the target is this
      // because that method is an instance member.
      Object[] checkBoxArgs = ReflectCache.packAll(channel, layout, horizontalGroup, checkBoxKey, verticalGroup);
      Method checkBoxCall = ReflectCache.resolveMethod(-6688017953428137030L, key);
      try {
        checkBoxCall.invoke(this, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6572152567385972316L, key).get(null), optionKey);
      Method getOption = ReflectCache.resolveMethod(-6536834925442040891L, key);
      Object option;
      try {
        option = getOption.invoke(channel, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionState optionState = (OptionState) option;
      // A null option skips the second checkbox row completely, so the panel then holds only the
      // first row.
      if (optionState != null) {
        // The argument order matches addCheckBoxWithAction's parameters. That method is static,
        // which is why the target below is null.
        Object[] optionCheckBoxArgs = ReflectCache.packArgs(channel, layout, horizontalGroup, verticalGroup, optionCheckBoxKey,
                                                           optionState);
        Method optionCheckBoxCall = ReflectCache.resolveMethod(-6688081873501625519L, key);
        try {
          optionCheckBoxCall.invoke(null, optionCheckBoxArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Adds one checkbox row to the caller's groups and returns nothing, so the row appears only
   * because the caller's groups are changed in place. Selection flows both ways: a consumer given
   * to the channel sets the checkbox, and each click writes isSelected back through another
   * channel call. An ActionPanel for a channel option sits beside the checkbox.
   */
  private void addCheckBox(@NotNull Channel channel, @NotNull GroupLayout layout,
                           @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull long key,
                           @NotNull GroupLayout.SequentialGroup verticalGroup) {
    try {
      long messageKey = key ^ 0x1ea77ba0e2edL;
      long checkBoxKey = key ^ 0x2941023a546L;
      long selectedKey = key ^ 0x4249368d37d4L;
      long setupKey = key ^ 0x3660b018adb9L;
      long optionKey = key ^ 0x3915ad04d864L;
      long actionPanelKey = key ^ 0x166893fb3b7eL;
      Object[] textArgs = ReflectCache.packArgs(decodeString4(1060618440 - 29636, 1060618440 - (char) -17942, (int) key),
                                               messageKey, new Object[0]);
      Method textMessage = ReflectCache.resolveMethod(2141533065581074548L, key);
      String text;
      try {
        text = (String) textMessage.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Appending "" only turns the text into a String expression; a null message would become the
      // four-character text "null".
      Object[] checkBoxArgs = ReflectCache.packArgs(text + "", checkBoxKey);
      Method createCheckBox = ReflectCache.resolveMethod(2195991103793174093L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectedArgs = ReflectCache.packArgs(ReflectCache.resolveField(2250135377767747575L, key).get(null), selectedKey,
                                                   (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method addSelectedListener = ReflectCache.resolveMethod(2214346188461145310L, key);
      try {
        addSelectedListener.invoke(channel, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs on user clicks. It reads the new selection and passes it, boxed, to a channel method
      // along with a static field value and a key derived from the lambda's fixed constant.
      checkBox.addActionListener(event -> {
        try {
          long listenerKey = 74646829790206L;
          Object[] valueArgs = ReflectCache.packArgs(ReflectCache.resolveField(-1146156314811948843L, listenerKey).get(null),
                                                    Boolean.valueOf(checkBox.isSelected()), listenerKey ^ 0x31641b4f3fecL);
          Method setValue = ReflectCache.resolveMethod(-1038509018152279607L, listenerKey);
          try {
            setValue.invoke(channel, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Object[] setupArgs = ReflectCache.packArgs(checkBox, setupKey);
      Method setupCheckBox = ReflectCache.resolveMethod(2171515922854887745L, key);
      try {
        // This instance call receives the checkbox and setupKey after both listeners are attached
        // and before the checkbox is placed in the layout.
        setupCheckBox.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = ReflectCache.packArgs(ReflectCache.resolveField(2250303256637073686L, key).get(null), optionKey);
      Method getOption = ReflectCache.resolveMethod(2213636300522864693L, key);
      Object option;
      try {
        option = getOption.invoke(channel, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionPanel actionPanel = new ActionPanel(actionPanelKey, (OptionState) option);
      // Horizontally, the checkbox and action panel sit side by side in a sequential group nested
      // in the caller's LEADING parallel group, so every row added shares the same left edge.
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(actionPanel));
      // JBUI.scale(14) adjusts the 14-pixel gap to the current UI scale. The gap is added above
      // the row, so it also separates this row from whatever the caller added before it.
      verticalGroup.addGap(JBUI.scale(14))
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                   .addComponent(checkBox)
                                   .addComponent(actionPanel));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a row the same way as addCheckBox, with these differences: it is static, it takes its
   * OptionState from the caller instead of fetching it from the channel, it makes no extra setup
   * call, and it puts only a 3-pixel scaled gap above the row.
   */
  private static void addCheckBoxWithAction(@NotNull Channel channel, @NotNull GroupLayout layout,
                                            @NotNull GroupLayout.ParallelGroup horizontalGroup,
                                            @NotNull GroupLayout.SequentialGroup verticalGroup, @NotNull long key,
                                            @NotNull OptionState optionState) {
    try {
      long messageKey = key ^ 0x677ce65e8ef9L;
      long checkBoxKey = key ^ 0x7b4f8dddc952L;
      long selectedKey = key ^ 0x3b92ab735bc0L;
      long actionPanelKey = key ^ 0x6fb30e05576aL;
      Object[] textArgs = ReflectCache.packArgs(decodeString4(-1563927240 - -(char) -15397, 1563927240 - (char) -9879,
                                                             (int) key), messageKey, new Object[0]);
      Method textMessage = ReflectCache.resolveMethod(8190984638547162208L, key);
      String text;
      try {
        text = (String) textMessage.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkBoxArgs = ReflectCache.packArgs(text + "", checkBoxKey);
      Method createCheckBox = ReflectCache.resolveMethod(8245461574991280729L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectedArgs = ReflectCache.packArgs(ReflectCache.resolveField(8299857595624435234L, key).get(null), selectedKey,
                                                   (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method addSelectedListener = ReflectCache.resolveMethod(8263694080774049994L, key);
      try {
        addSelectedListener.invoke(channel, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      checkBox.addActionListener(event -> {
        try {
          long listenerKey = 59169869337718L;
          Object[] valueArgs = ReflectCache.packArgs(ReflectCache.resolveField(1698162440623606428L, listenerKey).get(null),
                                                    Boolean.valueOf(checkBox.isSelected()), listenerKey ^ 0x47508581d864L);
          Method setValue = ReflectCache.resolveMethod(1593728602194609729L, listenerKey);
          try {
            setValue.invoke(channel, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // The optionState here is the one createActionRow has already checked for null, so this row
      // is built only for a non-null option.
      ActionPanel actionPanel = new ActionPanel(actionPanelKey, optionState);
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(actionPanel));
      verticalGroup.addGap(JBUI.scale(3))
                   .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                   .addComponent(checkBox)
                                   .addComponent(actionPanel));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes the table entry selected by the arguments once and caches the result.
  private static String decodeString4(int idx_, int seed1_, int seed2_) {
    // The table index mixes the first and third arguments with 0x51d1 and keeps the low 16 bits.
    // The second argument affects only the decoding key, while (int) key, passed as the third,
    // changes both the index and the key.
    int idx_3 = (idx_ ^ seed2_ ^ 0x51d1) & 0xffff;
    // A null slot means the entry has not been decoded yet. The result is stored in that slot, so
    // later calls with the same index return it without decoding again.
    if (decodeString4STRFIELDS[idx_3] == null) {
      // The stored entry must hold at least one character, because the mask is chosen from
      // chars_[0].
      char[] chars_ = decodeString4STRINGS[idx_3].toCharArray();
      int mask_;
      // The low byte of the first character selects one of 256 masks through this switch, and the
      // default branch covers value 255.
      switch (chars_[0] & 0xff) {
        case 0: mask_ = 76; break;
        case 1: mask_ = 133; break;
        case 2: mask_ = 130; break;
        case 3: mask_ = 239; break;
        case 4: mask_ = 184; break;
        case 5: mask_ = 117; break;
        case 6: mask_ = 140; break;
        case 7: mask_ = 95; break;
        case 8: mask_ = 102; break;
        case 9: mask_ = 107; break;
        case 10: mask_ = 73; break;
        case 11: mask_ = 64; break;
        case 12: mask_ = 126; break;
        case 13: mask_ = 132; break;
        case 14: mask_ = 62; break;
        case 15: mask_ = 61; break;
        case 16: mask_ = 86; break;
        case 17: mask_ = 236; break;
        case 18: mask_ = 166; break;
        case 19: mask_ = 78; break;
        case 20: mask_ = 29; break;
        case 21: mask_ = 75; break;
        case 22: mask_ = 194; break;
        case 23: mask_ = 153; break;
        case 24: mask_ = 193; break;
        case 25: mask_ = 207; break;
        case 26: mask_ = 119; break;
        case 27: mask_ = 50; break;
        case 28: mask_ = 251; break;
        case 29: mask_ = 16; break;
        case 30: mask_ = 58; break;
        case 31: mask_ = 23; break;
        case 32: mask_ = 247; break;
        case 33: mask_ = 210; break;
        case 34: mask_ = 191; break;
        case 35: mask_ = 120; break;
        case 36: mask_ = 225; break;
        case 37: mask_ = 139; break;
        case 38: mask_ = 37; break;
        case 39: mask_ = 88; break;
        case 40: mask_ = 127; break;
        case 41: mask_ = 157; break;
        case 42: mask_ = 182; break;
        case 43: mask_ = 175; break;
        case 44: mask_ = 149; break;
        case 45: mask_ = 17; break;
        case 46: mask_ = 47; break;
        case 47: mask_ = 63; break;
        case 48: mask_ = 138; break;
        case 49: mask_ = 14; break;
        case 50: mask_ = 151; break;
        case 51: mask_ = 128; break;
        case 52: mask_ = 205; break;
        case 53: mask_ = 219; break;
        case 54: mask_ = 229; break;
        case 55: mask_ = 187; break;
        case 56: mask_ = 65; break;
        case 57: mask_ = 39; break;
        case 58: mask_ = 92; break;
        case 59: mask_ = 147; break;
        case 60: mask_ = 53; break;
        case 61: mask_ = 125; break;
        case 62: mask_ = 143; break;
        case 63: mask_ = 22; break;
        case 64: mask_ = 82; break;
        case 65: mask_ = 217; break;
        case 66: mask_ = 250; break;
        case 67: mask_ = 90; break;
        case 68: mask_ = 142; break;
        case 69: mask_ = 105; break;
        case 70: mask_ = 42; break;
        case 71: mask_ = 103; break;
        case 72: mask_ = 233; break;
        case 73: mask_ = 156; break;
        case 74: mask_ = 163; break;
        case 75: mask_ = 227; break;
        case 76: mask_ = 94; break;
        case 77: mask_ = 36; break;
        case 78: mask_ = 49; break;
        case 79: mask_ = 83; break;
        case 80: mask_ = 144; break;
        case 81: mask_ = 108; break;
        case 82: mask_ = 216; break;
        case 83: mask_ = 38; break;
        case 84: mask_ = 160; break;
        case 85: mask_ = 208; break;
        case 86: mask_ = 167; break;
        case 87: mask_ = 183; break;
        case 88: mask_ = 206; break;
        case 89: mask_ = 87; break;
        case 90: mask_ = 212; break;
        case 91: mask_ = 237; break;
        case 92: mask_ = 70; break;
        case 93: mask_ = 104; break;
        case 94: mask_ = 203; break;
        case 95: mask_ = 165; break;
        case 96: mask_ = 6; break;
        case 97: mask_ = 223; break;
        case 98: mask_ = 173; break;
        case 99: mask_ = 204; break;
        case 100: mask_ = 226; break;
        case 101: mask_ = 33; break;
        case 102: mask_ = 15; break;
        case 103: mask_ = 27; break;
        case 104: mask_ = 20; break;
        case 105: mask_ = 228; break;
        case 106: mask_ = 137; break;
        case 107: mask_ = 248; break;
        case 108: mask_ = 115; break;
        case 109: mask_ = 85; break;
        case 110: mask_ = 220; break;
        case 111: mask_ = 11; break;
        case 112: mask_ = 5; break;
        case 113: mask_ = 60; break;
        case 114: mask_ = 135; break;
        case 115: mask_ = 155; break;
        case 116: mask_ = 28; break;
        case 117: mask_ = 148; break;
        case 118: mask_ = 54; break;
        case 119: mask_ = 12; break;
        case 120: mask_ = 51; break;
        case 121: mask_ = 46; break;
        case 122: mask_ = 159; break;
        case 123: mask_ = 45; break;
        case 124: mask_ = 81; break;
        case 125: mask_ = 57; break;
        case 126: mask_ = 252; break;
        case 127: mask_ = 202; break;
        case 128: mask_ = 31; break;
        case 129: mask_ = 230; break;
        case 130: mask_ = 154; break;
        case 131: mask_ = 112; break;
        case 132: mask_ = 218; break;
        case 133: mask_ = 152; break;
        case 134: mask_ = 232; break;
        case 135: mask_ = 164; break;
        case 136: mask_ = 9; break;
        case 137: mask_ = 197; break;
        case 138: mask_ = 222; break;
        case 139: mask_ = 121; break;
        case 140: mask_ = 91; break;
        case 141: mask_ = 7; break;
        case 142: mask_ = 109; break;
        case 143: mask_ = 146; break;
        case 144: mask_ = 246; break;
        case 145: mask_ = 158; break;
        case 146: mask_ = 161; break;
        case 147: mask_ = 188; break;
        case 148: mask_ = 176; break;
        case 149: mask_ = 238; break;
        case 150: mask_ = 40; break;
        case 151: mask_ = 4; break;
        case 152: mask_ = 59; break;
        case 153: mask_ = 52; break;
        case 154: mask_ = 255; break;
        case 155: mask_ = 190; break;
        case 156: mask_ = 177; break;
        case 157: mask_ = 68; break;
        case 158: mask_ = 168; break;
        case 159: mask_ = 3; break;
        case 160: mask_ = 171; break;
        case 161: mask_ = 213; break;
        case 162: mask_ = 69; break;
        case 163: mask_ = 244; break;
        case 164: mask_ = 72; break;
        case 165: mask_ = 77; break;
        case 166: mask_ = 196; break;
        case 167: mask_ = 215; break;
        case 168: mask_ = 234; break;
        case 169: mask_ = 170; break;
        case 170: mask_ = 178; break;
        case 171: mask_ = 98; break;
        case 172: mask_ = 71; break;
        case 173: mask_ = 189; break;
        case 174: mask_ = 35; break;
        case 175: mask_ = 162; break;
        case 176: mask_ = 13; break;
        case 177: mask_ = 67; break;
        case 178: mask_ = 80; break;
        case 179: mask_ = 55; break;
        case 180: mask_ = 32; break;
        case 181: mask_ = 231; break;
        case 182: mask_ = 101; break;
        case 183: mask_ = 224; break;
        case 184: mask_ = 141; break;
        case 185: mask_ = 180; break;
        case 186: mask_ = 48; break;
        case 187: mask_ = 2; break;
        case 188: mask_ = 199; break;
        case 189: mask_ = 200; break;
        case 190: mask_ = 99; break;
        case 191: mask_ = 253; break;
        case 192: mask_ = 21; break;
        case 193: mask_ = 97; break;
        case 194: mask_ = 131; break;
        case 195: mask_ = 211; break;
        case 196: mask_ = 106; break;
        case 197: mask_ = 114; break;
        case 198: mask_ = 185; break;
        case 199: mask_ = 122; break;
        case 200: mask_ = 19; break;
        case 201: mask_ = 8; break;
        case 202: mask_ = 56; break;
        case 203: mask_ = 242; break;
        case 204: mask_ = 96; break;
        case 205: mask_ = 100; break;
        case 206: mask_ = 129; break;
        case 207: mask_ = 249; break;
        case 208: mask_ = 221; break;
        case 209: mask_ = 198; break;
        case 210: mask_ = 116; break;
        case 211: mask_ = 241; break;
        case 212: mask_ = 93; break;
        case 213: mask_ = 169; break;
        case 214: mask_ = 113; break;
        case 215: mask_ = 118; break;
        case 216: mask_ = 84; break;
        case 217: mask_ = 43; break;
        case 218: mask_ = 195; break;
        case 219: mask_ = 134; break;
        case 220: mask_ = 30; break;
        case 221: mask_ = 24; break;
        case 222: mask_ = 74; break;
        case 223: mask_ = 66; break;
        case 224: mask_ = 172; break;
        case 225: mask_ = 186; break;
        case 226: mask_ = 254; break;
        case 227: mask_ = 89; break;
        case 228: mask_ = 181; break;
        case 229: mask_ = 123; break;
        case 230: mask_ = 192; break;
        case 231: mask_ = 111; break;
        case 232: mask_ = 145; break;
        case 233: mask_ = 25; break;
        case 234: mask_ = 174; break;
        case 235: mask_ = 41; break;
        case 236: mask_ = 214; break;
        case 237: mask_ = 44; break;
        case 238: mask_ = 110; break;
        case 239: mask_ = 26; break;
        case 240: mask_ = 150; break;
        case 241: mask_ = 1; break;
        case 242: mask_ = 243; break;
        case 243: mask_ = 18; break;
        case 244: mask_ = 235; break;
        case 245: mask_ = 240; break;
        case 246: mask_ = 136; break;
        case 247: mask_ = 201; break;
        case 248: mask_ = 34; break;
        case 249: mask_ = 124; break;
        case 250: mask_ = 10; break;
        case 251: mask_ = 79; break;
        case 252: mask_ = 209; break;
        case 253: mask_ = 179; break;
        case 254: mask_ = 0; break;
        default: mask_ = 245; break;
      }
      // Both starting keys come from the XOR of the two seeds: keyA_ from its low byte and keyB_
      // from its second byte, each reduced by the same mask.
      int seed_ = seed1_ ^ seed2_;
      int keyA_ = (seed_ & 0xff) - mask_;
      // A negative difference is wrapped back into 0 to 255. For example, a low byte of 16 with
      // mask 76 gives -60, which becomes 196.
      if (keyA_ < 0) keyA_ = keyA_ + 256;
      int keyB_ = ((seed_ & 0xffff) >>> 8) - mask_;
      if (keyB_ < 0) keyB_ = keyB_ + 256;
      // even and odd positions use separate keys, each rotated and mixed with the decoded character
      for (int i_ = 0; i_ < chars_.length; i_++) {
        if (i_ % 2 == 0) {
          chars_[i_] = (char) (chars_[i_] ^ keyA_);
          // The key is rotated right by 3 bits within a byte and then XORed with the character
          // just decoded. For example, 196 rotates to 152 before the XOR. Each key therefore
          // depends on every earlier decoded character at the same parity, so entries must be
          // decoded in order from the start.
          keyA_ = ((keyA_ >>> 3 | keyA_ << 5) ^ chars_[i_]) & 0xff;
        } else {
          chars_[i_] = (char) (chars_[i_] ^ keyB_);
          keyB_ = ((keyB_ >>> 3 | keyB_ << 5) ^ chars_[i_]) & 0xff;
        }
      }
      // intern returns the canonical String instance, so equal decoded texts share one object.
      decodeString4STRFIELDS[idx_3] = new String(chars_).intern();
    }
    return decodeString4STRFIELDS[idx_3];
  }

  /**
   * The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
   * thrown without being declared. The RuntimeException return type lets callers write throw
   * sneakyThrow(t) so the compiler treats that path as ending there.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * The encoded entries stay in this table for the life of the class. decodeString4 reads them but
   * never changes them, and writes its results into the separate cache array.
   */
  private static final String[] decodeString4STRINGS;
  static {
    // Unpacks two length-prefixed blocks into the encoded string table.
    String[] strings = new String[32];
    // count is the next free slot in strings and advances once per chunk across both blocks.
    int count = 0;
    String data = "";
    int length = data.length();
    // The length of the first chunk is set here. Each later chunk is preceded in data by one
    // character that gives its length.
    char chunkLength = '\u001f';
    int index = -1;
    // The salt is combined with a seven-value key cycle chosen by the position within the chunk.
    // The first block uses 33 and the second 78.
    int salt = 33;
    boolean lastBlock = false;
    while (true) {
      index++;
      // The increment at the top of the loop steps past the length character read at the end of
      // the previous pass, so the substring starts at the chunk's first real character.
      char[] chars_ = data.substring(index, index + chunkLength).toCharArray();
      int i_ = 0;
      // The do-while touches position 0 before it tests the length, so every chunk must contain at
      // least one character.
      do {
        int keyA_;
        switch (i_ % 7) {
          case 0: keyA_ = 71; break;
          case 1: keyA_ = 15; break;
          case 2: keyA_ = 31; break;
          case 3: keyA_ = 64; break;
          case 4: keyA_ = 119; break;
          case 5: keyA_ = 114; break;
          default: keyA_ = 98; break;
        }
        // For example, position 0 in the first block XORs the character with 33 ^ 71, which is
        // 102. In the second block the same position uses 78 ^ 71, which is 9.
        chars_[i_] = (char) (chars_[i_] ^ (salt ^ keyA_));
        i_++;
      } while (i_ < chars_.length);
      strings[count++] = new String(chars_).intern();
      // When more data follows, the character at the new index gives the next chunk's length.
      // Otherwise the current block is finished.
      if ((index += chunkLength) < length) {
        chunkLength = data.charAt(index);
        continue;
      }
      // After the second block is finished the loop ends; after the first block, the loop switches
      // to the second block instead.
      if (lastBlock) {
        break;
      }
      // The second block restarts the scan with its own data, a first-chunk length of 26 and a
      // salt of 78. Setting lastBlock makes the next end of data leave the loop.
      data = "";
      length = data.length();
      chunkLength = '\u001a';
      index = -1;
      salt = 78;
      lastBlock = true;
    }
    decodeString4STRINGS = strings;
    // The cache has the same 32 slots as the table, and all of them start as null, so each entry
    // is decoded on its first request.
    decodeString4STRFIELDS = new String[32];
  }
  private static final String[] decodeString4STRFIELDS;
}
