package com.intellij.ide.sharing.ui;

import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.license.dialog.ClientSession;
import com.intellij.ide.dialog.LicenseModel;
import com.intellij.ide.dialog.SessionState;
import com.intellij.ide.remote.proxy.ContextHolder;
import com.intellij.ide.remote.proxy.Gateway;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.reflect.ReflectCache;

class EntryListPanel extends BaseListPanel<Gateway> implements EntryListView {
  private final @NotNull LicenseModel settings;
  private final @NotNull DefaultListModel<ClientContext> listModel = new DefaultListModel<>();
  private final @NotNull EntryList entryList;
  private final @NotNull JPanel panel;
  private final @NotNull Disposable disposable;

  EntryListPanel(@NotNull Gateway presenter,
                 @NotNull SessionState initialState,
                 @NotNull LicenseModel settings,
                 long key) throws IllegalAccessException {
    super(key ^ 0x3726858ec4b1L, (ClientSession) fieldValue(2032910904489814067L, key, null), presenter);
    panel = (JBPanel) invoke(ReflectCache.resolveMethod(2029043116464034573L, key), null,
                             ReflectCache.packArgs(key ^ 0x3d23179e11a4L));
    disposable = Disposer.newDisposable();
    this.settings = settings;
    entryList = new EntryList(key ^ 0x70abbdc92a77L, listModel, initialState);
    invoke(ReflectCache.resolveMethod(2029512822735634131L, key), null,
           ReflectCache.packArgs(entryList, key ^ 0x394a8120e752L));

    entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    entryList.setExpandableItemsEnabled(true);

    // The accessible name is looked up from an encoded message key
    entryList.getAccessibleContext().setAccessibleName(
      (String) invoke(ReflectCache.resolveMethod(2293754642204432921L, key), null,
                      ReflectCache.packArgs(decrypt(1778488830 + 23393, 1778488830 - 4357, (int) key),
                                           key ^ 0x53ecd169e080L, new Object[0])));

    JScrollPane list = (JScrollPane) invoke(ReflectCache.resolveMethod(2038756342100094422L, key), null,
                                            ReflectCache.packArgs(entryList, key ^ 0x58b7fbad14aaL));
    list.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    list.setBorder(JBUI.Borders.compound(
      JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1),
      JBUI.Borders.emptyTop(4)));
    panel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0),
                                          JBUI.Borders.emptyRight(20)));
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
    GroupLayout.ParallelGroup vGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    layout.setHorizontalGroup(hGroup);
    layout.setVerticalGroup(vGroup);
    hGroup.addComponent(list, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(panel);
    vGroup.addComponent(list).addComponent(panel);

    // Forwards the selected entry to the presenter
    entryList.getSelectionModel().addListSelectionListener(event -> {
      long lambdaKey = 86350060818260L;
      Object[] args = ReflectCache.packArgs(fieldValue(-8330777720150922904L, lambdaKey, null),
                                           (ClientContext) entryList.getSelectedValue(),
                                           lambdaKey ^ 0x3c08fa394346L);
      invoke(ReflectCache.resolveMethod(-8269606309305246365L, lambdaKey), presenter, args);
    });

    // Subscribes to the presenter's item, selection and details updates
    Consumer<List> setItems = items -> {
      long lambdaKey = 130064553400723L;
      List nonNullItems = items;
      if (nonNullItems == null) {
        nonNullItems = (List) invoke(ReflectCache.resolveMethod(-2881188534208648403L, lambdaKey), null,
                                     ReflectCache.packArgs());
      }
      setItems(nonNullItems, lambdaKey ^ 0xb3d27361407L);
    };
    invoke(ReflectCache.resolveMethod(2078338024579432115L, key), presenter,
           ReflectCache.packArgs(fieldValue(2127624175471229218L, key, null), key ^ 0xf029c4435b9L, setItems));
    Consumer<ClientContext> select = context -> selectEntry(context, 58974456050626L ^ 0x66cef68a2af6L);
    invoke(ReflectCache.resolveMethod(2078338024579432115L, key), presenter,
           ReflectCache.packArgs(fieldValue(2127527757354629261L, key, null), key ^ 0xf029c4435b9L, select));
    Consumer<ContextHolder> rebuildRows = holder -> rebuildRows(73593956947010L ^ 0x745b42030c25L, holder);
    invoke(ReflectCache.resolveMethod(2078338024579432115L, key), presenter,
           ReflectCache.packArgs(fieldValue(2127388670911817773L, key, null), key ^ 0xf029c4435b9L, rebuildRows));
  }

  @Override
  void onInit(long key) {
  }

  @Override
  public void removeNotify() {
    Disposer.dispose(this.disposable);
    super.removeNotify();
  }

  @Override
  public void refresh(long key) {
    Gateway presenter = (Gateway) fieldValue(100204580517883656L, key, this);
    invoke(ReflectCache.resolveMethod(25246100022421806L, key), presenter, ReflectCache.packArgs(key ^ 0x4cb647cc7284L));
  }

  private void setItems(@NotNull List items, long key) {
    Gateway presenter = (Gateway) fieldValue(-3529772638162820760L, key, this);
    ClientContext selectedItem = (ClientContext) invoke(ReflectCache.resolveMethod(-3463186484623666819L, key), presenter,
                                                        ReflectCache.packArgs(fieldValue(-3556979267962197080L, key, null),
                                                                             key ^ 0x1954b685092cL));
    this.listModel.clear();
    this.listModel.addAll(items);
    invoke(ReflectCache.resolveMethod(-3586976049725968861L, key), this.entryList, ReflectCache.packArgs(key ^ 0x74f3083a59b3L));
    if (selectedItem != null
        && (Boolean) invoke(ReflectCache.resolveMethod(-3486278963392357129L, key), items, ReflectCache.packArgs(selectedItem))) {
      this.entryList.setSelectedValue(selectedItem, true);
      return;
    }
    // Falls back to the first entry when the previous selection is gone
    if (!(Boolean) invoke(ReflectCache.resolveMethod(-3744526434507795071L, key), items, ReflectCache.packArgs())) {
      this.entryList.setSelectedIndex(0);
    }
  }

  private void selectEntry(@Nullable ClientContext entry, long key) {
    if (entry == null) {
      return;
    }
    this.entryList.setSelectedValue(entry, true);
  }

  private void rebuildRows(@Nullable long key, @Nullable ContextHolder holder) {
    this.panel.removeAll();
    final GroupLayout layout = new GroupLayout(this.panel);
    this.panel.setLayout(layout);
    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(hGroup);
    layout.setVerticalGroup(vGroup);
    hGroup.addGap(JBUI.scale(20));
    vGroup.addGap(JBUI.scale(20));
    if (holder != null) {
      BasePresenterPanel holderPanel = (BasePresenterPanel) invoke(
        ReflectCache.resolveMethod(6572441562330845765L, key), null,
        ReflectCache.packArgs(holder, fieldValue(6613880863240276004L, key, this), key ^ 0x3d6ec44c36L,
                             fieldValue(6614349749239926505L, key, this)));
      hGroup.addComponent(holderPanel);
      vGroup.addComponent(holderPanel);
    }
    vGroup.addGap(JBUI.scale(8));
    this.panel.revalidate();
    this.panel.repaint();
  }

  // Reads a field that is resolved by id at runtime
  private static Object fieldValue(long id, long key, Object owner) {
    try {
      return ReflectCache.resolveField(id, key).get(owner);
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  // Calls a method resolved at runtime and rethrows what the target threw
  private static Object invoke(Method method, Object target, Object[] args) {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] STRING_DATA;

  private static final String[] STRING_CACHE;

  private static final int[] KEY_TABLE = {
    84, 52, 179, 157, 219, 206, 90, 251, 36, 161,
    66, 236, 203, 70, 160, 19, 167, 245, 233, 100,
    123, 26, 50, 194, 217, 104, 138, 131, 3, 246,
    238, 29, 122, 46, 235, 252, 227, 76, 180, 145,
    59, 221, 192, 188, 124, 67, 191, 71, 168, 248,
    32, 83, 207, 44, 254, 55, 15, 243, 68, 205,
    75, 147, 47, 99, 8, 200, 250, 253, 218, 24,
    101, 81, 183, 196, 127, 2, 224, 220, 146, 173,
    249, 133, 72, 54, 41, 185, 247, 175, 85, 197,
    215, 149, 143, 130, 241, 222, 93, 38, 158, 7,
    195, 112, 129, 139, 239, 201, 69, 10, 228, 120,
    30, 210, 40, 187, 5, 118, 116, 155, 61, 25,
    39, 51, 92, 255, 174, 0, 136, 176, 86, 140,
    11, 119, 230, 117, 88, 121, 34, 73, 33, 159,
    150, 53, 106, 198, 56, 64, 42, 77, 165, 9,
    113, 18, 97, 95, 126, 23, 48, 213, 82, 128,
    153, 229, 78, 6, 141, 20, 214, 45, 181, 57,
    184, 151, 28, 87, 114, 17, 35, 108, 166, 223,
    144, 103, 21, 74, 60, 177, 110, 89, 4, 135,
    190, 94, 142, 134, 193, 91, 96, 244, 98, 132,
    12, 22, 234, 152, 115, 79, 225, 237, 109, 125,
    102, 178, 1, 111, 65, 231, 202, 163, 172, 148,
    62, 49, 182, 208, 107, 58, 204, 31, 27, 211,
    156, 164, 63, 170, 242, 14, 232, 80, 43, 169,
    240, 171, 105, 16, 154, 137, 162, 13, 186, 37,
    212, 209, 189, 216, 226, 199
  };

  // Unpacks the encoded string table in two blocks
  static {
    String[] values = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char partLength = '"';
    int offset = -1;
    int salt = 12;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 104;
            break;
          case 1:
            mask = 30;
            break;
          case 2:
            mask = 111;
            break;
          case 3:
            mask = 114;
            break;
          case 4:
            mask = 119;
            break;
          case 5:
            mask = 106;
            break;
          default:
            mask = 123;
            break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      values[count++] = new String(chars).intern();
      if ((offset += partLength) < dataLength) {
        partLength = data.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      partLength = '\u0006';
      offset = -1;
      salt = 34;
      lastBlock = true;
    }
    STRING_DATA = values;
    STRING_CACHE = new String[9];
  }

  // Decodes one entry of the string table and caches it
  private static String decrypt(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffefee) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = STRING_DATA[index].toCharArray();
      int shift = KEY_TABLE[chars[0] & 0xff];
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }
}
