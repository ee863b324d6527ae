/*
 * Sets up a panel of link items and boolean flags, then refreshes a remote session view. Nearly
 * every member lookup and call goes through ReflectCache, which turns a numeric id plus a long key
 * into a Method or Field that is then invoked with a packed argument array. The constructor passes
 * XOR-derived keys to its superclass and to a method invoked on the new panel, and setUpItems
 * stores items into slots through one put method id. refresh picks a query list, passes a Boolean
 * to a view object, stores a fresh state, and then, holding the SessionState lock, sends a request
 * whose completion callback writes session info or an error description into slots. Literal text
 * comes from a 16-entry string table that the static initializer prepares and decode turns into
 * strings on first use.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.AccountStore;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.dialog.ChildDescriptor;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.RemoteController;
import com.intellij.ide.dialog.ServiceLocator;
import com.intellij.ide.dialog.SessionState;
import com.intellij.session.SessionModel;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The superclass receives the account store, context, session state, connection, platform session
 * and a derived key; the three instance fields below hold the constructor arguments and results
 * that the superclass is not given.
 */
final class RemoteLinkPanel extends BaseLinkPanel {
    /**
     * Executor handed in by the caller and stored unchanged in the constructor.
     */
    @NotNull
    private final Executor executor;
    /**
     * Controller returned by the call the constructor makes on the ServiceLocator with the
     * connection, session state, a derived key and the context; assigned exactly once, before the
     * setup call runs.
     */
    @NotNull
    private final RemoteController service;
    /**
     * Callback taking a Boolean, stored as given; it is assigned after service and before the
     * setup invocation, so by the time the setup method runs on this panel, both fields are set.
     */
    @NotNull
    private final Consumer<Boolean> onChange;
    /**
     * Holds the 16 transformed chunks produced by the static initializer; decode only reads it, by
     * index, and never writes back into it.
     */
    private static final String[] encodedStrings;
    /**
     * Parallel cache of the same size as encodedStrings; an entry stays null until decode first
     * fills it, and after that every call that maps to the same index returns the same interned
     * String.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table.
    static {
        // Room for 16 entries, with count as the next free slot; the chunks from both sources
        // together go into this one array, so their total must not exceed 16.
        String[] strings = new String[16];
        int count = 0;
        // The packed data is a run of chunks, each followed by one char whose numeric value gives
        // the length of the next chunk; the first chunk has no prefix, so its length comes from
        // the char constant below.
        String packed = "";
        int packedLength = ""
                .length();
        // The length is held in a char and used as an int; later lengths are read directly from
        // packed with charAt.
        char chunkLength = '2';
        // Starting at -1 makes the increment at the top of the outer loop land on 0 for the first
        // chunk; afterwards position points at a length char, and the same increment steps past it
        // to the chunk's first char.
        int position = -1;
        // Each outer iteration takes one chunk, transforms it in place, stores it, and then either
        // moves to the next chunk, switches to the second source, or publishes the finished table.
        outer: while (true) {
            // Seed for the first source; chunks from the second source use 71, which is set
            // further down without passing back through this line.
            int seed = 126;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            // A mode of -1 marks the first source and 0 marks the second; pass copies it so the
            // switch below knows which source the finished chunk came from.
            int mode = -1;
            while (true) {
                int pass = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int decoded;
                // decoded works as a phase flag: 1 means check whether the chunk is finished, 0
                // means transform one more char. A one-char chunk goes straight to the transform,
                // while a longer chunk first fails the completion check, which clears the flag, so
                // both reach the same transform step.
                if (charCount <= 1) {
                    decoded = 0;
                } else {
                    decoded = 1;
                }
                while (true) {
                    if (decoded != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = xorSeed;
                        limit = limitCopy;
                        // The chunk is finished once index has reached its length; the transformed
                        // chars are then interned and stored in the next free slot.
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            // pass 0 belongs to the second source and publishes the tables when
                            // that data ends; any other pass belongs to the first source and moves
                            // on to the second source instead.
                            switch (pass) {
                                case 0:
                                    strings[count++] = value;
                                    // After the increment, position points at the length char
                                    // following this chunk; if that is still inside packed, its
                                    // value becomes the next chunk length and the chunk is read at
                                    // the lines below the switch.
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    // Both static arrays are assigned only here, after the second
                                    // source runs out; decodedStrings starts with all 16 entries
                                    // null.
                                    encodedStrings = strings;
                                    decodedStrings = new String[16];
                                    break outer;
                                default:
                                    // A first-source chunk is stored; if more first-source data
                                    // remains, continue outer restarts at the loop top, which
                                    // resets seed to 126 and mode to -1 for the next chunk.
                                    strings[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    // First source exhausted: the second source, its starting
                                    // length constant and a position of -1 are swapped in,
                                    // mirroring the initial setup before the outer loop.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0019';
                                    position = -1;
                                    break;
                            }
                            // Reached both right after the switch to the second source and after
                            // each second-source chunk that has more data after it. It steps past
                            // the length char, reads the next chunk and re-enters the inner loop
                            // with seed 71 and mode 0, bypassing the outer loop top that would
                            // reset both to first-source values.
                            seed = 71;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        // Not finished yet: drop back to the transform phase for the char at
                        // index.
                        decoded = 0;
                        continue;
                    }
                    int keyPart = xorSeed;
                    char[] target = buffer;
                    int offset = index;
                    while (true) {
                        char[] out = target;
                        int slot = offset;
                        int keyValue = keyPart;
                        char current = target[offset];
                        int mask;
                        // The mask cycles through seven constants by char position, so positions
                        // 0, 7 and 14 share a mask.
                        switch (index % 7) {
                            case 0:
                                mask = 43;
                                break;
                            case 1:
                                mask = 122;
                                break;
                            case 2:
                                mask = 75;
                                break;
                            case 3:
                                mask = 16;
                                break;
                            case 4:
                                mask = 34;
                                break;
                            case 5:
                                mask = 126;
                                break;
                            default:
                                mask = 66;
                                break;
                        }
                        // Each char is XORed with the seed XOR its position mask; for example, the
                        // char at position 1 under seed 126 is XORed with 126 ^ 122 = 4.
                        out[slot] = (char) (current ^ (keyValue ^ mask));
                        index++;
                        // Both seeds used here, 126 and 71, are non-zero, so this branch is taken
                        // after every char: one char is transformed, then control returns to the
                        // completion check.
                        if (xorSeed != 0) {
                            decoded = 1;
                            break;
                        }
                        keyPart = xorSeed;
                        target = buffer;
                        offset = xorSeed;
                    }
                }
            }
        }
    }

    /**
     * Derives three keys from key by XOR with distinct constants: one for the superclass, one
     * passed to the locator call, and one passed to the setup call. The raw key itself is used
     * only for ReflectCache resolution.
     */
    RemoteLinkPanel(@NotNull AccountStore accountStore, @NotNull ClientContext context, @NotNull SessionState sessionState,
            @NotNull ClientConnection clientConnection, @NotNull Executor executor,
            @NotNull ServiceLocator locator, @NotNull long key, @NotNull Consumer<Boolean> onChange,
            @NotNull ClientSession2 platformSession) {
        super(accountStore, context, sessionState, clientConnection, key ^ 0x6858244b93eL, platformSession);
        long locatorKey = key ^ 0x2f8db564621aL;
        long setUpKey = key ^ 0x5879711bf300L;
        // Every failure, including checked exceptions unwrapped from reflection, leaves through
        // sneakyThrow, so the constructor declares no exceptions.
        try {
            this.executor = executor;
            // The array is passed positionally to the resolved method, so the order matters:
            // connection, session state, derived key, context.
            Object[] controllerArgs = ReflectCache.packArgs(clientConnection, sessionState, locatorKey, context);
            // Every reflective call in this class pairs a numeric id with the key of its enclosing
            // method or lambda, while the XOR-derived keys travel only as call arguments.
            Method controllerMethod = ReflectCache.resolveMethod(-3824071219407791477L, key);
            RemoteController controller;
            try {
                // The call is made on locator, and the result is cast; anything that is not a
                // RemoteController fails here with ClassCastException.
                controller = (RemoteController) controllerMethod.invoke(locator, controllerArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflective wrapper makes the callee's own exception the one that
                // propagates, instead of InvocationTargetException.
                throw e.getTargetException();
            }
            // service and onChange are both assigned before the setup call, so anything that call
            // reads from this panel sees them set.
            this.service = controller;
            this.onChange = onChange;
            // The setup call runs on this panel with a single derived key as its only argument,
            // and the constructor returns right after it.
            Object[] setUpArgs = ReflectCache.packArgs(setUpKey);
            Method setUpMethod = ReflectCache.resolveMethod(-3786233115479573450L, key);
            try {
                setUpMethod.invoke(this, setUpArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler's
            // flow analysis for the final fields and the return path.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the panel's slots in a fixed order: the first link item, the first flag as false, the
     * second link item carrying a descriptor title, the second flag as false, and a third slot
     * cleared to null. A check then decides the rest. If it yields false, the method returns with
     * the third slot still null. Otherwise the third link item, carrying the descriptor
     * description, fills that slot, and on the enabled path the second flag is first set to true.
     * Every store uses the same put method id with a slot id, a value and putKey.
     */
    private void setUpItems(long key) {
        try {
            // Five call keys, each derived from key by XOR; itemKey is shared by all three
            // LinkItem instances and putKey by every store.
            long messageKey = key ^ 0x38461fe9c5adL;
            long itemKey = key ^ 0x205fc7f40619L;
            long putKey = key ^ 0x95651f4f78eL;
            long descriptorKey = key ^ 0x1d69cc5914fbL;
            long enabledKey = key ^ 0x204d57e40bcL;
            // Slot ids are read from static fields through get(null), while the descriptor source
            // below is an instance field read from this.
            Object firstItemId = ReflectCache.resolveField(4069687726984091442L, key).get(null);
            // The label comes from a static call taking a decoded table entry, messageKey and an
            // empty Object array as trailing arguments.
            Object[] firstLabelArgs = ReflectCache.packArgs(decode(-1534960770 + -(char) -20964,
                    -1534960770 + -(char) -23773, (int) key), messageKey, new Object[0]);
            Method firstLabelMethod = ReflectCache.resolveMethod(4249258516537130804L, key);
            String firstLabel;
            try {
                firstLabel = (String) firstLabelMethod.invoke(null, firstLabelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // LinkItem gets the shared itemKey, the label, the external-link arrow icon, and a
            // second decoded table entry as its last argument.
            Object[] firstItemArgs = ReflectCache.packArgs(firstItemId,
                    new LinkItem(itemKey, firstLabel, AllIcons.Ide.External_link_arrow,
                    decode(-1534960770 + -(char) -20965, -1534960770 - 27729, (int) key)), putKey);
            Method putFirstItemMethod = ReflectCache.resolveMethod(4155829282662822872L, key);
            try {
                putFirstItemMethod.invoke(this, firstItemArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The first flag goes into its own static slot as Boolean false; nothing later in this
            // method changes it.
            Object[] firstFlagArgs = ReflectCache.packArgs(ReflectCache.resolveField(4069618905544124599L,
                    key).get(null), Boolean.valueOf(false), putKey);
            Method putFirstFlagMethod = ReflectCache.resolveMethod(4155829282662822872L, key);
            try {
                putFirstFlagMethod.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The descriptor is fetched from an instance field's object using descriptorKey; the
            // same fetch is repeated for the third item instead of reusing this result.
            Object descriptorSource = ReflectCache.resolveField(4173849448269400369L, key).get(this);
            Object[] descriptorArgs = ReflectCache.packArgs(descriptorKey);
            Method descriptorMethod = ReflectCache.resolveMethod(4069787445917278786L, key);
            Object descriptor;
            try {
                descriptor = descriptorMethod.invoke(descriptorSource, descriptorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The descriptor is wrapped by a static call, mapped through
            // ChildDescriptor::getTitle, and resolved with the empty string as fallback, so the
            // second item gets an empty string rather than null whenever the fallback applies.
            Object[] wrapArgs = ReflectCache.packArgs(descriptor);
            Method wrapMethod = ReflectCache.resolveMethod(4164389744170118422L, key);
            Object wrappedDescriptor;
            try {
                wrappedDescriptor = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleArgs = ReflectCache.packArgs((Function<ChildDescriptor, String>) ChildDescriptor::getTitle);
            Method mapTitleMethod = ReflectCache.resolveMethod(4164294404695675698L, key);
            Object mappedTitle;
            try {
                mappedTitle = mapTitleMethod.invoke(wrappedDescriptor, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] defaultArgs = ReflectCache.packArgs("");
            Method orElseMethod = ReflectCache.resolveMethod(4075429053885515539L, key);
            Object titleValue;
            try {
                titleValue = orElseMethod.invoke(mappedTitle, defaultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The fallback is itself a String, so this cast holds on both the mapped and the
            // fallback path.
            String title = (String) titleValue;
            Object secondItemId = ReflectCache.resolveField(4069714758885494358L, key).get(null);
            Object[] secondLabelArgs = ReflectCache.packArgs(decode(-1534960770 + -(char) -20962, -1534960770 - 25763,
                    (int) key), messageKey, new Object[0]);
            Method secondLabelMethod = ReflectCache.resolveMethod(4249258516537130804L, key);
            String secondLabel;
            try {
                secondLabel = (String) secondLabelMethod.invoke(null, secondLabelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The title takes the last LinkItem argument, the position where the first item
            // carries a decoded table entry.
            Object[] secondItemArgs = ReflectCache.packArgs(secondItemId,
                    new LinkItem(itemKey, secondLabel, AllIcons.Ide.External_link_arrow, title), putKey);
            Method putSecondItemMethod = ReflectCache.resolveMethod(4155829282662822872L, key);
            try {
                putSecondItemMethod.invoke(this, secondItemArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // FlowState.current() is read before the second flag is stored, and its result decides
            // below whether the enabled lookup runs at all.
            int[] flags = FlowState.current();
            // The second flag starts as false; this same slot id is written again with true only
            // on the enabled path further down.
            Object[] secondFlagArgs = ReflectCache.packArgs(ReflectCache.resolveField(4069947537316046198L,
                    key).get(null), Boolean.valueOf(false), putKey);
            Method putSecondFlagMethod = ReflectCache.resolveMethod(4155829282662822872L, key);
            int[] flagsCopy;
            try {
                putSecondFlagMethod.invoke(this, secondFlagArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Labeled block: break checkEnabled jumps to building the third item, while a return
            // inside it ends setup with no third item.
            checkEnabled: {
                IllegalArgumentException failure;
                try {
                    // The third item's slot is cleared to null first, so it stays empty if the
                    // check below returns early.
                    Object[] clearThirdArgs = ReflectCache.packArgs(ReflectCache.resolveField(4069905884119776532L,
                            key).get(null), null, putKey);
                    Method clearThirdMethod = ReflectCache.resolveMethod(4155829282662822872L, key);
                    try {
                        clearThirdMethod.invoke(this, clearThirdArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object enabledFlag = flagsCopy;
                    InvocationTargetException targetFailure;
                    // With a non-negative key and a non-null FlowState result, the enabled lookup
                    // and the true flag are both skipped, and control goes straight to the third
                    // item. With a null result, a static call with enabledKey supplies the enabled
                    // value.
                    if (key >= 0L) {
                        if (enabledFlag != null) {
                            break checkEnabled;
                        }
                        Object[] enabledArgs = ReflectCache.packArgs(enabledKey);
                        Method enabledMethod = ReflectCache.resolveMethod(4167375195332951334L, key);
                        try {
                            enabledFlag = enabledMethod.invoke(null, enabledArgs);
                        } catch (InvocationTargetException e) {
                            targetFailure = e;
                            throw targetFailure.getTargetException();
                        }
                    }
                    boolean enabled;
                    try {
                        // This branch is never entered; it exists only so the catch of the checked
                        // InvocationTargetException below is legal Java.
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        // The lookup result is unboxed here, so it must be a Boolean, and a null
                        // would throw NullPointerException on unboxing.
                        enabled = (Boolean) enabledFlag;
                    } catch (InvocationTargetException e) {
                        targetFailure = e;
                        throw targetFailure.getTargetException();
                    }
                    // false ends setup with the second flag false and the third slot null.
                    if (!enabled) {
                        return;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw passThrough(caught);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    // Enabled path: the second flag's slot is overwritten with true before the
                    // third item is built.
                    Object[] showSecondArgs = ReflectCache.packArgs(ReflectCache.resolveField(4069947537316046198L,
                            key).get(null), Boolean.valueOf(true), putKey);
                    Method showSecondMethod = ReflectCache.resolveMethod(4155829282662822872L, key);
                    try {
                        showSecondMethod.invoke(this, showSecondArgs);
                        break checkEnabled;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                }
                // Reached only if the store above threw IllegalArgumentException; the caught
                // exception is rethrown unchanged.
                throw passThrough(failure);
            }
            // The third item's id is the same slot that was cleared to null above, so this store
            // replaces that null.
            Object thirdItemId = ReflectCache.resolveField(4069905884119776532L, key).get(null);
            // The third label uses the same static lookup and messageKey as the first two, on
            // another decoded table entry.
            Object[] thirdLabelArgs = ReflectCache.packArgs(decode(-1534960770 + -(char) -20963,
                    -1534960770 + -(char) -16776, (int) key), messageKey, new Object[0]);
            Method thirdLabelMethod = ReflectCache.resolveMethod(4249258516537130804L, key);
            String thirdLabel;
            try {
                thirdLabel = (String) thirdLabelMethod.invoke(null, thirdLabelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            // The description is built the same way as the title: the descriptor is fetched again,
            // wrapped, mapped through ChildDescriptor::getDescription and resolved against an
            // empty-string fallback.
            Object detailsSource = ReflectCache.resolveField(4173849448269400369L, key).get(this);
            Object[] detailsArgs = ReflectCache.packArgs(descriptorKey);
            Method detailsMethod = ReflectCache.resolveMethod(4069787445917278786L, key);
            Object details;
            try {
                details = detailsMethod.invoke(detailsSource, detailsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapDetailsArgs = ReflectCache.packArgs(details);
            Method wrapDetailsMethod = ReflectCache.resolveMethod(4164389744170118422L, key);
            Object wrappedDetails;
            try {
                wrappedDetails = wrapDetailsMethod.invoke(null, wrapDetailsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] descriptionArgs = ReflectCache.packArgs((Function<ChildDescriptor, String>) ChildDescriptor::getDescription);
            Method mapDescriptionMethod = ReflectCache.resolveMethod(4164294404695675698L, key);
            Object mappedDescription;
            try {
                mappedDescription = mapDescriptionMethod.invoke(wrappedDetails, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = ReflectCache.packArgs("");
            Method orElseDescriptionMethod = ReflectCache.resolveMethod(4075429053885515539L, key);
            Object description;
            try {
                description = orElseDescriptionMethod.invoke(mappedDescription, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This is the final store, and the method returns right after it.
            Object[] thirdItemArgs = ReflectCache.packArgs(thirdItemId,
                    new LinkItem(itemKey, thirdLabel, icon, (String) description), putKey);
            Method putThirdItemMethod = ReflectCache.resolveMethod(4155829282662822872L, key);
            try {
                putThirdItemMethod.invoke(this, thirdItemArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // All throwables, checked ones included, leave through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs in four steps. It chooses a query list from a Boolean reading, passes a second Boolean
     * reading to a view object, and stores a freshly created state under a state slot. Then,
     * holding the SessionState lock, it sends the query to a controller and attaches a completion
     * callback. The callback's slot updates happen when the request completes, which may be after
     * refresh has returned.
     */
    @Override
    public void refresh() {
        try {
            // refresh uses a fixed key of its own instead of a passed-in one, and derives three
            // call keys from it by XOR.
            long key = 59026276721095L;
            long flagKey = key ^ 0x518db272657fL;
            long stateKey = key ^ 0x472f2acb6dd5L;
            long queryKey = key ^ 0x5dc9f570efeL;
            List items;
            // items is assigned on every path out of chooseItems: the one-argument branch breaks
            // out with its list, and otherwise the no-argument call supplies it.
            chooseItems: {
                try {
                    // The Boolean reading comes from a method on this, given a static slot id and
                    // flagKey; the same method with another slot id supplies the view's value
                    // further down.
                    Object[] flagArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6763985886807559444L,
                            key).get(null), flagKey);
                    Method flagMethod = ReflectCache.resolveMethod(-6662611474860649863L, key);
                    Object flagValue;
                    try {
                        flagValue = flagMethod.invoke(this, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // true takes the list from a static call on one decoded table entry; false
                    // falls through to the no-argument call below.
                    if ((Boolean) flagValue) {
                        Object[] singleArgs = ReflectCache.packArgs(decode(-541188030 - -5883, 541188030 + 3443,
                                (int) key));
                        Method singleMethod = ReflectCache.resolveMethod(-6664681788280908184L, key);
                        try {
                            items = (List) singleMethod.invoke(null, singleArgs);
                            break chooseItems;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // IllegalArgumentException from the reading or the list call is rethrown as
                    // the same object.
                    throw passThrough(e);
                }
                Object[] emptyArgs = ReflectCache.packArgs();
                Method emptyMethod = ReflectCache.resolveMethod(-6889274237958388779L, key);
                try {
                    items = (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // selected is captured before the lock, so the request below sends exactly the list
            // chosen here.
            List selected = items;
            // The view object is an instance field; it receives the reading for a second slot id,
            // obtained through the same getter as the list choice.
            Object view = ReflectCache.resolveField(-6764216282026841891L, key).get(this);
            Object[] enabledArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6764382718499389651L,
                    key).get(null), flagKey);
            Method enabledMethod = ReflectCache.resolveMethod(-6662611474860649863L, key);
            Object enabledValue;
            try {
                enabledValue = enabledMethod.invoke(this, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setEnabledArgs = ReflectCache.packArgs((Boolean) enabledValue);
            Method setEnabledMethod = ReflectCache.resolveMethod(-6867101516892106040L, key);
            try {
                setEnabledMethod.invoke(view, setEnabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A new state from a no-argument static call is stored under a static slot id with
            // stateKey, and this happens before the request is sent.
            Object stateId = ReflectCache.resolveField(-6654003703672976246L, key).get(null);
            Object[] createArgs = ReflectCache.packArgs();
            Method createMethod = ReflectCache.resolveMethod(-6651567032959477964L, key);
            Object initialState;
            try {
                initialState = createMethod.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] stateArgs = ReflectCache.packArgs(stateId, initialState, stateKey);
            Method setStateMethod = ReflectCache.resolveMethod(-6631771660515595901L, key);
            try {
                setStateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lock is the SessionState object read from an instance field. The request and the
            // callback registration both happen while holding it, so two refresh calls that lock
            // the same state object cannot interleave those two steps.
            synchronized ((SessionState) ReflectCache.resolveField(-6649789644287159446L, key).get(this)) {
                Object controller = ReflectCache.resolveField(-6764161358111051252L, key).get(this);
                // The request takes the selected list and queryKey and returns the object on which
                // the completion callback is registered.
                Object[] requestArgs = ReflectCache.packArgs(selected, queryKey);
                Method requestMethod = ReflectCache.resolveMethod(-6760116412078789291L, key);
                Object pending;
                try {
                    pending = requestMethod.invoke(controller, requestArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The callback receives the session info and a Throwable; the FlowState result and
                // that Throwable decide which of three paths it takes.
                Object[] callbackArgs = ReflectCache.packArgs((BiConsumer<SessionModel.Info, Throwable>) (info, error) -> {
                    try {
                        // The callback derives its keys from its own fixed constant, independent
                        // of refresh's key; all four of its stores go through one setter method id
                        // with setKey.
                        long callbackKey = 82946194255227L;
                        long resetKey = callbackKey ^ 0x36a33cc4874fL;
                        long setKey = callbackKey ^ 0x39f060fb6169L;
                        long clearKey = callbackKey ^ 0x6cceba420402L;
                        long errorKey = callbackKey ^ 0x54484817e232L;
                        int[] flags = FlowState.current();
                        // Three nested labels route control: break reportError goes to the error
                        // write at the end, break clearSession stores an empty session value and
                        // then does the error write, and falling through runs the success path.
                        reportError: {
                            IllegalArgumentException failure;
                            clearSession: {
                                IllegalArgumentException inner;
                                rethrowFailure: {
                                    try {
                                        // A non-null FlowState result goes straight to the error
                                        // write, skipping both the success path and the
                                        // empty-session path.
                                        if (flags != null) {
                                            break reportError;
                                        }
                                        // A failed request stores an empty session value first,
                                        // and then a description of the error.
                                        if (error != null) {
                                            break clearSession;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        try {
                                            throw passThrough(caught);
                                        } catch (IllegalArgumentException rethrown) {
                                            inner = rethrown;
                                            break rethrowFailure;
                                        }
                                    }
                                    try {
                                        try {
                                            // First step of the success path: a method on this is
                                            // called with resetKey and a static field value.
                                            Object[] resetArgs = ReflectCache.packArgs(resetKey,
                                                    ReflectCache.resolveField(-5836407111864537534L, callbackKey)
                                                    .get(null));
                                            Method resetMethod = ReflectCache.resolveMethod(-5835897324497648355L,
                                                    callbackKey);
                                            try {
                                                resetMethod.invoke(this, resetArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // The session slot receives the info wrapped by a
                                            // static call, stored through the same setter used for
                                            // the empty value and the error.
                                            Object sessionSlot = ReflectCache.resolveField(-5830960586501898186L, callbackKey)
                                                    .get(null);
                                            Object[] infoArgs = ReflectCache.packArgs(info);
                                            Method wrapMethod = ReflectCache.resolveMethod(-5833562114465556144L,
                                                    callbackKey);
                                            Object wrapped;
                                            try {
                                                wrapped = wrapMethod.invoke(null, infoArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] setSessionArgs = ReflectCache.packArgs(sessionSlot, wrapped, setKey);
                                            Method setMethod = ReflectCache.resolveMethod(-5815475256012888769L,
                                                    callbackKey);
                                            try {
                                                setMethod.invoke(this, setSessionArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // The error slot, the same static field the failure
                                            // path writes, is cleared to null, so a successful
                                            // completion removes an error stored by an earlier
                                            // failure.
                                            Object[] clearArgs = ReflectCache.packArgs(clearKey,
                                                    ReflectCache.resolveField(-5832987497217153088L, callbackKey)
                                                    .get(null), null);
                                            Method clearMethod = ReflectCache.resolveMethod(-5836315129677775484L,
                                                    callbackKey);
                                            try {
                                                clearMethod.invoke(this, clearArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // Last success step: one more slot is set to true
                                            // through the same setter.
                                            Object[] enableArgs = ReflectCache.packArgs(ReflectCache.resolveField(-5835064038379375491L,
                                                    callbackKey).get(null), Boolean.valueOf(true), setKey);
                                            Method enableMethod = ReflectCache.resolveMethod(-5815475256012888769L,
                                                    callbackKey);
                                            try {
                                                enableMethod.invoke(this, enableArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (flags != null) {
                                                break clearSession;
                                            }
                                            return;
                                        } catch (IllegalArgumentException caught) {
                                            inner = caught;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                        throw passThrough(failure);
                                    }
                                }
                                // Reached only through break rethrowFailure, after
                                // IllegalArgumentException in the first checks; the same exception
                                // is rethrown.
                                try {
                                    throw passThrough(inner);
                                } catch (IllegalArgumentException caught) {
                                    failure = caught;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                // Empty-session path: the session slot receives the static wrapper
                                // applied to null, the same wrapper the success path applies to
                                // info.
                                Object sessionSlot = ReflectCache.resolveField(-5830960586501898186L, callbackKey).get(null);
                                Object[] nullInfoArgs = ReflectCache.packArgs(null);
                                Method wrapNullMethod = ReflectCache.resolveMethod(-5833562114465556144L, callbackKey);
                                Object wrappedNull;
                                try {
                                    wrappedNull = wrapNullMethod.invoke(null, nullInfoArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] setNullArgs = ReflectCache.packArgs(sessionSlot, wrappedNull, setKey);
                                Method setNullMethod = ReflectCache.resolveMethod(-5815475256012888769L, callbackKey);
                                try {
                                    setNullMethod.invoke(this, setNullArgs);
                                    break reportError;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw passThrough(failure);
                        }
                        // Error write: a static call builds a description from errorKey and the
                        // Throwable, and the setter stores it under the error slot. On the
                        // FlowState path, the Throwable can be null here, since that path never
                        // tests it.
                        Object errorSlot = ReflectCache.resolveField(-5832987497217153088L, callbackKey).get(null);
                        Object[] errorArgs = ReflectCache.packArgs(errorKey, error);
                        Method describeMethod = ReflectCache.resolveMethod(-5836280574966269011L, callbackKey);
                        Object description;
                        try {
                            description = describeMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] setErrorArgs = ReflectCache.packArgs(errorSlot, description, setKey);
                        Method setErrorMethod = ReflectCache.resolveMethod(-5815475256012888769L, callbackKey);
                        try {
                            setErrorMethod.invoke(this, setErrorArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, ReflectCache.resolveField(-6760061774266637686L, key).get(this));
                Method whenCompleteMethod = ReflectCache.resolveMethod(-6647472078524877046L, key);
                try {
                    // Registering the callback is the last step under the lock.
                    whenCompleteMethod.invoke(pending, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            // Only failures raised before or during registration propagate from refresh itself;
            // failures inside the callback never pass through here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows the very same exception
     * object with its original stack trace.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes a string table entry on first use and caches it.
    private static String decode(int id, int salt, int key) {
        // The index is id XOR key XOR a constant, cut to 16 bits. Both tables hold 16 entries, so
        // only combinations that yield 0 to 15 are valid, and anything larger throws
        // ArrayIndexOutOfBoundsException.
        int index = (id ^ key ^ 0xffff96fe) & 0xffff;
        // Each index is decoded only once; later calls return the cached String, so the salt and
        // key of those later calls do not affect the result.
        if (decodedStrings[index] == null) {
            // toCharArray returns a new array, so decoding in place leaves encodedStrings
            // untouched.
            char[] chars = encodedStrings[index].toCharArray();
            int base;
            // The low byte of the first char selects a base from a lookup table: values 0 through
            // 254 are listed explicitly, and 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0:
                    base = 104;
                    break;
                case 1:
                    base = 60;
                    break;
                case 2:
                    base = 69;
                    break;
                case 3:
                    base = 107;
                    break;
                case 4:
                    base = 35;
                    break;
                case 5:
                    base = 160;
                    break;
                case 6:
                    base = 22;
                    break;
                case 7:
                    base = 72;
                    break;
                case 8:
                    base = 55;
                    break;
                case 9:
                    base = 109;
                    break;
                case 10:
                    base = 193;
                    break;
                case 11:
                    base = 163;
                    break;
                case 12:
                    base = 37;
                    break;
                case 13:
                    base = 177;
                    break;
                case 14:
                    base = 200;
                    break;
                case 15:
                    base = 111;
                    break;
                case 16:
                    base = 51;
                    break;
                case 17:
                    base = 238;
                    break;
                case 18:
                    base = 108;
                    break;
                case 19:
                    base = 134;
                    break;
                case 20:
                    base = 244;
                    break;
                case 21:
                    base = 228;
                    break;
                case 22:
                    base = 138;
                    break;
                case 23:
                    base = 210;
                    break;
                case 24:
                    base = 106;
                    break;
                case 25:
                    base = 166;
                    break;
                case 26:
                    base = 3;
                    break;
                case 27:
                    base = 201;
                    break;
                case 28:
                    base = 152;
                    break;
                case 29:
                    base = 71;
                    break;
                case 30:
                    base = 146;
                    break;
                case 31:
                    base = 148;
                    break;
                case 32:
                    base = 158;
                    break;
                case 33:
                    base = 66;
                    break;
                case 34:
                    base = 8;
                    break;
                case 35:
                    base = 207;
                    break;
                case 36:
                    base = 96;
                    break;
                case 37:
                    base = 171;
                    break;
                case 38:
                    base = 183;
                    break;
                case 39:
                    base = 221;
                    break;
                case 40:
                    base = 229;
                    break;
                case 41:
                    base = 151;
                    break;
                case 42:
                    base = 83;
                    break;
                case 43:
                    base = 43;
                    break;
                case 44:
                    base = 63;
                    break;
                case 45:
                    base = 153;
                    break;
                case 46:
                    base = 120;
                    break;
                case 47:
                    base = 139;
                    break;
                case 48:
                    base = 11;
                    break;
                case 49:
                    base = 233;
                    break;
                case 50:
                    base = 245;
                    break;
                case 51:
                    base = 231;
                    break;
                case 52:
                    base = 141;
                    break;
                case 53:
                    base = 119;
                    break;
                case 54:
                    base = 176;
                    break;
                case 55:
                    base = 240;
                    break;
                case 56:
                    base = 190;
                    break;
                case 57:
                    base = 149;
                    break;
                case 58:
                    base = 10;
                    break;
                case 59:
                    base = 101;
                    break;
                case 60:
                    base = 172;
                    break;
                case 61:
                    base = 140;
                    break;
                case 62:
                    base = 185;
                    break;
                case 63:
                    base = 114;
                    break;
                case 64:
                    base = 236;
                    break;
                case 65:
                    base = 131;
                    break;
                case 66:
                    base = 42;
                    break;
                case 67:
                    base = 242;
                    break;
                case 68:
                    base = 118;
                    break;
                case 69:
                    base = 81;
                    break;
                case 70:
                    base = 224;
                    break;
                case 71:
                    base = 65;
                    break;
                case 72:
                    base = 1;
                    break;
                case 73:
                    base = 25;
                    break;
                case 74:
                    base = 174;
                    break;
                case 75:
                    base = 29;
                    break;
                case 76:
                    base = 214;
                    break;
                case 77:
                    base = 47;
                    break;
                case 78:
                    base = 26;
                    break;
                case 79:
                    base = 215;
                    break;
                case 80:
                    base = 154;
                    break;
                case 81:
                    base = 147;
                    break;
                case 82:
                    base = 45;
                    break;
                case 83:
                    base = 75;
                    break;
                case 84:
                    base = 144;
                    break;
                case 85:
                    base = 189;
                    break;
                case 86:
                    base = 67;
                    break;
                case 87:
                    base = 157;
                    break;
                case 88:
                    base = 89;
                    break;
                case 89:
                    base = 188;
                    break;
                case 90:
                    base = 53;
                    break;
                case 91:
                    base = 175;
                    break;
                case 92:
                    base = 125;
                    break;
                case 93:
                    base = 93;
                    break;
                case 94:
                    base = 169;
                    break;
                case 95:
                    base = 192;
                    break;
                case 96:
                    base = 247;
                    break;
                case 97:
                    base = 186;
                    break;
                case 98:
                    base = 98;
                    break;
                case 99:
                    base = 95;
                    break;
                case 100:
                    base = 84;
                    break;
                case 101:
                    base = 216;
                    break;
                case 102:
                    base = 61;
                    break;
                case 103:
                    base = 112;
                    break;
                case 104:
                    base = 49;
                    break;
                case 105:
                    base = 211;
                    break;
                case 106:
                    base = 220;
                    break;
                case 107:
                    base = 44;
                    break;
                case 108:
                    base = 252;
                    break;
                case 109:
                    base = 230;
                    break;
                case 110:
                    base = 191;
                    break;
                case 111:
                    base = 59;
                    break;
                case 112:
                    base = 78;
                    break;
                case 113:
                    base = 2;
                    break;
                case 114:
                    base = 161;
                    break;
                case 115:
                    base = 123;
                    break;
                case 116:
                    base = 184;
                    break;
                case 117:
                    base = 27;
                    break;
                case 118:
                    base = 237;
                    break;
                case 119:
                    base = 195;
                    break;
                case 120:
                    base = 92;
                    break;
                case 121:
                    base = 76;
                    break;
                case 122:
                    base = 57;
                    break;
                case 123:
                    base = 48;
                    break;
                case 124:
                    base = 87;
                    break;
                case 125:
                    base = 117;
                    break;
                case 126:
                    base = 239;
                    break;
                case 127:
                    base = 217;
                    break;
                case 128:
                    base = 181;
                    break;
                case 129:
                    base = 249;
                    break;
                case 130:
                    base = 128;
                    break;
                case 131:
                    base = 46;
                    break;
                case 132:
                    base = 20;
                    break;
                case 133:
                    base = 30;
                    break;
                case 134:
                    base = 103;
                    break;
                case 135:
                    base = 251;
                    break;
                case 136:
                    base = 205;
                    break;
                case 137:
                    base = 77;
                    break;
                case 138:
                    base = 28;
                    break;
                case 139:
                    base = 223;
                    break;
                case 140:
                    base = 24;
                    break;
                case 141:
                    base = 4;
                    break;
                case 142:
                    base = 222;
                    break;
                case 143:
                    base = 179;
                    break;
                case 144:
                    base = 164;
                    break;
                case 145:
                    base = 7;
                    break;
                case 146:
                    base = 16;
                    break;
                case 147:
                    base = 116;
                    break;
                case 148:
                    base = 182;
                    break;
                case 149:
                    base = 241;
                    break;
                case 150:
                    base = 227;
                    break;
                case 151:
                    base = 9;
                    break;
                case 152:
                    base = 6;
                    break;
                case 153:
                    base = 243;
                    break;
                case 154:
                    base = 143;
                    break;
                case 155:
                    base = 155;
                    break;
                case 156:
                    base = 13;
                    break;
                case 157:
                    base = 199;
                    break;
                case 158:
                    base = 156;
                    break;
                case 159:
                    base = 99;
                    break;
                case 160:
                    base = 198;
                    break;
                case 161:
                    base = 86;
                    break;
                case 162:
                    base = 246;
                    break;
                case 163:
                    base = 159;
                    break;
                case 164:
                    base = 91;
                    break;
                case 165:
                    base = 54;
                    break;
                case 166:
                    base = 105;
                    break;
                case 167:
                    base = 136;
                    break;
                case 168:
                    base = 41;
                    break;
                case 169:
                    base = 12;
                    break;
                case 170:
                    base = 178;
                    break;
                case 171:
                    base = 250;
                    break;
                case 172:
                    base = 18;
                    break;
                case 173:
                    base = 73;
                    break;
                case 174:
                    base = 97;
                    break;
                case 175:
                    base = 167;
                    break;
                case 176:
                    base = 235;
                    break;
                case 177:
                    base = 23;
                    break;
                case 178:
                    base = 79;
                    break;
                case 179:
                    base = 52;
                    break;
                case 180:
                    base = 194;
                    break;
                case 181:
                    base = 137;
                    break;
                case 182:
                    base = 208;
                    break;
                case 183:
                    base = 90;
                    break;
                case 184:
                    base = 162;
                    break;
                case 185:
                    base = 5;
                    break;
                case 186:
                    base = 196;
                    break;
                case 187:
                    base = 85;
                    break;
                case 188:
                    base = 19;
                    break;
                case 189:
                    base = 68;
                    break;
                case 190:
                    base = 113;
                    break;
                case 191:
                    base = 212;
                    break;
                case 192:
                    base = 70;
                    break;
                case 193:
                    base = 110;
                    break;
                case 194:
                    base = 219;
                    break;
                case 195:
                    base = 133;
                    break;
                case 196:
                    base = 150;
                    break;
                case 197:
                    base = 38;
                    break;
                case 198:
                    base = 21;
                    break;
                case 199:
                    base = 36;
                    break;
                case 200:
                    base = 173;
                    break;
                case 201:
                    base = 202;
                    break;
                case 202:
                    base = 213;
                    break;
                case 203:
                    base = 255;
                    break;
                case 204:
                    base = 209;
                    break;
                case 205:
                    base = 64;
                    break;
                case 206:
                    base = 203;
                    break;
                case 207:
                    base = 32;
                    break;
                case 208:
                    base = 121;
                    break;
                case 209:
                    base = 204;
                    break;
                case 210:
                    base = 226;
                    break;
                case 211:
                    base = 234;
                    break;
                case 212:
                    base = 180;
                    break;
                case 213:
                    base = 82;
                    break;
                case 214:
                    base = 132;
                    break;
                case 215:
                    base = 100;
                    break;
                case 216:
                    base = 135;
                    break;
                case 217:
                    base = 17;
                    break;
                case 218:
                    base = 253;
                    break;
                case 219:
                    base = 248;
                    break;
                case 220:
                    base = 225;
                    break;
                case 221:
                    base = 58;
                    break;
                case 222:
                    base = 14;
                    break;
                case 223:
                    base = 129;
                    break;
                case 224:
                    base = 206;
                    break;
                case 225:
                    base = 254;
                    break;
                case 226:
                    base = 80;
                    break;
                case 227:
                    base = 94;
                    break;
                case 228:
                    base = 33;
                    break;
                case 229:
                    base = 40;
                    break;
                case 230:
                    base = 62;
                    break;
                case 231:
                    base = 15;
                    break;
                case 232:
                    base = 142;
                    break;
                case 233:
                    base = 122;
                    break;
                case 234:
                    base = 168;
                    break;
                case 235:
                    base = 102;
                    break;
                case 236:
                    base = 88;
                    break;
                case 237:
                    base = 218;
                    break;
                case 238:
                    base = 56;
                    break;
                case 239:
                    base = 124;
                    break;
                case 240:
                    base = 31;
                    break;
                case 241:
                    base = 115;
                    break;
                case 242:
                    base = 130;
                    break;
                case 243:
                    base = 0;
                    break;
                case 244:
                    base = 34;
                    break;
                case 245:
                    base = 39;
                    break;
                case 246:
                    base = 232;
                    break;
                case 247:
                    base = 187;
                    break;
                case 248:
                    base = 126;
                    break;
                case 249:
                    base = 165;
                    break;
                case 250:
                    base = 50;
                    break;
                case 251:
                    base = 170;
                    break;
                case 252:
                    base = 74;
                    break;
                case 253:
                    base = 197;
                    break;
                case 254:
                    base = 145;
                    break;
                default:
                    base = 127;
                    break;
            }
            int shift = base;
            int mixed;
            // salt ^ key supplies two start keys: its low byte for even positions and its second
            // byte for odd ones, each reduced by base and wrapped into 0..255. For example, a base
            // of 200 and a low byte of 48 give 48 - 200 + 256 = 104.
            int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The & 0xffff before the shift keeps only the second byte, so the bits of salt ^ key
            // above 16 have no effect.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions run two separate key streams, and each advances only on its
            // own positions.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int slot = position;
                char current = chars[slot];
                if (parity == 0) {
                    chars[slot] = (char) (current ^ evenKey);
                    // After each char, the stream key is rotated right by 3 within 8 bits and
                    // XORed with the char just produced, so each output char depends on all
                    // earlier outputs of the same parity. For key 16 and output 65: 2 | 512 = 514,
                    // 514 ^ 65 = 579, and & 0xff gives 67.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[slot] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned, so repeated lookups and equal literals share one String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so any Throwable is thrown as it is.
        // At each call site T is inferred as RuntimeException, so no throws clause is needed, and
        // throw sneakyThrow(x) tells the compiler the path ends.
        throw (T) thrown;
    }
}
