/*
 * Lays out a grid-bag panel with up to two opt-in checkboxes and a one-line privacy notice that
 * can expand to show an explanation, then reports the user's choices. The constructor uses the
 * session state and client context to decide whether the panel is filled at all. When it returns
 * early, the panel stays empty and its three flags stay false. Those flags gate the checkbox
 * queries, and collectTips turns them into a list of decoded string constants, or null when the
 * panel was never expanded. Every visible text and constant comes from decode, which reads a
 * static table filled once by the static initializer and caches each result.
 */
package com.intellij.ide.dialog;

import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionTipsPanel extends JPanel {
  /**
   * Created on every constructor call but added to the layout only when tips are available;
   * isTipsChecked consults subscribed, so a box that was never added never counts.
   */
  private final JCheckBox tipsCheckBox;
  /**
   * Added whenever the constructor passes its early-return checks; its label is formatted with the
   * product name that the session state gives for the client context.
   */
  private final JCheckBox subscriptionCheckBox;
  /**
   * True only when tipsCheckBox was placed in the layout; gates isTipsChecked.
   */
  private boolean subscribed;
  /**
   * True once subscriptionCheckBox has been added, so isSubscriptionChecked reports false for a
   * panel that returned early.
   */
  private boolean initialized;
  /**
   * Set just before layout begins; while it is false collectTips returns null, which lets callers
   * tell a panel that was never filled from one with no boxes ticked.
   */
  private boolean expanded;
  /**
   * Callbacks run in insertion order after each toggle of the details pane's visibility.
   */
  final private List<Runnable> listeners;
  /**
   * Masked constants produced by the static initializer, indexed by the slot that decode computes.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings; a null entry means that slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Builds the table of encoded string constants from two masked blobs; each segment is prefixed by its length.
  static {
    // Eleven slots, the same size as decodedStrings, shared by the segments of both blobs.
    String[] table = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    int segmentLength = 21;
    // Starts at -1 because the loop increments before reading. For later segments, that increment
    // skips the length character in front of each segment; the first segment's length is given
    // here instead.
    int position = -1;
    int mask = 72;
    boolean secondBlob = false;
    while (true) {
      position++;
      // Each segment is unmasked with the current blob's mask; count keeps rising across both
      // blobs, so their segments fill one table in order.
      table[count++] = unmask(blob.substring(position, position + segmentLength), mask);
      position += segmentLength;
      if (position < blobLength) {
        // The character right after a segment holds the next segment's length as its char code.
        segmentLength = blob.charAt(position);
        continue;
      }
      // Reaching the end of the second blob ends the loop; reaching the end of the first switches
      // to the second, with its own first-segment length and mask.
      if (secondBlob) {
        break;
      }
      secondBlob = true;
      blob = "";
      blobLength = "".length();
      segmentLength = 23;
      position = -1;
      mask = 111;
    }
    encodedStrings = table;
    decodedStrings = new String[11];
  }

  /**
   * XORs every character with mask ^ salt, where salt cycles through seven fixed values by
   * position, so positions 0 and 7 share a salt; with mask 72, position 0 uses 72 ^ 23 = 95. The
   * do-while touches index 0 before testing the length, so the segment must be non-empty. The
   * result is interned, so equal constants share one String instance.
   */
  private static String unmask(String segment, int mask) {
    char[] chars = segment.toCharArray();
    int index = 0;
    do {
      int salt;
      switch (index % 7) {
        case 0:
          salt = 23;
          break;
        case 1:
          salt = 116;
          break;
        case 2:
          salt = 110;
          break;
        case 3:
          salt = 111;
          break;
        case 4:
          salt = 40;
          break;
        case 5:
          salt = 40;
          break;
        default:
          salt = 78;
          break;
      }
      chars[index] = (char)(chars[index] ^ (mask ^ salt));
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }

  /**
   * Looks up a theme color under a decoded key name. If the theme does not define it, the fallback
   * is a JBColor whose light variant is the RGB value 2388147 and whose dark variant is
   * DarculaColors.BLUE. Only the low 32 bits of the key reach decode.
   */
  @NotNull
  private static JBColor namedColor(long key) {
    return JBColor.namedColor(decode(205910970 - (char) -9193, -205910970 - -(char) -7620, (int)key),
                              new JBColor(new Color(2388147), DarculaColors.BLUE));
  }

  /**
   * The long key is never used as is: each helper receives its own value derived by XOR with a
   * fixed constant, and the low 32 bits of key select the decoded constants. Both checkboxes are
   * built before any early return, so their fields are never null even when the panel stays empty.
   */
  SubscriptionTipsPanel(long key, SessionState sessionState, ClientContext clientContext) {
    super(new GridBagLayout());
    // bundleKey goes to every NotificationBundle lookup, contextKey and acceptedKey to the
    // session-state queries, paneKey to both HTML panes and labelKey to the expand label.
    long bundleKey = key ^ 0x5d1c2c7c6f4dL;
    long contextKey = key ^ 0x4727c08158cbL;
    long acceptedKey = key ^ 0x4642e0760ba0L;
    long paneKey = key ^ 0x6ea1fbb502c3L;
    long labelKey = key ^ 0x696f4700a277L;

    subscribed = false;
    initialized = false;
    expanded = false;
    listeners = new ArrayList<>();
    // The subscription label takes the product name for this client context as a format argument,
    // while the tips label below takes none.
    subscriptionCheckBox = new JCheckBox(NotificationBundle.invoke(decode(-1760270100 - 24380, -1760270100 - 15472, (int)key), bundleKey,
                                                                   sessionState.getProductName(clientContext)));
    tipsCheckBox = new JCheckBox(NotificationBundle.invoke(decode(-1760270100 - 24377, -1760270100 - 12184, (int)key), bundleKey));

    // Defaults to true, so the accepted-context branch, which never consults the application info,
    // still shows the tips box.
    boolean tipsAvailable = true;
    // Two routes lead on. If the client context matches the last one stored in the session, the
    // application info must carry a subscription form id, and it also decides whether tips are
    // offered. Otherwise the context must have been accepted. Failing either returns with an empty
    // panel and all flags false.
    if (clientContext.equals(sessionState.getLastContext(contextKey))) {
      ApplicationInfoEx appInfo = getApplicationInfo();
      if (appInfo.getSubscriptionFormId() == null) {
        return;
      }
      tipsAvailable = appInfo.areSubscriptionTipsAvailable();
    }
    else if (!sessionState.isAccepted(clientContext, acceptedKey)) {
      return;
    }
    // From here on collectTips returns a list instead of null.
    expanded = true;

    // Every row spans the full width with horizontal fill, anchored top-left; nextLine starts a
    // new row for each added component.
    GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);
    if (tipsAvailable) {
      // The 15-pixel bottom inset separates the tips box from the subscription box under it.
      add(tipsCheckBox, bag.nextLine().insetBottom(15));
      subscribed = true;
    }
    add(subscriptionCheckBox, bag.nextLine());
    initialized = true;

    // The description text is loaded once and rendered in a pane that starts hidden; its
    // hyperlinks are handed to BrowserHyperlinkListener.
    String messages = NotificationBundle.invoke(decode(-1760270100 - 24378, 1760270100 + 22707, (int)key), bundleKey);
    JEditorPane descriptionPane = createHtmlPane(messages, paneKey);
    descriptionPane.addHyperlinkListener(new BrowserHyperlinkListener());
    descriptionPane.setVisible(false);

    // Holds whether the details pane is shown. The same instance is handed to LinkClickListener
    // and captured by onDetailsClick, because a lambda cannot reassign a local variable.
    AtomicBoolean showDetails = new AtomicBoolean(false);
    messages = NotificationBundle.invoke(decode(-1760270100 - 24375, -1760270100 - 2759, (int)key), bundleKey);
    JEditorPane whyPane = createHtmlPane(messages, paneKey);

    whyPane.addHyperlinkListener(new LinkClickListener(this, showDetails, descriptionPane));
    whyPane.setFont(JBUI.Fonts.smallFont());

    // Flips the state, so false becomes true and descriptionPane is shown. Every registered
    // listener runs after the visibility change, so each one observes the new state.
    Runnable onDetailsClick = () -> {
      showDetails.set(!showDetails.get());
      descriptionPane.setVisible(showDetails.get());
      listeners.forEach((listener) -> {
        listener.run();
      });
    };

    // Created with null text, the down-arrow icon and onDetailsClick as its action.
    ExpandLabel whyThisEmailLabel = ExpandLabel.create((String)null, labelKey, AllIcons.General.ArrowDown, onDetailsClick);
    // The label and the small-font why pane sit side by side in one horizontal box, which takes a
    // single grid row.
    Box privacyLine = JBBox.createHorizontalBox();
    privacyLine.add(whyThisEmailLabel);
    privacyLine.add(whyPane);

    add(privacyLine, bag.nextLine().insetTop(15));
    // Added last, so that when shown the description sits under the privacy line; GridBagLayout
    // gives no space to invisible components, so while hidden it adds no height.
    add(descriptionPane, bag.nextLine().insetTop(10));
  }

  /**
   * True only when the tips box was placed in the layout and is ticked; for a panel that returned
   * early this is false whatever the box's state.
   */
  boolean isTipsChecked(long key) {
    return this.subscribed && tipsCheckBox.isSelected();
  }

  /**
   * True only when the subscription box was added and is ticked; false for a panel that returned
   * before layout.
   */
  boolean isSubscriptionChecked(long key) {
    return this.initialized && subscriptionCheckBox.isSelected();
  }

  /**
   * Listeners are kept for the panel's lifetime and run in the order added each time the details
   * section toggles; a runnable registered twice runs twice.
   */
  void addListener(Runnable runnable, long key) {
    listeners.add(runnable);
  }

  /**
   * Returns null for a panel that never passed the constructor's checks, otherwise a fresh list of
   * zero, one or two decoded constants, with the tips entry first. With tips available and both
   * boxes ticked the list has two entries; if tips were unavailable, only the subscription entry
   * can appear.
   */
  @Nullable
  List<String> collectTips(long key) {
    // The derived keys are only forwarded to the two query methods.
    long tipsKey = key ^ 0x2b25260dbf1L;
    long subscriptionKey = key ^ 0x20a1115a2742L;
    if (!this.expanded) {
      return null;
    }
    else {
      List<String> tips = new ArrayList<>();
      if (this.isTipsChecked(tipsKey)) {
        tips.add(decode(-209974140 - 10698, 209974140 + 8331, (int)key));
      }

      if (this.isSubscriptionChecked(subscriptionKey)) {
        tips.add(decode(-209974140 - 10699, 209974140 + 9928, (int)key));
      }

      return tips;
    }
  }

  /**
   * Produces an HTML viewer pane. Its document is an html root holding an element whose tag name
   * comes from decode, carrying the raw CSS font declaration, followed by a body with the given
   * text. The font declaration is built from the small font, the disabled label color and the
   * themed link color.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String text, long key) {
    long colorKey = key ^ 0x23e860e41cd1L;
    JEditorPane descriptionPane = (new SwingHelper.HtmlViewerBuilder()).create();
    HtmlBuilder builder = new HtmlBuilder();
    HtmlChunk.Element div = HtmlChunk.tag(decode(1822528350 - (char) -30743, -1822528350 - -18636, (int)key));
    JBFont labelFont = JBUI.Fonts.smallFont();
    Color disabledForeground = UIUtil.getLabelDisabledForeground();
    JBColor link = namedColor(colorKey);
    builder.append(div.addRaw(UIUtil.getCssFontDeclaration(labelFont, disabledForeground, link, null)));
    // The text is inserted raw, not escaped, so callers pass HTML markup, including the links that
    // the panes' hyperlink listeners act on.
    builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    descriptionPane.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return descriptionPane;
  }

  /**
   * Prefers the live ApplicationInfo when an Application exists. It falls back to the shadow
   * instance when there is no Application or getInstance yields null. The cast requires the
   * returned object to implement ApplicationInfoEx.
   */
  private static ApplicationInfoEx getApplicationInfo() {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx)info;
  }

  // Decodes the string constant at the slot selected by index and key, caching the result.
  private static String decode(int index, int seed, int key) {
    // The 16-bit mask keeps the slot non-negative; each caller's index and key must combine to a
    // slot in 0..10, the table size, for the array access to succeed.
    int slot = (index ^ key ^ 0xFFFF98CD) & 0xFFFF;
    // Each slot is decoded at most once; later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] encodedCode = encodedStrings[slot].toCharArray();
      char c = encodedCode[0];
      int b;
      // The low eight bits of the first encoded character select a byte bk from this table, whose
      // default branch covers 255. The first character is then decoded in the loop below like
      // every other one.
      switch (c & 0xFF) {
        case 0:
          b = 0xC0;
          break;
        case 1:
          b = 0xF8;
          break;
        case 2:
          b = 0x6B;
          break;
        case 3:
          b = 0;
          break;
        case 4:
          b = 0x19;
          break;
        case 5:
          b = 0x93;
          break;
        case 6:
          b = 200;
          break;
        case 7:
          b = 0xD3;
          break;
        case 8:
          b = 0xA5;
          break;
        case 9:
          b = 0x72;
          break;
        case 10:
          b = 0x24;
          break;
        case 11:
          b = 0x1B;
          break;
        case 12:
          b = 0xB9;
          break;
        case 13:
          b = 0xB4;
          break;
        case 14:
          b = 0x88;
          break;
        case 15:
          b = 0x22;
          break;
        case 16:
          b = 0xFB;
          break;
        case 17:
          b = 0x58;
          break;
        case 18:
          b = 0x5A;
          break;
        case 19:
          b = 0x95;
          break;
        case 20:
          b = 0x43;
          break;
        case 21:
          b = 0x30;
          break;
        case 22:
          b = 0xF6;
          break;
        case 23:
          b = 0xB2;
          break;
        case 24:
          b = 0xD0;
          break;
        case 25:
          b = 0xC7;
          break;
        case 26:
          b = 0x1D;
          break;
        case 27:
          b = 0xA;
          break;
        case 28:
          b = 0xC4;
          break;
        case 29:
          b = 0xAA;
          break;
        case 30:
          b = 0xAD;
          break;
        case 31:
          b = 0x64;
          break;
        case 32:
          b = 0xAB;
          break;
        case 33:
          b = 0xC2;
          break;
        case 34:
          b = 0xA7;
          break;
        case 35:
          b = 0x68;
          break;
        case 36:
          b = 249;
          break;
        case 37:
          b = 0x7E;
          break;
        case 38:
          b = 220;
          break;
        case 39:
          b = 0xB7;
          break;
        case 40:
          b = 0xD8;
          break;
        case 41:
          b = 0x89;
          break;
        case 42:
          b = 0xB5;
          break;
        case 43:
          b = 45;
          break;
        case 44:
          b = 140;
          break;
        case 45:
          b = 150;
          break;
        case 46:
          b = 0xE0;
          break;
        case 47:
          b = 58;
          break;
        case 48:
          b = 18;
          break;
        case 49:
          b = 0xF2;
          break;
        case 50:
          b = 109;
          break;
        case 51:
          b = 22;
          break;
        case 52:
          b = 4;
          break;
        case 53:
          b = 9;
          break;
        case 54:
          b = 210;
          break;
        case 55:
          b = 0xE5;
          break;
        case 56:
          b = 92;
          break;
        case 57:
          b = 0xEC;
          break;
        case 58:
          b = 151;
          break;
        case 59:
          b = 212;
          break;
        case 60:
          b = 0xAF;
          break;
        case 61:
          b = 105;
          break;
        case 62:
          b = 0x7D;
          break;
        case 63:
          b = 146;
          break;
        case 64:
          b = 193;
          break;
        case 65:
          b = 0xB0;
          break;
        case 66:
          b = 0x42;
          break;
        case 67:
          b = 0x87;
          break;
        case 68:
          b = 0x94;
          break;
        case 69:
          b = 31;
          break;
        case 70:
          b = 0xFE;
          break;
        case 71:
          b = 56;
          break;
        case 72:
          b = 215;
          break;
        case 73:
          b = 20;
          break;
        case 74:
          b = 0xDE;
          break;
        case 75:
          b = 1;
          break;
        case 76:
          b = 0xCA;
          break;
        case 77:
          b = 0x8B;
          break;
        case 78:
          b = 106;
          break;
        case 79:
          b = 0x6E;
          break;
        case 80:
          b = 0xBB;
          break;
        case 81:
          b = 64;
          break;
        case 82:
          b = 69;
          break;
        case 83:
          b = 89;
          break;
        case 84:
          b = 0x84;
          break;
        case 85:
          b = 0x75;
          break;
        case 86:
          b = 203;
          break;
        case 87:
          b = 32;
          break;
        case 88:
          b = 233;
          break;
        case 89:
          b = 40;
          break;
        case 90:
          b = 0xED;
          break;
        case 91:
          b = 0x8F;
          break;
        case 92:
          b = 0x55;
          break;
        case 93:
          b = 0xFF;
          break;
        case 94:
          b = 0x9C;
          break;
        case 95:
          b = 51;
          break;
        case 96:
          b = 7;
          break;
        case 97:
          b = 0xEB;
          break;
        case 98:
          b = 39;
          break;
        case 99:
          b = 80;
          break;
        case 100:
          b = 0xC5;
          break;
        case 101:
          b = 0x53;
          break;
        case 102:
          b = 11;
          break;
        case 103:
          b = 0x71;
          break;
        case 104:
          b = 0xCE;
          break;
        case 105:
          b = 112;
          break;
        case 106:
          b = 35;
          break;
        case 107:
          b = 0xA9;
          break;
        case 108:
          b = 0xDA;
          break;
        case 109:
          b = 0xBA;
          break;
        case 110:
          b = 0xB3;
          break;
        case 111:
          b = 0x76;
          break;
        case 112:
          b = 111;
          break;
        case 113:
          b = 94;
          break;
        case 114:
          b = 0xC6;
          break;
        case 115:
          b = 8;
          break;
        case 116:
          b = 0x9E;
          break;
        case 117:
          b = 121;
          break;
        case 118:
          b = 0xEA;
          break;
        case 119:
          b = 17;
          break;
        case 120:
          b = 86;
          break;
        case 121:
          b = 60;
          break;
        case 122:
          b = 209;
          break;
        case 123:
          b = 70;
          break;
        case 124:
          b = 240;
          break;
        case 125:
          b = 19;
          break;
        case 126:
          b = 0x73;
          break;
        case 127:
          b = 0xE4;
          break;
        case 128:
          b = 0x8A;
          break;
        case 129:
          b = 23;
          break;
        case 130:
          b = 16;
          break;
        case 131:
          b = 44;
          break;
        case 132:
          b = 13;
          break;
        case 133:
          b = 0x9D;
          break;
        case 134:
          b = 221;
          break;
        case 135:
          b = 0x7A;
          break;
        case 136:
          b = 47;
          break;
        case 137:
          b = 76;
          break;
        case 138:
          b = 0xF4;
          break;
        case 139:
          b = 214;
          break;
        case 140:
          b = 205;
          break;
        case 141:
          b = 26;
          break;
        case 142:
          b = 99;
          break;
        case 143:
          b = 97;
          break;
        case 144:
          b = 195;
          break;
        case 145:
          b = 61;
          break;
        case 146:
          b = 15;
          break;
        case 147:
          b = 68;
          break;
        case 148:
          b = 230;
          break;
        case 149:
          b = 217;
          break;
        case 150:
          b = 33;
          break;
        case 151:
          b = 79;
          break;
        case 152:
          b = 38;
          break;
        case 153:
          b = 0xA4;
          break;
        case 154:
          b = 204;
          break;
        case 155:
          b = 0xA1;
          break;
        case 156:
          b = 0xE3;
          break;
        case 157:
          b = 0x99;
          break;
        case 158:
          b = 65;
          break;
        case 159:
          b = 0xF5;
          break;
        case 160:
          b = 0x9A;
          break;
        case 161:
          b = 42;
          break;
        case 162:
          b = 93;
          break;
        case 163:
          b = 55;
          break;
        case 164:
          b = 24;
          break;
        case 165:
          b = 0xF3;
          break;
        case 166:
          b = 102;
          break;
        case 167:
          b = 72;
          break;
        case 168:
          b = 75;
          break;
        case 169:
          b = 52;
          break;
        case 170:
          b = 0x82;
          break;
        case 171:
          b = 0xC9;
          break;
        case 172:
          b = 0xF7;
          break;
        case 173:
          b = 50;
          break;
        case 174:
          b = 0x7C;
          break;
        case 175:
          b = 0xB8;
          break;
        case 176:
          b = 5;
          break;
        case 177:
          b = 0x85;
          break;
        case 178:
          b = 0x83;
          break;
        case 179:
          b = 41;
          break;
        case 180:
          b = 28;
          break;
        case 181:
          b = 57;
          break;
        case 182:
          b = 0x7F;
          break;
        case 183:
          b = 0xD5;
          break;
        case 184:
          b = 81;
          break;
        case 185:
          b = 0xE2;
          break;
        case 186:
          b = 0xA2;
          break;
        case 187:
          b = 145;
          break;
        case 188:
          b = 2;
          break;
        case 189:
          b = 0xAE;
          break;
        case 190:
          b = 21;
          break;
        case 191:
          b = 30;
          break;
        case 192:
          b = 0x8E;
          break;
        case 193:
          b = 0xCF;
          break;
        case 194:
          b = 0xBF;
          break;
        case 195:
          b = 0xDF;
          break;
        case 196:
          b = 129;
          break;
        case 197:
          b = 0xEE;
          break;
        case 198:
          b = 43;
          break;
        case 199:
          b = 116;
          break;
        case 200:
          b = 49;
          break;
        case 201:
          b = 74;
          break;
        case 202:
          b = 14;
          break;
        case 203:
          b = 78;
          break;
        case 204:
          b = 53;
          break;
        case 205:
          b = 71;
          break;
        case 206:
          b = 0xB1;
          break;
        case 207:
          b = 62;
          break;
        case 208:
          b = 0x8D;
          break;
        case 209:
          b = 250;
          break;
        case 210:
          b = 190;
          break;
        case 211:
          b = 0xB6;
          break;
        case 212:
          b = 0xF1;
          break;
        case 213:
          b = 84;
          break;
        case 214:
          b = 0xBD;
          break;
        case 215:
          b = 6;
          break;
        case 216:
          b = 0xFC;
          break;
        case 217:
          b = 12;
          break;
        case 218:
          b = 3;
          break;
        case 219:
          b = 108;
          break;
        case 220:
          b = 0xA0;
          break;
        case 221:
          b = 82;
          break;
        case 222:
          b = 0xA8;
          break;
        case 223:
          b = 73;
          break;
        case 224:
          b = 87;
          break;
        case 225:
          b = 95;
          break;
        case 226:
          b = 54;
          break;
        case 227:
          b = 0xEF;
          break;
        case 228:
          b = 0xBC;
          break;
        case 229:
          b = 0xFD;
          break;
        case 230:
          b = 37;
          break;
        case 231:
          b = 0xA3;
          break;
        case 232:
          b = 0x9F;
          break;
        case 233:
          b = 0xE8;
          break;
        case 234:
          b = 0x86;
          break;
        case 235:
          b = 120;
          break;
        case 236:
          b = 59;
          break;
        case 237:
          b = 0xAC;
          break;
        case 238:
          b = 0x80;
          break;
        case 239:
          b = 101;
          break;
        case 240:
          b = 91;
          break;
        case 241:
          b = 46;
          break;
        case 242:
          b = 0x9B;
          break;
        case 243:
          b = 77;
          break;
        case 244:
          b = 103;
          break;
        case 245:
          b = 63;
          break;
        case 246:
          b = 0x7B;
          break;
        case 247:
          b = 0xE1;
          break;
        case 248:
          b = 219;
          break;
        case 249:
          b = 0x90;
          break;
        case 250:
          b = 0x98;
          break;
        case 251:
          b = 119;
          break;
        case 252:
          b = 0xA6;
          break;
        case 253:
          b = 96;
          break;
        case 254:
          b = 98;
          break;
        default:
          b = 231;
          break;
      }
      int bk = b;

      // Two running keys come from seed ^ key: am from its low byte and bm from its second byte,
      // each minus bk modulo 256. A low byte of 0x10 with bk 0x20 gives -16, corrected to 240.
      int mix = seed ^ key;
      int am = (mix & 0xFF) - bk;
      if (am < 0)
        am += 256;

      int bm = ((mix & 0xFFFF) >>> 8) - bk;
      if (bm < 0)
        bm += 256;
      // Even positions use am and odd positions use bm. After each character, its key is rotated
      // right by three bits within a byte and XORed with the just-decoded character, so each
      // output depends on all earlier ones of the same parity; am 0x01, for instance, rotates to
      // 0x20 before that XOR.
      for (int i = 0; i < encodedCode.length; i++) {
        char current = encodedCode[i];
        if ((i % 2) == 0) {
          encodedCode[i] = (char)(current ^ am);
          am = ((am >>> 3 | am << 5) ^ encodedCode[i]) & 0xFF;
        }
        else {
          encodedCode[i] = (char)(current ^ bm);
          bm = ((bm >>> 3 | bm << 5) ^ encodedCode[i]) & 0xFF;
        }
      }

      // Interning lets identical decoded constants share one instance in the cache.
      decodedStrings[slot] = new String(encodedCode).intern();
    }
    return decodedStrings[slot];
  }
}
