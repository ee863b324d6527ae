/*
 * Forwards each ErrorSubmitter dialog and text request to a message provider chosen by client
 * context, and turns null results that are not allowed into exceptions. Each forwarding method
 * XORs its long argument with its own constant and passes it, with the context, to findDelegate or
 * straight to findMatchingDelegate. Those methods walk the providers listed by
 * manager.sessionFactory and return the matching provider's messages, or defaultMessages when the
 * search falls back. The chosen delegate always receives the caller's original long, not the XORed
 * one. The text getters check the delegate's answer and call throwError, which builds its message
 * from a static string table that decodeString decodes on first use and caches in
 * decryptedStrings.
 */
package com.intellij.ide.licensing;

import java.util.Iterator;
import java.util.List;

import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.ide.licensing.ContextEntry;
import com.intellij.ide.dialog.ChildDescriptor;
import com.intellij.ide.dialog.ErrorReportDialogs;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only the two references set by its constructor. The string tables are static and shared by
 * all instances, so instances differ only in which manager and fallback messages they use.
 */
class RemoteStub implements ErrorSubmitter {
    /**
     * Returned by the provider search when the context is null or, for a positive key, when the
     * providers run out. It is also the direct target of getNoticeText, getDetailsText, getOwner
     * and getPlainText, which skip the search altogether.
     */
    final ErrorReportDialogs defaultMessages;

    /**
     * Every search calls listAvailableDelegates through this manager's sessionFactory instead of
     * keeping a list, so each lookup sees whatever that call returns at that moment.
     */
    final RemoteSessionManager manager;

    /**
     * Masked chunks read from the two blobs by the static initializer, indexed by the slot that
     * decodeString computes. Nothing outside the static initializer writes its 11 entries.
     */
    private static final String[] encryptedStrings;

    /**
     * Lazy cache parallel to encryptedStrings. A null slot means the entry is not decoded yet;
     * finishDecodeStringXYZ stores the interned result there, so later decodeString calls return
     * it without decoding again.
     */
    private static final String[] decryptedStrings;

    /**
     * Both arguments are stored as given, with no null check. A null manager is first dereferenced
     * by the first provider search that gets a non-null context.
     */
    RemoteStub(RemoteSessionManager manager, ErrorReportDialogs defaultMessages) {
        this.manager = manager;
        this.defaultMessages = defaultMessages;
    }

    @Override
    public ActivationResult showActivationDialog(ClientContext context, 
                               boolean url, 
                               long cacheType2, 
                               boolean skipSuper)  {
        // Every XOR constant in this class is below 2^48, so key keeps the sign of cacheType2.
        // Here url doubles as the roundTrip switch: true compares the context against every entry
        // of each provider, false only against the primary entry. Example: cacheType2 =
        // 0x5f0f11b10aefL gives key 0, which takes the key >= 0 paths but not the key > 0 early
        // return.
        ErrorSubmitter delegate = findMatchingDelegate(cacheType2 ^ 0x5f0f11b10aefL, context, url);
        // The delegate gets the caller's untouched cacheType2, not the XORed key, so providers see
        // the same value this stub received.
        return delegate.showActivationDialog(context, url, cacheType2, skipSuper);
    }

    @Override
    public boolean askToContinue(ClientContext context, 
                               boolean url, 
                               long cacheType2, 
                               boolean skipSuper)  {
        // Same routing as showActivationDialog under its own constant. A negative cacheType2 stays
        // negative after the XOR, so the search skips the context comparison entirely.
        ErrorSubmitter delegate = findMatchingDelegate(cacheType2 ^ 0x300ffc16fec8L, context, url);
        return delegate.askToContinue(context, url, cacheType2, skipSuper);
    }

    @Override
    public void showBrowseDialog(ClientContext context, 
                            boolean url, 
                            long cacheType2, 
                            boolean skipSuper)  {
        // Uses url as roundTrip like the two methods above. Nothing is returned, so the routing
        // decides only which provider shows the dialog.
        ErrorSubmitter delegate = findMatchingDelegate(cacheType2 ^ 0x51294e8dc886L, context, url);
        delegate.showBrowseDialog(context, url, cacheType2, skipSuper);
    }

