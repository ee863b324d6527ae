/*
 * Puts up modal message and choice dialogs on the Swing event thread and assembles the strings,
 * lists and URLs that an ErrorSubmitter caller asks for, around a ChildDescriptor owner. Each
 * method XORs its id with fixed constants to get extra keys, resolves collaborator members through
 * ReflectCache with that id, and invokes methods through call, so the targets' own exceptions
 * reach rethrow unwrapped. Strings from decodeString go, with a derived key and format arguments,
 * to looked-up static methods that return the displayed text. Dialog results leave the
 * event-thread lambdas through a one-element array or a Ref, and decide whether BrowserUtil opens
 * a URL that the owner supplies.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ActivationResult;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.licensing.ErrorSubmitter;
import com.intellij.ide.licensing.Cancelable;
import com.intellij.ide.licensing.ErrorInfo;
import com.intellij.ide.licensing.model.ExtendedDescriptor;
import com.intellij.ide.licensing.HttpClient;
import com.intellij.ide.licensing.ReportData;
import com.intellij.ide.licensing.ReportException;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import app.reflect.ReflectCache;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Dialogs and texts shown for license problems. Members of the collaborating classes are reached
 * through {@link MemberLookup} by numeric keys; texts come from the encrypted string table.
 */
public class ErrorReportDialogs implements ErrorSubmitter {
    /**
     * Owner whose methods supply the URLs. The constructor stores it through a looked-up field
     * rather than a plain assignment, and getOwner and the link methods read their owner value
     * back through looked-up fields.
     */
    protected ChildDescriptor owner;
    /**
     * Raw entries built once by the static initializer, 48 slots indexed by decodeString. They
     * stay encoded; decodeString works on a copy of an entry's chars and leaves the array element
     * unchanged.
     */
    private static final String[] decryptString;
    /**
     * Same length as decryptString, so each index maps one-to-one; a null slot means that entry
     * has not been decoded yet. There is no locking, so two threads may decode the same slot at
     * once, but both compute it from the same raw entry and the same index.
     */
    private static final String[] decryptedCache;

    /**
     * The id chooses which field ReflectCache resolves, so a caller must pass the id that matches
     * this class; another id may resolve a different field or fail. Any failure leaves through
     * rethrow as the original Throwable, and the object is then never returned to the caller.
     */
    public ErrorReportDialogs(ChildDescriptor owner, long id) {
        try {
            // the owner is stored through a looked-up field
            ReflectCache.resolveField(3014748223800733442L, id).set(this, owner);
        } catch (Throwable e) {
            // throw rethrow(e) gives the compiler a visible throw for this path, while rethrow
            // itself throws e as it is, checked or not, without wrapping it.
            throw rethrow(e);
        }
    }

    @Override
    public void showErrorDialog(ClientContext account, long id) {
        // Shows one error message box whose message and title come from a looked-up method. The
        // outer catch drops every Throwable, including one rethrown from inside the lambda, so the
        // caller is never told whether the box appeared.
        try {
            // invokeAndWaitIfNeeded runs the block on the event dispatch thread and blocks the
            // calling thread until the block ends, so this method returns only after the dialog is
            // closed.
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    // A fixed key stands in for the id parameter inside the lambda. The method
                    // lookup, the derived bundle key and the decodeString index all use it, so the
                    // texts shown do not depend on the id the caller passed.
                    long key = 137441314148194L;
                    long bundleKey = key ^ 0x3e90c822f153L;
                    // The shared root frame is the dialog parent, so no caller window is needed
                    // and the box is not tied to any project frame.
                    Frame frame = JOptionPane.getRootFrame();
                    // Message and title use the same looked-up static method. They differ only in
                    // decodeString's first argument, whose arithmetic terms differ by one, so the
                    // two calls land on neighbouring table indexes.
                    String message = (String) call(ReflectCache.resolveMethod(1010601602713947082L, key), null,
                            ReflectCache.packArgs(decodeString(-1934331060 - -(char) -2965, 1934331060 - (char) -26494,
                                    (int) key), bundleKey, new Object[0]));
                    String title = (String) call(ReflectCache.resolveMethod(1010601602713947082L, key), null,
                            ReflectCache.packArgs(decodeString(-1934331060 - -(char) -2966, 1934331060 - (char) -5010,
                                    (int) key), bundleKey, new Object[0]));
                    Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            });
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void showExceptionDialog(long id, ClientContext context, ReportException e) {
        // Unlike showErrorDialog, this method has no outer catch, so a failure inside the lambda
        // is not dropped here.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            try {
                long key = 90418276656444L;
                long bundleKey = key ^ 0x11ac61d51b0dL;
                // The cause's message is preferred when a cause exists, otherwise the exception's
                // own message is used. e must not be null, or getCause throws.
                Throwable cause = e.getCause();
                String message = cause == null ? e.getMessage() : cause.getMessage();
                Frame frame = JOptionPane.getRootFrame();
                // Text and title come from the same looked-up method with an empty argument array.
                // They differ only in decodeString's arguments, which pick neighbouring table
                // entries.
                String text = (String) call(ReflectCache.resolveMethod(-1992754938425155180L, key), null,
                        ReflectCache.packArgs(decodeString(625072830 + (char) -19667, -625072830 + -(char) -10608,
                                (int) key), bundleKey, new Object[]{}));
                String title = (String) call(ReflectCache.resolveMethod(-1992754938425155180L, key), null,
                        ReflectCache.packArgs(decodeString(625072830 + (char) -19668, 625203900 - (char) -72,
                                (int) key), bundleKey, new Object[0]));
                Messages.showMessageDialog(frame, text, title, Messages.getErrorIcon());
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }


