package com.intellij.ide.dialog;

import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.ide.licensing.AppServiceLocator;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.products.ProductEntry;
import com.intellij.ide.licensing.DetailedContext;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import app.reflect.ReflectCache;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

// Members of this class and its collaborators are reached through ReflectionCalls by numeric key.
public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache;
  private final SessionState listModel;
  private boolean selectionActive;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0004';
    int position = -1;
    outer:
    while (true) {
      int seed = 106;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int nextMode = -1;
      while (true) {
        int mode = nextMode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSeed = seed;
        boolean checkEnd = charCount > 1;
        while (true) {
          if (checkEnd) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              switch (mode) {
                case 0:
                  strings[count++] = value;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[18];
                  break outer;
                default:
                  strings[count++] = value;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0011';
                  position = -1;
                  break;
              }
              seed = 64;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              nextMode = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int xorSeed = currentSeed;
          char[] target = buffer;
          int charIndex = index;
          while (true) {
            char current = target[charIndex];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 108;
                break;
              case 1:
                mask = 31;
                break;
              case 2:
                mask = 107;
                break;
              case 3:
                mask = 62;
                break;
              case 4:
                mask = 127;
                break;
              case 5:
                mask = 31;
                break;
              default:
                mask = 24;
                break;
            }
            target[charIndex] = (char) (current ^ (xorSeed ^ mask));
            index++;
            if (currentSeed != 0) {
              checkEnd = true;
              break;
            }
            xorSeed = currentSeed;
            target = buffer;
            charIndex = currentSeed;
          }
        }
      }
    }
  }

  private static void loadPluginIcons(long key, Consumer consumer) {
    try {
      int[] state = NotificationUtil.getState();
      try {
        if (key <= 0L) {
          return;
        }
        if (state != null && PluginManagerCore.arePluginsInitialized()) {
          Object[] pluginArgs = ReflectCache.packArgs(PluginManagerCore.getPlugins());
          Method pluginMethod = ReflectCache.resolveMethod(-333512496296664465L, key);
          Object plugins;
          try {
            plugins = pluginMethod.invoke(null, pluginArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = ReflectCache.packArgs(plugins);
          Method acceptMethod = ReflectCache.resolveMethod(-565740638112658851L, key);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // plugins are not available yet: deliver them on the EDT once loaded
      CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      Object[] futureArgs = ReflectCache.packArgs(consumer,
          (Executor) runnable -> SwingUtilities.invokeLater(runnable));
      Method futureMethod = ReflectCache.resolveMethod(-344099775434273950L, key);
      try {
        futureMethod.invoke(enabledPluginRawList, futureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  public PluginListCellRenderer(SessionState listModel, long key) {
    try {
      long loadKey = key ^ 0x1043ad679edaL;
      this.iconCache = new HashMap<>();
      ReflectCache.resolveField(7341345430972318402L, key).setBoolean(this, true);
      Object[] loadArgs = ReflectCache.packArgs(loadKey, (Consumer<List>) plugins -> {
        try {
          long callKey = 106330339456344L;
          int[] state = NotificationUtil.getState();
          Object[] iteratorArgs = ReflectCache.packArgs();
          Method iteratorMethod = ReflectCache.resolveMethod(-5472406485353204292L, callKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(plugins, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          do {
            Object[] hasNextArgs = ReflectCache.packArgs();
            Method hasNextMethod = ReflectCache.resolveMethod(-5472466255467636677L, callKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              return;
            }
            Object[] nextArgs = ReflectCache.packArgs();
            Method nextMethod = ReflectCache.resolveMethod(-5472518424908741918L, callKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
            if (state != null && descriptor.getProductCode() == null) {
              continue;
            }
            Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
            Object cache = ReflectCache.resolveField(-5246302717467047255L, callKey).get(this);
            Object[] putArgs = ReflectCache.packArgs(descriptor.getProductCode(), icon);
            Method putMethod = ReflectCache.resolveMethod(-5472159791715176718L, callKey);
            try {
              putMethod.invoke(cache, putArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } while (state != null);
        } catch (Throwable throwable) {
          throw rethrowUnchecked(throwable);
        }
      });
      Method loadMethod = ReflectCache.resolveMethod(7341940776293123048L, key);
      try {
        loadMethod.invoke(null, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.listModel = listModel;
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  public void setSelectionActive(long key, boolean active) {
    try {
      ReflectCache.resolveField(-5866888226353837641L, key).setBoolean(this, active);
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  public Component buildCellComponent(JList list, ClientContext item, int index, boolean isSelected, long key,
      boolean cellHasFocus) {
    try {
      long entryKey = key ^ 0x3c00554b4b93L;
      long descriptorKey = key ^ 0x3a4508926552L;
      long skipKey = key ^ 0x62b27df221L;
      long flagKey = key ^ 0x7b655d6c6c62L;
      long iconKey = key ^ 0x5276fd077cc8L;
      long nameKey = key ^ 0x33fae0e7f9d2L;
      long statusKey = key ^ 0x7f54f369fe35L;
      long colorKey = key ^ 0x19c00c678ffaL;
      long groupKey = key ^ 0x687f0d944770L;
      long captionKey = key ^ 0x7973a3da81e6L;
      long headerKey = key ^ 0x34379e552486L;
      int[] state = NotificationUtil.getState();
      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      Color listForeground = UIUtil.getListForeground(isSelected, true);
      Object owner = ReflectCache.resolveField(9060897146739131287L, key).get(this);
      Object[] entryArgs = ReflectCache.packArgs(entryKey, item);
      Method entryMethod = ReflectCache.resolveMethod(9065416185768026851L, key);
      ProductEntry entry;
      try {
        entry = (ProductEntry) entryMethod.invoke(owner, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ClientDescriptor descriptor;
      Object value = entry;
      if (key > 0L && state != null && value == null) {
        descriptor = null;
      } else {
        if (key > 0L) {
          Object[] descriptorArgs = ReflectCache.packArgs(descriptorKey);
          Method descriptorMethod = ReflectCache.resolveMethod(9128507166157787642L, key);
          try {
            value = descriptorMethod.invoke(value, descriptorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        descriptor = (ClientDescriptor) value;
      }

      boolean disabled;
      Object[] skipArgs = ReflectCache.packArgs(item, skipKey);
      Method skipMethod = ReflectCache.resolveMethod(9079276318163312844L, key);
      boolean skip;
      try {
        skip = (Boolean) skipMethod.invoke(null, skipArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (skip) {
        disabled = false;
      } else {
        Object flagValue = descriptor;
        if (key >= 0L && state != null && flagValue == null) {
          disabled = true;
        } else {
          if (key >= 0L) {
            Object[] flagArgs = ReflectCache.packArgs(flagKey);
            Method flagMethod = ReflectCache.resolveMethod(9128193835402643959L, key);
            try {
              flagValue = flagMethod.invoke(flagValue, flagArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          disabled = (Boolean) flagValue;
        }
      }

      Object[] iconArgs = ReflectCache.packArgs(item, iconKey, disabled);
      Method iconMethod = ReflectCache.resolveMethod(9060414383324210631L, key);
      Icon icon;
      try {
        icon = (Icon) iconMethod.invoke(this, iconArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel iconLabel = new JLabel(icon);
      iconLabel.setBorder(JBUI.Borders.empty(6, 10));
      panel.add(iconLabel, decodeString(-414312270 + -(char) -11064, 414312270 + (char) -12647, (int) key));
      Box textBox = new JBBox(1);
      textBox.add(Box.createVerticalGlue());
      textBox.setBorder(JBUI.Borders.emptyRight(10));
      Object[] nameArgs = ReflectCache.packArgs(nameKey, item);
      Method nameMethod = ReflectCache.resolveMethod(9060506797368726780L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel nameLabel = new JLabel(name);
      nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(1));
      nameLabel.setForeground(listForeground);
      textBox.add(nameLabel);
      textBox.add(Box.createVerticalStrut(JBUI.scale(3)));
      Object[] statusArgs = ReflectCache.packArgs(item, statusKey);
      Method statusMethod = ReflectCache.resolveMethod(9060548419950462461L, key);
      String status;
      try {
        status = (String) statusMethod.invoke(this, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel statusLabel = new JLabel(status);

      Color statusColor;
      Object colorValue = descriptor;
      if (key >= 0L && state != null && colorValue == null) {
        statusColor = listForeground;
      } else {
        if (key >= 0L) {
          Object[] flagArgs = ReflectCache.packArgs(flagKey);
          Method flagMethod = ReflectCache.resolveMethod(9128193835402643959L, key);
          try {
            colorValue = flagMethod.invoke(colorValue, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean highlighted = (Boolean) colorValue;
        if (state != null && !highlighted) {
          statusColor = listForeground;
        } else {
          if (state != null) {
            highlighted = isSelected;
          }
          if (highlighted) {
            Object[] colorArgs = ReflectCache.packArgs();
            Method colorMethod = ReflectCache.resolveMethod(9060658793005157397L, key);
            try {
              statusColor = (JBColor) colorMethod.invoke(null, colorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            Object[] colorArgs = ReflectCache.packArgs(colorKey);
            Method colorMethod = ReflectCache.resolveMethod(9060118839773378196L, key);
            try {
              statusColor = (JBColor) colorMethod.invoke(null, colorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }

      statusLabel.setForeground(statusColor);
      if (state != null) {
        if (!SystemInfo.isWindows) {
          Font font = statusLabel.getFont();
          statusLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
        }
        textBox.add(statusLabel);
        textBox.add(Box.createVerticalGlue());
        panel.add(textBox, decodeString(-414312270 + -(char) -11065, -414312270 + -(char) -23800, (int) key));
      }

      SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
      // first used as a flag, then as the vertical selection inset
      int verticalInset = ReflectCache.resolveField(9060855028376591005L, key).getBoolean(this) ? 1 : 0;
      if (key >= 0L && state != null) {
        if (verticalInset == 0) {
          selectablePanel.setOpaque(false);
        }
        verticalInset = isSelected ? 1 : 0;
      }
      if (state != null) {
        if (verticalInset != 0) {
          selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
        }
        selectablePanel.setBackground(UIUtil.getListBackground());
        selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
        verticalInset = 0;
      }
      JBInsets insets = JBUI.insets(verticalInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
      selectablePanel.setSelectionInsets(insets);
      selectablePanel.setBorder(JBUI.Borders.empty(insets));

      Component cellComponent = selectablePanel;
      Object[] groupArgs = ReflectCache.packArgs(item, groupKey);
      Method groupMethod = ReflectCache.resolveMethod(9060783551064771599L, key);
      int groupFlag;
      try {
        groupFlag = ((Boolean) groupMethod.invoke(this, groupArgs)) ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean headerWithLine = false;
      boolean recheck = false;
      if (state != null) {
        if (groupFlag == 0) {
          recheck = true;
        } else if (key < 0L) {
          groupFlag = index;
        } else if (index == 0) {
          headerWithLine = true;
        } else if (key == 0L) {
          recheck = true;
        } else {
          Object[] previousArgs = ReflectCache.packArgs((ClientContext) list.getModel().getElementAt(index - 1),
              groupKey);
          Method previousMethod = ReflectCache.resolveMethod(9060783551064771599L, key);
          try {
            groupFlag = ((Boolean) previousMethod.invoke(this, previousArgs)) ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (groupFlag == 0) {
            headerWithLine = true;
          } else {
            recheck = true;
          }
        }
      }

      boolean decorated = false;
      if (headerWithLine) {
        Object[] captionArgs = ReflectCache.packArgs(
            decodeString(-414312270 + -(char) -11062, 414443340 - (char) -795, (int) key), captionKey,
            new Object[0]);
        Method captionMethod = ReflectCache.resolveMethod(9129683951500983167L, key);
        Object caption;
        try {
          caption = captionMethod.invoke(null, captionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] headerArgs = ReflectCache.packArgs(list, selectablePanel, caption, headerKey, false);
        Method headerMethod = ReflectCache.resolveMethod(9060255698788611712L, key);
        try {
          cellComponent = (JPanel) headerMethod.invoke(this, headerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        decorated = true;
      } else if (state != null) {
        if (recheck) {
          Object[] recheckArgs = ReflectCache.packArgs(item, groupKey);
          Method recheckMethod = ReflectCache.resolveMethod(9060783551064771599L, key);
          try {
            groupFlag = ((Boolean) recheckMethod.invoke(this, recheckArgs)) ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (groupFlag != 0) {
          decorated = true;
        } else {
          groupFlag = index;
          if (key > 0L) {
            if (index == 0) {
              Object[] captionArgs = ReflectCache.packArgs(
                  decodeString(-414312270 + -(char) -11063, -414312270 + -(char) -17769, (int) key), captionKey,
                  new Object[0]);
              Method captionMethod = ReflectCache.resolveMethod(9129683951500983167L, key);
              Object caption;
              try {
                caption = captionMethod.invoke(null, captionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] headerArgs = ReflectCache.packArgs(list, selectablePanel, caption, headerKey, true);
              Method headerMethod = ReflectCache.resolveMethod(9060255698788611712L, key);
              try {
                cellComponent = (JPanel) headerMethod.invoke(this, headerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            decorated = true;
          }
        }
      }

      if (decorated) {
        if (key > 0L) {
          ((JPanel) cellComponent).getAccessibleContext()
              .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
                  decodeString(-414312270 + -(char) -11068, -414312270 + -(char) -19821, (int) key),
                  statusLabel.getText()));
          if (!ReflectCache.resolveField(9060855028376591005L, key).getBoolean(this)) {
            ((JPanel) cellComponent).setOpaque(false);
          }
        }
      } else if (groupFlag == 0) {
        ((JPanel) cellComponent).setOpaque(false);
      }

      if (key >= 0L && AppServiceLocator.getInstance() != null) {
        NotificationUtil.setState(new int[1]);
      }
      return cellComponent;
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @Nls
  private String getPluginName(long key, ClientContext item) {
    try {
      long messageKey = key ^ 0x4a89433d7834L;
      try {
        if (item == (ClientContext) ReflectCache.resolveField(-8927872942235058390L, key).get(null)) {
          Object[] messageArgs = ReflectCache.packArgs(
              decodeString(128579670 + (char) -15897, 128579670 + (char) -11827, (int) key), messageKey,
              new Object[0]);
          Method messageMethod = ReflectCache.resolveMethod(-8691642904408816979L, key);
          try {
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object owner = ReflectCache.resolveField(-8904471848438498747L, key).get(this);
      Object[] nameArgs = ReflectCache.packArgs(item);
      Method nameMethod = ReflectCache.resolveMethod(-8920243321699805690L, key);
      try {
        return (String) nameMethod.invoke(owner, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @NotNull
  private JPanel createGroupPanel(JList list, SelectablePanel cellPanel, @Nls String caption, long key,
      boolean hideLine) {
    try {
      Box headerBox = new JBBox(0);
      headerBox.setOpaque(ReflectCache.resolveField(6429077119441567259L, key).getBoolean(this));
      headerBox.setBackground(list.getBackground());
      GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
      separator.setCaption(caption);
      separator.setHideLine(hideLine);
      separator.setCaptionCentered(false);
      headerBox.add(separator);
      JPanel groupPanel = new GroupedCellPanel(this, new BorderLayout());
      groupPanel.add(cellPanel, decodeString(2031585000 + (char) -8062, 2031585000 + (char) -32582, (int) key));
      groupPanel.add(headerBox, decodeString(2031585000 + (char) -8061, 2031585000 + (char) -14837, (int) key));
      return groupPanel;
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  private boolean isSelectedItem(ClientContext item, long key) {
    try {
      long selectionKey = key ^ 0xb3742b3f110L;
      int[] state = NotificationUtil.getState();
      try {
        Object owner = ReflectCache.resolveField(4237515123929433319L, key).get(this);
        Object[] args = ReflectCache.packArgs(selectionKey);
        Method method = ReflectCache.resolveMethod(4233334509290136289L, key);
        ClientContext selected;
        try {
          selected = (ClientContext) method.invoke(owner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean isCheckedItem = item.equals(selected);
        if (state != null) {
          isCheckedItem = !isCheckedItem;
        }
        return isCheckedItem;
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @NlsContexts.Label
  private String getStatusText(ClientContext item, long key) {
    try {
      long hiddenKey = key ^ 0x7f3641140c14L;
      long entryKey = key ^ 0x4354a622b5a6L;
      long descriptorKey = key ^ 0x4511fbfb9b67L;
      long selectionKey = key ^ 0x172bfefdb945L;
      long messageKey = key ^ 0x62750b37fd3L;
      long flagKey = key ^ 0x431ae059257L;
      long dateKey = key ^ 0x68e47f1edf17L;
      int[] state = NotificationUtil.getState();
      try {
        if (state != null && item == (ClientContext) ReflectCache.resolveField(-8935530396216461107L, key).get(null)) {
          return " ";
        }
        Object[] hiddenArgs = ReflectCache.packArgs(item, hiddenKey);
        Method hiddenMethod = ReflectCache.resolveMethod(-9208331946636845319L, key);
        boolean hidden;
        try {
          hidden = (Boolean) hiddenMethod.invoke(null, hiddenArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hidden) {
          return " ";
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }

      Object owner = ReflectCache.resolveField(-8967869009998021214L, key).get(this);
      Object[] entryArgs = ReflectCache.packArgs(entryKey, item);
      Method entryMethod = ReflectCache.resolveMethod(-8936359191746028330L, key);
      ProductEntry entry;
      try {
        entry = (ProductEntry) entryMethod.invoke(owner, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ClientDescriptor descriptor;
      Object value = entry;
      if (key >= 0L && state != null && value == null) {
        descriptor = null;
      } else {
        if (key >= 0L) {
          Object[] descriptorArgs = ReflectCache.packArgs(descriptorKey);
          Method descriptorMethod = ReflectCache.resolveMethod(-9179594208651464753L, key);
          try {
            value = descriptorMethod.invoke(value, descriptorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        descriptor = (ClientDescriptor) value;
      }

      value = descriptor;
      if (key > 0L && state != null && value == null) {
        Object[] selectedArgs = ReflectCache.packArgs(item, selectionKey);
        Method selectedMethod = ReflectCache.resolveMethod(-8968036889302732230L, key);
        boolean selected;
        try {
          selected = (Boolean) selectedMethod.invoke(this, selectedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (selected) {
          Object[] messageArgs = ReflectCache.packArgs(
              decodeString(337898460 + (char) -11781, 337898460 + (char) -24761, (int) key), messageKey,
              new Object[0]);
          Method messageMethod = ReflectCache.resolveMethod(-9185557107965622966L, key);
          try {
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] messageArgs = ReflectCache.packArgs(
            decodeString(337898460 + (char) -11782, -337898460 + -(char) -23567, (int) key), messageKey,
            new Object[0]);
        Method messageMethod = ReflectCache.resolveMethod(-9185557107965622966L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (state != null) {
        Object[] flagArgs = ReflectCache.packArgs(flagKey);
        Method flagMethod = ReflectCache.resolveMethod(-9180406717673097278L, key);
        boolean flagged;
        try {
          flagged = (Boolean) flagMethod.invoke(value, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flagged) {
          Object[] messageArgs = ReflectCache.packArgs(
              decodeString(337898460 + (char) -11783, -337898460 + -(char) -19419, (int) key), messageKey,
              new Object[0]);
          Method messageMethod = ReflectCache.resolveMethod(-9185557107965622966L, key);
          try {
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] dateArgs = ReflectCache.packArgs(dateKey);
      Method dateMethod = ReflectCache.resolveMethod(-8939993103546046617L, key);
      try {
        value = dateMethod.invoke(value, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date date = (Date) value;

      Object statusValue = date;
      if (key < 0L) {
        return (String) statusValue;
      }
      if (statusValue != null && !(descriptor instanceof DetailedContext)) {
        Object[] messageArgs = ReflectCache.packArgs(
            decodeString(337898460 + (char) -11785, -337898460 + -(char) -19419, (int) key), messageKey,
            new Object[]{});
        Method messageMethod = ReflectCache.resolveMethod(-9185557107965622966L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] messageArgs = ReflectCache.packArgs(
          decodeString(337898460 + (char) -11784, -337898460 + -(char) -22244, (int) key), messageKey,
          new Object[0]);
      Method messageMethod = ReflectCache.resolveMethod(-9185557107965622966L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  private Icon getPluginIcon(ClientContext item, long key, boolean disabled) {
    try {
      long customIconKey = key ^ 0x3a09f0933bb8L;
      long lookupKeyKey = key ^ 0x6c959a308b8fL;
      int[] state = NotificationUtil.getState();
      Icon icon;
      Object value = this;
      if (state == null) {
        icon = (Icon) value;
      } else {
        Object[] checkArgs = ReflectCache.packArgs(item, customIconKey);
        Method checkMethod = ReflectCache.resolveMethod(105285749433987271L, key);
        boolean useCachedIcon;
        try {
          useCachedIcon = (Boolean) checkMethod.invoke(value, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (useCachedIcon) {
          Object cache = ReflectCache.resolveField(105389669430295790L, key).get(this);
          Object[] lookupKeyArgs = ReflectCache.packArgs(lookupKeyKey);
          Method lookupKeyMethod = ReflectCache.resolveMethod(174245465253717349L, key);
          Object lookupKey;
          try {
            lookupKey = lookupKeyMethod.invoke(item, lookupKeyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] lookupArgs = ReflectCache.packArgs(lookupKey);
          Method lookupMethod = ReflectCache.resolveMethod(179089484488987172L, key);
          try {
            value = lookupMethod.invoke(cache, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          icon = (Icon) value;
        } else {
          icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
        }
      }

      Object result = icon;
      if (key > 0L && item == (ClientContext) ReflectCache.resolveField(73099177220995632L, key).get(null)) {
        result = AllIcons.Plugins.PluginLogo;
      }
      if (state == null || result == null) {
        result = AllIcons.Plugins.PluginLogo;
      }

      if (disabled) {
        LayeredIcon layeredIcon = new LayeredIcon(2);
        layeredIcon.setIcon((Icon) result, 0, 0);
        layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        result = layeredIcon;
      }
      return (Icon) result;
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  @NotNull
  private static JBColor getErrorColor(long key) {
    final JBColor errorColor = JBColor.namedColor(
        decodeString(-349563690 - -(char) -18617, 349563690 - (char) -16290, (int) key),
        new JBColor(new Color(13050413), DarculaColors.RED));
    return errorColor;
  }

  private static JBColor getDefaultColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    try {
      long key = 88020856144390L;
      final Object[] renderParams = ReflectCache.packArgs(list, (ClientContext) value, index, isSelected,
          key ^ 0x6aee14907dd1L, cellHasFocus);
      final Method renderMethod = ReflectCache.resolveMethod(7263142468138966L, key);
      try {
        return (Component) renderMethod.invoke(this, renderParams);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  private static IllegalStateException unwrapState(IllegalStateException exception) {
    return exception;
  }

  private static String decodeString(int slotKey, int seedKey, int key) {
    final int decodePosition = (slotKey ^ key ^ 15421) & 65535;

    if (decodedStrings[decodePosition] == null) {
      final char[] decodeCharBuffer = encodedStrings[decodePosition].toCharArray();
      int firstDecodeCharOldValue;

      switch (decodeCharBuffer[0] & 255) {
        case 0:
          firstDecodeCharOldValue = 151;
          break;
        case 1:
          firstDecodeCharOldValue = 120;
          break;
        case 2:
          firstDecodeCharOldValue = 4;
          break;
        case 3:
          firstDecodeCharOldValue = 20;
          break;
        case 4:
          firstDecodeCharOldValue = 64;
          break;
        case 5:
          firstDecodeCharOldValue = 88;
          break;
        case 6:
          firstDecodeCharOldValue = 182;
          break;
        case 7:
          firstDecodeCharOldValue = 109;
          break;
        case 8:
          firstDecodeCharOldValue = 19;
          break;
        case 9:
          firstDecodeCharOldValue = 143;
          break;
        case 10:
          firstDecodeCharOldValue = 30;
          break;
        case 11:
          firstDecodeCharOldValue = 137;
          break;
        case 12:
          firstDecodeCharOldValue = 190;
          break;
        case 13:
          firstDecodeCharOldValue = 38;
          break;
        case 14:
          firstDecodeCharOldValue = 46;
          break;
        case 15:
          firstDecodeCharOldValue = 225;
          break;
        case 16:
          firstDecodeCharOldValue = 222;
          break;
        case 17:
          firstDecodeCharOldValue = 210;
          break;
        case 18:
          firstDecodeCharOldValue = 50;
          break;
        case 19:
          firstDecodeCharOldValue = 131;
          break;
        case 20:
          firstDecodeCharOldValue = 51;
          break;
        case 21:
          firstDecodeCharOldValue = 83;
          break;
        case 22:
          firstDecodeCharOldValue = 48;
          break;
        case 23:
          firstDecodeCharOldValue = 72;
          break;
        case 24:
          firstDecodeCharOldValue = 233;
          break;
        case 25:
          firstDecodeCharOldValue = 39;
          break;
        case 26:
          firstDecodeCharOldValue = 250;
          break;
        case 27:
          firstDecodeCharOldValue = 37;
          break;
        case 28:
          firstDecodeCharOldValue = 43;
          break;
        case 29:
          firstDecodeCharOldValue = 246;
          break;
        case 30:
          firstDecodeCharOldValue = 0;
          break;
        case 31:
          firstDecodeCharOldValue = 87;
          break;
        case 32:
          firstDecodeCharOldValue = 189;
          break;
        case 33:
          firstDecodeCharOldValue = 158;
          break;
        case 34:
          firstDecodeCharOldValue = 157;
          break;
        case 35:
          firstDecodeCharOldValue = 199;
          break;
        case 36:
          firstDecodeCharOldValue = 55;
          break;
        case 37:
          firstDecodeCharOldValue = 184;
          break;
        case 38:
          firstDecodeCharOldValue = 58;
          break;
        case 39:
          firstDecodeCharOldValue = 236;
          break;
        case 40:
          firstDecodeCharOldValue = 31;
          break;
        case 41:
          firstDecodeCharOldValue = 232;
          break;
        case 42:
          firstDecodeCharOldValue = 212;
          break;
        case 43:
          firstDecodeCharOldValue = 63;
          break;
        case 44:
          firstDecodeCharOldValue = 112;
          break;
        case 45:
          firstDecodeCharOldValue = 126;
          break;
        case 46:
          firstDecodeCharOldValue = 132;
          break;
        case 47:
          firstDecodeCharOldValue = 171;
          break;
        case 48:
          firstDecodeCharOldValue = 13;
          break;
        case 49:
          firstDecodeCharOldValue = 179;
          break;
        case 50:
          firstDecodeCharOldValue = 56;
          break;
        case 51:
          firstDecodeCharOldValue = 96;
          break;
        case 52:
          firstDecodeCharOldValue = 60;
          break;
        case 53:
          firstDecodeCharOldValue = 103;
          break;
        case 54:
          firstDecodeCharOldValue = 170;
          break;
        case 55:
          firstDecodeCharOldValue = 153;
          break;
        case 56:
          firstDecodeCharOldValue = 166;
          break;
        case 57:
          firstDecodeCharOldValue = 175;
          break;
        case 58:
          firstDecodeCharOldValue = 23;
          break;
        case 59:
          firstDecodeCharOldValue = 147;
          break;
        case 60:
          firstDecodeCharOldValue = 173;
          break;
        case 61:
          firstDecodeCharOldValue = 191;
          break;
        case 62:
          firstDecodeCharOldValue = 211;
          break;
        case 63:
          firstDecodeCharOldValue = 106;
          break;
        case 64:
          firstDecodeCharOldValue = 213;
          break;
        case 65:
          firstDecodeCharOldValue = 33;
          break;
        case 66:
          firstDecodeCharOldValue = 135;
          break;
        case 67:
          firstDecodeCharOldValue = 68;
          break;
        case 68:
          firstDecodeCharOldValue = 115;
          break;
        case 69:
          firstDecodeCharOldValue = 164;
          break;
        case 70:
          firstDecodeCharOldValue = 177;
          break;
        case 71:
          firstDecodeCharOldValue = 74;
          break;
        case 72:
          firstDecodeCharOldValue = 121;
          break;
        case 73:
          firstDecodeCharOldValue = 240;
          break;
        case 74:
          firstDecodeCharOldValue = 52;
          break;
        case 75:
          firstDecodeCharOldValue = 156;
          break;
        case 76:
          firstDecodeCharOldValue = 231;
          break;
        case 77:
          firstDecodeCharOldValue = 44;
          break;
        case 78:
          firstDecodeCharOldValue = 251;
          break;
        case 79:
          firstDecodeCharOldValue = 108;
          break;
        case 80:
          firstDecodeCharOldValue = 144;
          break;
        case 81:
          firstDecodeCharOldValue = 105;
          break;
        case 82:
          firstDecodeCharOldValue = 237;
          break;
        case 83:
          firstDecodeCharOldValue = 73;
          break;
        case 84:
          firstDecodeCharOldValue = 229;
          break;
        case 85:
          firstDecodeCharOldValue = 154;
          break;
        case 86:
          firstDecodeCharOldValue = 97;
          break;
        case 87:
          firstDecodeCharOldValue = 201;
          break;
        case 88:
          firstDecodeCharOldValue = 84;
          break;
        case 89:
          firstDecodeCharOldValue = 35;
          break;
        case 90:
          firstDecodeCharOldValue = 125;
          break;
        case 91:
          firstDecodeCharOldValue = 221;
          break;
        case 92:
          firstDecodeCharOldValue = 41;
          break;
        case 93:
          firstDecodeCharOldValue = 139;
          break;
        case 94:
          firstDecodeCharOldValue = 140;
          break;
        case 95:
          firstDecodeCharOldValue = 155;
          break;
        case 96:
          firstDecodeCharOldValue = 152;
          break;
        case 97:
          firstDecodeCharOldValue = 186;
          break;
        case 98:
          firstDecodeCharOldValue = 8;
          break;
        case 99:
          firstDecodeCharOldValue = 130;
          break;
        case 100:
          firstDecodeCharOldValue = 107;
          break;
        case 101:
          firstDecodeCharOldValue = 228;
          break;
        case 102:
          firstDecodeCharOldValue = 81;
          break;
        case 103:
          firstDecodeCharOldValue = 239;
          break;
        case 104:
          firstDecodeCharOldValue = 42;
          break;
        case 105:
          firstDecodeCharOldValue = 110;
          break;
        case 106:
          firstDecodeCharOldValue = 90;
          break;
        case 107:
          firstDecodeCharOldValue = 6;
          break;
        case 108:
          firstDecodeCharOldValue = 196;
          break;
        case 109:
          firstDecodeCharOldValue = 217;
          break;
        case 110:
          firstDecodeCharOldValue = 161;
          break;
        case 111:
          firstDecodeCharOldValue = 203;
          break;
        case 112:
          firstDecodeCharOldValue = 118;
          break;
        case 113:
          firstDecodeCharOldValue = 245;
          break;
        case 114:
          firstDecodeCharOldValue = 124;
          break;
        case 115:
          firstDecodeCharOldValue = 16;
          break;
        case 116:
          firstDecodeCharOldValue = 10;
          break;
        case 117:
          firstDecodeCharOldValue = 253;
          break;
        case 118:
          firstDecodeCharOldValue = 61;
          break;
        case 119:
          firstDecodeCharOldValue = 122;
          break;
        case 120:
          firstDecodeCharOldValue = 138;
          break;
        case 121:
          firstDecodeCharOldValue = 204;
          break;
        case 122:
          firstDecodeCharOldValue = 114;
          break;
        case 123:
          firstDecodeCharOldValue = 176;
          break;
        case 124:
          firstDecodeCharOldValue = 91;
          break;
        case 125:
          firstDecodeCharOldValue = 40;
          break;
        case 126:
          firstDecodeCharOldValue = 69;
          break;
        case 127:
          firstDecodeCharOldValue = 214;
          break;
        case 128:
          firstDecodeCharOldValue = 159;
          break;
        case 129:
          firstDecodeCharOldValue = 133;
          break;
        case 130:
          firstDecodeCharOldValue = 252;
          break;
        case 131:
          firstDecodeCharOldValue = 188;
          break;
        case 132:
          firstDecodeCharOldValue = 197;
          break;
        case 133:
          firstDecodeCharOldValue = 111;
          break;
        case 134:
          firstDecodeCharOldValue = 21;
          break;
        case 135:
          firstDecodeCharOldValue = 9;
          break;
        case 136:
          firstDecodeCharOldValue = 145;
          break;
        case 137:
          firstDecodeCharOldValue = 165;
          break;
        case 138:
          firstDecodeCharOldValue = 28;
          break;
        case 139:
          firstDecodeCharOldValue = 224;
          break;
        case 140:
          firstDecodeCharOldValue = 148;
          break;
        case 141:
          firstDecodeCharOldValue = 79;
          break;
        case 142:
          firstDecodeCharOldValue = 169;
          break;
        case 143:
          firstDecodeCharOldValue = 206;
          break;
        case 144:
          firstDecodeCharOldValue = 102;
          break;
        case 145:
          firstDecodeCharOldValue = 181;
          break;
        case 146:
          firstDecodeCharOldValue = 77;
          break;
        case 147:
          firstDecodeCharOldValue = 192;
          break;
        case 148:
          firstDecodeCharOldValue = 104;
          break;
        case 149:
          firstDecodeCharOldValue = 141;
          break;
        case 150:
          firstDecodeCharOldValue = 54;
          break;
        case 151:
          firstDecodeCharOldValue = 12;
          break;
        case 152:
          firstDecodeCharOldValue = 65;
          break;
        case 153:
          firstDecodeCharOldValue = 198;
          break;
        case 154:
          firstDecodeCharOldValue = 66;
          break;
        case 155:
          firstDecodeCharOldValue = 71;
          break;
        case 156:
          firstDecodeCharOldValue = 3;
          break;
        case 157:
          firstDecodeCharOldValue = 34;
          break;
        case 158:
          firstDecodeCharOldValue = 17;
          break;
        case 159:
          firstDecodeCharOldValue = 146;
          break;
        case 160:
          firstDecodeCharOldValue = 82;
          break;
        case 161:
          firstDecodeCharOldValue = 57;
          break;
        case 162:
          firstDecodeCharOldValue = 207;
          break;
        case 163:
          firstDecodeCharOldValue = 101;
          break;
        case 164:
          firstDecodeCharOldValue = 248;
          break;
        case 165:
          firstDecodeCharOldValue = 2;
          break;
        case 166:
          firstDecodeCharOldValue = 22;
          break;
        case 167:
          firstDecodeCharOldValue = 234;
          break;
        case 168:
          firstDecodeCharOldValue = 180;
          break;
        case 169:
          firstDecodeCharOldValue = 119;
          break;
        case 170:
          firstDecodeCharOldValue = 218;
          break;
        case 171:
          firstDecodeCharOldValue = 11;
          break;
        case 172:
          firstDecodeCharOldValue = 183;
          break;
        case 173:
          firstDecodeCharOldValue = 160;
          break;
        case 174:
          firstDecodeCharOldValue = 49;
          break;
        case 175:
          firstDecodeCharOldValue = 14;
          break;
        case 176:
          firstDecodeCharOldValue = 244;
          break;
        case 177:
          firstDecodeCharOldValue = 99;
          break;
        case 178:
          firstDecodeCharOldValue = 15;
          break;
        case 179:
          firstDecodeCharOldValue = 18;
          break;
        case 180:
          firstDecodeCharOldValue = 92;
          break;
        case 181:
          firstDecodeCharOldValue = 134;
          break;
        case 182:
          firstDecodeCharOldValue = 129;
          break;
        case 183:
          firstDecodeCharOldValue = 24;
          break;
        case 184:
          firstDecodeCharOldValue = 172;
          break;
        case 185:
          firstDecodeCharOldValue = 205;
          break;
        case 186:
          firstDecodeCharOldValue = 249;
          break;
        case 187:
          firstDecodeCharOldValue = 247;
          break;
        case 188:
          firstDecodeCharOldValue = 185;
          break;
        case 189:
          firstDecodeCharOldValue = 70;
          break;
        case 190:
          firstDecodeCharOldValue = 123;
          break;
        case 191:
          firstDecodeCharOldValue = 27;
          break;
        case 192:
          firstDecodeCharOldValue = 127;
          break;
        case 193:
          firstDecodeCharOldValue = 254;
          break;
        case 194:
          firstDecodeCharOldValue = 117;
          break;
        case 195:
          firstDecodeCharOldValue = 62;
          break;
        case 196:
          firstDecodeCharOldValue = 47;
          break;
        case 197:
          firstDecodeCharOldValue = 163;
          break;
        case 198:
          firstDecodeCharOldValue = 1;
          break;
        case 199:
          firstDecodeCharOldValue = 187;
          break;
        case 200:
          firstDecodeCharOldValue = 78;
          break;
        case 201:
          firstDecodeCharOldValue = 53;
          break;
        case 202:
          firstDecodeCharOldValue = 93;
          break;
        case 203:
          firstDecodeCharOldValue = 80;
          break;
        case 204:
          firstDecodeCharOldValue = 238;
          break;
        case 205:
          firstDecodeCharOldValue = 167;
          break;
        case 206:
          firstDecodeCharOldValue = 209;
          break;
        case 207:
          firstDecodeCharOldValue = 194;
          break;
        case 208:
          firstDecodeCharOldValue = 36;
          break;
        case 209:
          firstDecodeCharOldValue = 168;
          break;
        case 210:
          firstDecodeCharOldValue = 26;
          break;
        case 211:
          firstDecodeCharOldValue = 116;
          break;
        case 212:
          firstDecodeCharOldValue = 208;
          break;
        case 213:
          firstDecodeCharOldValue = 75;
          break;
        case 214:
          firstDecodeCharOldValue = 7;
          break;
        case 215:
          firstDecodeCharOldValue = 136;
          break;
        case 216:
          firstDecodeCharOldValue = 32;
          break;
        case 217:
          firstDecodeCharOldValue = 178;
          break;
        case 218:
          firstDecodeCharOldValue = 200;
          break;
        case 219:
          firstDecodeCharOldValue = 113;
          break;
        case 220:
          firstDecodeCharOldValue = 219;
          break;
        case 221:
          firstDecodeCharOldValue = 223;
          break;
        case 222:
          firstDecodeCharOldValue = 59;
          break;
        case 223:
          firstDecodeCharOldValue = 45;
          break;
        case 224:
          firstDecodeCharOldValue = 195;
          break;
        case 225:
          firstDecodeCharOldValue = 76;
          break;
        case 226:
          firstDecodeCharOldValue = 128;
          break;
        case 227:
          firstDecodeCharOldValue = 29;
          break;
        case 228:
          firstDecodeCharOldValue = 67;
          break;
        case 229:
          firstDecodeCharOldValue = 241;
          break;
        case 230:
          firstDecodeCharOldValue = 226;
          break;
        case 231:
          firstDecodeCharOldValue = 162;
          break;
        case 232:
          firstDecodeCharOldValue = 100;
          break;
        case 233:
          firstDecodeCharOldValue = 230;
          break;
        case 234:
          firstDecodeCharOldValue = 86;
          break;
        case 235:
          firstDecodeCharOldValue = 94;
          break;
        case 236:
          firstDecodeCharOldValue = 95;
          break;
        case 237:
          firstDecodeCharOldValue = 235;
          break;
        case 238:
          firstDecodeCharOldValue = 150;
          break;
        case 239:
          firstDecodeCharOldValue = 149;
          break;
        case 240:
          firstDecodeCharOldValue = 85;
          break;
        case 241:
          firstDecodeCharOldValue = 193;
          break;
        case 242:
          firstDecodeCharOldValue = 215;
          break;
        case 243:
          firstDecodeCharOldValue = 142;
          break;
        case 244:
          firstDecodeCharOldValue = 174;
          break;
        case 245:
          firstDecodeCharOldValue = 89;
          break;
        case 246:
          firstDecodeCharOldValue = 98;
          break;
        case 247:
          firstDecodeCharOldValue = 202;
          break;
        case 248:
          firstDecodeCharOldValue = 243;
          break;
        case 249:
          firstDecodeCharOldValue = 242;
          break;
        case 250:
          firstDecodeCharOldValue = 227;
          break;
        case 251:
          firstDecodeCharOldValue = 255;
          break;
        case 252:
          firstDecodeCharOldValue = 216;
          break;
        case 253:
          firstDecodeCharOldValue = 25;
          break;
        case 254:
          firstDecodeCharOldValue = 5;
          break;
        default:
          firstDecodeCharOldValue = 220;
      }

      final int mixedKey = seedKey ^ key;
      int koSum = (mixedKey & 255) - firstDecodeCharOldValue;
      if (koSum < 0) {
        koSum += 256;
      }
      int engSum = ((mixedKey & 65535) >>> 8) - firstDecodeCharOldValue;
      if (engSum < 0) {
        engSum += 256;
      }

      // even and odd positions use separate rolling masks
      for (int index = 0; index < decodeCharBuffer.length; index++) {
        char current = decodeCharBuffer[index];
        if ((index % 2) == 0) {
          decodeCharBuffer[index] = (char) (current ^ koSum);
          koSum = ((koSum >>> 3 | koSum << 5) ^ decodeCharBuffer[index]) & 255;
        } else {
          decodeCharBuffer[index] = (char) (current ^ engSum);
          engSum = ((engSum >>> 3 | engSum << 5) ^ decodeCharBuffer[index]) & 255;
        }
      }

      decodedStrings[decodePosition] = new String(decodeCharBuffer).intern();
    }
    return decodedStrings[decodePosition];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
