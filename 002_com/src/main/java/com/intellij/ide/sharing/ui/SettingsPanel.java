package com.intellij.ide.sharing.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialog.ExpandLabel;
import com.intellij.ide.remote.proxy.Listener;
import com.intellij.ide.remote.proxy.SettingsItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SettingsPanel extends JBPanel<SettingsPanel> {
    final SharingPanel sharingPanel;

    @NotNull
    private final AtomicBoolean busy = new AtomicBoolean(false);

    @Nullable
    private ExpandLabel arrowLabel;

    @Nullable
    private JEditorPane descriptionPane;

    private static final int STRING_KEY = (int) (70633196244854L ^ 0x4dd8c4b770a7L);

    private static final int[] CHUNK_MASKS = {73, 71, 60, 96, 40, 24, 50};

    private static final int[] SHIFT_TABLE = {
            93, 150, 39, 84, 133, 199, 73, 106, 251, 171,
            136, 97, 201, 176, 211, 148, 78, 157, 204, 0,
            239, 183, 138, 221, 209, 250, 207, 49, 172, 52,
            81, 68, 164, 195, 149, 152, 5, 166, 192, 182,
            196, 9, 169, 210, 41, 144, 226, 101, 69, 234,
            161, 170, 116, 127, 181, 90, 131, 191, 240, 230,
            70, 66, 86, 31, 160, 155, 175, 103, 50, 225,
            180, 163, 26, 24, 128, 189, 94, 44, 228, 42,
            18, 147, 112, 88, 37, 236, 125, 177, 203, 22,
            117, 132, 222, 216, 120, 122, 231, 248, 100, 227,
            57, 89, 64, 23, 65, 28, 72, 95, 91, 140,
            255, 252, 213, 16, 46, 143, 19, 104, 159, 190,
            107, 62, 108, 229, 2, 15, 237, 99, 194, 34,
            247, 10, 158, 249, 135, 109, 8, 96, 12, 220,
            115, 67, 186, 217, 126, 85, 54, 40, 198, 142,
            14, 232, 111, 110, 71, 219, 151, 178, 118, 146,
            55, 3, 253, 76, 129, 80, 168, 38, 156, 162,
            43, 58, 200, 53, 33, 4, 145, 113, 59, 238,
            114, 174, 153, 102, 98, 82, 13, 179, 27, 245,
            141, 254, 185, 121, 87, 74, 205, 79, 218, 243,
            11, 17, 32, 184, 124, 154, 173, 223, 29, 130,
            187, 7, 206, 242, 6, 48, 202, 167, 63, 60,
            244, 215, 21, 51, 77, 119, 105, 61, 30, 83,
            193, 75, 235, 241, 20, 1, 208, 25, 224, 47,
            139, 165, 123, 36, 35, 214, 92, 56, 188, 233,
            212, 45, 246, 134, 197, 137
    };

    private static final String[] STRINGS;
    private static final String[] CACHE;

    // Unpacks the length-prefixed string table; each chunk is masked with its own key.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String data = "";
        int chunkLength = '=';
        int pos = 0;
        while (true) {
            decoded[count++] = unmask(data.substring(pos, pos + chunkLength), 112);
            pos += chunkLength;
            if (pos >= data.length()) {
                break;
            }
            chunkLength = data.charAt(pos++);
        }
        data = "";
        chunkLength = '\u0006';
        pos = 0;
        while (true) {
            decoded[count++] = unmask(data.substring(pos, pos + chunkLength), 109);
            pos += chunkLength;
            if (pos >= data.length()) {
                break;
            }
            chunkLength = data.charAt(pos++);
        }
        STRINGS = decoded;
        CACHE = new String[7];
    }

SettingsPanel(@NotNull SharingPanel sharingPanel, @NotNull Listener providerListener) {
    super(new GridBagLayout());
    this.sharingPanel = sharingPanel;
    SharingUi.setupPanel(this);

    Consumer<Pair<List<SettingsItem>, Boolean>> consumer;
    consumer = pair -> updateFromPair(providerListener, pair);
    providerListener.listenEdtSettingsChanges(SettingsPanelKeys.SECTION, SettingsPanelKeys.GROUP, consumer);

}