    @Override
    public void showErrorDialog(ClientContext context, 
                        long cacheType2)  {
        // Goes through findDelegate rather than findMatchingDelegate. Without the bypass flag, a
        // miss on primary entries is retried against all entries before the fallback is used.
        ErrorSubmitter delegate = findDelegate(context, cacheType2 ^ 0xf7b80c3b298L);
        delegate.showErrorDialog(context, cacheType2);
    }

    @Override
    public void showExceptionDialog(long channel, 
                            ClientContext context, 
                            ReportException listener)  {
        // Here the routed long is called channel and comes first in the parameter list. It is
        // XORed the same way and passed on unchanged, together with listener.
        ErrorSubmitter delegate = findDelegate(context, channel ^ 0x3f74a5245658L);
        delegate.showExceptionDialog(channel, context, listener);
    }

    @Override
    public List buildDescriptionLines(ClientContext context, 
                          long get, 
                          ClientDescriptor updateRequest)  {
        // The list comes straight from the chosen delegate. No null check is made here, unlike in
        // the @NotNull text getters below.
        ErrorSubmitter delegate = findDelegate(context, get ^ 0x71fa05fc5ca5L);
        return delegate.buildDescriptionLines(context, get, updateRequest);
    }

    @Override
    public String describeProduct(ClientContext context, 
                              long get, 
                              boolean projectLoaded)  {
        // projectLoaded plays no part in choosing the delegate; only context and get do.
        ErrorSubmitter delegate = findDelegate(context, get ^ 0x5c930d65f4ccL);
        return delegate.describeProduct(context, get, projectLoaded);
    }

    @Override
    public String getOwnerLink(long cacheType2, 
                           ClientContext context, 
                           boolean skipSuper)  {
        // Here skipSuper, not url, selects roundTrip, and cacheType2 comes first in the parameter
        // list.
        ErrorSubmitter delegate = findMatchingDelegate(cacheType2 ^ 0x23711a61229fL, context, skipSuper);
        return delegate.getOwnerLink(cacheType2, context, skipSuper);
    }

    @Override
    public String getSecondaryLink(ClientContext context, 
                                 boolean skipSuper, 
                                 long cacheType2)  {
        // Same routing as getOwnerLink under a different constant. The same cacheType2 can
        // therefore yield key 0 in one of these methods and not in the other.
        ErrorSubmitter delegate = findMatchingDelegate(cacheType2 ^ 0x6bab25a055c7L, context, skipSuper);
        return delegate.getSecondaryLink(context, skipSuper, cacheType2);
    }

    @Override
    public String getNoticeText(long keyA, ClientContext context, boolean progressFinished) {
        // No provider search happens here. These three methods return whatever defaultMessages
        // gives for keyA, whatever the context.
        return defaultMessages.getNoticeText(keyA, context, progressFinished);
    }

    @Override
    public String getDetailsText(long keyA, ClientContext context, boolean progressFinished) {
        return defaultMessages.getDetailsText(keyA, context, progressFinished);
    }

    @Override
    public ChildDescriptor getOwner(long keyA) {
        // getOwner takes no context at all, so it can only go to defaultMessages.
        return defaultMessages.getOwner(keyA);
    }

    @Override
    @NotNull
    public String getHeaderText(@Nullable long cacheType2, @Nullable ClientContext context) {
        // Like the other text getters, this searches through findDelegate, so a miss on primary
        // entries is retried over all entries unless the bypass flag is set.
        var str = findDelegate(context, cacheType2 ^ 0x3d235596c6ecL).getHeaderText(cacheType2, context);
        // A null answer raises an exception only when cacheType2 is positive. For zero or a
        // negative value, the delegate's result is returned as it is.
        if (cacheType2 > 0 && str == null) {
            // Code 0 has no case of its own in throwError's switch, so it takes the default branch
            // for its second message argument and ends as an IllegalStateException.
            throwError(0);
        }
        // str can be null here only when cacheType2 <= 0.
        return str;
    }