    @Override
    public List buildDescriptionLines(ClientContext context, long id, ClientDescriptor descriptor) {
        try {
            // Every key below is id XOR a fixed constant, so all of them change together with id.
            // Each is forwarded as an extra argument to the looked-up member that needs it.
            long clientKey = id ^ 0x133dc2f04e97L;
            long contextKey = id ^ 0x31fa574b4e1fL;
            long securedDateKey = id ^ 0x6adba8e8a294L;
            long dataKey = id ^ 0x6b65cd86359bL;
            long sendKey = id ^ 0x2b4eb9daf2ecL;
            long bundleKey = id ^ 0x766a93a638beL;
            long expiryKey = id ^ 0x18a9bc0b987aL;
            long infoKey = id ^ 0x2955f9a8b904L;
            long textKey = id ^ 0xea492a19190L;
            long firstFlagKey = id ^ 0x772a290c93ebL;
            long secondFlagKey = id ^ 0x263e046d14f9L;
            long thirdFlagKey = id ^ 0x1cfc8587823fL;
            // Only the Cancelable path adds to this list; the header path returns before reading
            // it.
            List<String> extra = new ArrayList<>();
            // The first branch builds one header string from an expiry date and three flags; the
            // Cancelable path further down builds several lines instead.
            if (!(descriptor instanceof Cancelable)) {
                StringBuilder header = new StringBuilder();
                // expiryKey and this method key appear again on the Cancelable path, where the
                // same lookup reads lastCheck.
                Date expiryDate = (Date) call(ReflectCache.resolveMethod(-4286384582528901110L, id), descriptor,
                        ReflectCache.packArgs(expiryKey));
                // A null date skips every date-based wording and goes to the third flag check
                // below.
                if (expiryDate != null) {
                    boolean notExtended = !(descriptor instanceof ExtendedDescriptor);
                    // This key is formatted with the date string as its only argument. The result
                    // is used only when neither flag holds and the descriptor is not an
                    // ExtendedDescriptor.
                    String dateMessageKey = decodeString(-684578610 - 31319, -684578610 + -(char) -28199, (int) id);
                    // The Date is turned into a string by a looked-up static method before it is
                    // formatted into the message.
                    String date = (String) call(ReflectCache.resolveMethod(-4250469182294427093L, id), null,
                            ReflectCache.packArgs(expiryDate));
                    String dateMessage = (String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                            ReflectCache.packArgs(dateMessageKey, bundleKey, new Object[]{date}));
                    // The flags are checked in order: the first flag wins, then the second, and
                    // only when neither holds does a non-extended descriptor get the dated
                    // message. An extended descriptor with neither flag adds nothing for the date.
                    // A null Boolean from the lookup would fail on unboxing and be rethrown.
                    boolean firstFlag = (Boolean) call(ReflectCache.resolveMethod(-4279167361684794017L, id), descriptor,
                            ReflectCache.packArgs(firstFlagKey));
                    if (firstFlag) {
                        String text;
                        // For each flag, notExtended chooses between two fixed texts, both
                        // formatted without arguments.
                        if (notExtended) {
                            text = (String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                                    ReflectCache.packArgs(decodeString(-684578610 - 31326, -684578610 - 15875, (int) id),
                                            bundleKey, new Object[]{}));
                        } else {
                            text = (String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                                    ReflectCache.packArgs(decodeString(-684578610 - 31325, -684578610 - 28012, (int) id),
                                            bundleKey, new Object[0]));
                        }
                        header.append(text);
                    } else if ((Boolean) call(ReflectCache.resolveMethod(-4279098424400750046L, id), descriptor,
                            ReflectCache.packArgs(secondFlagKey))) {
                        String text;
                        // Same choice as for the first flag, with a different pair of table
                        // entries.
                        if (notExtended) {
                            text = (String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                                    ReflectCache.packArgs(decodeString(-684578610 - 31324, -684578610 - 32126, (int) id),
                                            bundleKey, new Object[]{}));
                        } else {
                            text = (String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                                    ReflectCache.packArgs(decodeString(-684578610 - 31323, 684578610 + 17465, (int) id),
                                            bundleKey, new Object[0]));
                        }
                        header.append(text);
                    } else if (notExtended) {
                        header.append(dateMessage);
                    }
                } else if ((Boolean) call(ReflectCache.resolveMethod(-4278507776634253160L, id), descriptor,
                        ReflectCache.packArgs(thirdFlagKey))) {
                    // Reached only when the expiry date is null and the third flag is true;
                    // otherwise the header is still empty at this point.
                    header.append((String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                            ReflectCache.packArgs(decodeString(-684578610 - 31314, -684578610 + -(char) -31245, (int) id),
                                    bundleKey, new Object[0])));
                }

                // The same looked-up method, with textKey, is read again on the Cancelable path to
                // add a trailing line.
                String lastKnown = (String) call(ReflectCache.resolveMethod(-4270228555712460950L, id), descriptor,
                        ReflectCache.packArgs(textKey));
                // Null or empty text leaves the header as it is, so the result can be an empty
                // string.
                if (lastKnown != null && !lastKnown.isEmpty()) {
                    // hasHeader is read before the text is appended, so the separator goes only
                    // between existing header text and the new text. An empty header gets the text
                    // alone, with no leading separator.
                    boolean hasHeader = !header.isEmpty();
                    if (hasHeader) {
                        // The separator itself comes from a table entry, not from a literal.
                        header.append(decodeString(-684578610 - 31313, -684578610 - 12599, (int) id));
                    }
                    header.append(lastKnown);
                    if (hasHeader && !lastKnown.endsWith("")) {
                        header.append("");
                    }
                }
                // The finished header, possibly empty, is passed as one string to a looked-up
                // static method that returns the List.
                return (List) call(ReflectCache.resolveMethod(-4266514767403798240L, id), null,
                        ReflectCache.packArgs(header.toString()));
            }

            // The cast cannot fail: the instanceof check above sends every non-Cancelable
            // descriptor down the other branch.
            Cancelable cancelable = (Cancelable) descriptor;
            // The client comes from the descriptor through a looked-up method. Both send calls
            // below use it.
            HttpClient client = (HttpClient) call(ReflectCache.resolveMethod(-4038313812992750019L, id), cancelable,
                    ReflectCache.packArgs(clientKey));
            // A constant TRUE is used as the receiver of equals, so the result of the send call
            // can be any object or null.
            Boolean isSuccess = Boolean.TRUE;
            String contextName = (String) call(ReflectCache.resolveMethod(-4036537824884793099L, id), context,
                    ReflectCache.packArgs(contextKey));
            Date securedDate = (Date) call(ReflectCache.resolveMethod(-4039626490356758591L, id), cancelable,
                    ReflectCache.packArgs(securedDateKey));
            // ReportData carries the context name and the secured date as read just before. A null
            // date is passed on without a check here.
            ReportData r = new ReportData(dataKey, contextName, securedDate);
            // The same looked-up method and sendKey send both this ReportData and the ErrorInfo
            // below. Here its result is tested as a success flag; there it is cast to Date.
            Object isSucc = call(ReflectCache.resolveMethod(-4038210318863642970L, id), client, ReflectCache.packArgs(r, sendKey));
            // Boolean.TRUE.equals returns false for null or for any non-Boolean result, so an
            // unexpected result only skips the line instead of throwing.
            if (isSuccess.equals(isSucc)) {
                Object info = call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                        ReflectCache.packArgs(decodeString(-684578610 - 31322, -684578610 - 17348, (int) id), bundleKey,
                                new Object[0]));
                // Lines are added to extra through a looked-up method invoked on the list itself,
                // with the text as its single argument.
                call(ReflectCache.resolveMethod(-4098202961840870277L, id), extra, ReflectCache.packArgs(info));
            }

            // Same lookup and key as the expiry date in the other branch, read here as the
            // last-check date.
            Date lastCheck = (Date) call(ReflectCache.resolveMethod(-4286384582528901110L, id), descriptor,
                    ReflectCache.packArgs(expiryKey));
            // The context name is looked up again with the same key as contextName, and the result
            // is put into the ErrorInfo request.
            String name = (String) call(ReflectCache.resolveMethod(-4036537824884793099L, id), context,
                    ReflectCache.packArgs(contextKey));
            ErrorInfo errorInfo = new ErrorInfo(infoKey, name);
            // The second send returns a Date; a result that is not a Date would fail the cast and
            // be rethrown.
            Date nextNotification = (Date) call(ReflectCache.resolveMethod(-4038210318863642970L, id), client,
                    ReflectCache.packArgs(errorInfo, sendKey));
            // Both dates must be present; if either is null, no timing line is added and
            // processing goes on to the trailing text.
            if (nextNotification != null && lastCheck != null) {
                // A looked-up method is invoked on a fresh Date for the current time, with
                // nextNotification as its argument. Its Boolean result picks one of two fixed
                // texts, and a null result would fail on unboxing.
                boolean passed = (Boolean) call(ReflectCache.resolveMethod(-4269818557510534338L, id), new Date(),
                        ReflectCache.packArgs(nextNotification));
                String info;
                if (passed) {
                    info = (String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                            ReflectCache.packArgs(decodeString(-684578610 - 31321, 684578610 + 21174, (int) id), bundleKey,
                                    new Object[]{}));
                } else {
                    info = (String) call(ReflectCache.resolveMethod(-4041092019774275033L, id), null,
                            ReflectCache.packArgs(decodeString(-684578610 - 31320, 684578610 + 25153, (int) id), bundleKey,
                                    new Object[]{}));
                }
                call(ReflectCache.resolveMethod(-4098202961840870277L, id), extra, ReflectCache.packArgs(info));
            }

            // Same lookup and key as the header path's trailing text, so both paths end with the
            // same descriptor text when it is present.
            String lastKnown = (String) call(ReflectCache.resolveMethod(-4270228555712460950L, id), descriptor,
                    ReflectCache.packArgs(textKey));
            // StringUtil.isEmpty is true for both null and "", so either skips the line.
            if (!StringUtil.isEmpty(lastKnown)) {
                String addInfo = lastKnown.endsWith("") ? lastKnown : lastKnown + "";
                // The line is added last, after any success and timing lines, so it is always the
                // final element when present.
                call(ReflectCache.resolveMethod(-4098202961840870277L, id), extra, ReflectCache.packArgs(addInfo));
            }
            // A looked-up static method turns extra into the returned List; when nothing was
            // added, the list passed is empty.
            return (List) call(ReflectCache.resolveMethod(-4308018318731767569L, id), null, ReflectCache.packArgs(extra));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public ActivationResult showActivationDialog(ClientContext context, boolean isKnown, long id, boolean expired) {
        try {
            long contextKey = id ^ 0x44c0f36ae4a9L;
            long knownUrlKey = id ^ 0x4be07cacbd35L;
            long defaultUrlKey = id ^ 0x7c68878088bcL;
            // A one-element array carries the exit code out of the lambda, since a captured local
            // must be effectively final. If the dialog never runs or throws, -1 stays here.
            int[] status = {-1};
            String url;
            // Known products get a URL built from a looked-up value of the context; others get a
            // default URL from the owner with only a key. Both read the owner through the same
            // looked-up field.
            if (isKnown) {
                Object ownerValue = ReflectCache.resolveField(8049598773089708385L, id).get(this);
                Object contextValue = call(ReflectCache.resolveMethod(7875989835195992643L, id), context,
                        ReflectCache.packArgs(contextKey));
                url = (String) call(ReflectCache.resolveMethod(8049550551885043103L, id), ownerValue,
                        ReflectCache.packArgs(knownUrlKey, contextValue));
            } else {
                Object ownerValue = ReflectCache.resolveField(8049598773089708385L, id).get(this);
                url = (String) call(ReflectCache.resolveMethod(8049158633594002199L, id), ownerValue,
                        ReflectCache.packArgs(defaultUrlKey));
            }
            try {
                // Any failure while building or showing the dialog is dropped by the catch below,
                // and then the code goes on with status still -1.
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        // A fixed key replaces id inside the lambda for all lookups and table
                        // indexes, as in the other dialogs.
                        long key = 69082200224535L;
                        long nameKey = key ^ 0x628dc1fab774L;
                        long bundleKey = key ^ 0x7d443096cd26L;
                        long dialogKey = key ^ 0x600625c3ba23L;
                        // Looked-up static method taking the name key, the context and isKnown.
                        String productName = (String) call(ReflectCache.resolveMethod(3502198883178104528L, key), null,
                                ReflectCache.packArgs(nameKey, context, isKnown));
                        String messageKey;
                        // Four message variants, chosen by isKnown and then expired, each picked
                        // as a different table entry.
                        if (isKnown) {
                            messageKey = expired ?
                                    decodeString(1946258430 - 12300, 1946258430 - 14363, (int) key) :
                                    decodeString(1946258430 - 12299, 1946258430 - 24199, (int) key);
                        } else {
                            messageKey = expired ?
                                    decodeString(1946258430 - 12338, -1946258430 - -21308, (int) key) :
                                    decodeString(1946258430 - 12337, 1946258430 - 10110, (int) key);
                        }
                        String msg = (String) call(ReflectCache.resolveMethod(3635287916034439103L, key), null,
                                ReflectCache.packArgs(messageKey, bundleKey, new Object[]{}));
                        String title;
                        // The title depends only on expired, not on isKnown.
                        if (expired) {
                            title = (String) call(ReflectCache.resolveMethod(3635287916034439103L, key), null,
                                    ReflectCache.packArgs(decodeString(1946258430 - 12345, -1946258430 - -23476, (int) key),
                                            bundleKey, new Object[]{}));
                        } else {
                            title = (String) call(ReflectCache.resolveMethod(3635287916034439103L, key), null,
                                    ReflectCache.packArgs(decodeString(1946258430 - 12344, 1946258430 - 6200, (int) key),
                                            bundleKey, new Object[]{}));
                        }
                        // Two options; index 1 is the one that leads to the browser after the
                        // dialog closes.
                        String[] options = new String[2];
                        options[0] = (String) call(ReflectCache.resolveMethod(3635287916034439103L, key), null,
                                ReflectCache.packArgs(decodeString(1946258430 - 12343, -1946258430 - -10887, (int) key),
                                        bundleKey, new Object[0]));
                        options[1] = (String) call(ReflectCache.resolveMethod(3635287916034439103L, key), null,
                                ReflectCache.packArgs(decodeString(1946258430 - 12341, -1946258430 - -31605, (int) key),
                                        bundleKey, new Object[0]));
                        // ErrorDialog gets the root frame, the texts, the options, 0 as its fifth
                        // argument, the derived dialog key and the error icon.
                        ErrorDialog notifyDialog = new ErrorDialog(JOptionPane.getRootFrame(), title, msg, options, 0,
                                dialogKey, Messages.getErrorIcon());
                        ((EventId2) ReflectCache.resolveField(3502365117413287799L, key).get(null)).log(isKnown, expired);
                        // The event logged just before, with isKnown and expired, is recorded
                        // before this call shows the dialog, so it is logged whatever the user
                        // then chooses. The dialog is shown by a looked-up method invoked with no
                        // arguments.
                        call(ReflectCache.resolveMethod(3501872319743196311L, key), notifyDialog, ReflectCache.packArgs());
                        // The exit code is read once the looked-up call has returned, and it is
                        // the only value that leaves the lambda.
                        status[0] = notifyDialog.getExitCode();
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
            } catch (Throwable ignored) {
            }

            // Both tests are needed: a negative id stops the browser from opening even when option
            // 1 was chosen, and the -1 left by a failed dialog never matches 1.
            if (id >= 0 && status[0] == 1) {
                BrowserUtil.browse(url);
            }
            // The returned ActivationResult is a looked-up static field value, the same whichever
            // option was chosen.
            return (ActivationResult) ReflectCache.resolveField(8049926588252469267L, id).get(null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public boolean askToContinue(final ClientContext context, final boolean isKnown, final long id, final boolean expired) {
        try {
            // Ref carries the chosen index out of the lambda, as the array does in
            // showActivationDialog.
            Ref<Integer> status = new Ref<>();
            try {
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        // Fixed key used in place of id for the whole lambda.
                        long key = 72518188036371L;
                        long nameKey = key ^ 0x1dadc12df570L;
                        long bundleKey = key ^ 0x26430418f22L;
                        long contextKey = key ^ 0x45f4f4acf983L;
                        long urlKey = key ^ 0x5ef64210f593L;
                        String productName = (String) call(ReflectCache.resolveMethod(8259092042161751252L, key), null,
                                ReflectCache.packArgs(nameKey, context, isKnown));
                        String titleKey;
                        // Four title variants by isKnown and expired; the message below depends on
                        // expired only.
                        if (isKnown) {
                            titleKey = expired ?
                                    decodeString(1960151850 + (char) -28980, 1960151850 + (char) -31043, (int) key) :
                                    decodeString(1960151850 + (char) -28979, 1960151850 + (char) -7095, (int) key);
                        } else {
                            titleKey = expired ?
                                    decodeString(1960151850 + (char) -29026, -1960151850 + -(char) -4196, (int) key) :
                                    decodeString(1960151850 + (char) -29025, 1960151850 + (char) -25766, (int) key);
                        }
                        String title = (String) call(ReflectCache.resolveMethod(8104047455891879355L, key), null,
                                ReflectCache.packArgs(titleKey, bundleKey, new Object[]{}));
                        String msgKey = expired ?
                                decodeString(1960151850 + (char) -29024, -1960151850 + -(char) -29502, (int) key) :
                                decodeString(1960151850 + (char) -29023, 1960151850 + (char) -22850, (int) key);
                        String msg = (String) call(ReflectCache.resolveMethod(8104047455891879355L, key), null,
                                ReflectCache.packArgs(msgKey, bundleKey, new Object[]{}));
                        // Known products get three options and may open a link; others get two
                        // options and never open anything here.
                        if (isKnown) {
                            Frame frame = JOptionPane.getRootFrame();
                            String[] options = new String[3];
                            options[0] = (String) call(ReflectCache.resolveMethod(8104047455891879355L, key), null,
                                    ReflectCache.packArgs(decodeString(1960151850 + (char) -29022,
                                            1960151850 + (char) -10709, (int) key), bundleKey, new Object[0]));
                            options[1] = (String) call(ReflectCache.resolveMethod(8104047455891879355L, key), null,
                                    ReflectCache.packArgs(decodeString(1960151850 + (char) -29021,
                                            -1960151850 + -(char) -14493, (int) key), bundleKey, new Object[0]));
                            options[2] = (String) call(ReflectCache.resolveMethod(8104047455891879355L, key), null,
                                    ReflectCache.packArgs(decodeString(1960151850 + (char) -29020,
                                            1960151850 + (char) -17624, (int) key), bundleKey, new Object[0]));
                            // Messages.showDialog returns the index of the chosen option, or -1
                            // when the dialog is closed without a choice.
                            status.set(Messages.showDialog(frame, msg, title, options, 0, Messages.getErrorIcon()));
                            // Any choice other than index 1 ends the lambda here with the status
                            // kept, so index 0 makes the method return true, while index 2 or a
                            // closed dialog makes it return false.
                            if (status.get() != 1) {
                                return;
                            }
                            // The URL is resolved on the event thread, and only after option 1 was
                            // chosen, so the owner lookup never runs for the other choices.
                            Object ownerValue = ReflectCache.resolveField(8259577920224801867L, key).get(this);
                            Object contextValue = call(ReflectCache.resolveMethod(8099480056125445993L, key), context,
                                    ReflectCache.packArgs(contextKey));
                            String url = (String) call(ReflectCache.resolveMethod(8259279822970778156L, key), ownerValue,
                                    ReflectCache.packArgs(urlKey, contextValue));
                            // After the browser call the status is still 1, so the method returns
                            // false for this choice.
                            BrowserUtil.browse(url);
                            return;
                        }
                        // Unknown product: two options with the same message and title. Only the
                        // stored index decides the result.
                        Frame frame = JOptionPane.getRootFrame();
                        String[] options = new String[2];
                        options[0] = (String) call(ReflectCache.resolveMethod(8104047455891879355L, key), null,
                                ReflectCache.packArgs(decodeString(1960151850 + (char) -29019,
                                        -1960151850 + -(char) -14783, (int) key), bundleKey, new Object[0]));
                        options[1] = (String) call(ReflectCache.resolveMethod(8104047455891879355L, key), null,
                                ReflectCache.packArgs(decodeString(1960151850 + (char) -29034,
                                        -1960151850 + -(char) -27753, (int) key), bundleKey, new Object[0]));
                        status.set(Messages.showDialog(frame, msg, title, options, 0, Messages.getErrorIcon()));
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
            } catch (Throwable ignored) {
            }
            // Comparing the Integer with 0 unboxes it; only the first option makes this true.
            return status.get() == 0;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void showBrowseDialog(ClientContext context, boolean isKnown, long id, boolean expired) {
        try {
            // All keys derive from id; nameKey, contextKey and the two URL keys feed the lookups
            // below.
            long nameKey = id ^ 0x12bf99d72a33L;
            long bundleKey = id ^ 0xd7668bb5061L;
            long contextKey = id ^ 0x4ae6ac5626c0L;
            long knownUrlKey = id ^ 0x45c623907f5cL;
            long defaultUrlKey = id ^ 0x724ed8bc4ad5L;
            String productName = (String) call(ReflectCache.resolveMethod(-5918504626017772649L, id), null,
                    ReflectCache.packArgs(nameKey, context, isKnown));
            String titleKey;
            // Four title variants by isKnown and expired, each a separate table entry.
            if (isKnown) {
                titleKey = expired ?
                        decodeString(741069780 + (char) -3379, -741069780 + -(char) -4299, (int) id) :
                        decodeString(741069780 + (char) -3380, -741200850 - -(char) -8448, (int) id);
            } else {
                titleKey = expired ?
                        decodeString(741069780 + (char) -3373, -741200850 - -(char) -2934, (int) id) :
                        decodeString(741069780 + (char) -3374, -741069780 + -(char) -2293, (int) id);
            }
            String title = (String) call(ReflectCache.resolveMethod(-5821936974072829192L, id), null,
                    ReflectCache.packArgs(titleKey, bundleKey, new Object[]{}));
            String messageKey;
            // Four message variants chosen the same way as the title, from a different set of
            // entries.
            if (isKnown) {
                messageKey = expired ?
                        decodeString(741069780 + (char) -3375, 741069780 + (char) -11985, (int) id) :
                        decodeString(741069780 + (char) -3376, 741069780 + (char) -8899, (int) id);
            } else {
                messageKey = expired ?
                        decodeString(741069780 + (char) -3353, 741069780 + (char) -4068, (int) id) :
                        decodeString(741069780 + (char) -3354, -741069780 + -(char) -4654, (int) id);
            }
            String message = (String) call(ReflectCache.resolveMethod(-5821936974072829192L, id), null,
                    ReflectCache.packArgs(messageKey, bundleKey, new Object[]{}));
            // status starts at 1, so any failure while building options or showing the dialog,
            // which the catch below drops, counts as a refusal and skips the browser.
            int status = 1;
            try {
                Frame frame = JOptionPane.getRootFrame();
                String[] options = new String[2];
                options[0] = (String) call(ReflectCache.resolveMethod(-5821936974072829192L, id), null,
                        ReflectCache.packArgs(decodeString(741069780 + (char) -3355, 741200850 - (char) -7546, (int) id),
                                bundleKey, new Object[0]));
                options[1] = (String) call(ReflectCache.resolveMethod(-5821936974072829192L, id), null,
                        ReflectCache.packArgs(decodeString(741069780 + (char) -3356, 741069780 + (char) -15434, (int) id),
                                bundleKey, new Object[0]));
                // Messages.showDialog blocks until the user picks an option or closes the dialog,
                // which gives -1.
                status = Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon());
            } catch (Throwable ignored) {
            }
            // Only index 0 goes on; 1, -1 and the default from a failed dialog all return without
            // opening anything.
            if (status != 0) {
                return;
            }

            String url;
            // Same URL choice as showActivationDialog and getOwnerLink: a context-based URL for
            // known products, a default one otherwise.
            if (isKnown) {
                Object ownerValue = ReflectCache.resolveField(-5918603708017251576L, id).get(this);
                Object contextValue = call(ReflectCache.resolveMethod(-5826482398651676630L, id), context,
                        ReflectCache.packArgs(contextKey));
                url = (String) call(ReflectCache.resolveMethod(-5918660431109122058L, id), ownerValue,
                        ReflectCache.packArgs(knownUrlKey, contextValue));
            } else {
                Object ownerValue = ReflectCache.resolveField(-5918603708017251576L, id).get(this);
                url = (String) call(ReflectCache.resolveMethod(-5918480843132675714L, id), ownerValue,
                        ReflectCache.packArgs(defaultUrlKey));
            }

            BrowserUtil.browse(url);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String describeProduct(ClientContext context, long id, boolean isKnown) {
        try {
            long nameKey = id ^ 0x44ca6a53ea85L;
            long bundleKey = id ^ 0x5b039b3f90d7L;
            if (isKnown) {
                String messageKey = decodeString(-542629800 - 6735, -542629800 - -5446, (int) id);
                // The name lookup is passed false as its boolean argument even in this
                // known-product branch.
                String productName = (String) call(ReflectCache.resolveMethod(7884511105235589921L, id), null,
                        ReflectCache.packArgs(nameKey, context, false));
                return (String) call(ReflectCache.resolveMethod(8034990590496729678L, id), null,
                        ReflectCache.packArgs(messageKey, bundleKey, new Object[]{productName}));
            }
            return (String) call(ReflectCache.resolveMethod(8034990590496729678L, id), null,
                    ReflectCache.packArgs(decodeString(-542629800 - 6736, -542629800 - -8237, (int) id), bundleKey,
                            new Object[0]));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static String formatDate(Date date) {
        // Style 1 is DateFormat.LONG, which spells the month out in words. The fixed English
        // locale makes the output the same whatever the user's default locale is.
        return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
    }

    @Override
    public String getOwnerLink(long id, ClientContext context, boolean isKnown) {
        try {
            long contextKey = id ^ 0x38bef8baccd9L;
            long knownKey = id ^ 0x379e777c9545L;
            long defaultKey = id ^ 0x168c50a0ccL;
            if (isKnown) {
                Object ownerValue = ReflectCache.resolveField(5171705848350540049L, id).get(this);
                Object contextValue = call(ReflectCache.resolveMethod(4989248934261154355L, id), context,
                        ReflectCache.packArgs(contextKey));
                return (String) call(ReflectCache.resolveMethod(5171755157254864367L, id), ownerValue,
                        ReflectCache.packArgs(knownKey, contextValue));
            }
            Object ownerValue = ReflectCache.resolveField(5171705848350540049L, id).get(this);
            return (String) call(ReflectCache.resolveMethod(5171301563317334887L, id), ownerValue,
                    ReflectCache.packArgs(defaultKey));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getSecondaryLink(ClientContext context, boolean isKnown, long id) {
        try {
            long textKey = id ^ 0x60512dc4de86L;
            long linkKey = id ^ 0x1a92e3512550L;
            if (isKnown) {
                return null;
            }
            Object ownerValue = ReflectCache.resolveField(3503202149385369161L, id).get(this);
            // The looked-up method is invoked on this instance, not on the owner, with textKey as
            // its only argument.
            Object text = call(ReflectCache.resolveMethod(3503778744833256986L, id), this, ReflectCache.packArgs(textKey));
            return (String) call(ReflectCache.resolveMethod(3503684931067579236L, id), ownerValue,
                    ReflectCache.packArgs(linkKey, text));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected String getDefaultText(long id) {
        // id enters the table index computation, so this returns the expected entry only for the
        // id the index was built for.
        return decodeString(1791333690 - 4032, 1791333690 + 15723, (int) id);
    }

    @Override
    public String getNoticeText(long id, ClientContext context, boolean isKnown) {
        try {
            return (String) call(ReflectCache.resolveMethod(-7965048248107330374L, id), null,
                    ReflectCache.packArgs(decodeString(-2026473270 - -(char) -32716, 2026473270 - 7578, (int) id),
                            id ^ 0x288cc3a16e23L, new Object[0]));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getDetailsText(long id, ClientContext context, boolean isKnown) {
        try {
            return (String) call(ReflectCache.resolveMethod(-6959060016359794016L, id), null,
                    ReflectCache.packArgs(decodeString(96598590 - 851, -96598590 - -9406, (int) id),
                            id ^ 0x2d9441566039L, new Object[0]));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public ChildDescriptor getOwner(long id) {
        try {
            return (ChildDescriptor) ReflectCache.resolveField(-3767350513398510237L, id).get(this);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Known products take their name from the context through a looked-up method. Others use the
     * platform's full product name, and if that is null the context lookup is used as a fallback.
     */
    private static String getProductName(long id, ClientContext context, boolean isKnown) {
        try {
            long nameKey = id ^ 0x6388c1115ab1L;
            String productName = isKnown
                    ? (String) call(ReflectCache.resolveMethod(-8799832158281913054L, id), context, ReflectCache.packArgs(nameKey))
                    : ApplicationNamesInfo.getInstance().getFullProductName();
            if (productName != null) {
                return productName;
            } else {
                return (String) call(ReflectCache.resolveMethod(-8799832158281913054L, id), context,
                        ReflectCache.packArgs(nameKey));
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getHeaderText(long id, ClientContext context) {
        try {
            return (String) call(ReflectCache.resolveMethod(6747066167952332910L, id), null,
                    ReflectCache.packArgs(decodeString(-2024114010 - -(char) -17538, 2024114010 - (char) -5881, (int) id),
                            id ^ 0x3ab3c3cca2f7L, new Object[0]));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getFooterText(long id, ClientContext context) {
        try {
            return (String) call(ReflectCache.resolveMethod(2804718954637599520L, id), null,
                    ReflectCache.packArgs(decodeString(1450944900 - 23067, -1450944900 - -13210, (int) id),
                            id ^ 0x35a12ecd9b9L, new Object[0]));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getLinkText(ClientContext context, long id) {
        try {
            return (String) call(ReflectCache.resolveMethod(-3041549658451521530L, id), null,
                    ReflectCache.packArgs(decodeString(2127135030 - (char) -15128, 2127135030 - (char) -17651, (int) id),
                            id ^ 0x60ee3a5f2a9fL, new Object[0]));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getCategoryText(ClientContext context, String category, long id) {
        try {
            return (String) call(ReflectCache.resolveMethod(-4189620772865228777L, id), null,
                    ReflectCache.packArgs(decodeString(-431744580 - -(char) -28004, 431744580 - (char) -24158, (int) id),
                            id ^ 0x2447a2d33a8eL, new Object[]{}));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getPlainText(long id, String category) {
        try {
            return (String) call(ReflectCache.resolveMethod(7485307697022362157L, id), null,
                    ReflectCache.packArgs(decodeString(604101630 + 12901, -604101630 - 13683, (int) id),
                            id ^ 0x79ec609598b4L, new Object[]{}));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // invokes a looked-up method and passes on what the target itself threw
    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            // Unwrapping InvocationTargetException lets callers see the target's own exception
            // type; IllegalAccessException or IllegalArgumentException raised by invoke itself
            // passes through as it is.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    static {
        // 48 slots, matching decryptedCache. count goes up once per part across both part lists,
        // so the two lists together must hold at most 48 parts.
        String[] strings = new String[48];
        int count = 0;
        // Holds the part list being walked; blobLength bounds the walk.
        String blob = "";
        int blobLength = "".length();
        // The first part's length comes from this char literal; each later length is read from the
        // blob, in the char just before that part.
        char partLength = '<';
        // pos starts at -1 so the increment at the top of the loop gives index 0 for the first
        // part. Later the same increment steps over the length char that comes before each part.
        int pos = -1;
        int baseKey = 112;
        boolean lastBlob = false;
        while (true) {
            pos++;
            // Copies one part's chars so they can be unmasked in place.
            char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // Each char is XORed with baseKey combined with one of seven masks picked by
                // position mod 7, so the pattern repeats every seven chars. Example: at position
                // 9, 9 % 7 = 2 gives mask 43, and with baseKey 112 the char is XORed with 112 ^ 43
                // = 91.
                switch (i % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 50;
                        break;
                    case 2:
                        mask = 43;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (baseKey ^ mask));
                i++;
            } while (i < chars.length);
            // Parts are stored in the order they are read, so their position across both lists is
            // their decodeString index.
            strings[count++] = new String(chars).intern();
            // pos moves past the part just read. If it is still inside the blob, the char there is
            // the next part's length and the loop starts again, where pos++ steps over that char.
            if ((pos += partLength) < blobLength) {
                partLength = blob.charAt(pos);
                continue;
            }
            // When the first list ends, the code below switches to the second list once; lastBlob
            // then stops the loop when the second list ends too.
            if (lastBlob) {
                break;
            }
            // the second part list is read with another base key
            blob = "";
            blobLength = "".length();
            partLength = '\u001c';
            pos = -1;
            // The second list is unmasked with baseKey 32 instead of 112, with the same seven
            // masks.
            baseKey = 32;
            lastBlob = true;
        }
        decryptString = strings;
        // Empty cache of the same size; decodeString fills its slots on demand.
        decryptedCache = new String[48];
    }

    /**
     * Turns (k, id) into a table index and (s, id) into two starting byte keys, then decodes that
     * entry once and caches it. The cache is checked before s is used, so a later call that
     * reaches the same index with a different s gets the first decoded string back unchanged.
     */
    private static String decodeString(int k, int s, int id) {
        // Only the low 16 bits of k ^ id ^ 0x68fb count, and the result must fall within 0..47 or
        // the array access throws. Example: if k ^ id has low 16 bits 0x68fe, then 0x68fe ^ 0x68fb
        // gives index 5.
        int idx = (k ^ id ^ 0x68fb) & 0xffff;
        final String[] cache = decryptedCache;
        if (cache[idx] == null) {
            // toCharArray returns a copy, so the raw entry in decryptString is left as it is.
            final char[] chars = decryptString[idx].toCharArray();
            int key;
            // The low byte of the first raw char picks a key byte through this table. The same key
            // is subtracted from both starting bytes below.
            switch (chars[0] & 0xff) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 140;
                    break;
                case 2:
                    key = 198;
                    break;
                case 3:
                    key = 32;
                    break;
                case 4:
                    key = 249;
                    break;
                case 5:
                    key = 52;
                    break;
                case 6:
                    key = 178;
                    break;
                case 7:
                    key = 33;
                    break;
                case 8:
                    key = 209;
                    break;
                case 9:
                    key = 177;
                    break;
                case 10:
                    key = 117;
                    break;
                case 11:
                    key = 20;
                    break;
                case 12:
                    key = 242;
                    break;
                case 13:
                    key = 9;
                    break;
                case 14:
                    key = 111;
                    break;
                case 15:
                    key = 115;
                    break;
                case 16:
                    key = 36;
                    break;
                case 17:
                    key = 91;
                    break;
                case 18:
                    key = 144;
                    break;
                case 19:
                    key = 160;
                    break;
                case 20:
                    key = 19;
                    break;
                case 21:
                    key = 172;
                    break;
                case 22:
                    key = 18;
                    break;
                case 23:
                    key = 203;
                    break;
                case 24:
                    key = 211;
                    break;
                case 25:
                    key = 190;
                    break;
                case 26:
                    key = 169;
                    break;
                case 27:
                    key = 196;
                    break;
                case 28:
                    key = 253;
                    break;
                case 29:
                    key = 227;
                    break;
                case 30:
                    key = 76;
                    break;
                case 31:
                    key = 139;
                    break;
                case 32:
                    key = 184;
                    break;
                case 33:
                    key = 82;
                    break;
                case 34:
                    key = 97;
                    break;
                case 35:
                    key = 150;
                    break;
                case 36:
                    key = 175;
                    break;
                case 37:
                    key = 194;
                    break;
                case 38:
                    key = 45;
                    break;
                case 39:
                    key = 1;
                    break;
                case 40:
                    key = 129;
                    break;
                case 41:
                    key = 142;
                    break;
                case 42:
                    key = 28;
                    break;
                case 43:
                    key = 204;
                    break;
                case 44:
                    key = 128;
                    break;
                case 45:
                    key = 68;
                    break;
                case 46:
                    key = 200;
                    break;
                case 47:
                    key = 61;
                    break;
                case 48:
                    key = 159;
                    break;
                case 49:
                    key = 167;
                    break;
                case 50:
                    key = 37;
                    break;
                case 51:
                    key = 240;
                    break;
                case 52:
                    key = 205;
                    break;
                case 53:
                    key = 173;
                    break;
                case 54:
                    key = 55;
                    break;
                case 55:
                    key = 155;
                    break;
                case 56:
                    key = 236;
                    break;
                case 57:
                    key = 73;
                    break;
                case 58:
                    key = 8;
                    break;
                case 59:
                    key = 16;
                    break;
                case 60:
                    key = 255;
                    break;
                case 61:
                    key = 187;
                    break;
                case 62:
                    key = 70;
                    break;
                case 63:
                    key = 99;
                    break;
                case 64:
                    key = 10;
                    break;
                case 65:
                    key = 212;
                    break;
                case 66:
                    key = 224;
                    break;
                case 67:
                    key = 137;
                    break;
                case 68:
                    key = 17;
                    break;
                case 69:
                    key = 100;
                    break;
                case 70:
                    key = 157;
                    break;
                case 71:
                    key = 30;
                    break;
                case 72:
                    key = 21;
                    break;
                case 73:
                    key = 34;
                    break;
                case 74:
                    key = 170;
                    break;
                case 75:
                    key = 145;
                    break;
                case 76:
                    key = 44;
                    break;
                case 77:
                    key = 31;
                    break;
                case 78:
                    key = 218;
                    break;
                case 79:
                    key = 64;
                    break;
                case 80:
                    key = 154;
                    break;
                case 81:
                    key = 228;
                    break;
                case 82:
                    key = 85;
                    break;
                case 83:
                    key = 110;
                    break;
                case 84:
                    key = 84;
                    break;
                case 85:
                    key = 29;
                    break;
                case 86:
                    key = 22;
                    break;
                case 87:
                    key = 247;
                    break;
                case 88:
                    key = 243;
                    break;
                case 89:
                    key = 75;
                    break;
                case 90:
                    key = 183;
                    break;
                case 91:
                    key = 219;
                    break;
                case 92:
                    key = 78;
                    break;
                case 93:
                    key = 54;
                    break;
                case 94:
                    key = 207;
                    break;
                case 95:
                    key = 138;
                    break;
                case 96:
                    key = 53;
                    break;
                case 97:
                    key = 151;
                    break;
                case 98:
                    key = 162;
                    break;
                case 99:
                    key = 109;
                    break;
                case 100:
                    key = 238;
                    break;
                case 101:
                    key = 96;
                    break;
                case 102:
                    key = 6;
                    break;
                case 103:
                    key = 125;
                    break;
                case 104:
                    key = 4;
                    break;
                case 105:
                    key = 214;
                    break;
                case 106:
                    key = 148;
                    break;
                case 107:
                    key = 42;
                    break;
                case 108:
                    key = 81;
                    break;
                case 109:
                    key = 185;
                    break;
                case 110:
                    key = 79;
                    break;
                case 111:
                    key = 226;
                    break;
                case 112:
                    key = 92;
                    break;
                case 113:
                    key = 71;
                    break;
                case 114:
                    key = 166;
                    break;
                case 115:
                    key = 116;
                    break;
                case 116:
                    key = 62;
                    break;
                case 117:
                    key = 121;
                    break;
                case 118:
                    key = 46;
                    break;
                case 119:
                    key = 101;
                    break;
                case 120:
                    key = 244;
                    break;
                case 121:
                    key = 35;
                    break;
                case 122:
                    key = 239;
                    break;
                case 123:
                    key = 15;
                    break;
                case 124:
                    key = 192;
                    break;
                case 125:
                    key = 241;
                    break;
                case 126:
                    key = 146;
                    break;
                case 127:
                    key = 245;
                    break;
                case 128:
                    key = 0;
                    break;
                case 129:
                    key = 40;
                    break;
                case 130:
                    key = 51;
                    break;
                case 131:
                    key = 168;
                    break;
                case 132:
                    key = 158;
                    break;
                case 133:
                    key = 193;
                    break;
                case 134:
                    key = 163;
                    break;
                case 135:
                    key = 231;
                    break;
                case 136:
                    key = 72;
                    break;
                case 137:
                    key = 69;
                    break;
                case 138:
                    key = 13;
                    break;
                case 139:
                    key = 153;
                    break;
                case 140:
                    key = 103;
                    break;
                case 141:
                    key = 106;
                    break;
                case 142:
                    key = 58;
                    break;
                case 143:
                    key = 47;
                    break;
                case 144:
                    key = 114;
                    break;
                case 145:
                    key = 180;
                    break;
                case 146:
                    key = 223;
                    break;
                case 147:
                    key = 221;
                    break;
                case 148:
                    key = 43;
                    break;
                case 149:
                    key = 95;
                    break;
                case 150:
                    key = 181;
                    break;
                case 151:
                    key = 232;
                    break;
                case 152:
                    key = 176;
                    break;
                case 153:
                    key = 132;
                    break;
                case 154:
                    key = 202;
                    break;
                case 155:
                    key = 5;
                    break;
                case 156:
                    key = 26;
                    break;
                case 157:
                    key = 234;
                    break;
                case 158:
                    key = 59;
                    break;
                case 159:
                    key = 104;
                    break;
                case 160:
                    key = 216;
                    break;
                case 161:
                    key = 23;
                    break;
                case 162:
                    key = 41;
                    break;
                case 163:
                    key = 251;
                    break;
                case 164:
                    key = 217;
                    break;
                case 165:
                    key = 237;
                    break;
                case 166:
                    key = 123;
                    break;
                case 167:
                    key = 80;
                    break;
                case 168:
                    key = 124;
                    break;
                case 169:
                    key = 88;
                    break;
                case 170:
                    key = 141;
                    break;
                case 171:
                    key = 25;
                    break;
                case 172:
                    key = 248;
                    break;
                case 173:
                    key = 108;
                    break;
                case 174:
                    key = 225;
                    break;
                case 175:
                    key = 188;
                    break;
                case 176:
                    key = 127;
                    break;
                case 177:
                    key = 89;
                    break;
                case 178:
                    key = 94;
                    break;
                case 179:
                    key = 120;
                    break;
                case 180:
                    key = 131;
                    break;
                case 181:
                    key = 113;
                    break;
                case 182:
                    key = 229;
                    break;
                case 183:
                    key = 48;
                    break;
                case 184:
                    key = 63;
                    break;
                case 185:
                    key = 112;
                    break;
                case 186:
                    key = 174;
                    break;
                case 187:
                    key = 119;
                    break;
                case 188:
                    key = 210;
                    break;
                case 189:
                    key = 74;
                    break;
                case 190:
                    key = 56;
                    break;
                case 191:
                    key = 246;
                    break;
                case 192:
                    key = 135;
                    break;
                case 193:
                    key = 191;
                    break;
                case 194:
                    key = 126;
                    break;
                case 195:
                    key = 230;
                    break;
                case 196:
                    key = 161;
                    break;
                case 197:
                    key = 67;
                    break;
                case 198:
                    key = 118;
                    break;
                case 199:
                    key = 65;
                    break;
                case 200:
                    key = 11;
                    break;
                case 201:
                    key = 136;
                    break;
                case 202:
                    key = 254;
                    break;
                case 203:
                    key = 152;
                    break;
                case 204:
                    key = 24;
                    break;
                case 205:
                    key = 38;
                    break;
                case 206:
                    key = 133;
                    break;
                case 207:
                    key = 165;
                    break;
                case 208:
                    key = 186;
                    break;
                case 209:
                    key = 98;
                    break;
                case 210:
                    key = 87;
                    break;
                case 211:
                    key = 222;
                    break;
                case 212:
                    key = 93;
                    break;
                case 213:
                    key = 201;
                    break;
                case 214:
                    key = 107;
                    break;
                case 215:
                    key = 2;
                    break;
                case 216:
                    key = 189;
                    break;
                case 217:
                    key = 134;
                    break;
                case 218:
                    key = 171;
                    break;
                case 219:
                    key = 182;
                    break;
                case 220:
                    key = 235;
                    break;
                case 221:
                    key = 215;
                    break;
                case 222:
                    key = 199;
                    break;
                case 223:
                    key = 195;
                    break;
                case 224:
                    key = 83;
                    break;
                case 225:
                    key = 27;
                    break;
                case 226:
                    key = 49;
                    break;
                case 227:
                    key = 12;
                    break;
                case 228:
                    key = 147;
                    break;
                case 229:
                    key = 220;
                    break;
                case 230:
                    key = 90;
                    break;
                case 231:
                    key = 164;
                    break;
                case 232:
                    key = 130;
                    break;
                case 233:
                    key = 208;
                    break;
                case 234:
                    key = 3;
                    break;
                case 235:
                    key = 77;
                    break;
                case 236:
                    key = 213;
                    break;
                case 237:
                    key = 57;
                    break;
                case 238:
                    key = 143;
                    break;
                case 239:
                    key = 197;
                    break;
                case 240:
                    key = 250;
                    break;
                case 241:
                    key = 149;
                    break;
                case 242:
                    key = 179;
                    break;
                case 243:
                    key = 7;
                    break;
                case 244:
                    key = 39;
                    break;
                case 245:
                    key = 105;
                    break;
                case 246:
                    key = 60;
                    break;
                case 247:
                    key = 206;
                    break;
                case 248:
                    key = 233;
                    break;
                case 249:
                    key = 50;
                    break;
                case 250:
                    key = 66;
                    break;
                case 251:
                    key = 252;
                    break;
                case 252:
                    key = 156;
                    break;
                case 253:
                    key = 122;
                    break;
                case 254:
                    key = 102;
                    break;
                default:
                    key = 14;
                    break;
            }
            // s is combined with id just as k is for the index, so the same s gives different
            // starting keys for different ids.
            int mixed = s ^ id;
            // The low byte minus the key, wrapped into 0..255. Example: with a low byte of 5 and a
            // key of 9, n is -4 and then becomes 252.
            int n = (mixed & 0xff) - key;
            if (n < 0) {
                n += 256;
            }
            // Bits 8 to 15 of mixed, less the same key and wrapped the same way, seed the
            // odd-position key.
            int u = ((mixed & 0xffff) >>> 8) - key;
            if (u < 0) {
                u += 256;
            }

            // Even positions use n and odd positions use u. After each char is decoded, its key is
            // rotated right by 3 within 8 bits and XORed with that decoded char, so each char
            // affects the next key of the same parity. Example: n = 0x10 becomes (0x02 | 0x200) &
            // 0xff = 0x02 before the XOR.
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] ^= n;
                    n = (((n >>> 3) | (n << 5))
                            ^ chars[j])
                            & 0xff;
                } else {
                    chars[j] ^= u;
                    u = (((u >>> 3) | (u << 5)) ^ chars[j]) & 0xff;
                }
            }

            // Interning makes repeated decodes of equal text share one String instance, and
            // caching means this slot is never decoded again.
            cache[idx] = new String(chars).intern();
        }
        return cache[idx];
    }

    /**
     * T is inferred as RuntimeException at call sites, so callers need no throws clause, yet the
     * cast is erased and the original Throwable, checked or not, is thrown as it is. The method
     * never returns; its return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
