package com.intellij.ide.sharing.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialog.LicenseModel;
import com.intellij.ide.sharing.ui.PanelType;
import com.intellij.ide.sharing.ui.model.ContentEntry;
import com.intellij.ide.remote.proxy.Relay;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class ButtonsPanel<T extends Relay> extends BaseListPanel<T> implements EntryListView {
  private final @NotNull JComponent leftComponent;
  private final @NotNull JComponent rightComponent;
  private final @NotNull Disposable disposable;
  private final @NotNull LicenseModel owner;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Fields and methods of this panel are reached through reflective lookups keyed by the seed values.
  ButtonsPanel(long seed, @NotNull Relay relay,
               @NotNull LicenseModel owner) throws IllegalAccessException {
    super(seed ^ 0x5a218b8f2bbaL, (PanelType) ReflectCache.resolveField(-881320402218067490L, seed).get(null), relay);
    long leftKey = seed ^ 0x1e055b6c0e89L;
    long rightKey = seed ^ 0x35182216cf63L;
    long buttonsKey = seed ^ 0x12fbae627172L;
    long contentKey = seed ^ 0x6887dc81bf75L;
    try {
      Object[] leftArguments = ReflectCache.packArgs(leftKey);
      Method leftFactory = ReflectCache.resolveMethod(-984961043009039646L, seed);
      JComponent left;
      try {
        left = (JComponent) leftFactory.invoke(null, leftArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.leftComponent = left;
      Object[] rightArguments = ReflectCache.packArgs(rightKey);
      Method rightFactory = ReflectCache.resolveMethod(-984749219046043984L, seed);
      JComponent right;
      try {
        right = (JComponent) rightFactory.invoke(null, rightArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.rightComponent = right;
      this.disposable = Disposer.newDisposable();
      this.owner = owner;
      ((JComponent) ReflectCache.resolveField(-984948809056035787L, seed).get(this))
        .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) ReflectCache.resolveField(-984862677784207193L, seed).get(this))
        .setBorder(JBUI.Borders.empty(0, 4));
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      GroupLayout.SequentialGroup group = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(group);
      layout.setVerticalGroup(vGroup);
      Object[] buttonsArguments = ReflectCache.packArgs(buttonsKey);
      Method buttonsBuilder = ReflectCache.resolveMethod(-984611767683160228L, seed);
      try {
        buttonsBuilder.invoke(this, buttonsArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArguments = ReflectCache.packArgs(contentKey);
      Method contentBuilder = ReflectCache.resolveMethod(-984673945522388518L, seed);
      try {
        contentBuilder.invoke(this, contentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      group.addGap(JBUI.scale(4))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) ReflectCache.resolveField(-984948809056035787L, seed).get(this))
                    .addComponent((JComponent) ReflectCache.resolveField(-984862677784207193L, seed).get(this)))
        .addGap(JBUI.scale(4));
      vGroup.addComponent((JComponent) ReflectCache.resolveField(-984948809056035787L, seed).get(this), -1,
                          -1, -2)
        .addComponent((JComponent) ReflectCache.resolveField(-984862677784207193L, seed).get(this));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  void setUp(long seed) {
    // intentionally empty
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectCache.resolveField(5066405894666339955L, 128485813929407L)
        .get(this));
      super.removeNotify();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void update(long seed) {
    try {
      long updateKey = seed ^ 0x4cb647cc7284L;
      Relay relay = (Relay) ReflectCache.resolveField(100204580517883656L, seed).get(this);
      Object[] arguments = ReflectCache.packArgs(updateKey);
      Method method = ReflectCache.resolveMethod(25246100022421806L, seed);
      try {
        method.invoke(relay, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static @NotNull JComponent createContainer(long seed) {
    try {
      long panelKey = seed ^ 0x4e2142f3f026L;
      Object[] arguments = ReflectCache.packArgs(panelKey);
      Method method = ReflectCache.resolveMethod(-168065898791849329L, seed);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // starts hidden
      panel.setVisible(false);
      return panel;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void buildButtons(long seed) {
    try {
      long listenerKey = seed ^ 0x70fe3c27abc0L;
      Relay relay = (Relay) ReflectCache.resolveField(-9052331412559877068L, seed).get(this);
      Object[] arguments = ReflectCache.packArgs(ReflectCache.resolveField(-9057495530677730841L,
        seed).get(null), listenerKey, (Consumer<Runnable>) listener -> {
        try {
          long key = 63732628006262L;
          long textKey = key ^ 0x7a66ac30db47L;
          long buttonKey = key ^ 0x3a5c01b21f12L;
          ((JComponent) ReflectCache.resolveField(2781120979040831737L, key).get(this)).removeAll();
          GroupLayout layout = new GroupLayout((JComponent) ReflectCache.resolveField(2781120979040831737L,
            key).get(this));
          ((JComponent) ReflectCache.resolveField(2781120979040831737L, key).get(this))
            .setLayout(layout);
          GroupLayout.SequentialGroup group = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(group);
          layout.setVerticalGroup(verticalGroup);
          if (listener == null) {
            ((JComponent) ReflectCache.resolveField(2781120979040831737L, key).get(this))
              .setVisible(false);
          } else {
            ((JComponent) ReflectCache.resolveField(2781120979040831737L, key).get(this))
              .setVisible(true);
            Object[] textArguments = ReflectCache.packArgs(decodeString(-391637160 + -(char) -9026,
              391768230 - (char) -4080, (int) key), textKey, new Object[0]);
            Method textMethod = ReflectCache.resolveMethod(2599179774109065694L, key);
            Object text;
            try {
              text = textMethod.invoke(null, textArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] buttonArguments = ReflectCache.packArgs(buttonKey, text);
            Method buttonFactory = ReflectCache.resolveMethod(2759134118358933208L, key);
            JButton button;
            try {
              button = (JButton) buttonFactory.invoke(this, buttonArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            button.putClientProperty(decodeString(-391637160 + -(char) -9027, 391637160 + (char) -24667,
              (int) key), new JBColor(671088640, 872415231));
            button.setIcon(AllIcons.Actions.Back);
            button.addActionListener(event -> listener.run());
            group.addComponent(button);
            verticalGroup.addComponent(button);
          }
          ((JComponent) ReflectCache.resolveField(2781120979040831737L, key).get(this)).revalidate();
          ((JComponent) ReflectCache.resolveField(2781120979040831737L, key).get(this)).repaint();
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method method = ReflectCache.resolveMethod(-9030066247452204854L, seed);
      try {
        method.invoke(relay, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static @NotNull JComponent createPanel(long seed) {
    try {
      long panelKey = seed ^ 0x653c3b8931ccL;
      Object[] arguments = ReflectCache.packArgs(panelKey);
      Method method = ReflectCache.resolveMethod(4341685450086118245L, seed);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void buildContent(long seed) {
    try {
      long listenerKey = seed ^ 0xa824ec465c7L;
      Relay relay = (Relay) ReflectCache.resolveField(5501378902454559283L, seed).get(this);
      Object[] arguments = ReflectCache.packArgs(ReflectCache.resolveField(5498518987868995659L, seed)
        .get(null), listenerKey, (Consumer<ContentEntry>) entry -> {
        try {
          long key = 35564221648536L;
          long viewKey = key ^ 0x16d0b1a25ac9L;
          long detailKey = key ^ 0x6c3da9cac606L;
          ((JComponent) ReflectCache.resolveField(5582015746840616837L, key).get(this)).removeAll();
          GroupLayout layout = new GroupLayout((JComponent) ReflectCache.resolveField(5582015746840616837L,
            key).get(this));
          ((JComponent) ReflectCache.resolveField(5582015746840616837L, key).get(this))
            .setLayout(layout);
          GroupLayout.SequentialGroup group = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(group);
          layout.setVerticalGroup(verticalGroup);
          if (entry != null) {
            Object[] viewArguments = ReflectCache.packArgs(entry,
              ReflectCache.resolveField(5577824397012092567L, key).get(this), viewKey,
              ReflectCache.resolveField(5577754122163604820L, key).get(this));
            Method viewFactory = ReflectCache.resolveMethod(5605035583213159610L, key);
            ContentView view;
            try {
              view = (ContentView) viewFactory.invoke(null, viewArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (view instanceof DetailContentView) {
              DetailContentView detailView = (DetailContentView) view;
              Object[] detailArguments = ReflectCache.packAll(true, detailKey);
              Method detailMethod = ReflectCache.resolveMethod(5577879621151003168L, key);
              try {
                detailMethod.invoke(detailView, detailArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            group.addComponent(view, -1, -1, 32767);
            verticalGroup.addComponent(view, -1, -1, 32767);
          }
          ((JComponent) ReflectCache.resolveField(5582015746840616837L, key).get(this)).revalidate();
          ((JComponent) ReflectCache.resolveField(5582015746840616837L, key).get(this)).repaint();
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method method = ReflectCache.resolveMethod(5524149738154110669L, seed);
      try {
        method.invoke(relay, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Decodes an entry of the encoded string table on first use and caches it.
  private static String decodeString(int id, int key, int salt) {
    int slot = (id ^ salt ^ 0x1fec) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] characters = encodedStrings[slot].toCharArray();
      int mask;
      switch (characters[0] & 0xff) {
        case 0: mask = 26; break;
        case 1: mask = 32; break;
        case 2: mask = 249; break;
        case 3: mask = 80; break;
        case 4: mask = 124; break;
        case 5: mask = 95; break;
        case 6: mask = 108; break;
        case 7: mask = 182; break;
        case 8: mask = 212; break;
        case 9: mask = 190; break;
        case 10: mask = 186; break;
        case 11: mask = 89; break;
        case 12: mask = 59; break;
        case 13: mask = 72; break;
        case 14: mask = 203; break;
        case 15: mask = 231; break;
        case 16: mask = 33; break;
        case 17: mask = 41; break;
        case 18: mask = 159; break;
        case 19: mask = 79; break;
        case 20: mask = 192; break;
        case 21: mask = 147; break;
        case 22: mask = 50; break;
        case 23: mask = 149; break;
        case 24: mask = 131; break;
        case 25: mask = 127; break;
        case 26: mask = 239; break;
        case 27: mask = 142; break;
        case 28: mask = 209; break;
        case 29: mask = 74; break;
        case 30: mask = 189; break;
        case 31: mask = 165; break;
        case 32: mask = 164; break;
        case 33: mask = 39; break;
        case 34: mask = 12; break;
        case 35: mask = 62; break;
        case 36: mask = 181; break;
        case 37: mask = 73; break;
        case 38: mask = 243; break;
        case 39: mask = 15; break;
        case 40: mask = 122; break;
        case 41: mask = 60; break;
        case 42: mask = 119; break;
        case 43: mask = 223; break;
        case 44: mask = 75; break;
        case 45: mask = 53; break;
        case 46: mask = 37; break;
        case 47: mask = 14; break;
        case 48: mask = 167; break;
        case 49: mask = 9; break;
        case 50: mask = 86; break;
        case 51: mask = 145; break;
        case 52: mask = 219; break;
        case 53: mask = 8; break;
        case 54: mask = 135; break;
        case 55: mask = 58; break;
        case 56: mask = 35; break;
        case 57: mask = 206; break;
        case 58: mask = 176; break;
        case 59: mask = 24; break;
        case 60: mask = 42; break;
        case 61: mask = 69; break;
        case 62: mask = 138; break;
        case 63: mask = 210; break;
        case 64: mask = 48; break;
        case 65: mask = 229; break;
        case 66: mask = 34; break;
        case 67: mask = 185; break;
        case 68: mask = 125; break;
        case 69: mask = 30; break;
        case 70: mask = 180; break;
        case 71: mask = 139; break;
        case 72: mask = 244; break;
        case 73: mask = 171; break;
        case 74: mask = 191; break;
        case 75: mask = 10; break;
        case 76: mask = 90; break;
        case 77: mask = 194; break;
        case 78: mask = 4; break;
        case 79: mask = 224; break;
        case 80: mask = 161; break;
        case 81: mask = 99; break;
        case 82: mask = 107; break;
        case 83: mask = 175; break;
        case 84: mask = 154; break;
        case 85: mask = 111; break;
        case 86: mask = 31; break;
        case 87: mask = 132; break;
        case 88: mask = 120; break;
        case 89: mask = 160; break;
        case 90: mask = 70; break;
        case 91: mask = 19; break;
        case 92: mask = 196; break;
        case 93: mask = 202; break;
        case 94: mask = 148; break;
        case 95: mask = 247; break;
        case 96: mask = 204; break;
        case 97: mask = 200; break;
        case 98: mask = 22; break;
        case 99: mask = 245; break;
        case 100: mask = 130; break;
        case 101: mask = 195; break;
        case 102: mask = 3; break;
        case 103: mask = 252; break;
        case 104: mask = 155; break;
        case 105: mask = 152; break;
        case 106: mask = 136; break;
        case 107: mask = 6; break;
        case 108: mask = 232; break;
        case 109: mask = 137; break;
        case 110: mask = 84; break;
        case 111: mask = 230; break;
        case 112: mask = 156; break;
        case 113: mask = 116; break;
        case 114: mask = 105; break;
        case 115: mask = 228; break;
        case 116: mask = 44; break;
        case 117: mask = 83; break;
        case 118: mask = 163; break;
        case 119: mask = 81; break;
        case 120: mask = 1; break;
        case 121: mask = 104; break;
        case 122: mask = 67; break;
        case 123: mask = 208; break;
        case 124: mask = 114; break;
        case 125: mask = 82; break;
        case 126: mask = 25; break;
        case 127: mask = 134; break;
        case 128: mask = 91; break;
        case 129: mask = 36; break;
        case 130: mask = 20; break;
        case 131: mask = 140; break;
        case 132: mask = 118; break;
        case 133: mask = 71; break;
        case 134: mask = 123; break;
        case 135: mask = 101; break;
        case 136: mask = 170; break;
        case 137: mask = 216; break;
        case 138: mask = 240; break;
        case 139: mask = 23; break;
        case 140: mask = 109; break;
        case 141: mask = 66; break;
        case 142: mask = 153; break;
        case 143: mask = 117; break;
        case 144: mask = 255; break;
        case 145: mask = 157; break;
        case 146: mask = 251; break;
        case 147: mask = 237; break;
        case 148: mask = 77; break;
        case 149: mask = 56; break;
        case 150: mask = 47; break;
        case 151: mask = 188; break;
        case 152: mask = 17; break;
        case 153: mask = 65; break;
        case 154: mask = 183; break;
        case 155: mask = 211; break;
        case 156: mask = 236; break;
        case 157: mask = 18; break;
        case 158: mask = 205; break;
        case 159: mask = 115; break;
        case 160: mask = 193; break;
        case 161: mask = 233; break;
        case 162: mask = 241; break;
        case 163: mask = 64; break;
        case 164: mask = 40; break;
        case 165: mask = 76; break;
        case 166: mask = 207; break;
        case 167: mask = 248; break;
        case 168: mask = 146; break;
        case 169: mask = 16; break;
        case 170: mask = 220; break;
        case 171: mask = 217; break;
        case 172: mask = 199; break;
        case 173: mask = 87; break;
        case 174: mask = 61; break;
        case 175: mask = 121; break;
        case 176: mask = 169; break;
        case 177: mask = 96; break;
        case 178: mask = 52; break;
        case 179: mask = 55; break;
        case 180: mask = 126; break;
        case 181: mask = 5; break;
        case 182: mask = 29; break;
        case 183: mask = 197; break;
        case 184: mask = 98; break;
        case 185: mask = 110; break;
        case 186: mask = 49; break;
        case 187: mask = 166; break;
        case 188: mask = 225; break;
        case 189: mask = 38; break;
        case 190: mask = 85; break;
        case 191: mask = 2; break;
        case 192: mask = 246; break;
        case 193: mask = 7; break;
        case 194: mask = 27; break;
        case 195: mask = 68; break;
        case 196: mask = 78; break;
        case 197: mask = 254; break;
        case 198: mask = 46; break;
        case 199: mask = 234; break;
        case 200: mask = 178; break;
        case 201: mask = 144; break;
        case 202: mask = 94; break;
        case 203: mask = 43; break;
        case 204: mask = 253; break;
        case 205: mask = 133; break;
        case 206: mask = 93; break;
        case 207: mask = 151; break;
        case 208: mask = 177; break;
        case 209: mask = 102; break;
        case 210: mask = 172; break;
        case 211: mask = 88; break;
        case 212: mask = 214; break;
        case 213: mask = 103; break;
        case 214: mask = 215; break;
        case 215: mask = 11; break;
        case 216: mask = 100; break;
        case 217: mask = 112; break;
        case 218: mask = 238; break;
        case 219: mask = 179; break;
        case 220: mask = 45; break;
        case 221: mask = 198; break;
        case 222: mask = 28; break;
        case 223: mask = 162; break;
        case 224: mask = 222; break;
        case 225: mask = 213; break;
        case 226: mask = 21; break;
        case 227: mask = 113; break;
        case 228: mask = 51; break;
        case 229: mask = 143; break;
        case 230: mask = 168; break;
        case 231: mask = 174; break;
        case 232: mask = 201; break;
        case 233: mask = 250; break;
        case 234: mask = 150; break;
        case 235: mask = 173; break;
        case 236: mask = 129; break;
        case 237: mask = 158; break;
        case 238: mask = 13; break;
        case 239: mask = 187; break;
        case 240: mask = 221; break;
        case 241: mask = 227; break;
        case 242: mask = 92; break;
        case 243: mask = 141; break;
        case 244: mask = 226; break;
        case 245: mask = 57; break;
        case 246: mask = 218; break;
        case 247: mask = 97; break;
        case 248: mask = 106; break;
        case 249: mask = 242; break;
        case 250: mask = 128; break;
        case 251: mask = 63; break;
        case 252: mask = 184; break;
        case 253: mask = 235; break;
        case 254: mask = 54; break;
        default: mask = 0; break;
      }
      int keyBits = key ^ salt;
      int evenKey = (keyBits & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((keyBits & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < characters.length; i++) {
        char character = characters[i];
        if (i % 2 == 0) {
          characters[i] = (char) (character ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ characters[i]) & 0xff;
        } else {
          characters[i] = (char) (character ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ characters[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(characters).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Splits the encoded data into length-prefixed chunks and unmasks each chunk into the string table.
  static {
    String[] strings = new String[11];
    int index = 0;
    String input = "";
    int length = "".length();
    int chunkSize = '\u000b';
    int startIndex = -1;
    int key = 50;
    boolean lastPart = false;
    while (true) {
      startIndex++;
      String chunk = input.substring(startIndex, startIndex + chunkSize);
      char[] characters = chunk.toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 107;
            break;
          case 1:
            mask = 64;
            break;
          case 2:
            mask = 13;
            break;
          case 3:
            mask = 80;
            break;
          case 4:
            mask = 47;
            break;
          case 5:
            mask = 2;
            break;
          default:
            mask = 43;
            break;
        }
        characters[i] = (char) (characters[i] ^ (key ^ mask));
        i++;
      } while (i < characters.length);
      strings[index++] = new String(characters).intern();
      startIndex += chunkSize;
      if (startIndex < length) {
        chunkSize = input.charAt(startIndex);
        continue;
      }
      if (lastPart) {
        break;
      }
      input = "";
      length = "".length();
      chunkSize = '\u0012';
      startIndex = -1;
      key = 45;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[11];
  }
}
