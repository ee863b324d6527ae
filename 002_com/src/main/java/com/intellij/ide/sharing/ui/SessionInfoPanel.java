/*
 * A closable banner over a Source that shows an info block above a column of action buttons.
 * createContentPanel builds an outer panel and gets two components by invoking key-resolved
 * methods on this, then centers them with GroupLayout. Each builder method returns its panel at
 * once and passes a Consumer to a key-resolved method on the source; each time that consumer gets
 * a value, it clears the panel and lays it out again. Nearly every call goes through ReflectCache,
 * which resolves members from a long constant plus a key, and every InvocationTargetException is
 * unwrapped so the target's own throwable is rethrown through sneakyThrow. Text comes from a
 * ten-slot table filled by the static initializer and decoded on first use by decryptString, which
 * caches the result in decryptedStrings.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.ide.remote.proxy.ProviderAction;
import com.intellij.ide.remote.proxy.Source;
import app.reflect.ReflectCache;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * The close button is always shown, and the preferred height reported is always 0. The content is
 * one centered column with an info component above a buttons component, and both are filled later
 * by callbacks.
 */
class SessionInfoPanel extends BannerPanel<Source>
{
  /**
   * Filled once by the static initializer. decryptString reads a slot only when that slot's entry
   * in decryptedStrings is still null.
   */
  private static final String[] encryptedStrings;
  /**
   * A cache parallel to encryptedStrings: a null slot means that entry has not been decoded yet.
   * Filled slots hold interned strings and are returned as they are on every later call.
   */
  private static final String[] decryptedStrings;

