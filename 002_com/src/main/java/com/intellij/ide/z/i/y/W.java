/*
 * Builds a settings page for a yE object and wires its controls back to that object. y_5 stacks an
 * HTML description, a component made from the settings, a panel of participant check boxes, a
 * button and a card from top to bottom with GroupLayout. Nearly every call goes through
 * ReflectCache: a Method or Field is looked up from a numeric id plus the long key that every
 * method receives, arguments are packed with packArgs, and an InvocationTargetException is
 * unwrapped so the callee's own exception propagates. Listeners registered on yE keep the card's
 * pane and the button's enabled state in step with the settings, and each check box writes its new
 * selection back. Displayed texts and error messages come from an 18-entry string table that the
 * static initializer unpacks and decodeString6 decodes on first use.
 */
package com.intellij.ide.z.i.y;

import com.intellij.ide.dialog.y8;
import com.intellij.ide.remote.proxy.yE;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

class W extends w<yE> {
    /**
     * Packed string table with 18 entries, filled by the static initializer. decodeString6 reads
     * an entry by index and decodes a copy of its characters, so the entries here stay packed.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-index cache of decoded strings, the same length as encryptedStrings. A null slot means
     * the entry has not been decoded yet; once filled, the slot is returned unchanged on every
     * later call.
     */
    private static final String[] decodedStrings5;

    /**
     * Routes the settings through requireSettings so the null check runs inside the super(...)
     * call, the only place Java allows code before the superclass constructor. The other two super
     * arguments use the caller's key XORed with fixed constants; each callee in this class gets
     * its key the same way, so changing a constant changes what the callee receives.
     */
    W(@NotNull long key, @NotNull yE settings) {
        super(requireSettings(settings), com.intellij.ide.z.u.y(decodeString6(1006879740 + (char) -8234, -1006879740 + -(char) -5152, (int) key), key ^ 0x572876ce76fL), key ^ 0x2d81ca2c31aL);
    }

    // Runs the null check before the superclass constructor is invoked.
    private static yE requireSettings(yE settings) {
        // fail never returns normally, so the return below is reached only for a non-null
        // argument. Code 0 takes fail's default branches and ends in an IllegalArgumentException.
        if (settings == null) {
            fail(0);
        }

        return settings;
    }