private void buildContent(@NotNull Listener providerListener, List<SettingsItem> list, boolean showScopeExpand) {
    GridBag bag = new GridBag().setDefaultAnchor(GridBag.NORTHWEST).setDefaultWeightX(1).setDefaultFill(GridBag.HORIZONTAL);
    if (showScopeExpand) {
        add(this.sharingPanel.createHeaderPanel(),
                bag.nextLine().insetBottom(20));
    }
    if (list.isEmpty()) {
        this.sharingPanel.processPending(this.sharingPanel.defaultComponent);
        return;
    }
    for (int i = 0; i < list.size(); i++) {
        SettingsItem item = list.get(i);
        JCheckBox box = SharingUi.createCheckBox(item.getTitle());
        box.setSelected(providerListener.hasOption(item.getId(), 0L));
        box.addActionListener(event -> onCheckBoxChanged(providerListener, item, box, event));

        GridBag constraints = bag.nextLine();
        if (i != list.size() - 1) {
            constraints = constraints.insetBottom(4);
        }
        add(box, constraints);
        if (i == 0) {
            this.sharingPanel.processPending(box);
        }
    }
    this.descriptionPane = SharingUi.createHtmlPane(
            SharingBundle.message(decrypt(-1445308890 - -15935, 1445308890 - 20783, STRING_KEY)), JBUI.Fonts.label());
    this.descriptionPane.addHyperlinkListener(new BrowserHyperlinkListener());
    this.descriptionPane.setVisible(false);
    this.busy.set(false);

    JEditorPane toggleLink = SharingUi.createHtmlPane(
            SharingBundle.message(decrypt(-1445308890 - -15934, -1445308890 - -26704, STRING_KEY)), JBUI.Fonts.label());
    toggleLink.addHyperlinkListener(new LinkListener(this));
    toggleLink.setFont(JBUI.Fonts.smallFont());

    this.arrowLabel = ExpandLabel.create(null, AllIcons.General.ArrowRight, this::onToggle);

    Box box = JBBox.createHorizontalBox();
    box.add(this.arrowLabel);
    box.add(toggleLink);

    add(box, bag.nextLine().insetTop(15));
    add(this.descriptionPane, bag.nextLine().insetTop(10));
}
private void updateExpansion() {
    boolean expanded;
    expanded = this.busy.get();

    boolean expandedNow;
    expandedNow = !expanded;
    this.busy.set(expandedNow);

    if (this.descriptionPane != null) {
        boolean bool;
        bool = this.busy.get();
        this.descriptionPane.setVisible(bool);
    }
    if (this.arrowLabel != null) {
        boolean expand;
        expand = this.busy.get();
        Icon icon;
        Icon icon2;
        if (expand) {
            icon2 = AllIcons.General.ArrowDown;
        } else {
            icon2 = AllIcons.General.ArrowRight;
        }
        icon = icon2;
        this.arrowLabel.setIcon(icon);
    }
     this.sharingPanel.revalidate();

    this.sharingPanel.repaint();
}
private void onToggle() {
    updateExpansion();
}
private static void onCheckBoxChanged(Listener providerListener, SettingsItem item, JCheckBox box, ActionEvent event) {
    providerListener.setOption(item.getId(), box.isSelected(), 0L);
}
private void updateFromPair(Listener providerListener, Pair<List<SettingsItem>, Boolean> pair) {
    List<SettingsItem> items;
    items = (List)pair.first;
    Boolean value;
    value = (Boolean)pair.second;

    removeAll();
    buildContent(providerListener, items, Boolean.TRUE.equals(value));

    this.sharingPanel.revalidate();
    this.sharingPanel.repaint();

}

    private static String unmask(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ (key ^ CHUNK_MASKS[index % 7]));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static String decrypt(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffabb4) & 0xffff;
        if (CACHE[slot] == null) {
            char[] chars = STRINGS[slot].toCharArray();
            int offset = SHIFT_TABLE[chars[0] & 0xff];
            int mixed = seed ^ key;
            int even = (mixed & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            CACHE[slot] = new String(chars).intern();
        }
        return CACHE[slot];
    }
}