    @Override
    @NotNull
    public String getFooterText(@Nullable long cacheType2, @Nullable ClientContext context) {
        var str = findDelegate(context, cacheType2 ^ 0x4ca84b6bda2L).getFooterText(cacheType2, context);
        // Same check as the header getter, under code 1.
        if (cacheType2 > 0 && str == null) {
            // Code 1 uses the same format and first argument as codes 0 and 2 in throwError. Only
            // the second argument, picked by its own switch case, differs.
            throwError(1);
        }
        return str;
    }

    @Override
    @NotNull
    public String getLinkText(@Nullable ClientContext context, long cacheType2) {
        // Routed through findDelegate under its own constant. The argument order is context first,
        // then cacheType2.
        var str = findDelegate(context, cacheType2 ^ 0x677eac054e84L).getLinkText(context, cacheType2);
        if (cacheType2 > 0 && str == null) {
            // Code 2 selects case 2 of throwError's switch. With no bypass flag, this is the only
            // second argument it gets.
            throwError(2);
        }
        return str;
    }

    @Override
    @NotNull
    public String getCategoryText(@Nullable ClientContext context, @NotNull String name, long cacheType2) {
        // without the flag the name itself is the value
        var str = name;
        // With the flag off, no delegate is consulted and the name is returned even if it is null.
        // A positive cacheType2 then still raises error 4.
        if(FeatureFlags.isEnabled()) {
            // A null name is rejected up front only with the flag on. Code 3 is the one code that
            // throwError turns into an IllegalArgumentException, marking bad input rather than a
            // bad delegate answer.
            if(name == null) {
                throwError(3);
            }
            // name is passed to the delegate unchanged, and the delegate's answer replaces it
            // entirely. A null from the delegate therefore also ends in error 4 for a positive
            // cacheType2.
            str = findDelegate(context, cacheType2 ^ 0x23d734895e95L).getCategoryText(context, name, cacheType2);
        }
        if (cacheType2 > 0 && str == null) {
            throwError(4);
        }
        // str is either the name or the delegate's answer. It can be null here only when
        // cacheType2 <= 0.
        return str;
    }

    @Override
    @NotNull
    public String getPlainText(long cacheType2, String keyIn) {
        // No context is involved, so the text always comes from defaultMessages.
        String str = defaultMessages.getPlainText(cacheType2, keyIn);
        // Unlike the other getters, this check uses >= 0. So cacheType2 = 0 with a null answer
        // also throws (code 5), and only negative values let null through.
        if (cacheType2 >= 0 && str == null) {
            throwError(5);
        }
        return str;
    }

    /**
     * A two-stage lookup used by the methods that pass no boolean: first a match on primary
     * entries, then, if that produced only the fallback, a match over all entries. The second
     * search runs only when the first returned the defaultMessages object itself, compared by
     * reference.
     */
    private ErrorSubmitter findDelegate(ClientContext context, long channel) {
        // The extra XOR keeps the sign of channel because the constant is below 2^48. The same
        // delegateKey is used for both searches.
        long delegateKey = channel ^ 0x5bcfb06cfcfcL;
        // The flag is read before the first search, so a change during that search does not affect
        // whether the second one runs.
        boolean bypass = FeatureFlags.isBypassed();
        ErrorSubmitter delegate = findMatchingDelegate(delegateKey, context, false);
        // With bypass set, the primary-entry result is final, even when it is the fallback, and
        // provider entries are never scanned.
        if (bypass) {
            return delegate;
        }
        // Any provider result that is a different object from defaultMessages ends the lookup
        // here, even if it compares equal to it.
        if (delegate != defaultMessages) {
            return delegate;
        }
        // no provider matched directly: search the providers' entries as well
        return findMatchingDelegate(delegateKey, context, true);
    }