    /**
     * Assembles the whole page: it creates the panel, builds each child component, registers
     * listeners on the settings and the button, and then lays the children out in one column. A
     * Throwable from any reflective call leaves the method unchecked through the outer catch.
     */
    @Override
    @NotNull
    JPanel y_5(long key) {
        try {
            // Each helper call gets its own key, made by XORing the incoming key with a fixed
            // constant; the same incoming key always yields the same set of derived keys.
            long panelKey = key ^ 0xed7740220d5L;
            long messageKey = key ^ 0x6018b2f5d1f1L;
            long policyKey = key ^ 0x4292b23233faL;
            long participantsKey = key ^ 0x63dd583a26eeL;
            long buttonKey = key ^ 0x695d36113f72L;
            long contentKey = key ^ 0x7cd13b1ff222L;
            long cardKey = key ^ 0x34b80a2d3f21L;
            long listenerKey = key ^ 0x3cf6ffd804c8L;
            long registerKey = key ^ 0x52c0af5f2acL;
            // packArgs collects the call arguments into the Object[] that Method.invoke expects;
            // here the only argument is the derived key.
            Object[] panelArgs = ReflectCache.packArgs(panelKey);
            // The Method is resolved from the id together with the key, and it is invoked with a
            // null receiver below, so it must be static.
            Method createPanel = ReflectCache.resolveMethod(3267827734085526140L, key);

            JBPanel createdPanel;
            // Method.invoke wraps whatever the target throws in InvocationTargetException;
            // rethrowing getTargetException lets the target's own exception reach the caller.
            // Every reflective call in this file follows the same pattern.
            try {
                createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JBPanel panel = createdPanel;
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            // The description is an HTML viewer, so message text containing markup renders as
            // formatted text rather than raw tags.
            JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
            StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
            // setEditorKit replaces the pane's document, so the kit has to be set before setText;
            // text set earlier would be dropped along with the old document.
            description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
            // The message lookup gets a decoded table string, the message key and an empty
            // parameter array. The same method id is resolved again for the button, primary and
            // secondary texts, each with a different table string.
            Object[] descriptionArgs = ReflectCache.packArgs(decodeString6(161347170 - 24853, -161347170 - -6307, (int) key), messageKey, new Object[0]);
            Method descriptionMessage = ReflectCache.resolveMethod(3360879691654474600L, key);

            String descriptionText;
            try {
                descriptionText = (String) descriptionMessage.invoke(null, descriptionArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The looked-up text must be a String, because the result is cast before it reaches
            // setText.
            description.setText(descriptionText);
            // The settings field is read from this and passed to a static factory; that factory's
            // result becomes the component placed directly under the description.
            Object[] policyArgs = ReflectCache.packArgs(policyKey, (yE) ReflectCache.resolveField(3267331303401161532L, key).get(this));
            Method createPolicy = ReflectCache.resolveMethod(3271693094919927195L, key);

            JComponent createdPolicy;
            try {
                createdPolicy = (JComponent) createPolicy.invoke(null, policyArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JComponent policyComponent = createdPolicy;
            Object[] participantsArgs = ReflectCache.packArgs(participantsKey);
            Method createParticipants = ReflectCache.resolveMethod(3271726176107703087L, key);

            JComponent createdParticipants;
            try {
                // This factory is invoked on this rather than statically, so it can read the
                // instance's own fields while building the participants section.
                createdParticipants = (JComponent) createParticipants.invoke(this, participantsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JComponent participantsComponent = createdParticipants;
            // Text for the button, fetched with the same message method as the description but
            // with a different table string.
            Object[] buttonTextArgs = ReflectCache.packArgs(decodeString6(161347170 - 24852, -161347170 - -4681, (int) key), messageKey, new Object[0]);
            Method buttonMessage = ReflectCache.resolveMethod(3360879691654474600L, key);

            Object buttonText;
            try {
                buttonText = buttonMessage.invoke(null, buttonTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The button factory receives the derived key, the button text and the current value
            // of a second instance field.
            Object[] buttonArgs = ReflectCache.packArgs(buttonKey, buttonText, ReflectCache.resolveField(3267976912724618285L, key).get(this));
            Method createButton = ReflectCache.resolveMethod(3270231699133595301L, key);

            JButton createdButton;
            try {
                createdButton = (JButton) createButton.invoke(null, buttonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JButton button = createdButton;
            // The content component starts with an empty component array. The 18-pixel top border
            // keeps it apart from whatever the card places above it.
            Object[] contentArgs = ReflectCache.packArgs(contentKey, new JComponent[]{});
            Method createContent = ReflectCache.resolveMethod(3271616257123550140L, key);

            JComponent createdContent;
            try {
                createdContent = (JComponent) createContent.invoke(null, contentArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JComponent cardContent = createdContent;
            cardContent.setBorder(JBUI.Borders.emptyTop(18));
            // The same field id that yields the yE settings is read again and cast to
            // com.intellij.ide.z.i.z.h, so the stored object must be both types or this cast
            // throws ClassCastException.
            com.intellij.ide.z.i.z.h policy = (com.intellij.ide.z.i.z.h) ReflectCache.resolveField(3267331303401161532L, key).get(this);
            Object[] primaryArgs = ReflectCache.packArgs(decodeString6(161347170 - 24851, 161347170 - 24833, (int) key), messageKey, new Object[0]);
            Method primaryMessage = ReflectCache.resolveMethod(3360879691654474600L, key);

            Object primaryText;
            try {
                primaryText = primaryMessage.invoke(null, primaryArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object[] secondaryArgs = ReflectCache.packArgs(decodeString6(161347170 - 24858, 161347170 - 20158, (int) key), messageKey, new Object[0]);
            Method secondaryMessage = ReflectCache.resolveMethod(3360879691654474600L, key);

            Object secondaryText;
            try {
                secondaryText = secondaryMessage.invoke(null, secondaryArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The card factory's arguments follow a fixed order: the field value, the key, the
            // content, the primary text and a true flag, the secondary text and a true flag, then
            // null and false. The factory is invoked on this.
            Object[] cardArgs = ReflectCache.packArgs(policy, cardKey, cardContent, primaryText, true, secondaryText, true, null, false);
            Method createCard = ReflectCache.resolveMethod(3268176490483180068L, key);

            j card;
            try {
                card = (j) createCard.invoke(this, cardArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            try {
                yE settings = (yE) ReflectCache.resolveField(3267331303401161532L, key).get(this);
                // Registers a Consumer<Boolean> on the settings under the key held in a static
                // field. Each notification fetches the card's pane and sets its enabled state to
                // the received value, so the pane follows that setting.
                Object[] cardListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(3271482495058480659L, key).get(null), listenerKey, (Consumer<Boolean>) enabled -> {
                    try {
                        // The lambda does not capture key, so it works with its own fixed key for
                        // the lookups it makes.
                        long lambdaKey = 28897301208358L;
                        Object[] paneArgs = ReflectCache.packArgs(lambdaKey ^ 0x2cd8b9854270L);
                        Method getPane = ReflectCache.resolveMethod(-6936999372426423757L, lambdaKey);

                        Object pane;
                        try {
                            // The pane is fetched from the card on every notification, not once at
                            // registration, so each call acts on whatever pane the card holds at
                            // that moment.
                            pane = getPane.invoke(card, paneArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }

                        yI dialogPane = (yI) pane;
                        // The Boolean is unboxed here, so a null notification value would throw
                        // NullPointerException before the pane is touched.
                        Object[] enabledArgs = ReflectCache.packArgs(enabled.booleanValue());
                        Method setPaneEnabled = ReflectCache.resolveMethod(-6949408915296437027L, lambdaKey);

                        try {
                            setPaneEnabled.invoke(dialogPane, enabledArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                    }
                });
                Method addCardListener = ReflectCache.resolveMethod(3289473394036330434L, key);

                try {
                    addCardListener.invoke(settings, cardListenerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // The settings field is read again for the second registration. It is registered
                // under a different static key and uses the same listener key as the first.
                yE currentSettings = (yE) ReflectCache.resolveField(3267331303401161532L, key).get(this);
                // Keeps the button's enabled state equal to the setting; each notification calls
                // setEnabled with the received value.
                Object[] buttonListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(3271426708442602820L, key).get(null), listenerKey, (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
                Method addButtonListener = ReflectCache.resolveMethod(3289473394036330434L, key);

                try {
                    addButtonListener.invoke(currentSettings, buttonListenerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // On every click, the button reads the settings field from this and calls one
                // resolved method on it with a derived key. Nothing about the click event itself
                // is passed along.
                button.addActionListener(event -> {
                    try {
                        long lambdaKey = 111391226689510L;
                        long actionKey = lambdaKey ^ 0x49f7d1f7b7d4L;
                        // Read at click time, so the click acts on the settings object the field
                        // holds when the button is pressed.
                        yE current = (yE) ReflectCache.resolveField(8462723595710290714L, lambdaKey).get(this);
                        Object[] actionArgs = ReflectCache.packArgs(actionKey);
                        Method action = ReflectCache.resolveMethod(8452705319119244917L, lambdaKey);

                        try {
                            action.invoke(current, actionArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                    }
                });
                // Passes the finished button, with its listener already attached, to a method on
                // this together with the derived key.
                Object[] registerArgs = ReflectCache.packArgs(registerKey, button);
                Method register = ReflectCache.resolveMethod(3271559637543719910L, key);

                try {
                    register.invoke(this, registerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // Every child shares one leading-aligned parallel group, so all of them start at
                // the left edge and may stretch across the width.
                horizontal.addComponent(description).addComponent(policyComponent).addComponent(participantsComponent).addComponent(card);
                // Vertically, the description and the card use default minimum and preferred sizes
                // with a maximum of PREFERRED_SIZE (-2), so they never grow taller than they need.
                // The gaps of 26 and 8 are DPI-scaled, and the closing gap (0, 0, 32767) takes all
                // leftover height so the stack stays at the top.
                vertical.addComponent(description, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(policyComponent).addGap(JBUI.scale(26)).addComponent(participantsComponent).addGap(JBUI.scale(8)).addComponent(card, -1, -1, -2).addGap(0, 0, 32767);
                layout.setHorizontalGroup(horizontal);
                layout.setVerticalGroup(vertical);
                // The groups are complete before the layout is installed, so the first layout pass
                // sees every child.
                panel.setLayout(layout);
                if (key >= 0L && panel == null) {
                    Object[] failArgs = ReflectCache.packArgs(1);
                    Method failMethod = ReflectCache.resolveMethod(3271108573997375729L, key);

                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }

                return panel;
            } catch (IllegalArgumentException ex) {
                throw wrapException(ex);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds the participants section: a bold title followed by one check box per participant from
     * the settings, stacked vertically with related gaps between them. Each check box is made by a
     * resolved method invoked on this for each participant, and the collection's iteration order
     * becomes the on-screen order.
     */
    @NotNull
    private JComponent createParticipantsPanel(long key) {
        try {
            long panelKey = key ^ 0x6d0a2c38063bL;
            long messageKey = key ^ 0x3c5eacff71fL;
            long participantsKey = key ^ 0x24773c6bcd96L;
            Object[] panelArgs = ReflectCache.packArgs(panelKey);
            Method createPanel = ReflectCache.resolveMethod(844367617910916242L, key);

            JBPanel createdPanel;
            try {
                createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JBPanel panel = createdPanel;
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            // flags is only ever tested against null below; its contents are never read in this
            // method.
            int[] flags = G.y();
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            // The title text comes from the message method with a decoded table string and the
            // derived message key.
            Object[] titleArgs = ReflectCache.packArgs(decodeString6(1369943640 + 1359, -1369943640 - 13221, (int) key), messageKey, new Object[0]);
            Method titleMessage = ReflectCache.resolveMethod(597392810174942598L, key);

            String titleText;
            try {
                titleText = (String) titleMessage.invoke(null, titleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JLabel title = new JLabel(titleText);
            // The bold variant of the regular IDE font sets the title apart from the check boxes
            // under it.
            title.setFont(JBFont.regular().asBold());
            // The participants are read from the settings under the key held in a static field;
            // the result is treated as a Collection, so anything else fails at the cast inside
            // map.
            yE settings = (yE) ReflectCache.resolveField(844855248249398738L, key).get(this);
            Object[] participantsArgs = ReflectCache.packArgs(ReflectCache.resolveField(831871984027785031L, key).get(null), participantsKey);
            Method getParticipants = ReflectCache.resolveMethod(813593654432912839L, key);

            Object participants;
            try {
                participants = getParticipants.invoke(settings, participantsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // ContainerUtil.map returns a new list with one check box per participant, in the
            // collection's iteration order. Each participant is cast to
            // com.intellij.ide.remote.proxy.V before being handed to the box factory.
            List checkBoxes = ContainerUtil.map((Collection) participants, participant -> {
                try {
                    long lambdaKey = 15706415524460L;
                    Object[] boxArgs = ReflectCache.packArgs(lambdaKey ^ 0x49fa056c149L, (com.intellij.ide.remote.proxy.V) participant);
                    Method createBox = ReflectCache.resolveMethod(7549437362857937907L, lambdaKey);

                    try {
                        return (JCheckBox) createBox.invoke(this, boxArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            horizontal.addComponent(title);
            // This no-argument overload supplies the argument array for the no-argument calls that
            // follow: iterator, hasNext and next.
            Object[] iteratorArgs = ReflectCache.resolveMethod();
            Method iteratorMethod = ReflectCache.resolveMethod(610303354962102730L, key);

            Iterator iterator;
            try {
                // Even the list iterator is obtained reflectively, so the list's own iterator
                // implementation is the one that runs.
                iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object verticalSource;
            // First pass over the boxes. When flags is non-null and key is positive, each box
            // joins the horizontal group; once the iterator is exhausted, the title is added to
            // the vertical group and a fresh iterator is taken for the second pass.
            while (true) {
                Object[] hasNextArgs = ReflectCache.resolveMethod();
                Method hasNextMethod = ReflectCache.resolveMethod(611297738944848973L, key);

                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // hasNext comes back as a boxed Boolean and is unboxed here before the branch.
                if (hasNext) {
                    Object[] nextArgs = ReflectCache.resolveMethod();
                    Method nextMethod = ReflectCache.resolveMethod(611246679752736404L, key);

                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }

                    JCheckBox box = (JCheckBox) next;
                    try {
                        horizontal.addComponent(box);
                        if (key <= 0L) {
                            verticalSource = flags;
                            break;
                        }

                        if (flags != null) {
                            continue;
                        }
                    } catch (IllegalArgumentException ex) {
                        throw wrapException(ex);
                    }
                } else {
                    // The title is the first entry of the vertical group, so it sits above every
                    // box. With no participants it is the only entry, and the section shows just
                    // the title.
                    vertical.addComponent(title);
                }

                // A second iterator is needed because the first one is exhausted; the second pass
                // walks the same boxes in the same order.
                Object[] secondIteratorArgs = ReflectCache.resolveMethod();
                Method secondIteratorMethod = ReflectCache.resolveMethod(610303354962102730L, key);

                try {
                    verticalSource = secondIteratorMethod.invoke(checkBoxes, secondIteratorArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                break;
            }

            Iterator boxes = (Iterator) verticalSource;
            // Second pass: each box is preceded by a related gap and added to the vertical group,
            // so the boxes stack under the title in the same order they were added horizontally.
            while (true) {
                Object[] hasNextArgs = ReflectCache.resolveMethod();
                Method hasNextMethod = ReflectCache.resolveMethod(611297738944848973L, key);

                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(boxes, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                if (hasNext) {
                    Object[] nextArgs = ReflectCache.resolveMethod();
                    Method nextMethod = ReflectCache.resolveMethod(611246679752736404L, key);

                    Object next;
                    try {
                        next = nextMethod.invoke(boxes, nextArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }

                    JCheckBox box = (JCheckBox) next;
                    try {
                        // Adding the gap before each box also puts related spacing between the
                        // title and the first box.
                        vertical.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
                        vertical.addComponent(box);
                        if (key <= 0L || flags == null) {
                            break;
                        }

                        continue;
                    } catch (IllegalArgumentException ex) {
                        throw wrapException(ex);
                    }
                }

                // The groups are installed only after both passes, so every box is in both groups
                // before the layout is set.
                layout.setHorizontalGroup(horizontal);
                layout.setVerticalGroup(vertical);
                panel.setLayout(layout);
                break;
            }

            try {
                if (key > 0L && panel == null) {
                    Object[] failArgs = ReflectCache.packArgs(2);
                    Method failMethod = ReflectCache.resolveMethod(831807174788449823L, key);

                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }

                return panel;
            } catch (IllegalArgumentException ex) {
                throw wrapException(ex);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Creates one check box for a participant. Its label comes from the participant, its initial
     * state shows whether the settings' selection set contains that participant, and each click
     * writes the new state back to the settings.
     */
    @NotNull
    private JCheckBox createCheckBox(@NotNull long key, @NotNull com.intellij.ide.remote.proxy.V participant) {
        try {
            long boxKey = key ^ 0x5574601312bfL;
            long selectionKey = key ^ 0x6ef5dd346f9dL;
            // As in the participants panel, flags is only tested against null.
            int[] flags = G.y();

            try {
                if (flags != null && participant == null) {
                    Object[] failArgs = ReflectCache.packArgs(3);
                    Method failMethod = ReflectCache.resolveMethod(-6232868956575849452L, key);

                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw wrapException(ex);
            }

            Object[] textArgs = ReflectCache.resolveMethod();
            // The label is read from the participant through a no-argument method; the value goes
            // to the box factory untouched, without a cast.
            Method getText = ReflectCache.resolveMethod(-6232088047863363853L, key);

            Object text;
            try {
                text = getText.invoke(participant, textArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object[] boxArgs = ReflectCache.packArgs(text, boxKey);
            // Static factory for the box, taking the label first and the derived key second.
            Method createBox = ReflectCache.resolveMethod(-6232720585589120588L, key);

            JCheckBox created;
            try {
                created = (JCheckBox) createBox.invoke(null, boxArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            JCheckBox checkBox = created;
            // 1 or 0 for the initial selection; becomes the failure code when the box cannot be returned
            int selectedState;
            try {
                // The selection set is read from the settings under the key held in a static
                // field, every time a box is created.
                yE settings = (yE) ReflectCache.resolveField(-6218681782618290215L, key).get(this);
                Object[] selectionArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6232833778557791237L, key).get(null), selectionKey);
                Method getSelection = ReflectCache.resolveMethod(-6250647063921166388L, key);

                Object selection;
                try {
                    selection = getSelection.invoke(settings, selectionArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                // The set lookup relies on the participant's equals and hashCode, so a participant
                // equal to one in the set counts as selected.
                Set selected = (Set) selection;
                Object[] containsArgs = ReflectCache.packArgs(participant);
                Method contains = ReflectCache.resolveMethod(-6131699340383751084L, key);

                try {
                    // Example: a participant in the set gives 1, and the box starts checked; a
                    // participant not in it gives 0, and the box starts unchecked.
                    selectedState = ((Boolean) contains.invoke(selected, containsArgs)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }

                if (flags != null) {
                    checkBox.setSelected(selectedState != 0);
                    // Each click reads the settings field again and sends the participant, a
                    // derived key and the box's new isSelected value. The settings therefore
                    // follow the box, not the other way round.
                    created.addActionListener(event -> {
                        try {
                            long lambdaKey = 10382377979855L;
                            long toggleKey = lambdaKey ^ 0x7bb9a1206488L;
                            yE current = (yE) ReflectCache.resolveField(-8261626485426871501L, lambdaKey).get(this);
                            Object[] toggleArgs = ReflectCache.packArgs(participant, toggleKey, created.isSelected());
                            Method toggle = ReflectCache.resolveMethod(-8257609735321869104L, lambdaKey);

                            try {
                                toggle.invoke(current, toggleArgs);
                                return;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (Throwable undeclared) {
                            throw sneakyThrow(undeclared);
                        }
                    });
                    if (checkBox != null) {
                        return checkBox;
                    }

                    selectedState = 4;
                }
            } catch (IllegalArgumentException ex) {
                throw wrapException(ex);
            }

            Object[] failArgs = ReflectCache.packArgs(selectedState);
            Method failMethod = ReflectCache.resolveMethod(-6232868956575849452L, key);

            try {
                failMethod.invoke(null, failArgs);
                return checkBox;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads one option from the settings under the key held in a static field and wraps it in a y8
     * created with a derived key. The option is cast to com.intellij.ide.z.i.z.i, so a value of
     * any other type throws ClassCastException.
     */
    @NotNull
    private static JComponent createSettingsWrapper(@NotNull long key, @NotNull yE settings) {
        try {
            long optionKey = key ^ 0x538d663d882L;
            long wrapperKey = key ^ 0x2a45e89c3b98L;

            try {
                // A null settings object leads to a call with code 5 before any option is read.
                if (settings == null) {
                    Object[] failArgs = ReflectCache.packArgs(5);
                    Method failMethod = ReflectCache.resolveMethod(2206497151698801419L, key);

                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw wrapException(ex);
            }

            Object[] optionArgs = ReflectCache.packArgs(ReflectCache.resolveField(2206124604824355189L, key).get(null), optionKey);
            Method getOption = ReflectCache.resolveMethod(2188281378363424979L, key);

            Object option;
            try {
                option = getOption.invoke(settings, optionArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            return new y8(wrapperKey, (com.intellij.ide.z.i.z.i) option);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Builds and throws the exception for a failed argument or return value check.
    private static void fail(int code) {
        // fail receives no key, so it decodes its message parts with this fixed one.
        long key = 99875916679724L;
        int[] flags = G.y();

        String format;
        try {
            // Two message formats: one shared by codes 1, 2 and 4, and another for all remaining
            // codes.
            switch (code) {
                case 1:
                case 2:
                case 4:
                    format = decodeString6(-747230070 - -(char) -31715, 747230070 - 22143, (int) key);
                    break;
                default:
                    format = decodeString6(-747230070 - -(char) -31716, -747230070 - -23802, (int) key);
                    break;
            }
        } catch (IllegalArgumentException ex) {
            throw wrapException(ex);
        }

        // When flags is non-null, the argument count is 2 for codes 1, 2 and 4 and 3 for every
        // other code; this must match the number of slots the format uses.
        int size = code;
        if (flags != null) {
            switch (code) {
                case 1:
                case 2:
                case 4:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }

        Object[] args = new Object[size];
        if (flags != null) {
            // Argument 0 has three variants: one for codes 1, 2 and 4, one for code 3, and one for
            // every other code.
            switch (code) {
                case 1:
                case 2:
                case 4:
                    args[0] = decodeString6(-747230070 - -(char) -31713, -747230070 - -(char) -31274, (int) key);
                    break;
                case 3:
                    args[0] = decodeString6(-747230070 - -(char) -31712, -747230070 - -(char) -13000, (int) key);
                    break;
                default:
                    args[0] = decodeString6(-747230070 - -(char) -31714, -747230070 - -27137, (int) key);
                    break;
            }
        }

        // Argument 1 is picked per code: codes 1, 2 and 4 each get their own text, and any other
        // code gets the default text. With flags non-null, each case breaks after its own
        // assignment.
        switch (code) {
            default:
                args[1] = decodeString6(-747230070 - -(char) -31711, -747230070 - -23698, (int) key);
                if (flags != null) {
                    break;
                }
            case 1:
                args[1] = decodeString6(-747230070 - -(char) -31710, 747230070 - (char) -16626, (int) key);
                if (flags != null) {
                    break;
                }
            case 2:
                args[1] = decodeString6(-747230070 - -(char) -31709, -747230070 - -22224, (int) key);
                if (flags != null) {
                    break;
                }
            case 4:
                args[1] = decodeString6(-747230070 - -(char) -31708, -747230070 - -22789, (int) key);
                break;
        }

        // Argument 2 exists only in the three-element array. Code 3 and code 5 each get their own
        // text, and any other code that falls through to default, such as 0, gets the default
        // text. Codes 1, 2 and 4 break without touching it.
        switch (code) {
            default:
                args[2] = decodeString6(-747230070 - -(char) -31707, -747230070 - -(char) -31667, (int) key);
                if (flags != null) {
                    break;
                }
            case 1:
            case 2:
            case 4:
                if (flags != null) {
                    break;
                }
            case 3:
                args[2] = decodeString6(-747230070 - -(char) -31706, -747230070 - -(char) -30780, (int) key);
                if (flags != null) {
                    break;
                }
            case 5:
                args[2] = decodeString6(-747230070 - -(char) -31705, 747230070 - (char) -20956, (int) key);
                break;
        }

        // String.format fills the chosen format from the arguments in order, so argument 0 lands
        // in the first slot.
        String message = String.format(format, args);
        RuntimeException exception;
        switch (code) {
            case 1:
            case 2:
            case 4:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }

        throw exception;
    }

    /**
     * Returns its argument as is, so every throw through it rethrows the original exception object
     * with its stack trace.
     */
    private static IllegalArgumentException wrapException(IllegalArgumentException exception) {
        return exception;
    }

    // Decodes the string table entry selected by id and salt, caching the result.
    private static String decodeString6(int id, int seedBits, int salt) {
        // Example: when id ^ salt equals 0xffffba8c, the index is 0. Since salt is the caller's
        // key cut to an int, the same id selects a different entry under a different key. The
        // index must fall below 18, or the array access throws.
        int index = (id ^ salt ^ 0xffffba8c) & 0xffff;
        // Decoding happens only on the first request for an index; later requests skip straight to
        // the cached string.
        if (decodedStrings5[index] == null) {
            // toCharArray returns a copy, so decoding in place leaves the packed table entry
            // unchanged.
            char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            // The low byte of the entry's first character selects a shift value from this fixed
            // table; default covers 255, the one byte value without its own case.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 55;
                    break;
                case 1:
                    seed = 205;
                    break;
                case 2:
                    seed = 192;
                    break;
                case 3:
                    seed = 118;
                    break;
                case 4:
                    seed = 179;
                    break;
                case 5:
                    seed = 161;
                    break;
                case 6:
                    seed = 151;
                    break;
                case 7:
                    seed = 199;
                    break;
                case 8:
                    seed = 197;
                    break;
                case 9:
                    seed = 173;
                    break;
                case 10:
                    seed = 12;
                    break;
                case 11:
                    seed = 46;
                    break;
                case 12:
                    seed = 147;
                    break;
                case 13:
                    seed = 91;
                    break;
                case 14:
                    seed = 157;
                    break;
                case 15:
                    seed = 78;
                    break;
                case 16:
                    seed = 236;
                    break;
                case 17:
                    seed = 177;
                    break;
                case 18:
                    seed = 42;
                    break;
                case 19:
                    seed = 13;
                    break;
                case 20:
                    seed = 115;
                    break;
                case 21:
                    seed = 210;
                    break;
                case 22:
                    seed = 7;
                    break;
                case 23:
                    seed = 191;
                    break;
                case 24:
                    seed = 129;
                    break;
                case 25:
                    seed = 124;
                    break;
                case 26:
                    seed = 238;
                    break;
                case 27:
                    seed = 254;
                    break;
                case 28:
                    seed = 240;
                    break;
                case 29:
                    seed = 239;
                    break;
                case 30:
                    seed = 99;
                    break;
                case 31:
                    seed = 38;
                    break;
                case 32:
                    seed = 59;
                    break;
                case 33:
                    seed = 2;
                    break;
                case 34:
                    seed = 170;
                    break;
                case 35:
                    seed = 218;
                    break;
                case 36:
                    seed = 106;
                    break;
                case 37:
                    seed = 142;
                    break;
                case 38:
                    seed = 221;
                    break;
                case 39:
                    seed = 95;
                    break;
                case 40:
                    seed = 215;
                    break;
                case 41:
                    seed = 140;
                    break;
                case 42:
                    seed = 163;
                    break;
                case 43:
                    seed = 244;
                    break;
                case 44:
                    seed = 75;
                    break;
                case 45:
                    seed = 119;
                    break;
                case 46:
                    seed = 31;
                    break;
                case 47:
                    seed = 82;
                    break;
                case 48:
                    seed = 107;
                    break;
                case 49:
                    seed = 217;
                    break;
                case 50:
                    seed = 67;
                    break;
                case 51:
                    seed = 108;
                    break;
                case 52:
                    seed = 103;
                    break;
                case 53:
                    seed = 180;
                    break;
                case 54:
                    seed = 247;
                    break;
                case 55:
                    seed = 182;
                    break;
                case 56:
                    seed = 194;
                    break;
                case 57:
                    seed = 81;
                    break;
                case 58:
                    seed = 167;
                    break;
                case 59:
                    seed = 63;
                    break;
                case 60:
                    seed = 6;
                    break;
                case 61:
                    seed = 110;
                    break;
                case 62:
                    seed = 255;
                    break;
                case 63:
                    seed = 98;
                    break;
                case 64:
                    seed = 144;
                    break;
                case 65:
                    seed = 209;
                    break;
                case 66:
                    seed = 130;
                    break;
                case 67:
                    seed = 207;
                    break;
                case 68:
                    seed = 102;
                    break;
                case 69:
                    seed = 116;
                    break;
                case 70:
                    seed = 26;
                    break;
                case 71:
                    seed = 20;
                    break;
                case 72:
                    seed = 117;
                    break;
                case 73:
                    seed = 92;
                    break;
                case 74:
                    seed = 166;
                    break;
                case 75:
                    seed = 223;
                    break;
                case 76:
                    seed = 125;
                    break;
                case 77:
                    seed = 17;
                    break;
                case 78:
                    seed = 15;
                    break;
                case 79:
                    seed = 184;
                    break;
                case 80:
                    seed = 5;
                    break;
                case 81:
                    seed = 132;
                    break;
                case 82:
                    seed = 169;
                    break;
                case 83:
                    seed = 50;
                    break;
                case 84:
                    seed = 76;
                    break;
                case 85:
                    seed = 57;
                    break;
                case 86:
                    seed = 155;
                    break;
                case 87:
                    seed = 52;
                    break;
                case 88:
                    seed = 66;
                    break;
                case 89:
                    seed = 69;
                    break;
                case 90:
                    seed = 123;
                    break;
                case 91:
                    seed = 23;
                    break;
                case 92:
                    seed = 94;
                    break;
                case 93:
                    seed = 109;
                    break;
                case 94:
                    seed = 101;
                    break;
                case 95:
                    seed = 152;
                    break;
                case 96:
                    seed = 136;
                    break;
                case 97:
                    seed = 56;
                    break;
                case 98:
                    seed = 44;
                    break;
                case 99:
                    seed = 219;
                    break;
                case 100:
                    seed = 49;
                    break;
                case 101:
                    seed = 45;
                    break;
                case 102:
                    seed = 246;
                    break;
                case 103:
                    seed = 213;
                    break;
                case 104:
                    seed = 146;
                    break;
                case 105:
                    seed = 100;
                    break;
                case 106:
                    seed = 53;
                    break;
                case 107:
                    seed = 156;
                    break;
                case 108:
                    seed = 234;
                    break;
                case 109:
                    seed = 87;
                    break;
                case 110:
                    seed = 86;
                    break;
                case 111:
                    seed = 172;
                    break;
                case 112:
                    seed = 74;
                    break;
                case 113:
                    seed = 231;
                    break;
                case 114:
                    seed = 198;
                    break;
                case 115:
                    seed = 121;
                    break;
                case 116:
                    seed = 10;
                    break;
                case 117:
                    seed = 201;
                    break;
                case 118:
                    seed = 228;
                    break;
                case 119:
                    seed = 41;
                    break;
                case 120:
                    seed = 122;
                    break;
                case 121:
                    seed = 9;
                    break;
                case 122:
                    seed = 188;
                    break;
                case 123:
                    seed = 249;
                    break;
                case 124:
                    seed = 29;
                    break;
                case 125:
                    seed = 47;
                    break;
                case 126:
                    seed = 18;
                    break;
                case 127:
                    seed = 137;
                    break;
                case 128:
                    seed = 19;
                    break;
                case 129:
                    seed = 200;
                    break;
                case 130:
                    seed = 27;
                    break;
                case 131:
                    seed = 4;
                    break;
                case 132:
                    seed = 22;
                    break;
                case 133:
                    seed = 227;
                    break;
                case 134:
                    seed = 14;
                    break;
                case 135:
                    seed = 97;
                    break;
                case 136:
                    seed = 203;
                    break;
                case 137:
                    seed = 89;
                    break;
                case 138:
                    seed = 175;
                    break;
                case 139:
                    seed = 216;
                    break;
                case 140:
                    seed = 141;
                    break;
                case 141:
                    seed = 36;
                    break;
                case 142:
                    seed = 58;
                    break;
                case 143:
                    seed = 202;
                    break;
                case 144:
                    seed = 51;
                    break;
                case 145:
                    seed = 33;
                    break;
                case 146:
                    seed = 230;
                    break;
                case 147:
                    seed = 64;
                    break;
                case 148:
                    seed = 220;
                    break;
                case 149:
                    seed = 84;
                    break;
                case 150:
                    seed = 158;
                    break;
                case 151:
                    seed = 65;
                    break;
                case 152:
                    seed = 28;
                    break;
                case 153:
                    seed = 159;
                    break;
                case 154:
                    seed = 43;
                    break;
                case 155:
                    seed = 250;
                    break;
                case 156:
                    seed = 143;
                    break;
                case 157:
                    seed = 79;
                    break;
                case 158:
                    seed = 90;
                    break;
                case 159:
                    seed = 72;
                    break;
                case 160:
                    seed = 225;
                    break;
                case 161:
                    seed = 208;
                    break;
                case 162:
                    seed = 127;
                    break;
                case 163:
                    seed = 112;
                    break;
                case 164:
                    seed = 211;
                    break;
                case 165:
                    seed = 160;
                    break;
                case 166:
                    seed = 204;
                    break;
                case 167:
                    seed = 248;
                    break;
                case 168:
                    seed = 35;
                    break;
                case 169:
                    seed = 187;
                    break;
                case 170:
                    seed = 114;
                    break;
                case 171:
                    seed = 252;
                    break;
                case 172:
                    seed = 131;
                    break;
                case 173:
                    seed = 168;
                    break;
                case 174:
                    seed = 133;
                    break;
                case 175:
                    seed = 206;
                    break;
                case 176:
                    seed = 111;
                    break;
                case 177:
                    seed = 150;
                    break;
                case 178:
                    seed = 181;
                    break;
                case 179:
                    seed = 48;
                    break;
                case 180:
                    seed = 25;
                    break;
                case 181:
                    seed = 113;
                    break;
                case 182:
                    seed = 96;
                    break;
                case 183:
                    seed = 30;
                    break;
                case 184:
                    seed = 88;
                    break;
                case 185:
                    seed = 178;
                    break;
                case 186:
                    seed = 85;
                    break;
                case 187:
                    seed = 21;
                    break;
                case 188:
                    seed = 195;
                    break;
                case 189:
                    seed = 190;
                    break;
                case 190:
                    seed = 68;
                    break;
                case 191:
                    seed = 162;
                    break;
                case 192:
                    seed = 176;
                    break;
                case 193:
                    seed = 193;
                    break;
                case 194:
                    seed = 189;
                    break;
                case 195:
                    seed = 212;
                    break;
                case 196:
                    seed = 171;
                    break;
                case 197:
                    seed = 153;
                    break;
                case 198:
                    seed = 139;
                    break;
                case 199:
                    seed = 135;
                    break;
                case 200:
                    seed = 186;
                    break;
                case 201:
                    seed = 24;
                    break;
                case 202:
                    seed = 149;
                    break;
                case 203:
                    seed = 245;
                    break;
                case 204:
                    seed = 164;
                    break;
                case 205:
                    seed = 70;
                    break;
                case 206:
                    seed = 233;
                    break;
                case 207:
                    seed = 148;
                    break;
                case 208:
                    seed = 40;
                    break;
                case 209:
                    seed = 37;
                    break;
                case 210:
                    seed = 128;
                    break;
                case 211:
                    seed = 1;
                    break;
                case 212:
                    seed = 243;
                    break;
                case 213:
                    seed = 174;
                    break;
                case 214:
                    seed = 222;
                    break;
                case 215:
                    seed = 71;
                    break;
                case 216:
                    seed = 242;
                    break;
                case 217:
                    seed = 226;
                    break;
                case 218:
                    seed = 60;
                    break;
                case 219:
                    seed = 104;
                    break;
                case 220:
                    seed = 80;
                    break;
                case 221:
                    seed = 34;
                    break;
                case 222:
                    seed = 61;
                    break;
                case 223:
                    seed = 154;
                    break;
                case 224:
                    seed = 229;
                    break;
                case 225:
                    seed = 237;
                    break;
                case 226:
                    seed = 134;
                    break;
                case 227:
                    seed = 165;
                    break;
                case 228:
                    seed = 145;
                    break;
                case 229:
                    seed = 93;
                    break;
                case 230:
                    seed = 39;
                    break;
                case 231:
                    seed = 185;
                    break;
                case 232:
                    seed = 11;
                    break;
                case 233:
                    seed = 0;
                    break;
                case 234:
                    seed = 73;
                    break;
                case 235:
                    seed = 83;
                    break;
                case 236:
                    seed = 8;
                    break;
                case 237:
                    seed = 105;
                    break;
                case 238:
                    seed = 32;
                    break;
                case 239:
                    seed = 251;
                    break;
                case 240:
                    seed = 214;
                    break;
                case 241:
                    seed = 224;
                    break;
                case 242:
                    seed = 232;
                    break;
                case 243:
                    seed = 183;
                    break;
                case 244:
                    seed = 196;
                    break;
                case 245:
                    seed = 54;
                    break;
                case 246:
                    seed = 120;
                    break;
                case 247:
                    seed = 77;
                    break;
                case 248:
                    seed = 62;
                    break;
                case 249:
                    seed = 241;
                    break;
                case 250:
                    seed = 235;
                    break;
                case 251:
                    seed = 253;
                    break;
                case 252:
                    seed = 16;
                    break;
                case 253:
                    seed = 138;
                    break;
                case 254:
                    seed = 126;
                    break;
                default:
                    seed = 3;
                    break;
            }

            int shift = seed;
            int mixed;
            // The even key is the low byte of seedBits ^ salt minus the shift, wrapped into
            // 0..255. Example: a low byte of 10 with a shift of 55 gives -45, and adding 256
            // yields 211.
            int evenKey = ((mixed = seedBits ^ salt) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // The odd key does the same with bits 8 to 15 of the mixed value, so even and odd
            // positions start from different keys.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Characters at even positions are XORed with the even key and those at odd positions
            // with the odd key. The first character is included, even though it also chose the
            // shift.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each use, the key is rotated right by 3 within 8 bits and mixed with
                    // the decoded character, so every character depends on all earlier ones at its
                    // parity. Example: a key of 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // Interning makes repeated decodes return one shared String instance, and the cache
            // slot keeps it for later calls.
            decodedStrings5[index] = new String(chars).intern();
        }

        return decodedStrings5[index];
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from methods that declare none.
     * The RuntimeException return type lets callers write throw sneakyThrow(x), so the compiler
     * sees that the path ends there; the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the length-prefixed chunks of the two packed string segments.
    static {
        // The table has room for 18 entries, matching decodedStrings5 below, so every index
        // decodeString6 computes refers to the same slot in both arrays.
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first chunk. Each later chunk's length is read from the character just
        // after the previous chunk.
        char chunkLength = '\u001f';
        // Starts at -1 because it is incremented before each substring: the first chunk starts at
        // 0, and later increments step past the length character.
        int position = -1;
        int key = 6;
        boolean secondSegment = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles through seven values by position in the chunk. Example: position
                // 9 gives 9 % 7 = 2, mask 124, so that character is XORed with 6 ^ 124 = 122 while
                // the first segment's key is 6.
                switch (i % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 55;
                        break;
                    case 4:
                        mask = 31;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 96;
                        break;
                }

                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);

            strings[count++] = new String(chars).intern();
            // After a chunk, position points at the next length character. While that is still
            // inside the segment, its value becomes the next chunk length and the loop continues.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }

            // The loop handles exactly two segments; reaching the end of the second one ends the
            // unpacking.
            if (secondSegment) {
                break;
            }

            // Switches to the second segment, which has its own first chunk length and its own
            // key. position is reset to -1 so its first chunk also starts at index 0.
            data = "";
            dataLength = "".length();
            chunkLength = '\u0015';
            position = -1;
            key = 121;
            secondSegment = true;
        }

        encryptedStrings = strings;
        // The cache starts empty, with all 18 slots null, so each string is decoded only when
        // first requested.
        decodedStrings5 = new String[18];
    }
}