  // Decodes the string table.
  static {
    // Fixed at ten slots, and count is the next free one, so the data blocks must yield no more
    // than ten chunks.
    String[] decoded = new String[10];
    int count = 0;
    // Each chunk is prefixed by one char giving its length. The first chunk of a block has no
    // prefix; its length is set here in chunkLength instead.
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0015';
    // Starts at -1 so the position++ at the top of the outer loop lands on index 0, the first
    // chunk's start; later, the same increment steps over a length char.
    int position = -1;
    outer:
    while (true) {
      // The first block is read with seed 88; the second block switches to 116 further down.
      int seed = 88;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      // -1 sends finished chunks to the default branch of the switch on mode, which handles the
      // first block; 0 selects the branch for the second block, which can end the whole loop.
      int stage = -1;
      while (true) {
        int mode = stage;
        int modeCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int shift = seed;
        int pending;
        // Both values lead to transforming char 0 first: pending 0 goes straight to the transform
        // step, and pending 1 first runs the completion check, which cannot pass while index is 0
        // and limit is above 0.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          // The completion check. A chunk is done once index has reached its length; until then
          // pending is cleared and control falls through to transform the next char.
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int shiftCopy = shift;
            limit = limitCopy;
            if (limitCopy <= index) {
              // The transformed buffer becomes the finished entry and is interned before it is
              // stored.
              String text = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (mode) {
                case 0:
                  decoded[count++] = text;
                  // Moves past the chunk just read. If data remains, the char at the new position
                  // is the next chunk's length.
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  // This is the second block's branch, so running out of data here ends the
                  // initializer loop and leaves the table as it is.
                  break outer;
                default:
                  decoded[count++] = text;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    // Re-enters the outer loop, which resets seed to 88 and steps past the length
                    // char before taking the next first-block chunk.
                    continue outer;
                  }
                  // The first block is used up, so reading switches to the second block with its
                  // own first-chunk length and a fresh position of -1.
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u0012';
                  position = -1;
                  break;
              }
              // Reached both for the first chunk of the second block and for each later one. It
              // sets seed 116, steps to the chunk start and sets stage 0, then breaks to the loop
              // that restarts decoding with mode 0.
              seed = 116;
              position++;
              chunk = data.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int shiftValue = shift;
          char[] target = buffer;
          int charIndex = index;
          while (true) {
            char[] targetRef = target;
            int charIndexRef = charIndex;
            int shiftRef = shiftValue;
            char current = target[charIndex];
            int mask;
            // The mask cycles through seven constants by position in the chunk. Each char is XORed
            // with seed XOR mask; for example, index 9 gives 9 % 7 = 2, so mask 29, and with seed
            // 88 the char is XORed with 88 ^ 29 = 69.
            switch (index % 7) {
              case 0:
                mask = 104;
                break;
              case 1:
                mask = 8;
                break;
              case 2:
                mask = 29;
                break;
              case 3:
                mask = 66;
                break;
              case 4:
                mask = 27;
                break;
              case 5:
                mask = 124;
                break;
              default:
                mask = 108;
                break;
            }
            targetRef[charIndexRef] = (char) (current ^ (shiftRef ^ mask));
            index++;
            // shift holds the seed, which is 88 or 116 here, so it is nonzero. Each pass therefore
            // transforms exactly one char and then goes back to the completion check.
            if (shift != 0) {
              pending = 1;
              break;
            }
            shiftValue = shift;
            target = buffer;
            charIndex = shift;
          }
        }
      }
    }
    // The decoded table is published, and the cache of the same length starts with every slot
    // null.
    encryptedStrings = decoded;
    decryptedStrings = new String[10];
  }

  SessionInfoPanel(long key, @NotNull final Source source)
  {
    // The superclass receives the source and the caller's key XORed with a fixed constant, not the
    // raw key.
    super(source, key ^ 0x743a037a7dd2L);
  }

  @Override
  protected boolean isCloseButtonShown()
  {
    // Returns true whatever the state.
    return true;
  }

  // Members are resolved by key through ReflectionCalls and invoked reflectively.
  @NotNull
  @Override
  JPanel createContentPanel(long key)
  {
    // Every throwable, including checked ones from reflection, is caught at the end and rethrown
    // unchanged through sneakyThrow, so the method declares no checked exceptions.
    try
    {
      // Each sub-key is the caller's key XORed with its own constant, so a different key changes
      // every argument passed on.
      long panelKey = key ^ 0xed7740220d5L;
      long infoKey = key ^ 0x4f424982dc7aL;
      long buttonsKey = key ^ 0x665204121c7aL;

      Object[] panelArgs = ReflectCache.packArgs(panelKey);
      Method createPanel = ReflectCache.resolveMethod(3267827734085526140L, key);
      JBPanel panel;
      try
      {
        // Invoked with a null receiver, so by the rules of reflection the resolved method has to
        // be static.
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e)
      {
        // InvocationTargetException only wraps what the called method threw. Unwrapping it means
        // callers see the original throwable and not the reflection wrapper.
        throw e.getTargetException();
      }

      // Installed on the panel before any groups exist. The groups are set on the layout while
      // still empty and are filled once both child components exist.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);

      SequentialGroup horizontalGroup = layout.createSequentialGroup();
      SequentialGroup verticalGroup = layout.createSequentialGroup();

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      Object[] infoArgs = ReflectCache.packArgs(infoKey);
      Method buildInfo = ReflectCache.resolveMethod(3242492965117685312L, key);
      JComponent infoPanel;
      try
      {
        // Invoked on this, so the resolved method runs against this panel's own state.
        infoPanel = (JComponent) buildInfo.invoke(this, infoArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      Object[] buttonsArgs = ReflectCache.packArgs(buttonsKey);
      Method buildButtons = ReflectCache.resolveMethod(3242562356023002195L, key);
      JComponent buttonsPanel;
      try
      {
        buttonsPanel = (JComponent) buildButtons.invoke(this, buttonsArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      // Both outer gaps have preferred size 0 and maximum Short.MAX_VALUE, so they share any extra
      // width equally and center the column. CENTER alignment centers each of the two components
      // within the column.
      horizontalGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(Alignment.CENTER)
          .addComponent(infoPanel)
          .addComponent(buttonsPanel)
        )
        .addGap(0, 0, Short.MAX_VALUE);

      // The same stretchable gaps center the stack vertically. Between them sit a fixed scaled gap
      // of 40 and one of 14 below the buttons; at a 2x scale these become 80 and 28.
      verticalGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(infoPanel)
        .addGap(JBUI.scale(40))
        .addComponent(buttonsPanel)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      return panel;
    }
    catch (Throwable thrown)
    {
      // sneakyThrow never returns normally. The throw keyword only satisfies the compiler's need
      // for every path to end.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  int getPreferredHeight(long key)
  {
    // Returns 0 for any key; the key is not read.
    return 0;
  }

  @NotNull
  private JComponent buildInfoPanel(long key)
  {
    // Returns a panel that is still empty. It is filled only when the consumer passed to the
    // source runs.
    try
    {
      long panelKey = key ^ 0x41953d80fcafL;
      long adviseKey = key ^ 0x73b4b65ad8b2L;

      Object[] panelArgs = ReflectCache.packArgs(panelKey);
      Method createPanel = ReflectCache.resolveMethod(-1070758020480975354L, key);
      JBPanel panel;
      try
      {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      // Reads a field resolved by key from this instance and casts it to Source. A value of
      // another type fails here with ClassCastException.
      Source source = (Source) ReflectCache.resolveField(-1068008694702186682L, key).get(this);
      // The arguments are, in order, the value of a static field resolved by key, adviseKey, and
      // the consumer that rebuilds the panel from a String.
      Object[] adviseArgs = ReflectCache.packArgs(ReflectCache.resolveField(-1070874464470188692L, key).get(null), adviseKey,
        (Consumer<String>) v ->
      {
        try
        {
          // The lambda uses its own fixed key, not the method's, so what it resolves does not
          // depend on the key passed to buildInfoPanel.
          long lambdaKey = 77795327699109L;
          long titleKey = lambdaKey ^ 0x55166489694L;
          int[] flags = BasePresenterPanel.stateFlags();

          // Old children are removed first, so a repeated callback replaces the content instead of
          // adding to it.
          panel.removeAll();

          // A fresh layout on every call drops groups that still refer to components just removed.
          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);

          ParallelGroup horizontalGroup = layout.createParallelGroup(Alignment.CENTER);
          SequentialGroup verticalGroup = layout.createSequentialGroup();

          layout.setHorizontalGroup(horizontalGroup);
          layout.setVerticalGroup(verticalGroup);

          // When stateFlags returns null, the panel stays cleared with empty groups, and this path
          // returns before revalidate and repaint.
          if (flags == null)
          {
            return;
          }

          // A null value builds nothing, but the panel is still revalidated and repainted, so it
          // shows empty.
          if (v != null)
          {
            // The application icon is loaded at size 48 for the panel's own scale context, so it
            // comes out sharp on HiDPI screens.
            JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
            JLabel portal = new JLabel(v);

            // (char) -14795 wraps to 50741, so the first argument is -585096480 + 50741 =
            // -585045739. decryptString XORs the first argument with the seed to choose the table
            // slot, and uses the second, XORed with the seed, to derive its byte keys.
            Object[] titleArgs = ReflectCache.packArgs(decryptString(-585096480 - -(char) -14795,
              585096480 - 26287, (int) lambdaKey), titleKey, new Object[0]);
            // Resolved with the lambda's fixed key and called with a null receiver. Its String
            // result is used only as the title label's text.
            Method titleMethod = ReflectCache.resolveMethod(7620472151809649677L, lambdaKey);
            String titleText;
            try
            {
              titleText = (String) titleMethod.invoke(null, titleArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
            JLabel title = new JLabel(titleText);

            // Only the portal label, which shows the consumer's value, gets a bigger bold font.
            // The icon and the title keep their defaults.
            portal.setFont(JBFont.regular().biggerOn(17).asBold());

            // One CENTER parallel group, so the three labels are centered horizontally on one
            // another.
            horizontalGroup
              .addComponent(icon)
              .addComponent(portal)
              .addComponent(title);

            // Stacks the labels top to bottom with scaled gaps of 8 above the icon, then 14 and 6
            // between the labels.
            verticalGroup
              .addGap(JBUI.scale(8))
              .addComponent(icon)
              .addGap(JBUI.scale(14))
              .addComponent(portal)
              .addGap(JBUI.scale(6))
              .addComponent(title);
          }

          // The children changed after the panel may already be on screen, so the layout has to be
          // redone and the old pixels repainted.
          panel.revalidate();
          panel.repaint();
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      });
      Method advise = ReflectCache.resolveMethod(-1018726257201736776L, key);
      try
      {
        // The consumer is handed to the source here. Whether it is called, and how often, depends
        // on that resolved method.
        advise.invoke(source, adviseArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      // The panel may still be empty when it is returned.
      return panel;
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent buildButtonsPanel(long key)
  {
    // Follows the same pattern as buildInfoPanel: create the panel, give the source a consumer and
    // return. Here the consumer builds one button for each item in a list.
    try
    {
      long panelKey = key ^ 0x688570103cafL;
      long adviseKey = key ^ 0x5aa4fbca18b2L;

      Object[] panelArgs = ReflectCache.packArgs(panelKey);
      Method createPanel = ReflectCache.resolveMethod(3540900577875885574L, key);
      JBPanel panel;
      try
      {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      Source source = (Source) ReflectCache.resolveField(3543632313330933574L, key).get(this);
      Object[] adviseArgs = ReflectCache.packArgs(ReflectCache.resolveField(3542654038040033782L, key).get(null), adviseKey,
        (Consumer<List>) v ->
      {
        try
        {
          // Fixed keys in the lambda make every resolution inside it independent of the key passed
          // to buildButtonsPanel.
          long lambdaKey = 38861856412729L;
          long titleKey = lambdaKey ^ 0x7d82acb64361L;
          long descriptionKey = lambdaKey ^ 0x5dd4e4416d81L;
          long buttonKey = lambdaKey ^ 0x51d98a28b239L;
          long primaryKey = lambdaKey ^ 0x5fcc7b24955L;
          long primarySetupKey = lambdaKey ^ 0x480fb40a255cL;
          long leaveKey = lambdaKey ^ 0x76d3fa81fb67L;

          panel.removeAll();

          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);

          int[] flags = BasePresenterPanel.stateFlags();

          ParallelGroup horizontalGroup = layout.createParallelGroup(Alignment.CENTER);
          SequentialGroup verticalGroup = layout.createSequentialGroup();

          layout.setHorizontalGroup(horizontalGroup);
          layout.setVerticalGroup(verticalGroup);

          // Collects only the per-item buttons so their widths can be linked at the end. The leave
          // button is never added.
          List<JButton> export = new ArrayList<>();

          // Returns before linkSize, revalidate and repaint, leaving the panel cleared with empty
          // groups.
          if (flags == null)
          {
            return;
          }

          if (v != null)
          {
            // The size is read again on every pass through a resolved method on v, and the loop
            // ends as soon as i reaches it.
            int i = 0;
            while (true)
            {
              Object[] sizeArgs = ReflectCache.packArgs();
              Method sizeMethod = ReflectCache.resolveMethod(-7629995565750333162L, lambdaKey);
              int size;
              try
              {
                size = (Integer) sizeMethod.invoke(v, sizeArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              if (i >= size)
              {
                break;
              }

              Object[] getArgs = ReflectCache.packArgs(i);
              Method getMethod = ReflectCache.resolveMethod(-7630043891668370503L, lambdaKey);
              Object item;
              try
              {
                item = getMethod.invoke(v, getArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              // Every element is cast to ProviderAction. Any other type throws ClassCastException,
              // which reaches the caller through sneakyThrow.
              ProviderAction providerAction = (ProviderAction) item;

              Object[] titleArgs = ReflectCache.packArgs(titleKey);
              Method titleMethod = ReflectCache.resolveMethod(-7563846938428838977L, lambdaKey);
              String title;
              try
              {
                title = (String) titleMethod.invoke(providerAction, titleArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }

              Object[] descriptionArgs = ReflectCache.packArgs(descriptionKey);
              Method descriptionMethod = ReflectCache.resolveMethod(-7564324395613551884L, lambdaKey);
              String description;
              try
              {
                description = (String) descriptionMethod.invoke(providerAction, descriptionArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }

              // A static method resolved by key gets the action before its button is made. Its
              // return value is not used.
              Object[] actionArgs = ReflectCache.packArgs(providerAction);
              Method actionMethod = ReflectCache.resolveMethod(-7586030015373397971L, lambdaKey);
              try
              {
                actionMethod.invoke(null, actionArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }

              // The Supplier captures this pass's providerAction and calls perform only when the
              // supplier itself is called, not here.
              Object[] buttonArgs = ReflectCache.packArgs(title, description,
                (Supplier<CompletionStage>) () -> providerAction.perform(), buttonKey);
              Method buttonMethod = ReflectCache.resolveMethod(-7564808249945550965L, lambdaKey);
              JButton button;
              try
              {
                button = (JButton) buttonMethod.invoke(this, buttonArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }

              // The first button gets extra setup.
              if (i == 0)
              {
                // Only on the first button, two instance methods resolved by key run in this
                // order, each with that button among its arguments.
                Object[] primaryArgs = ReflectCache.packArgs(primaryKey, button);
                Method primaryMethod = ReflectCache.resolveMethod(-7593092092024641505L, lambdaKey);
                try
                {
                  primaryMethod.invoke(this, primaryArgs);
                }
                catch (InvocationTargetException e)
                {
                  throw e.getTargetException();
                }
                Object[] primarySetupArgs = ReflectCache.packArgs(button, primarySetupKey);
                Method primarySetupMethod = ReflectCache.resolveMethod(-7581888772413044316L, lambdaKey);
                try
                {
                  primarySetupMethod.invoke(this, primarySetupArgs);
                }
                catch (InvocationTargetException e)
                {
                  throw e.getTargetException();
                }
              }

              Object[] addArgs = ReflectCache.packArgs(button);
              Method addMethod = ReflectCache.resolveMethod(-7631243814725577315L, lambdaKey);
              try
              {
                // Invoked on the export list, so the button is recorded there for linkSize.
                addMethod.invoke(export, addArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }

              // The scaled width and height set both the preferred and the maximum size. -1 is
              // GroupLayout's default size, so the minimum comes from the button itself, and
              // buttons never grow past 286 by 46 scaled.
              int width = JBUI.scale(286);
              int height = JBUI.scale(46);

              horizontalGroup.addComponent(button, -1, width, width);
              verticalGroup.addComponent(button, -1, height, height);

              Object[] countArgs = ReflectCache.packArgs();
              Method countMethod = ReflectCache.resolveMethod(-7629995565750333162L, lambdaKey);
              int count;
              try
              {
                count = (Integer) countMethod.invoke(v, countArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              // A gap of 6 goes only between buttons: with three items, gaps follow i = 0 and i =
              // 1 but not i = 2.
              if (i < count - 1)
              {
                verticalGroup.addGap(JBUI.scale(6));
              }

              i++;
            }

            // Always added once v is non-null, even when the list is empty, so the leave button
            // then sits 24 below nothing.
            verticalGroup.addGap(JBUI.scale(24));

            Object[] leaveArgs = ReflectCache.packArgs(leaveKey);
            Method leaveMethod = ReflectCache.resolveMethod(-7565369954663367930L, lambdaKey);
            JButton leave;
            try
            {
              // Made by a static method, not by this panel. It stays outside export, so its width
              // is not linked to the action buttons.
              leave = (JButton) leaveMethod.invoke(null, leaveArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }

            horizontalGroup.addComponent(leave);
            verticalGroup.addComponent(leave);

            // Bottom padding under the leave button.
            verticalGroup.addGap(JBUI.scale(8));
          }

          // With a zero-length JButton array as argument, a List's toArray returns a JButton array
          // sized to the list, which is the shape linkSize needs.
          Object[] toArrayArgs = ReflectCache.packArgs(new JButton[0]);
          Method toArrayMethod = ReflectCache.resolveMethod(-7565273897093253855L, lambdaKey);
          Object linked;
          try
          {
            linked = toArrayMethod.invoke(export, toArrayArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }

          // Axis 0 is SwingConstants.HORIZONTAL. The linked action buttons all take the largest
          // preferred width among them, still limited by the 286 cap set above.
          layout.linkSize(0, (Component[]) linked);

          panel.revalidate();
          panel.repaint();
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      });
      Method advise = ReflectCache.resolveMethod(3593002572479222712L, key);
      try
      {
        // The consumer is handed to the source in the same way as in buildInfoPanel. When and how
        // often the list arrives depends on the source.
        advise.invoke(source, adviseArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }

      // Returned before any button exists. Buttons appear only when the consumer runs.
      return panel;
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  private static String decryptString(final int first, final int second, final int seed) {
    // The slot is (first ^ seed ^ constant) & 0xFFFF, so it is at most 65535. It must come out
    // between 0 and 9, or the array access throws.
    final int index = (first ^ seed ^ 0xFFFF81B0) & 0xFFFF;
    // Each slot is decoded once; every later call for the same slot returns the cached string.
    if (SessionInfoPanel.decryptedStrings[index] == null) {
      final char[] chars = SessionInfoPanel.encryptedStrings[index].toCharArray();
      int n;
      // A 256-entry lookup keyed on the low byte of the first stored char picks n, which is
      // subtracted from both byte keys. The first char is itself transformed below, after this
      // choice has been made.
      switch (chars[0] & 0xff) {
        case 0: {
          n = 187;
          break;
        }
        case 1: {
          n = 130;
          break;
        }
        case 2: {
          n = 25;
          break;
        }
        case 3: {
          n = 88;
          break;
        }
        case 4: {
          n = 101;
          break;
        }
        case 5: {
          n = 240;
          break;
        }
        case 6: {
          n = 19;
          break;
        }
        case 7: {
          n = 200;
          break;
        }
        case 8: {
          n = 129;
          break;
        }
        case 9: {
          n = 222;
          break;
        }
        case 10: {
          n = 102;
          break;
        }
        case 11: {
          n = 249;
          break;
        }
        case 12: {
          n = 46;
          break;
        }
        case 13: {
          n = 163;
          break;
        }
        case 14: {
          n = 61;
          break;
        }
        case 15: {
          n = 114;
          break;
        }
        case 16: {
          n = 199;
          break;
        }
        case 17: {
          n = 221;
          break;
        }
        case 18: {
          n = 167;
          break;
        }
        case 19: {
          n = 134;
          break;
        }
        case 20: {
          n = 212;
          break;
        }
        case 21: {
          n = 227;
          break;
        }
        case 22: {
          n = 77;
          break;
        }
        case 23: {
          n = 245;
          break;
        }
        case 24: {
          n = 73;
          break;
        }
        case 25: {
          n = 246;
          break;
        }
        case 26: {
          n = 210;
          break;
        }
        case 27: {
          n = 62;
          break;
        }
        case 28: {
          n = 196;
          break;
        }
        case 29: {
          n = 168;
          break;
        }
        case 30: {
          n = 252;
          break;
        }
        case 31: {
          n = 188;
          break;
        }
        case 32: {
          n = 140;
          break;
        }
        case 33: {
          n = 166;
          break;
        }
        case 34: {
          n = 17;
          break;
        }
        case 35: {
          n = 169;
          break;
        }
        case 36: {
          n = 82;
          break;
        }
        case 37: {
          n = 250;
          break;
        }
        case 38: {
          n = 244;
          break;
        }
        case 39: {
          n = 12;
          break;
        }
        case 40: {
          n = 47;
          break;
        }
        case 41: {
          n = 43;
          break;
        }
        case 42: {
          n = 48;
          break;
        }
        case 43: {
          n = 14;
          break;
        }
        case 44: {
          n = 81;
          break;
        }
        case 45: {
          n = 112;
          break;
        }
        case 46: {
          n = 108;
          break;
        }
        case 47: {
          n = 21;
          break;
        }
        case 48: {
          n = 144;
          break;
        }
        case 49: {
          n = 136;
          break;
        }
        case 50: {
          n = 150;
          break;
        }
        case 51: {
          n = 131;
          break;
        }
        case 52: {
          n = 158;
          break;
        }
        case 53: {
          n = 172;
          break;
        }
        case 54: {
          n = 4;
          break;
        }
        case 55: {
          n = 151;
          break;
        }
        case 56: {
          n = 161;
          break;
        }
        case 57: {
          n = 170;
          break;
        }
        case 58: {
          n = 3;
          break;
        }
        case 59: {
          n = 143;
          break;
        }
        case 60: {
          n = 9;
          break;
        }
        case 61: {
          n = 37;
          break;
        }
        case 62: {
          n = 117;
          break;
        }
        case 63: {
          n = 55;
          break;
        }
        case 64: {
          n = 1;
          break;
        }
        case 65: {
          n = 195;
          break;
        }
        case 66: {
          n = 95;
          break;
        }
        case 67: {
          n = 115;
          break;
        }
        case 68: {
          n = 0;
          break;
        }
        case 69: {
          n = 57;
          break;
        }
        case 70: {
          n = 50;
          break;
        }
        case 71: {
          n = 31;
          break;
        }
        case 72: {
          n = 193;
          break;
        }
        case 73: {
          n = 116;
          break;
        }
        case 74: {
          n = 93;
          break;
        }
        case 75: {
          n = 207;
          break;
        }
        case 76: {
          n = 247;
          break;
        }
        case 77: {
          n = 241;
          break;
        }
        case 78: {
          n = 60;
          break;
        }
        case 79: {
          n = 83;
          break;
        }
        case 80: {
          n = 51;
          break;
        }
        case 81: {
          n = 20;
          break;
        }
        case 82: {
          n = 248;
          break;
        }
        case 83: {
          n = 15;
          break;
        }
        case 84: {
          n = 27;
          break;
        }
        case 85: {
          n = 8;
          break;
        }
        case 86: {
          n = 119;
          break;
        }
        case 87: {
          n = 139;
          break;
        }
        case 88: {
          n = 157;
          break;
        }
        case 89: {
          n = 179;
          break;
        }
        case 90: {
          n = 162;
          break;
        }
        case 91: {
          n = 96;
          break;
        }
        case 92: {
          n = 211;
          break;
        }
        case 93: {
          n = 58;
          break;
        }
        case 94: {
          n = 145;
          break;
        }
        case 95: {
          n = 156;
          break;
        }
        case 96: {
          n = 86;
          break;
        }
        case 97: {
          n = 182;
          break;
        }
        case 98: {
          n = 113;
          break;
        }
        case 99: {
          n = 164;
          break;
        }
        case 100: {
          n = 194;
          break;
        }
        case 101: {
          n = 5;
          break;
        }
        case 102: {
          n = 32;
          break;
        }
        case 103: {
          n = 225;
          break;
        }
        case 104: {
          n = 70;
          break;
        }
        case 105: {
          n = 202;
          break;
        }
        case 106: {
          n = 237;
          break;
        }
        case 107: {
          n = 100;
          break;
        }
        case 108: {
          n = 192;
          break;
        }
        case 109: {
          n = 160;
          break;
        }
        case 110: {
          n = 120;
          break;
        }
        case 111: {
          n = 217;
          break;
        }
        case 112: {
          n = 68;
          break;
        }
        case 113: {
          n = 226;
          break;
        }
        case 114: {
          n = 233;
          break;
        }
        case 115: {
          n = 22;
          break;
        }
        case 116: {
          n = 24;
          break;
        }
        case 117: {
          n = 76;
          break;
        }
        case 118: {
          n = 197;
          break;
        }
        case 119: {
          n = 135;
          break;
        }
        case 120: {
          n = 2;
          break;
        }
        case 121: {
          n = 185;
          break;
        }
        case 122: {
          n = 216;
          break;
        }
        case 123: {
          n = 94;
          break;
        }
        case 124: {
          n = 181;
          break;
        }
        case 125: {
          n = 111;
          break;
        }
        case 126: {
          n = 154;
          break;
        }
        case 127: {
          n = 155;
          break;
        }
        case 128: {
          n = 118;
          break;
        }
        case 129: {
          n = 173;
          break;
        }
        case 130: {
          n = 132;
          break;
        }
        case 131: {
          n = 184;
          break;
        }
        case 132: {
          n = 65;
          break;
        }
        case 133: {
          n = 69;
          break;
        }
        case 134: {
          n = 122;
          break;
        }
        case 135: {
          n = 183;
          break;
        }
        case 136: {
          n = 30;
          break;
        }
        case 137: {
          n = 133;
          break;
        }
        case 138: {
          n = 28;
          break;
        }
        case 139: {
          n = 171;
          break;
        }
        case 140: {
          n = 229;
          break;
        }
        case 141: {
          n = 33;
          break;
        }
        case 142: {
          n = 239;
          break;
        }
        case 143: {
          n = 87;
          break;
        }
        case 144: {
          n = 235;
          break;
        }
        case 145: {
          n = 79;
          break;
        }
        case 146: {
          n = 125;
          break;
        }
        case 147: {
          n = 214;
          break;
        }
        case 148: {
          n = 206;
          break;
        }
        case 149: {
          n = 36;
          break;
        }
        case 150: {
          n = 205;
          break;
        }
        case 151: {
          n = 59;
          break;
        }
        case 152: {
          n = 41;
          break;
        }
        case 153: {
          n = 242;
          break;
        }
        case 154: {
          n = 67;
          break;
        }
        case 155: {
          n = 223;
          break;
        }
        case 156: {
          n = 40;
          break;
        }
        case 157: {
          n = 84;
          break;
        }
        case 158: {
          n = 38;
          break;
        }
        case 159: {
          n = 34;
          break;
        }
        case 160: {
          n = 72;
          break;
        }
        case 161: {
          n = 49;
          break;
        }
        case 162: {
          n = 53;
          break;
        }
        case 163: {
          n = 75;
          break;
        }
        case 164: {
          n = 186;
          break;
        }
        case 165: {
          n = 110;
          break;
        }
        case 166: {
          n = 243;
          break;
        }
        case 167: {
          n = 159;
          break;
        }
        case 168: {
          n = 13;
          break;
        }
        case 169: {
          n = 218;
          break;
        }
        case 170: {
          n = 121;
          break;
        }
        case 171: {
          n = 215;
          break;
        }
        case 172: {
          n = 71;
          break;
        }
        case 173: {
          n = 6;
          break;
        }
        case 174: {
          n = 201;
          break;
        }
        case 175: {
          n = 109;
          break;
        }
        case 176: {
          n = 165;
          break;
        }
        case 177: {
          n = 124;
          break;
        }
        case 178: {
          n = 147;
          break;
        }
        case 179: {
          n = 228;
          break;
        }
        case 180: {
          n = 208;
          break;
        }
        case 181: {
          n = 238;
          break;
        }
        case 182: {
          n = 105;
          break;
        }
        case 183: {
          n = 97;
          break;
        }
        case 184: {
          n = 78;
          break;
        }
        case 185: {
          n = 89;
          break;
        }
        case 186: {
          n = 203;
          break;
        }
        case 187: {
          n = 45;
          break;
        }
        case 188: {
          n = 80;
          break;
        }
        case 189: {
          n = 26;
          break;
        }
        case 190: {
          n = 189;
          break;
        }
        case 191: {
          n = 90;
          break;
        }
        case 192: {
          n = 149;
          break;
        }
        case 193: {
          n = 152;
          break;
        }
        case 194: {
          n = 107;
          break;
        }
        case 195: {
          n = 54;
          break;
        }
        case 196: {
          n = 141;
          break;
        }
        case 197: {
          n = 138;
          break;
        }
        case 198: {
          n = 126;
          break;
        }
        case 199: {
          n = 177;
          break;
        }
        case 200: {
          n = 198;
          break;
        }
        case 201: {
          n = 251;
          break;
        }
        case 202: {
          n = 148;
          break;
        }
        case 203: {
          n = 99;
          break;
        }
        case 204: {
          n = 236;
          break;
        }
        case 205: {
          n = 85;
          break;
        }
        case 206: {
          n = 92;
          break;
        }
        case 207: {
          n = 10;
          break;
        }
        case 208: {
          n = 63;
          break;
        }
        case 209: {
          n = 175;
          break;
        }
        case 210: {
          n = 219;
          break;
        }
        case 211: {
          n = 174;
          break;
        }
        case 212: {
          n = 234;
          break;
        }
        case 213: {
          n = 253;
          break;
        }
        case 214: {
          n = 44;
          break;
        }
        case 215: {
          n = 66;
          break;
        }
        case 216: {
          n = 98;
          break;
        }
        case 217: {
          n = 224;
          break;
        }
        case 218: {
          n = 255;
          break;
        }
        case 219: {
          n = 230;
          break;
        }
        case 220: {
          n = 127;
          break;
        }
        case 221: {
          n = 180;
          break;
        }
        case 222: {
          n = 42;
          break;
        }
        case 223: {
          n = 191;
          break;
        }
        case 224: {
          n = 128;
          break;
        }
        case 225: {
          n = 220;
          break;
        }
        case 226: {
          n = 146;
          break;
        }
        case 227: {
          n = 56;
          break;
        }
        case 228: {
          n = 35;
          break;
        }
        case 229: {
          n = 142;
          break;
        }
        case 230: {
          n = 106;
          break;
        }
        case 231: {
          n = 123;
          break;
        }
        case 232: {
          n = 23;
          break;
        }
        case 233: {
          n = 232;
          break;
        }
        case 234: {
          n = 29;
          break;
        }
        case 235: {
          n = 137;
          break;
        }
        case 236: {
          n = 190;
          break;
        }
        case 237: {
          n = 18;
          break;
        }
        case 238: {
          n = 7;
          break;
        }
        case 239: {
          n = 254;
          break;
        }
        case 240: {
          n = 204;
          break;
        }
        case 241: {
          n = 178;
          break;
        }
        case 242: {
          n = 104;
          break;
        }
        case 243: {
          n = 209;
          break;
        }
        case 244: {
          n = 52;
          break;
        }
        case 245: {
          n = 153;
          break;
        }
        case 246: {
          n = 103;
          break;
        }
        case 247: {
          n = 176;
          break;
        }
        case 248: {
          n = 91;
          break;
        }
        case 249: {
          n = 16;
          break;
        }
        case 250: {
          n = 11;
          break;
        }
        case 251: {
          n = 39;
          break;
        }
        case 252: {
          n = 64;
          break;
        }
        case 253: {
          n = 213;
          break;
        }
        case 254: {
          n = 74;
          break;
        }
        // chars[0] & 0xff ranges over 0 to 255 and cases 0 to 254 are listed, so default is
        // reached only for 255.
        default: {
          n = 231;
          break;
        }
      }

      // k is the second argument XORed with the seed. Its low byte feeds the key for even
      // positions and its second byte the key for odd positions.
      int k = second ^ seed;
      int evenKey = (k & 0x00FF) - n;
      // Subtraction modulo 256. For example, a low byte of 10 with n = 25 gives -15, which becomes
      // 241.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((k & 0xFFFF) >>> 8) - n;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Chars alternate between two separate running keys. After each char is XORed, its key is
      // rotated right by 3 within a byte and XORed with the char just produced, so each output
      // depends on everything before it at the same parity.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // With the key at 1, >>> 3 gives 0 and << 5 gives 32, so the rotation yields 32. The &
          // 0xFF keeps the key to one byte even when a char is above 255.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Interned before caching. Repeated calls return the same String instance.
      SessionInfoPanel.decryptedStrings[index] = new String(chars).intern();
    }
    return SessionInfoPanel.decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the throwable propagates as it is. The
    // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler sees
    // the path end.
    throw (T) thrown;
  }
}