    /**
     * Returns the messages of the provider whose context equals the given one,
     * or the default messages if none does.
     */
    private ErrorSubmitter findMatchingDelegate(long key, ClientContext context, boolean roundTrip) {
        // The four derived keys are handed to the provider accessors. Each constant is below 2^48,
        // so all four share the sign of key.
        long entriesKey = key ^ 0x733acff6d4d1L;
        long contextKey = key ^ 0x63bb1989ca25L;
        long messagesKey = key ^ 0x1d499d30eef4L;
        long primaryKey = key ^ 0x2ac62a833bd4L;
        // enabled is read once per search, so every candidate in one loop is judged under the same
        // setting.
        boolean enabled = FeatureFlags.isEnabled();
        // A null context returns before the provider list is fetched, so the context.equals calls
        // below always have a non-null receiver.
        if (context == null) {
            return defaultMessages;
        }
        // Fetched again for every search. The raw Iterator yields Object, so each element is cast
        // when it is examined.
        Iterator iterator = manager.sessionFactory.listAvailableDelegates().iterator();
        // set when the search ends without looking at the remaining providers
        boolean stop = false;
        // Each pass takes the next provider, or the fallback once the list is exhausted or stop is
        // set. It then either returns or goes round again.
        while (true) {
            Object candidate;
            if (!stop && iterator.hasNext()) {
                candidate = iterator.next();
            } else {
                candidate = defaultMessages;
                // For a positive key, running out of providers ends the search with
                // defaultMessages. With key 0 or below, the fallback goes on to be examined as a
                // candidate like a provider.
                if (key > 0L) {
                    return defaultMessages;
                }
            }
            // From here on, the candidate is read only through getEntries, getPrimaryEntry and
            // getMessages, each with its own derived key.
            FeatureFlags provider = (FeatureFlags) candidate;
            // stop is cleared on every pass, so it affects only the very next choice of candidate.
            stop = false;
            // The context comparison runs only for a non-negative key with the flag enabled. In
            // every other case, no entry is looked at.
            if (key >= 0L && enabled) {
                if (roundTrip) {
                    // roundTrip scans all entries of the provider and returns on the first equal
                    // context. Among several matching providers, the earliest in list order wins.
                    for (Object item : provider.getEntries(entriesKey)) {
                        ContextEntry entry = (ContextEntry) item;
                        // The caller's context is the receiver of equals, so its equals method
                        // defines what counts as a match.
                        if (context.equals(entry.getContext(contextKey))) {
                            return provider.getMessages(messagesKey);
                        }
                    }
                } else if (context.equals(provider.getPrimaryEntry(primaryKey).getContext(contextKey))) {
                    return provider.getMessages(messagesKey);
                }
            } else if (key >= 0L && roundTrip) {
                return provider.getMessages(messagesKey);
            } else if (!roundTrip) {
                stop = true;
            }
        }
    }

    /**
     * Throws the error for a value that was null where none is allowed.
     */
    private static void throwError(int code) {
        // Every decodeString call in this method gets the same key, and only its low 32 bits
        // survive the int cast.
        long key = 65920175829977L;
        // bypass changes the argument count and lets the switch below fall through from case to
        // case.
        var bypass = FeatureFlags.isBypassed();
        String exceptionFormat;
        // Code 3, the null-name case, has its own format string; every other code shares one.
        if (code == 3) {
            exceptionFormat = decodeString(1017758550 - 7777, 1017758550 - 7809, (int) key);
        } else {
            exceptionFormat = decodeString(1017758550 - 7778, 1017758550 - 5734, (int) key);
        }
        // Without bypass, the array holds exactly the arguments written below: three slots for
        // code 3, which also receives args[2], and two for every other code.
        int size;
        if (bypass) {
            size = code;
        } else if (code == 3) {
            size = 3;
        } else {
            size = 2;
        }
        Object[] args = new Object[size];
        // args[0] also depends only on whether the code is 3, and it is written only without
        // bypass.
        if (!bypass) {
            if (code == 3) {
                args[0] = decodeString(1017758550 - 7775, -1017758550 - -10347, (int) key);
            } else {
                args[0] = decodeString(1017758550 - 7776, 1017758550 + 8867, (int) key);
            }
        }
        // with the bypass flag each following case overwrites the argument
        switch (code) {
            // Codes 0 and 5 are the only default-bound or last cases used by callers. Without
            // bypass, each case writes args[1] once and breaks, giving each code its own second
            // argument. Any code not listed, including 0, lands in default.
            default:
                args[1] = decodeString(1017758550 - 7782, -1017758550 - 14888, (int) key);
                if (!bypass) {
                    break;
                }
            case 1:
                args[1] = decodeString(1017758550 - 7781, 1017758550 + 12726, (int) key);
                if (!bypass) {
                    break;
                }
            case 2:
                args[1] = decodeString(1017758550 - 7780, 1017758550 - 10787, (int) key);
                if (!bypass) {
                    break;
                }
            case 3:
                args[1] = decodeString(1017758550 - 7779, -1017758550 - 1996, (int) key);
                if (!bypass) {
                    break;
                }
            case 4:
                args[1] = decodeString(1017758550 - 7770, 1017758550 + 14499, (int) key);
                if (!bypass) {
                    break;
                }
            case 5:
                args[1] = decodeString(1017758550 - 7769, 1017758550 - 12831, (int) key);
        }
        // Without bypass, only code 3 has a third slot, and this guard writes it for exactly that
        // code.
        if (code == 3 || bypass) {
            args[2] = decodeString(1017758550 - 7768, 1017758550 + 8728, (int) key);
        }
        // String.format ignores surplus arguments but throws if the format asks for more than are
        // given, so the array size and the chosen format must agree.
        var message = String.format(exceptionFormat, args);
        RuntimeException error;
        // Code 3 reports bad input as IllegalArgumentException. Codes 0, 1, 2, 4 and 5 report a
        // null delegate answer as IllegalStateException.
        if (code == 3) {
            error = new IllegalArgumentException(message);
        } else {
            error = new IllegalStateException(message);
        }
        // The method never returns normally, so each throwError call ends its caller's path.
        throw error;
    }

