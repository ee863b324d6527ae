package com.intellij.ide.sharing.ui;

import standin.jdk.MatchException;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.sharing.session.SharingSession;
import com.intellij.ide.remote.proxy.ActionSettings;
import com.intellij.ide.remote.proxy.BannerAction;
import com.intellij.ide.remote.proxy.ContextHolder;
import com.intellij.ide.remote.proxy.NotificationModel;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class BannerPanel<T extends ContextHolder> extends BasePanel<T> {
  private final @Nullable @NlsContexts.DialogTitle String title;
  private JLabel statusLabel;

  BannerPanel(@NotNull ContextHolder context, long key) {
    this(context, null, key ^ 0x189bf767288eL);
  }

  BannerPanel(@NotNull ContextHolder context, @NlsContexts.DialogTitle @Nullable String title, long key) {
    super(key ^ 0x38a52671c2fL, context);
    this.title = title;
    setLayout(new BorderLayout());
  }

  static @NotNull JBFont createFont(long key) {
    JBFont font = JBFont.regular().biggerOn(7f).asBold();
    return font;
  }

  void updateLabelVisibility(boolean visibility, long key) {
    statusLabel.setVisible(visibility && statusLabel.getText() != null);
  }

  @Override
  final void layoutComponents(long key) {
    statusLabel = createLabel(key ^ 0x5b5644be2296L);
    add(statusLabel, decodeString(-1323834252, -1323831660, (int)key));

    JPanel contentPanel = createContentPanel(key ^ 0x192d4775a3dcL);
    add(contentPanel, decodeString(-1323834251, -1323841017, (int)key));

    JPanel buttonPanel = createButtonPanel(contentPanel, key ^ 0x77596617aec2L);
    if (buttonPanel != null) {
      add(buttonPanel, decodeString(-1323834250, -1323836056, (int)key));
    }
  }

  @NotNull JLabel createLabel(long key) {
    JLabel result = new JLabel(title);
    result.setFont(createFont(key ^ 0x23d9fceeb0L));
    result.setBorder(JBUI.Borders.empty(24, getHorizontalMargin(key ^ 0x1f66350d2ee2L), 20, 0));
    result.setVisible(false);
    return result;
  }

  @NotNull abstract JPanel createContentPanel(long key);

  protected boolean isCloseButtonShown() {
    return false;
  }

  @Nullable JPanel createButtonPanel(@Nullable JPanel contentPanel, long key) {
    JBPanel result = createBannerContainer(key ^ 0x60a355602dcbL);

    myContext.bindListeners(ActionSettings.ERROR, ActionSettings.INFO, key ^ 0x122edbd067a0L,
                                      (Consumer<Pair>) panel -> {
                                        long bannerKey = 133591420273778L ^ 0xa38cebd357dL;
                                        NotificationModel error = (NotificationModel) panel.first;
                                        NotificationModel info = (NotificationModel) panel.second;
                                        if (error != null) {
                                          updateBanner(bannerKey, error, result, contentPanel, ActionSettings.ERROR, EditorNotificationPanel.Status.Error);
                                        }
                                        else if (info != null) {
                                          updateBanner(bannerKey, info, result, contentPanel, ActionSettings.INFO, EditorNotificationPanel.Status.Info);
                                        }
                                        else {
                                          updateBanner(bannerKey, null, result, contentPanel, null, null);
                                        }
                                      });
    result.setBorder(JBUI.Borders.empty(1));
    return result;
  }

  private void updateBanner(@NlsSafe @Nullable long key, @NlsSafe @Nullable @NotNull NotificationModel model, @NotNull @Nullable JPanel result,
                            @Nullable JComponent contentPanel, @Nullable ActionSettings serviceSettings, @Nullable EditorNotificationPanel.Status status) {
    result.removeAll();
    GroupLayout layout = new GroupLayout(result);
    result.setLayout(layout);
    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);
    final int horizontalMargin = isCloseButtonShown() ? 0 : getHorizontalMargin(key ^ 0xd2d233f3167L);
    if (contentPanel != null) contentPanel.setBorder(JBUI.Borders.empty(0, horizontalMargin));
    if (model != null && serviceSettings != null && status != null) {
      int minBannerWidthsPrompt = switch (mySessionType) {
        case SHARE_PROJECT -> 450;
        case GIVE_ACCESS_TO_COMPUTER -> 320;
      };
      int maxBannerWidthsPrompt = switch (mySessionType) {
        case SHARE_PROJECT -> 660;
        case GIVE_ACCESS_TO_COMPUTER -> 480;
      };

      int maxBannerWidth = JBUI.scale(maxBannerWidthsPrompt);
      final String prompt = model.getPrompt();
      String label = HtmlChunk.raw(prompt).wrapWith(HtmlChunk.div(decodeString(-476325532, 476325690, (int)key) + minBannerWidthsPrompt + decodeString(-476325533, 476342274, (int)key))).wrapWith(HtmlChunk.html()).toString();
      InlineBanner component = new StatusBanner(this, label, status);
      final BannerAction[] actions = model.getActions();
      for (final BannerAction action : actions) {
        final String name = action.getName();
        component.addAction(name, () -> {
          action.getHandler().perform((SharingSession) myContext.resolveValue(ContextHolder.SESSION, 104963031199967L ^ 0x3b540e03b467L));
        });
      }
      customizeBanner(component, key ^ 0x5a8ef74548ecL);
      boolean closeable = model.showsCloseButton();
      if (closeable) {
        component.setCloseAction(() -> {
          myContext.notifyListeners(serviceSettings, null, 139043085369189L ^ 0xcf5773cf377L);
        });
      }
      component.showCloseButton(closeable);
      horizontal.addComponent(component, maxBannerWidth, maxBannerWidth, maxBannerWidth);
      vertical.addComponent(component);
      if (contentPanel != null && isBannerOverlay()) {
        contentPanel.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(result.getHeight(), horizontalMargin, 0, horizontalMargin),
                                                                 new Insets(0, 0, 0, 0))));
      }
      boolean announcingAvailable = AccessibleAnnouncerUtil.isAnnouncingAvailable();
      if (announcingAvailable) {
        AccessibleAnnouncerUtil.announce(component, IdeBundle.message(decodeString(-476325534, -476330854, (int)key)) + decodeString(-476325535, -476322871, (int)key) + prompt, false);
      }
    }
    revalidate();
    repaint();
  }

  private static MatchException wrapException(MatchException e) {
    return e;
  }

  // Decodes the string table; it is stored in two parts with different keys.
  static {
    String[] result = new String[17];
    int resultIndex = 0;
    String source = "";
    int sourceLength = "".length();
    char modLength = '\u0005';
    int position = -1;
    int partKey = 78;
    boolean lastPart = false;
    while (true) {
      position++;
      final char[] chars = source.substring(position, position + modLength).toCharArray();
      int j = 0;
      do {
        int charKey;
        switch (j % 7) {
          case 0: charKey = 15; break;
          case 1: charKey = 8; break;
          case 2: charKey = 123; break;
          case 3: charKey = 104; break;
          case 4: charKey = 115; break;
          case 5: charKey = 78; break;
          default: charKey = 52; break;
        }
        chars[j] = (char) (chars[j] ^ (partKey ^ charKey));
        j++;
      } while (j < chars.length);
      result[resultIndex++] = new String(chars).intern();
      if ((position += modLength) < sourceLength) {
        modLength = source.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      source = "";
      sourceLength = "".length();
      modLength = '\u0006';
      position = -1;
      partKey = 60;
      lastPart = true;
    }
    encodedStrings = result;
    decodedStrings = new String[17];
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int seed, int key) {
    int index = (key ^ id ^ 0x6868) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int baseKey = 103;
      switch (chars[0] & 0xFF) {
        case 0: baseKey = 158; break;
        case 1: baseKey = 195; break;
        case 2: baseKey = 138; break;
        case 3: baseKey = 230; break;
        case 4: baseKey = 2; break;
        case 5: baseKey = 129; break;
        case 6: baseKey = 73; break;
        case 7: baseKey = 8; break;
        case 8: baseKey = 68; break;
        case 9: baseKey = 37; break;
        case 10: baseKey = 91; break;
        case 11: baseKey = 240; break;
        case 12: baseKey = 51; break;
        case 13: baseKey = 210; break;
        case 14: baseKey = 166; break;
        case 15: baseKey = 140; break;
        case 16: baseKey = 219; break;
        case 17: baseKey = 11; break;
        case 18: baseKey = 72; break;
        case 19: baseKey = 239; break;
        case 20: baseKey = 152; break;
        case 21: baseKey = 199; break;
        case 22: baseKey = 46; break;
        case 23: baseKey = 173; break;
        case 24: baseKey = 83; break;
        case 25: baseKey = 102; break;
        case 26: baseKey = 76; break;
        case 27: baseKey = 16; break;
        case 28: baseKey = 7; break;
        case 29: baseKey = 232; break;
        case 30: baseKey = 47; break;
        case 31: baseKey = 40; break;
        case 32: baseKey = 175; break;
        case 33: baseKey = 224; break;
        case 34: baseKey = 193; break;
        case 35: baseKey = 151; break;
        case 36: baseKey = 249; break;
        case 37: baseKey = 124; break;
        case 38: baseKey = 34; break;
        case 39: baseKey = 85; break;
        case 40: baseKey = 251; break;
        case 41: baseKey = 216; break;
        case 42: baseKey = 99; break;
        case 43: baseKey = 217; break;
        case 44: baseKey = 20; break;
        case 45: baseKey = 213; break;
        case 46: baseKey = 190; break;
        case 47: baseKey = 163; break;
        case 48: baseKey = 114; break;
        case 49: baseKey = 144; break;
        case 50: baseKey = 110; break;
        case 51: baseKey = 25; break;
        case 52: baseKey = 161; break;
        case 53: baseKey = 142; break;
        case 54: baseKey = 128; break;
        case 55: baseKey = 54; break;
        case 56: baseKey = 187; break;
        case 57: baseKey = 70; break;
        case 58: baseKey = 101; break;
        case 59: baseKey = 133; break;
        case 60: baseKey = 61; break;
        case 61: baseKey = 39; break;
        case 62: baseKey = 82; break;
        case 63: baseKey = 35; break;
        case 64: baseKey = 247; break;
        case 65: baseKey = 136; break;
        case 66: baseKey = 194; break;
        case 67: baseKey = 245; break;
        case 68: baseKey = 44; break;
        case 69: baseKey = 208; break;
        case 70: baseKey = 78; break;
        case 71: baseKey = 71; break;
        case 72: baseKey = 42; break;
        case 73: baseKey = 41; break;
        case 74: baseKey = 229; break;
        case 75: baseKey = 250; break;
        case 76: baseKey = 203; break;
        case 77: baseKey = 206; break;
        case 78: baseKey = 205; break;
        case 79: baseKey = 125; break;
        case 80: baseKey = 181; break;
        case 81: baseKey = 236; break;
        case 82: baseKey = 255; break;
        case 83: baseKey = 184; break;
        case 84: baseKey = 4; break;
        case 85: baseKey = 170; break;
        case 86: baseKey = 50; break;
        case 87: baseKey = 119; break;
        case 88: baseKey = 159; break;
        case 89: baseKey = 182; break;
        case 90: baseKey = 113; break;
        case 91: baseKey = 96; break;
        case 92: baseKey = 137; break;
        case 93: baseKey = 157; break;
        case 94: baseKey = 248; break;
        case 95: baseKey = 10; break;
        case 96: baseKey = 5; break;
        case 97: baseKey = 97; break;
        case 98: baseKey = 69; break;
        case 99: baseKey = 84; break;
        case 100: baseKey = 9; break;
        case 101: baseKey = 135; break;
        case 102: baseKey = 15; break;
        case 103: baseKey = 235; break;
        case 104: baseKey = 225; break;
        case 105: baseKey = 36; break;
        case 106: baseKey = 121; break;
        case 107: baseKey = 164; break;
        case 108: baseKey = 160; break;
        case 109: baseKey = 207; break;
        case 110: baseKey = 115; break;
        case 111: baseKey = 227; break;
        case 112: baseKey = 153; break;
        case 113: baseKey = 64; break;
        case 114: baseKey = 0; break;
        case 115: baseKey = 188; break;
        case 116: baseKey = 43; break;
        case 117: baseKey = 231; break;
        case 118: baseKey = 22; break;
        case 119: baseKey = 168; break;
        case 120: baseKey = 56; break;
        case 121: baseKey = 134; break;
        case 122: baseKey = 92; break;
        case 123: baseKey = 120; break;
        case 124: baseKey = 122; break;
        case 125: baseKey = 30; break;
        case 126: baseKey = 183; break;
        case 127: baseKey = 127; break;
        case 128: baseKey = 171; break;
        case 129: baseKey = 6; break;
        case 130: baseKey = 93; break;
        case 131: baseKey = 220; break;
        case 132: baseKey = 27; break;
        case 133: baseKey = 62; break;
        case 134: baseKey = 19; break;
        case 135: baseKey = 218; break;
        case 136: baseKey = 211; break;
        case 137: baseKey = 186; break;
        case 138: baseKey = 178; break;
        case 139: baseKey = 162; break;
        case 140: baseKey = 143; break;
        case 141: baseKey = 100; break;
        case 142: baseKey = 244; break;
        case 143: baseKey = 59; break;
        case 144: baseKey = 79; break;
        case 145: baseKey = 38; break;
        case 146: baseKey = 45; break;
        case 147: baseKey = 77; break;
        case 148: baseKey = 107; break;
        case 149: baseKey = 243; break;
        case 150: baseKey = 31; break;
        case 151: baseKey = 98; break;
        case 152: baseKey = 226; break;
        case 153: baseKey = 111; break;
        case 154: baseKey = 180; break;
        case 155: baseKey = 172; break;
        case 156: baseKey = 174; break;
        case 157: baseKey = 197; break;
        case 158: baseKey = 167; break;
        case 159: baseKey = 146; break;
        case 160: baseKey = 52; break;
        case 161: baseKey = 200; break;
        case 162: baseKey = 156; break;
        case 163: baseKey = 12; break;
        case 164: baseKey = 123; break;
        case 165: baseKey = 169; break;
        case 166: baseKey = 88; break;
        case 167: baseKey = 202; break;
        case 168: baseKey = 23; break;
        case 169: baseKey = 155; break;
        case 170: baseKey = 242; break;
        case 171: baseKey = 130; break;
        case 172: baseKey = 222; break;
        case 173: baseKey = 204; break;
        case 174: baseKey = 24; break;
        case 175: baseKey = 13; break;
        case 176: baseKey = 149; break;
        case 177: baseKey = 139; break;
        case 178: baseKey = 33; break;
        case 179: baseKey = 131; break;
        case 180: baseKey = 87; break;
        case 181: baseKey = 215; break;
        case 182: baseKey = 116; break;
        case 183: baseKey = 148; break;
        case 184: baseKey = 118; break;
        case 185: baseKey = 86; break;
        case 186: baseKey = 81; break;
        case 187: baseKey = 201; break;
        case 188: baseKey = 105; break;
        case 189: baseKey = 212; break;
        case 190: baseKey = 66; break;
        case 191: baseKey = 154; break;
        case 192: baseKey = 74; break;
        case 193: baseKey = 109; break;
        case 194: baseKey = 90; break;
        case 195: baseKey = 57; break;
        case 196: baseKey = 198; break;
        case 197: baseKey = 106; break;
        case 198: baseKey = 228; break;
        case 199: baseKey = 221; break;
        case 200: baseKey = 112; break;
        case 201: baseKey = 60; break;
        case 202: baseKey = 233; break;
        case 203: baseKey = 3; break;
        case 204: baseKey = 29; break;
        case 205: baseKey = 126; break;
        case 206: baseKey = 185; break;
        case 207: baseKey = 55; break;
        case 208: baseKey = 241; break;
        case 209: baseKey = 26; break;
        case 210: baseKey = 104; break;
        case 211: baseKey = 150; break;
        case 212: baseKey = 145; break;
        case 213: baseKey = 89; break;
        case 214: baseKey = 254; break;
        case 215: baseKey = 17; break;
        case 216: baseKey = 49; break;
        case 217: baseKey = 108; break;
        case 218: baseKey = 67; break;
        case 219: baseKey = 196; break;
        case 220: baseKey = 189; break;
        case 221: baseKey = 18; break;
        case 222: baseKey = 253; break;
        case 223: baseKey = 1; break;
        case 224: baseKey = 48; break;
        case 225: baseKey = 95; break;
        case 226: baseKey = 214; break;
        case 227: baseKey = 53; break;
        case 228: baseKey = 223; break;
        case 229: baseKey = 32; break;
        case 230: baseKey = 209; break;
        case 231: baseKey = 65; break;
        case 232: baseKey = 191; break;
        case 233: baseKey = 28; break;
        case 234: baseKey = 165; break;
        case 235: baseKey = 252; break;
        case 236: baseKey = 192; break;
        case 237: baseKey = 132; break;
        case 238: baseKey = 176; break;
        case 239: baseKey = 117; break;
        case 240: baseKey = 80; break;
        case 241: baseKey = 75; break;
        case 242: baseKey = 246; break;
        case 243: baseKey = 179; break;
        case 244: baseKey = 234; break;
        case 245: baseKey = 147; break;
        case 246: baseKey = 21; break;
        case 247: baseKey = 141; break;
        case 248: baseKey = 63; break;
        case 249: baseKey = 238; break;
        case 250: baseKey = 14; break;
        case 251: baseKey = 177; break;
        case 252: baseKey = 58; break;
        case 253: baseKey = 237; break;
        case 254: baseKey = 94; break;
      }
      int arg1Low = (seed ^ key) & 0xFF;
      int arg1High = ((seed ^ key) & 0xFFFF) >>> 8;
      int shift = baseKey;
      arg1Low = arg1Low - shift;
      if (arg1Low < 0) arg1Low += 256;
      arg1High = arg1High - shift;
      if (arg1High < 0) arg1High += 256;
      for (int i = 0; i < chars.length; i++) {
        if ((i % 2) == 0) {
          chars[i] = (char) (chars[i] ^ arg1Low);
          arg1Low = ((arg1Low >>> 3) | (arg1Low << 5)) & 0xFF;
          arg1Low = (arg1Low ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ arg1High);
          arg1High = ((arg1High >>> 3) | (arg1High << 5)) & 0xFF;
          arg1High = (arg1High ^ chars[i]) & 0xFF;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
}