    /**
     * Decodes an entry of the string table and caches the result.
     */
    private static String decodeString(int id, int seed, int key) {
        // The slot mixes id with key and a fixed constant, then keeps the low 16 bits. It must
        // land inside the 11-entry tables, or the array reads below throw
        // ArrayIndexOutOfBoundsException.
        var slot = (id ^ key ^ 22317) & 65535;
        var cache = decryptedStrings;
        // A filled slot skips decoding completely and goes straight to the final return.
        if (cache[slot] == null) {
            // toCharArray returns a new array, so decoding in place leaves the stored masked
            // string in encryptedStrings untouched.
            var resultBuilder = encryptedStrings[slot].toCharArray();
            // Masking with 255 keeps the selector in 0..255. Cases 0 to 254 cover all values but
            // one, and default takes only 255.
            int firstByte = resultBuilder[0] & 255;
            int shift = 0;

            // Every branch, default included, returns finishDecodeStringXYZ's result, so a cache
            // miss always leaves through this switch. Only the shift differs between branches.
            switch (firstByte) {
                case 0: {
                    shift = 28;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 1: {
                    shift = 183;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 2: {
                    shift = 237;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 3: {
                    shift = 187;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 4: {
                    shift = 117;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 5: {
                    shift = 185;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 6: {
                    shift = 226;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 7: {
                    shift = 85;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 8: {
                    shift = 150;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 9: {
                    shift = 126;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 10: {
                    shift = 252;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 11: {
                    shift = 206;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 12: {
                    shift = 245;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 13: {
                    shift = 227;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 14: {
                    shift = 106;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 15: {
                    shift = 158;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 16: {
                    shift = 255;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 17: {
                    shift = 146;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 18: {
                    shift = 140;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 19: {
                    shift = 243;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 20: {
                    shift = 94;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 21: {
                    shift = 138;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 22: {
                    shift = 177;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 23: {
                    shift = 65;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 24: {
                    shift = 51;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 25: {
                    shift = 34;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 26: {
                    shift = 86;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 27: {
                    shift = 111;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 28: {
                    shift = 6;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 29: {
                    shift = 178;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 30: {
                    shift = 73;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 31: {
                    shift = 62;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 32: {
                    shift = 221;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 33: {
                    shift = 175;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 34: {
                    shift = 133;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 35: {
                    shift = 60;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 36: {
                    shift = 171;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 37: {
                    shift = 182;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 38: {
                    shift = 205;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 39: {
                    shift = 199;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 40: {
                    shift = 196;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 41: {
                    shift = 181;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 42: {
                    shift = 19;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 43: {
                    shift = 167;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 44: {
                    shift = 96;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 45: {
                    shift = 100;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 46: {
                    shift = 36;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 47: {
                    shift = 11;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 48: {
                    shift = 2;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 49: {
                    shift = 52;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 50: {
                    shift = 209;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 51: {
                    shift = 108;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 52: {
                    shift = 7;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 53: {
                    shift = 169;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 54: {
                    shift = 43;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 55: {
                    shift = 184;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 56: {
                    shift = 249;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 57: {
                    shift = 118;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 58: {
                    shift = 176;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 59: {
                    shift = 200;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 60: {
                    shift = 168;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 61: {
                    shift = 156;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 62: {
                    shift = 164;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 63: {
                    shift = 3;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 64: {
                    shift = 0;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 65: {
                    shift = 212;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 66: {
                    shift = 12;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 67: {
                    shift = 211;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 68: {
                    shift = 128;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 69: {
                    shift = 71;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 70: {
                    shift = 131;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 71: {
                    shift = 64;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 72: {
                    shift = 56;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 73: {
                    shift = 222;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 74: {
                    shift = 84;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 75: {
                    shift = 101;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 76: {
                    shift = 45;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 77: {
                    shift = 192;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 78: {
                    shift = 210;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 79: {
                    shift = 241;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 80: {
                    shift = 30;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 81: {
                    shift = 144;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 82: {
                    shift = 18;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 83: {
                    shift = 93;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 84: {
                    shift = 40;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 85: {
                    shift = 217;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 86: {
                    shift = 124;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 87: {
                    shift = 107;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 88: {
                    shift = 82;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 89: {
                    shift = 188;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 90: {
                    shift = 189;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 91: {
                    shift = 154;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 92: {
                    shift = 127;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 93: {
                    shift = 248;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 94: {
                    shift = 70;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 95: {
                    shift = 113;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 96: {
                    shift = 130;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 97: {
                    shift = 228;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 98: {
                    shift = 81;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 99: {
                    shift = 49;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 100: {
                    shift = 99;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 101: {
                    shift = 63;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 102: {
                    shift = 61;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 103: {
                    shift = 232;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 104: {
                    shift = 104;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 105: {
                    shift = 115;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 106: {
                    shift = 166;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 107: {
                    shift = 234;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 108: {
                    shift = 123;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 109: {
                    shift = 53;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 110: {
                    shift = 66;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 111: {
                    shift = 14;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 112: {
                    shift = 122;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 113: {
                    shift = 35;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 114: {
                    shift = 17;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 115: {
                    shift = 198;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 116: {
                    shift = 174;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 117: {
                    shift = 244;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 118: {
                    shift = 8;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 119: {
                    shift = 10;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 120: {
                    shift = 1;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 121: {
                    shift = 239;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 122: {
                    shift = 238;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 123: {
                    shift = 247;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 124: {
                    shift = 79;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 125: {
                    shift = 208;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 126: {
                    shift = 191;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 127: {
                    shift = 4;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 128: {
                    shift = 172;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 129: {
                    shift = 97;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 130: {
                    shift = 193;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 131: {
                    shift = 229;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 132: {
                    shift = 41;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 133: {
                    shift = 207;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 134: {
                    shift = 145;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 135: {
                    shift = 134;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 136: {
                    shift = 141;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 137: {
                    shift = 203;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 138: {
                    shift = 155;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 139: {
                    shift = 31;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 140: {
                    shift = 180;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 141: {
                    shift = 46;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 142: {
                    shift = 55;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 143: {
                    shift = 143;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 144: {
                    shift = 69;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 145: {
                    shift = 220;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 146: {
                    shift = 165;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 147: {
                    shift = 9;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 148: {
                    shift = 235;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 149: {
                    shift = 26;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 150: {
                    shift = 38;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 151: {
                    shift = 186;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 152: {
                    shift = 246;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 153: {
                    shift = 195;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 154: {
                    shift = 250;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 155: {
                    shift = 218;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 156: {
                    shift = 236;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 157: {
                    shift = 22;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 158: {
                    shift = 20;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 159: {
                    shift = 225;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 160: {
                    shift = 251;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 161: {
                    shift = 152;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 162: {
                    shift = 161;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 163: {
                    shift = 42;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 164: {
                    shift = 39;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 165: {
                    shift = 190;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 166: {
                    shift = 13;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 167: {
                    shift = 147;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 168: {
                    shift = 57;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 169: {
                    shift = 5;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 170: {
                    shift = 47;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 171: {
                    shift = 44;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 172: {
                    shift = 231;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 173: {
                    shift = 148;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 174: {
                    shift = 151;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 175: {
                    shift = 132;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 176: {
                    shift = 33;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 177: {
                    shift = 202;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 178: {
                    shift = 102;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 179: {
                    shift = 74;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 180: {
                    shift = 75;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 181: {
                    shift = 121;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 182: {
                    shift = 173;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 183: {
                    shift = 68;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 184: {
                    shift = 23;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 185: {
                    shift = 135;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 186: {
                    shift = 125;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 187: {
                    shift = 72;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 188: {
                    shift = 216;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 189: {
                    shift = 170;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 190: {
                    shift = 159;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 191: {
                    shift = 223;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 192: {
                    shift = 24;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 193: {
                    shift = 50;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 194: {
                    shift = 116;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 195: {
                    shift = 112;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 196: {
                    shift = 240;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 197: {
                    shift = 254;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 198: {
                    shift = 32;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 199: {
                    shift = 253;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 200: {
                    shift = 77;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 201: {
                    shift = 98;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 202: {
                    shift = 179;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 203: {
                    shift = 103;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 204: {
                    shift = 197;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 205: {
                    shift = 242;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 206: {
                    shift = 110;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 207: {
                    shift = 230;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 208: {
                    shift = 95;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 209: {
                    shift = 37;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 210: {
                    shift = 105;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 211: {
                    shift = 119;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 212: {
                    shift = 162;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 213: {
                    shift = 204;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 214: {
                    shift = 25;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 215: {
                    shift = 114;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 216: {
                    shift = 88;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 217: {
                    shift = 215;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 218: {
                    shift = 109;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 219: {
                    shift = 233;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 220: {
                    shift = 92;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 221: {
                    shift = 91;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 222: {
                    shift = 78;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 223: {
                    shift = 29;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 224: {
                    shift = 224;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 225: {
                    shift = 139;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 226: {
                    shift = 219;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 227: {
                    shift = 67;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 228: {
                    shift = 21;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 229: {
                    shift = 27;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 230: {
                    shift = 89;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 231: {
                    shift = 142;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 232: {
                    shift = 157;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 233: {
                    shift = 129;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 234: {
                    shift = 15;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 235: {
                    shift = 90;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 236: {
                    shift = 54;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 237: {
                    shift = 16;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 238: {
                    shift = 76;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 239: {
                    shift = 59;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 240: {
                    shift = 153;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 241: {
                    shift = 137;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 242: {
                    shift = 213;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 243: {
                    shift = 120;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 244: {
                    shift = 48;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 245: {
                    shift = 160;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 246: {
                    shift = 87;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 247: {
                    shift = 163;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 248: {
                    shift = 83;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 249: {
                    shift = 80;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 250: {
                    shift = 136;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 251: {
                    shift = 194;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 252: {
                    shift = 214;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 253: {
                    shift = 201;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                case 254: {
                    shift = 58;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
                // Reached only when the first char's low byte is 255, the one value without a case
                // of its own.
                default: {
                    shift = 149;
                    return finishDecodeStringXYZ(seed, key, slot, resultBuilder, shift);
                }
            }
        }
        // Reached only on a cache hit, because each switch branch returns.
        return decryptedStrings[slot];
    }

    /**
     * Decodes resultBuilder in place with two interleaved XOR streams seeded from seed, key and
     * shift. It then interns the text and caches it in decryptedStrings[slot] before returning it.
     */
    private static String finishDecodeStringXYZ(int seed, int key, int slot, char[] resultBuilder, int shift) {
        // Only the low 16 bits of seed ^ key matter: the low byte seeds the even positions and the
        // next byte seeds the odd ones.
        var mixed = seed ^ key;
        var lowByte = mixed & 0xFF;
        // The subtraction is taken modulo 256. For a low byte of 10 and shift 28, 10 - 28 = -18,
        // and adding 256 gives 238. One addition is enough because both operands lie in 0..255.
        var evenKey = lowByte - shift;
        
        if (evenKey < 0) {
            evenKey = evenKey+256;
        }
        
        var lowWord = mixed & 0xFFFF;
        // Masking to 16 bits before the unsigned shift leaves only the second byte, in 0..255, so
        // oddKey is reduced the same way as evenKey.
        var highByte   =  lowWord >>> 8;
        var oddKey = highByte - shift;
        if (oddKey < 0) {
            oddKey += 256;
        }
        // Index 0 is decoded too, even though its low byte already chose the shift.
        for (int index = 0; index < resultBuilder.length; ++index) {
            // Even indexes use evenKey and odd indexes use oddKey, so the two streams advance
            // independently of each other.
            int parity = index % (1 + 1);
            var position = index;
            char current = resultBuilder[position];
            if (parity == 0) {
                // XOR with a key in 0..255 changes only the low byte of each char; the higher bits
                // pass through untouched.
                resultBuilder[position] = (char) (current ^ evenKey);
                // The key is rotated right by 3 within 8 bits and then mixed with the char just
                // decoded, so each key depends on all earlier output of its stream. Example:
                // evenKey 8 rotates to 1, and 1 rotates to 32, before the XOR.
                evenKey = ((evenKey >>> 3 | evenKey << 5) ^ resultBuilder[index]) & 255;
            }
            else {
                resultBuilder[position] = (char) (current ^ oddKey);
                // Same update for the odd stream. Because the feedback uses decoded chars, one
                // wrong char in the table corrupts the rest of its stream, not only itself.
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ resultBuilder[index]) & 255;
            }
        }
        // Interning makes every decode of a slot yield the same String object. The cached value is
        // what later decodeString calls return.
        decryptedStrings[slot] = new String(resultBuilder).intern();
        return decryptedStrings[slot];
    }

    // Splits the two blobs into length-prefixed chunks and unmasks each chunk.
    static {
        // Sized to 11 like both tables; more chunks than that would overflow decoded[count++].
        var decoded = new String[11];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // The first chunk's length is fixed here ('*' is 42). Every later chunk takes its length
        // from the char just before it in the blob.
        char chunkLength = '*';
        // Starting at -1 makes the ++position at the top of the loop land on 0 for the first
        // chunk, and step over the length char for each later one.
        int position = -1;
        // Each blob has its own constant key, 60 here and 120 for the second, combined with the
        // seven-entry mask below.
        int key = 60;
        boolean secondBlob = false;
        while (true) {
            ++position;
            // substring throws if a stated length runs past the blob's end, so every length char
            // must agree with the blob's actual content.
            final char[] chunk = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // The do-while processes at least one char, so a zero-length chunk would fail on
            // chunk[0].
            do {
                int mask;
                // The mask repeats every seven chars and is XORed with the blob key. For the first
                // blob, key 60 and index 0 give 60 ^ 8 = 52; for the second, 120 ^ 8 = 112.
                switch (index % 7) {
                    case 0:
                        mask = 8;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 1;
                        break;
                    case 3:
                        mask = 126;
                        break;
                    case 4:
                        mask = 112;
                        break;
                    case 5:
                        mask = 107;
                        break;
                    default:
                        mask = 66;
                        break;
                }
                // The result is still masked text, which decodeString later unmasks a second time
                // with its own per-slot keys.
                chunk[index] = (char) (chunk[index] ^ (key ^ mask));
                ++index;
            } while (index < chunk.length);
            // Chunks are stored in reading order, the first blob's before the second's, so slot
            // indexes follow that order.
            decoded[count++] = new String(chunk).intern();
            // Advancing by the chunk length leaves position on the next length char. Reaching the
            // end of the blob instead falls through to the blob switch below.
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // secondBlob ends the loop after the second blob's last chunk, so exactly two blobs
            // are read.
            if (secondBlob) {
                break;
            }
            // Switches to the second blob with its own first chunk length of 20 and key 120, and
            // resets position for the same ++ step.
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u0014';
            position = -1;
            key = 120;
            secondBlob = true;
        }
        // decoded becomes the masked table. decryptedStrings starts all null, so each entry is
        // decoded on its first decodeString call.
        encryptedStrings = decoded;
        decryptedStrings = new String[11];
    }
}
