/*
 * Backs a remote-session settings dialog: it builds the dialog's action list, opens browser pages,
 * opens the proxy settings editor, and runs a connection attempt whose outcome is reported through
 * notifyListeners. Almost every call goes through ReflectCache: a numeric id plus the caller's key
 * resolves a Method or Field, the arguments are packed into an Object[], and
 * InvocationTargetException is unwrapped so the target's own exception propagates. Each method
 * derives per-step keys by XORing its key with constants, and every Throwable leaves through
 * rethrow as an unchecked throw. runWithProgress hands a callable, a result consumer and an error
 * consumer to a static call shaped like runInBackground, which delivers the outcome on the Swing
 * thread. Display strings come from a table unpacked in the static initializer and decoded on
 * first use by decodeString.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.common.data.ResponseData;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.Account;
import com.intellij.ide.licensing.EnvironmentInfo;
import com.intellij.ide.licensing.LinkProvider;
import com.intellij.ide.licensing.ServiceComponent;
import com.intellij.ide.licensing.ServiceException;
import com.intellij.ide.dialog.ClientSettings;
import com.intellij.ide.licensing.Context;
import com.intellij.ide.licensing.dialog.DialogState;
import com.intellij.ide.eventlog.EventHandler;
import com.intellij.ide.eventlog.EventLogger;
import com.intellij.ide.licensing.ActionRequest;
import com.intellij.ide.licensing.ConnectionContext;
import com.intellij.ide.licensing.EventBus;
import com.intellij.ide.licensing.ScheduledPrefsSync;
import com.intellij.ide.licensing.service.ServerReply;
import com.intellij.ide.licensing.service.ServerSettings;
import com.intellij.ide.licensing.UrlService;
import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.remote.connection.ConnectionMode;
import com.intellij.ide.consent.ui.RemoteSessionHandler;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CodeWithMeActions {
    /**
     * Created last in the static initializer from a decoded name, because decodeString needs both
     * string tables in place first.
     */
    private static final Logger logger;
    /**
     * Starts empty in the constructor and holds Consumer<String> callbacks; the constructor only
     * creates the list.
     */
    private final List<Consumer<String>> listeners;
    @NotNull
    private final Context backend;
    @NotNull
    private final ClientConnection model;
    @NotNull
    private final EventLogger stateProvider;
    @NotNull
    private final Runnable onClose;
    @Nullable
    private ClientSettings controller;
    /**
     * Holds twenty masked entries filled by the static initializer; decodeString indexes it and
     * never writes to it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings: a null slot means the entry has not been decoded yet,
     * and a filled slot is returned as is on later calls.
     */
    private static final String[] decodedStrings;

    /**
     * Validates its three object arguments, then fetches ServerSettings from the backend and wraps
     * them with a static ConnectionContext in a RemoteSessionHandler. If any step fails, the
     * failure propagates as an unchecked throw and no instance is produced.
     */
    public CodeWithMeActions(
            @NotNull long key,
            @NotNull Context backend,
            @NotNull EventLogger stateProvider,
            @NotNull Runnable onClose
    ) {
        try {
            // Derived before the null checks, but used only as the single packed argument of the
            // settings call below.
            long settingsKey = key ^ 0x5c9d21767beaL;
            // throwFormattedError always ends in a throw, so construction stops here; indexes 0, 1
            // and 2 all take its IllegalArgumentException path and differ only in the first
            // message parameter.
            if (backend == null) {
                throwFormattedError(0);
            }

            if (stateProvider == null) {
                throwFormattedError(1);
            }

            if (onClose == null) {
                throwFormattedError(2);
            }

            // All final fields must be assigned on every normal path, so the list and backend are
            // set before the reflective call; if that call throws, the object never escapes the
            // constructor.
            this.listeners = new ArrayList<>();
            this.backend = backend;
            Object[] settingsArgs = ReflectCache.packArgs(settingsKey);
            Method settingsMethod = ReflectCache.resolveMethod(5284285730591833240L, key);
            ServerSettings settings;
            try {
                // The settings call targets the backend instance, so it runs after the null check
                // on backend; an exception it throws is unwrapped from InvocationTargetException
                // and surfaces unchanged.
                settings = (ServerSettings) settingsMethod.invoke(backend, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // get(null) reads a static field, so the ConnectionContext is shared state rather than
            // something owned by this instance.
            this.model =
                    new RemoteSessionHandler(
                            settings,
                            (ConnectionContext) ReflectCache.resolveField(5283951996073248266L, key).get(null)
                    );
            this.onClose = onClose;
            this.stateProvider = stateProvider;
        } catch (Throwable t) {
            // rethrow lets checked exceptions from the reflective calls leave a constructor that
            // declares none.
            throw rethrow(t);
        }
    }

    /**
     * Returns whatever a field resolved by id holds on this instance, which may be null; a failed
     * resolution or access surfaces unchecked through rethrow.
     */
    @Nullable
    public ClientSettings getController(long key) {
        try {
            return (ClientSettings) ReflectCache.resolveField(-7754385986597247309L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the full application name from ApplicationInfoImpl's shadow instance. A null name
     * with a positive key triggers a static call with index 3, the index throwFormattedError maps
     * to IllegalStateException. With key 0 or below the null is returned despite the NotNull
     * annotation.
     */
    @NlsSafe
    @NotNull
    public String getFullAppName(long key) {
        try {
            try {
                String fullName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
                // The key is tested before the name, so with key 0 and a null name the error call
                // is skipped and null is returned.
                if (key > 0L && fullName == null) {
                    // Index 3 selects the two-parameter format and the IllegalStateException
                    // branch in throwFormattedError.
                    Object[] errorArgs = ReflectCache.packArgs(3);
                    Method errorMethod = ReflectCache.resolveMethod(-6337097036756171720L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return fullName;
            } catch (IllegalArgumentException e) {
                // checked returns its argument unchanged, so this rethrows the same
                // IllegalArgumentException, which the outer catch then passes through rethrow.
                throw checked(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same scheme as getFullAppName, but for the version name; it raises only when key is 0 or
     * positive and the name is null, and a negative key lets null through.
     */
    @NotNull
    public String getVersionName(long key) {
        try {
            try {
                String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
                if (key >= 0L && versionName == null) {
                    // Index 4 shares the IllegalStateException branch with index 3 but stores a
                    // different second message parameter in throwFormattedError.
                    Object[] errorArgs = ReflectCache.packArgs(4);
                    Method errorMethod = ReflectCache.resolveMethod(-4304199409050867598L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return versionName;
            } catch (IllegalArgumentException e) {
                throw checked(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds the dialog's two-element action list. A null flags array with an account whose state
     * check is true returns the doc action plus help, with the doc action marked by a decoded
     * property; otherwise the list is the text action plus help. The text action is marked only
     * when flags is null. The account is always fetched, even when flags is non-null and it is
     * then unused.
     */
    public List createActions(long key) {
        try {
            // Each derived key is used only by its own call: messageKey by the three text lookups,
            // nameKey by the name call, accountKey by the account call and stateKey by the state
            // check.
            long messageKey = key ^ 0x6ab0d546dd71L;
            long nameKey = key ^ 0x7314d465e4a5L;
            long accountKey = key ^ 0x708b39bbeaf7L;
            long stateKey = key ^ 0x7e05b653f5eaL;
            // The flags array is only tested for null here; its contents are never read.
            int[] flags = ActionSettings.getFlags();

            // All three labels come from the same static method id, fed a decoded key string,
            // messageKey and a parameter array; only the doc label passes a non-empty parameter
            // array.
            Object[] textArgs = ReflectCache.packArgs(
                    decodeString(1848611280 - (char) -25717, 1848611280 - (char) -20720, (int) key),
                    messageKey,
                    new Object[0]
            );
            Method textMethod = ReflectCache.resolveMethod(2460149492155983848L, key);
            String text;
            try {
                text = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The text action is created first but may be replaced in the returned list by the doc
            // action when the account state holds.
            AbstractAction action = new TextAction(this, text);

            Object[] helpArgs = ReflectCache.packArgs(
                    decodeString(1848611280 - (char) -25716, -1848611280 - -(char) -779, (int) key),
                    messageKey,
                    new Object[0]
            );
            Method helpMethod = ReflectCache.resolveMethod(2460149492155983848L, key);
            String helpText;
            try {
                helpText = (String) helpMethod.invoke(null, helpArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HelpAction helpAction = new HelpAction(this, helpText);

            // The doc label is a format with one parameter, filled with the string returned by a
            // method on this instance.
            String docFormat = decodeString(1848611280 - (char) -25719, -1848611280 - -(char) -4964, (int) key);
            Object[] docParams = new Object[1];
            Object[] nameArgs = ReflectCache.packArgs(nameKey);
            Method nameMethod = ReflectCache.resolveMethod(2367824494397733290L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // docParams is a one-slot array, so only the first argument of the format receives a
            // value.
            docParams[0] = name;
            Object[] docArgs = ReflectCache.packArgs(docFormat, messageKey, docParams);
            Method docMethod = ReflectCache.resolveMethod(2460149492155983848L, key);
            String docText;
            try {
                docText = (String) docMethod.invoke(null, docArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction docAction = new DocAction(this, docText);

            // The account comes from a method on an object held in a field of this instance; a
            // null account is allowed and handled below.
            Object accountOwner = ReflectCache.resolveField(2367895133248508682L, key).get(this);
            Object[] accountArgs = ReflectCache.packArgs(accountKey);
            Method accountMethod = ReflectCache.resolveMethod(2402856162340649222L, key);
            Account account;
            try {
                account = (Account) accountMethod.invoke(accountOwner, accountArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // A non-null flags array skips both the account-state check and the marking, leaving
            // the text action unmarked.
            if (flags == null) {
                boolean accountState = false;
                // With no account the state stays false, so control falls to marking the text
                // action.
                if (account != null) {
                    Object[] stateArgs = ReflectCache.packArgs(stateKey);
                    Method stateMethod = ReflectCache.resolveMethod(2420404106001771103L, key);
                    try {
                        accountState = ((Boolean) stateMethod.invoke(account, stateArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                // A true state marks the doc action, and the method returns at once with the doc
                // and help actions, so the text action is dropped.
                if (accountState) {
                    docAction.putValue(
                            decodeString(1848611280 - (char) -25718, -1848611280 - -(char) -27878, (int) key),
                            true
                    );
                    // A single-element packed array holding the Action[], so the resolved static
                    // list method receives the actions as one argument.
                    Object[] listArgs = ReflectCache.packArgs(new Action[]{docAction, helpAction});
                    Method listMethod = ReflectCache.resolveMethod(2399590427487811709L, key);
                    try {
                        return (List) listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                // Reached only when flags is null and the account state is false or there is no
                // account; the text action is marked with a decoded property key.
                action.putValue(decodeString(1848611280 - (char) -25713, 1848480210 + (char) -4089, (int) key), true);
            }

            // Default shape: the text action first and the help action second, returned through
            // the same static list call as the doc branch.
            Action[] actions = new Action[2];
            actions[0] = action;
            actions[1] = helpAction;
            Object[] listArgs = ReflectCache.packArgs(actions);
            Method listMethod = ReflectCache.resolveMethod(2399590427487811709L, key);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Records an event through a field of this instance, then builds a URL and opens it with
     * BrowserUtil.browse. The URL comes from a LinkProvider obtained in two steps from a static
     * call and asked with a state object read from another field plus a false flag. Each step
     * depends on the object returned by the one before it, so their order is fixed.
     */
    public void browseLink(long key) {
        try {
            long eventKey = key ^ 0x339d558f4276L;
            long providerKey = key ^ 0x4550403125beL;
            long linkKey = key ^ 0x709d9df49726L;
            long stateKey = key ^ 0x2bb0ca0fd6b3L;
            long urlKey = key ^ 0x4ea51aa55b4dL;
            // Event recording comes first, so the event is logged even if any later step fails
            // before the browser opens.
            Object eventTarget = ReflectCache.resolveField(2063856951526614336L, key).get(this);
            // Both event arguments besides the key are static fields (get with null), so the
            // recorded event takes no data from this instance.
            Object[] eventArgs = ReflectCache.packArgs(
                    ReflectCache.resolveField(2061489437519412895L, key).get(null),
                    eventKey,
                    ReflectCache.resolveField(2061298084806813371L, key).get(null)
            );
            Method eventMethod = ReflectCache.resolveMethod(2061412371816902357L, key);
            try {
                eventMethod.invoke(eventTarget, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The static call returns an intermediate object whose method then yields the
            // LinkProvider; the two calls cannot be reordered.
            Object[] providerArgs = ReflectCache.packArgs(providerKey);
            Method providerMethod = ReflectCache.resolveMethod(2193400631606157545L, key);
            Object submitterProvider;
            try {
                submitterProvider = providerMethod.invoke(null, providerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] linkArgs = ReflectCache.packArgs(linkKey);
            Method linkMethod = ReflectCache.resolveMethod(2197884579079728603L, key);
            LinkProvider submitter;
            try {
                submitter = (LinkProvider) linkMethod.invoke(submitterProvider, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The state passed into the URL call is read from this instance at click time, so the
            // link reflects the holder's current state.
            Object stateHolder = ReflectCache.resolveField(2060448678519467854L, key).get(this);
            Object[] stateArgs = ReflectCache.packArgs(stateKey);
            Method stateMethod = ReflectCache.resolveMethod(2097819571348571458L, key);
            Object state;
            try {
                state = stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The URL call gets its key, the state and a literal false; the returned string is
            // passed straight to the browser.
            Object[] urlArgs = ReflectCache.packArgs(urlKey, state, false);
            Method urlMethod = ReflectCache.resolveMethod(2198480156271208834L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(submitter, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // BrowserUtil.browse opens the URL in the system or configured browser; the returned
            // string is used without any further check.
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Starts progress on a field object, runs the disabled callback synchronously, then hands
     * three lambdas to a static call whose argument shape matches runInBackground. The callable
     * performs the connection; the result consumer applies or reports it; the error consumer
     * reports the failure. Apart from the result consumer's early return when flags is set, both
     * consumers end by running onSetupComplete, so the caller can re-enable its UI there.
     */
    public void runWithProgress(
            Runnable disabled,
            Runnable onSetupComplete,
            long key
    ) {
        try {
            long startKey = key ^ 0x378f498c19fL;
            long backgroundKey = key ^ 0x41f7e4401748L;
            // The progress start runs on the calling thread before disabled.run, so UI disabling
            // happens after the start call succeeds.
            Object progressTarget = ReflectCache.resolveField(-8892002147765158531L, key).get(this);
            Object[] startArgs = ReflectCache.packArgs(startKey);
            Method startMethod = ReflectCache.resolveMethod(-8892299162222001691L, key);
            try {
                startMethod.invoke(progressTarget, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Runs before the background work is scheduled, so the caller's disabled state is in
            // place before any outcome callback can fire.
            disabled.run();

            // The packed array is key, callable, result consumer and error consumer, matching
            // runInBackground's parameter order.
            Object[] backgroundArgs = ReflectCache.packArgs(backgroundKey, (Callable<ResultHandler>) () -> {
                try {
                    // Each lambda uses a fixed key rather than the caller's key, because the
                    // lambda may run on another thread after this method has returned.
                    long lambdaKey = 18991870564975L;
                    Object[] connectArgs = ReflectCache.packArgs(lambdaKey ^ 0x6c875c2bd847L);
                    Method connectMethod = ReflectCache.resolveMethod(-2752431717957284214L, lambdaKey);
                    try {
                        // The callable invokes a method on this instance returning a
                        // ResultHandler, the same shape as connect; an exception thrown there
                        // reaches the error consumer after unwrapping.
                        return (ResultHandler) connectMethod.invoke(this, connectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, (Consumer<ResultHandler>) result -> {
                try {
                    long lambdaKey = 11816216898892L;
                    long messageKey = lambdaKey ^ 0x492f69fed37dL;
                    long notifyKey = lambdaKey ^ 0x25a4c4dfc764L;
                    long requestKey = lambdaKey ^ 0x53148503e4fbL;
                    long applyKey = lambdaKey ^ 0x382f3727af2fL;
                    long finishKey = lambdaKey ^ 0x5cced1f69242L;
                    long busyKey = lambdaKey ^ 0x46b416dcec0dL;
                    int[] flags = ActionSettings.getFlags();
                    // A non-null flags array ends the consumer before onSetupComplete, so the
                    // caller's completion callback is skipped on this path.
                    if (flags != null) {
                        return;
                    }

                    try {
                        // A result whose response field is null is treated as a failure: it is
                        // logged, a message is built and reported, and onSetupComplete runs before
                        // returning.
                        if ((ResponseData) ReflectCache.resolveField(3373833961798624474L, lambdaKey).get(result) == null) {
                            ((Logger) ReflectCache.resolveField(3373703384320227441L, lambdaKey).get(null))
                                    .error(decodeString(-761909910 - -(char) -13596, 761909910 - (char) -14425, (int) lambdaKey));
                            Object[] messageArgs = ReflectCache.packArgs(
                                    decodeString(-761909910 - -(char) -13609, 761909910 - (char) -18524, (int) lambdaKey),
                                    messageKey,
                                    new Object[0]
                            );
                            Method messageMethod = ReflectCache.resolveMethod(3181818915179768292L, lambdaKey);
                            Object message;
                            try {
                                message = messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] notifyArgs = ReflectCache.packArgs(
                                    message,
                                    ReflectCache.resolveField(3373560747216765214L, lambdaKey).get(null),
                                    notifyKey
                            );
                            Method notifyMethod = ReflectCache.resolveMethod(3373782542838846298L, lambdaKey);
                            try {
                                // On the null-response path onSetupComplete runs here, not in the
                                // finally below, because this block lies outside that try.
                                notifyMethod.invoke(this, notifyArgs);
                                onSetupComplete.run();
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the null-response branch is passed on unchanged
                        // through checked and reaches the outer rethrow, skipping the second
                        // block.
                        throw checked(e);
                    }

                    try {
                        // Both reads resolve the same field id, so stateHolder and stateSource
                        // refer to the same object; one supplies the request and the other
                        // receives it.
                        Object stateHolder = ReflectCache.resolveField(3373292380884000006L, lambdaKey).get(this);
                        Object stateSource = ReflectCache.resolveField(3373292380884000006L, lambdaKey).get(this);
                        Object[] requestArgs = ReflectCache.packArgs(requestKey);
                        Method requestMethod = ReflectCache.resolveMethod(3410504119672387338L, lambdaKey);
                        Object request;
                        try {
                            request = requestMethod.invoke(stateSource, requestArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The apply call combines the request from the holder with a field taken
                        // from the result, so it needs the response checked non-null above.
                        Object[] applyArgs = ReflectCache.packArgs(
                                request,
                                applyKey,
                                ReflectCache.resolveField(3373909696835771590L, lambdaKey).get(result)
                        );
                        Method applyMethod = ReflectCache.resolveMethod(3207144884660906769L, lambdaKey);
                        try {
                            applyMethod.invoke(stateHolder, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((Runnable) ReflectCache.resolveField(3374025040822185608L, lambdaKey).get(this)).run();
                        Object[] finishArgs = ReflectCache.packArgs(finishKey);
                        Method finishMethod = ReflectCache.resolveMethod(3374040797187093638L, lambdaKey);
                        try {
                            finishMethod.invoke(this, finishArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object busyTarget = ReflectCache.resolveField(3373292380884000006L, lambdaKey).get(this);
                        // The literal false passed to the holder clears its busy state as the last
                        // step on success.
                        Object[] busyArgs = ReflectCache.packArgs(busyKey, false);
                        Method busyMethod = ReflectCache.resolveMethod(3373666186968586894L, lambdaKey);
                        try {
                            busyMethod.invoke(busyTarget, busyArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Exception error) {
                        ((Logger) ReflectCache.resolveField(3373703384320227441L, lambdaKey).get(null)).error(error);
                        Object[] notifyArgs = ReflectCache.packArgs(
                                error.getMessage(),
                                ReflectCache.resolveField(3373560747216765214L, lambdaKey).get(null),
                                notifyKey
                        );
                        Method notifyMethod = ReflectCache.resolveMethod(3373782542838846298L, lambdaKey);
                        try {
                            notifyMethod.invoke(this, notifyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } finally {
                        // Runs after the success return and after the catch, so onSetupComplete
                        // runs once whether applying the result succeeded or failed.
                        onSetupComplete.run();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, (Consumer<Exception>) error -> {
                try {
                    long lambdaKey = 114451991445370L;
                    long detailsKey = lambdaKey ^ 0x1670cce816e6L;
                    long notifyKey = lambdaKey ^ 0x470c07fdd552L;
                    int[] flags = ActionSettings.getFlags();
                    ((Logger) ReflectCache.resolveField(4388669818846489159L, lambdaKey).get(null)).error(error);
                    String message = error.getMessage();
                    boolean unavailable;
                    // With flags set, a ServiceException counts as unavailable and the message
                    // stays the exception's own message.
                    if (flags != null) {
                        unavailable = error instanceof ServiceException;
                    } else {
                        // For a ServiceException with non-empty details, the message is replaced
                        // by the result of a second identical call, so the details text shown is
                        // what that method returns.
                        if (error instanceof ServiceException) {
                            ServiceException serviceException = (ServiceException) error;
                            Object[] detailsArgs = ReflectCache.packArgs(detailsKey);
                            Method detailsMethod = ReflectCache.resolveMethod(4522475581676738543L, lambdaKey);
                            String details;
                            try {
                                details = (String) detailsMethod.invoke(serviceException, detailsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!StringUtil.isEmpty(details)) {
                                Object[] messageArgs = ReflectCache.packArgs(detailsKey);
                                Method messageMethod = ReflectCache.resolveMethod(4522475581676738543L, lambdaKey);
                                try {
                                    message = (String) messageMethod.invoke(serviceException, messageArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }

                        // With flags null only UnavailableException, which connect throws when no
                        // service is found, selects the unavailable handler.
                        unavailable = error instanceof UnavailableException;
                    }

                    EventHandler handler;
                    // The handler is one of two static fields: the first for unavailable, the
                    // second for all other failures.
                    if (unavailable) {
                        handler = (EventHandler) ReflectCache.resolveField(4384863135122289370L, lambdaKey).get(null);
                    } else {
                        handler = (EventHandler) ReflectCache.resolveField(4388521480211436328L, lambdaKey).get(null);
                    }

                    Object[] notifyArgs = ReflectCache.packArgs(message, handler, notifyKey);
                    Method notifyMethod = ReflectCache.resolveMethod(4387763810655584620L, lambdaKey);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Runs after reporting; if reporting throws, this line is skipped and the
                    // exception leaves through rethrow.
                    onSetupComplete.run();
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method backgroundMethod = ReflectCache.resolveMethod(-8892108109757322307L, key);
            try {
                // Invoked as a static call with the packed key and three lambdas; scheduling
                // returns at once and the outcome arrives later through the consumers.
                backgroundMethod.invoke(null, backgroundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds a feedback URL from the build number, an optional user id and the product code, then
     * opens it. The environment supplies both the build and the server endpoint, and two fields of
     * this instance supply the account and the product. The endpoint produces the final URL from
     * the user id, build string and product code.
     */
    private void openFeedbackPage(long key) {
        try {
            long environmentKey = key ^ 0x613adecb85b4L;
            long buildKey = key ^ 0x3aec9c02187aL;
            long numberKey = key ^ 0xa03561a8aa9L;
            long accountKey = key ^ 0xfda54f576b9L;
            long userKey = key ^ 0x52717ce5379eL;
            long productKey = key ^ 0x62bab423a153L;
            long codeKey = key ^ 0x64e873b4a23fL;
            long serverKey = key ^ 0x54f7030e372cL;
            long endpointKey = key ^ 0x5375e99e7735L;
            long urlKey = key ^ 0x581465a76d30L;

            Object[] environmentArgs = ReflectCache.packArgs(environmentKey);
            Method environmentMethod = ReflectCache.resolveMethod(-4721282956864651037L, key);
            EnvironmentInfo environment;
            try {
                environment = (EnvironmentInfo) environmentMethod.invoke(null, environmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Read after the environment call; it later decides whether a missing account or URL
            // ends the flow quietly.
            int[] flags = ActionSettings.getFlags();

            Object[] buildArgs = ReflectCache.packArgs(buildKey);
            Method buildMethod = ReflectCache.resolveMethod(-4721229316146991522L, key);
            Object build;
            try {
                build = buildMethod.invoke(environment, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] numberArgs = ReflectCache.packArgs(numberKey);
            Method numberMethod = ReflectCache.resolveMethod(-4707688997517057840L, key);
            int buildNumber;
            try {
                buildNumber = (Integer) numberMethod.invoke(build, numberArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The numeric build becomes a decimal string, so a build value of 231 is passed on as
            // "231".
            String buildCode = Integer.toString(buildNumber);

            Object accountOwner = ReflectCache.resolveField(-4858808667334914236L, key).get(this);
            Object[] accountArgs = ReflectCache.packArgs(accountKey);
            Method accountMethod = ReflectCache.resolveMethod(-4821429253559900856L, key);
            Account account;
            try {
                account = (Account) accountMethod.invoke(accountOwner, accountArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            String userId;
            // A negative key takes the account reference itself as the user id with no method
            // call; key 0 or above goes on to the account checks.
            if (key < 0L) {
                Object value = account;
                userId = (String) value;
            } else if (flags == null && account == null) {
                userId = null;
            } else {
                // Reached with an account, or with flags set even when the account is null; the
                // user value is read from the account object.
                Object[] userArgs = ReflectCache.packArgs(userKey);
                Method userMethod = ReflectCache.resolveMethod(-4721402198393742988L, key);
                Object user;
                try {
                    user = userMethod.invoke(account, userArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                userId = (String) user;
            }

            // The product object comes from a method on a second field of this instance, and its
            // code is read from it in a separate call.
            Object productOwner = ReflectCache.resolveField(-4858592467390699061L, key).get(this);
            Object[] productArgs = ReflectCache.packArgs(productKey);
            Method productMethod = ReflectCache.resolveMethod(-4818520248985449274L, key);
            Object product;
            try {
                product = productMethod.invoke(productOwner, productArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] codeArgs = ReflectCache.packArgs(codeKey);
            Method codeMethod = ReflectCache.resolveMethod(-4826783375151526100L, key);
            String productCode;
            try {
                productCode = (String) codeMethod.invoke(product, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Server info is taken from the same environment object as the build, so both describe
            // one environment.
            Object[] serverArgs = ReflectCache.packArgs(serverKey);
            Method serverMethod = ReflectCache.resolveMethod(-4716869648729928239L, key);
            Object serverInfo;
            try {
                serverInfo = serverMethod.invoke(environment, serverArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] endpointArgs = ReflectCache.packArgs(endpointKey);
            Method endpointMethod = ReflectCache.resolveMethod(-4813136841107768977L, key);
            Object endpoint;
            try {
                endpoint = endpointMethod.invoke(serverInfo, endpointArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order is key, user id, build string, product code; the endpoint builds the
            // URL from these.
            Object[] urlArgs = ReflectCache.packArgs(urlKey, userId, buildCode, productCode);
            Method urlMethod = ReflectCache.resolveMethod(-4801325528745270493L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(endpoint, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // With flags null a null URL ends the method without opening a browser; with flags
            // set, browse receives whatever came back.
            if (flags == null && url == null) {
                return;
            }

            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Records an event through a field of this instance, passing a static field and a derived key,
     * then opens IntelliJ's HTTP proxy settings editor with project as its parent component.
     */
    public void editProxySettings(long key, JComponent project) {
        try {
            long eventKey = key ^ 0x22a1158383b1L;
            Object eventTarget = ReflectCache.resolveField(-252690717808065126L, key).get(this);
            Object[] eventArgs = ReflectCache.packArgs(
                    ReflectCache.resolveField(-269678937240134075L, key).get(null),
                    eventKey
            );
            Method eventMethod = ReflectCache.resolveMethod(-252515876093469344L, key);
            try {
                eventMethod.invoke(eventTarget, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Runs after the event call, so a failure while recording the event keeps the settings
            // editor from opening.
            HttpConfigurable.editConfigurable(project);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Invokes a method on a field of this instance with the listener as its only argument; the
     * method takes no key of its own beyond the one used to resolve the id.
     */
    public void addStateListener(
            long key,
            Consumer listener
    ) {
        try {
            Object target = ReflectCache.resolveField(-8824633634347025784L, key).get(this);
            Object[] listenerArgs = ReflectCache.packArgs(listener);
            Method addMethod = ReflectCache.resolveMethod(-8665968007218516761L, key);
            try {
                addMethod.invoke(target, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Performs the connection attempt that runWithProgress runs in the background and returns a
     * ResultHandler. With flags null and a matching ConnectionMode it uses a ScheduledPrefsSync:
     * it sends an ActionRequest and pairs the sync with its ServerReply. Otherwise it looks up a
     * UrlService and pairs it with response data. A missing sync or service throws
     * UnavailableException with a localized message, which the error consumer maps to the
     * unavailable handler.
     */
    private ResultHandler connect(long key) throws ServiceException {
        try {
            long modeKey = key ^ 0x5acad9468302L;
            long syncKey = key ^ 0x2b2812ca88cdL;
            long messageKey = key ^ 0x3e52fb0efc19L;
            long errorKey = key ^ 0x240e62d2806eL;
            long stateKey = key ^ 0x4909f7251c75L;
            long requestKey = key ^ 0x3ebb1e51328eL;
            long sendKey = key ^ 0x65509b814340L;
            long replyKey = key ^ 0x76423d9ca830L;
            long urlKey = key ^ 0x209347c41c96L;
            long descriptorKey = key ^ 0x1f1d1c4a3846L;
            long applyKey = key ^ 0x2747b74261c2L;
            // A non-null flags array skips the mode branch entirely and goes straight to the
            // UrlService lookup.
            int[] flags = ActionSettings.getFlags();

            if (flags == null) {
                Object modeSource = ReflectCache.resolveField(122974155712713965L, key).get(this);
                Object[] modeArgs = ReflectCache.packArgs(modeKey);
                Method modeMethod = ReflectCache.resolveMethod(29077908231941664L, key);
                ConnectionMode mode;
                try {
                    mode = (ConnectionMode) modeMethod.invoke(modeSource, modeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Identity comparison against a static ConnectionMode constant; only that exact
                // constant selects the sync path.
                if (mode == (ConnectionMode) ReflectCache.resolveField(30642505394330145L, key).get(null)) {
                    // The lookup gets its key and a field of this instance, the same shape as
                    // createRootState's key and Context.
                    Object[] syncArgs = ReflectCache.packArgs(
                            syncKey,
                            ReflectCache.resolveField(122759312877515362L, key).get(this)
                    );
                    Method syncMethod = ReflectCache.resolveMethod(122873099163198488L, key);
                    ScheduledPrefsSync sync;
                    try {
                        sync = (ScheduledPrefsSync) syncMethod.invoke(null, syncArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // A null lookup result means no matching service component was found, and this
                    // becomes an UnavailableException rather than a null-pointer failure later.
                    if (sync == null) {
                        Object[] messageArgs = ReflectCache.packArgs(
                                decodeString(1080541080 - (char) -6032, -1080410010 + -(char) -7009, (int) key),
                                messageKey,
                                new Object[0]
                        );
                        Method messageMethod = ReflectCache.resolveMethod(237670500302096000L, key);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The exception carries errorKey alongside the message; the error consumer
                        // checks its type to pick the unavailable handler.
                        throw new UnavailableException(message, errorKey);
                    }

                    // Reads the same field as the mode source above, so mode and dialog state come
                    // from one object.
                    Object stateSource = ReflectCache.resolveField(122974155712713965L, key).get(this);
                    Object[] stateArgs = ReflectCache.packArgs(stateKey);
                    Method stateMethod = ReflectCache.resolveMethod(1977951544717792L, key);
                    DialogState state;
                    try {
                        state = (DialogState) stateMethod.invoke(stateSource, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    EventBus eventBus = (EventBus) ReflectCache.resolveField(267989917038092343L, key).get(null);
                    // An empty packed array: the static list call takes no arguments.
                    Object[] listArgs = ReflectCache.packArgs();
                    Method listMethod = ReflectCache.resolveMethod(255343954405695546L, key);
                    List list;
                    try {
                        list = (List) listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The request bundles dialog state, the shared EventBus, the list and its own
                    // key; sending must happen before the reply is read from the same sync.
                    Object[] sendArgs = ReflectCache.packArgs(new ActionRequest(state, eventBus, list, requestKey), sendKey);
                    Method sendMethod = ReflectCache.resolveMethod(268160496850084355L, key);
                    try {
                        sendMethod.invoke(sync, sendArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] replyArgs = ReflectCache.packArgs(replyKey);
                    Method replyMethod = ReflectCache.resolveMethod(268327792745918132L, key);
                    ServerReply reply;
                    try {
                        reply = (ServerReply) replyMethod.invoke(sync, replyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The sync path returns here, so the UrlService code below runs only when
                    // flags is set or the mode does not match.
                    return new ResultHandler(sync, reply);
                }
            }

            // Argument shape matches createChildState's key and Context, with the same field of
            // this instance as the sync lookup.
            Object[] urlArgs = ReflectCache.packArgs(
                    urlKey,
                    ReflectCache.resolveField(122759312877515362L, key).get(this)
            );
            Method urlMethod = ReflectCache.resolveMethod(123118736507491239L, key);
            UrlService service;
            try {
                service = (UrlService) urlMethod.invoke(null, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Starts as the service itself; it is replaced by the service's data only when key is
            // 0 or above.
            Object data = service;
            // With a negative key the data calls are skipped and the service reference flows on
            // unchanged.
            if (key >= 0L) {
                if (flags == null) {
                    // With flags null a missing service throws UnavailableException using a
                    // different decoded message key than the sync path.
                    if (service == null) {
                        Object[] messageArgs = ReflectCache.packArgs(
                                decodeString(1080541080 - (char) -6035, -1080410010 + -(char) -2321, (int) key),
                                messageKey,
                                new Object[0]
                        );
                        Method messageMethod = ReflectCache.resolveMethod(237670500302096000L, key);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new UnavailableException(message, errorKey);
                    }

                    // The descriptor is read from the service and then handed back to it in the
                    // apply call, so the service is configured before its data is requested.
                    Object[] descriptorArgs = ReflectCache.packArgs(descriptorKey);
                    Method descriptorMethod = ReflectCache.resolveMethod(268298949159962818L, key);
                    Object descriptor;
                    try {
                        descriptor = descriptorMethod.invoke(service, descriptorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectCache.packArgs(applyKey, descriptor);
                    Method applyMethod = ReflectCache.resolveMethod(262567759422796519L, key);
                    try {
                        applyMethod.invoke(service, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                // The data call takes no arguments and runs whether or not the descriptor step
                // ran, as long as key is 0 or above.
                Object[] dataArgs = ReflectCache.packArgs();
                Method dataMethod = ReflectCache.resolveMethod(262371911335837444L, key);
                try {
                    data = dataMethod.invoke(service, dataArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            ResponseData response = (ResponseData) data;
            // A ResultHandler always pairs the component used with what it returned: a sync with
            // its reply here, a service with its data.
            return new ResultHandler(service, response);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reports a message by first invoking a method on a field object with the EventHandler and a
     * derived key, then passing the message to each element of a List field in list order.
     */
    private void notifyListeners(
            String message,
            EventHandler visitor,
            long key
    ) {
        try {
            long handlerKey = key ^ 0x2d70800044c7L;
            Object target = ReflectCache.resolveField(-1619017716865888148L, key).get(this);
            Object[] handlerArgs = ReflectCache.packArgs(visitor, handlerKey);
            Method handlerMethod = ReflectCache.resolveMethod(-1618491140121041109L, key);
            try {
                handlerMethod.invoke(target, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((List) ReflectCache.resolveField(-1606783911343253837L, key).get(this)).forEach((Consumer<Consumer>) listener -> {
                try {
                    // A fixed key is used inside the lambda, so resolving the accept method does
                    // not depend on the caller's key.
                    long lambdaKey = 67904128077137L;
                    Object[] listenerArgs = ReflectCache.packArgs(message);
                    Method acceptMethod = ReflectCache.resolveMethod(-3736527673489949090L, lambdaKey);
                    try {
                        acceptMethod.invoke(listener, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Asks the controller for a server, then for that server's services, and runs the services as
     * a pipeline: the predicate keeps only ScheduledPrefsSync instances, the function casts them,
     * the first is taken, and a null fallback is supplied. The result may be null; connect turns
     * null from the matching call into UnavailableException.
     */
    private static ScheduledPrefsSync createRootState(
            long key,
            Context controller
    ) {
        try {
            long serverKey = key ^ 0xf4105394352L;
            long servicesKey = key ^ 0x7c03849bd4f3L;
            Object[] serverArgs = ReflectCache.packArgs(serverKey);
            Method serverMethod = ReflectCache.resolveMethod(-8575461476197822301L, key);
            Object server;
            try {
                server = serverMethod.invoke(controller, serverArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The services call needs the server from the previous step as its first argument, so
            // the two calls must run in this order.
            Object[] servicesArgs = ReflectCache.packArgs(server, servicesKey);
            Method servicesMethod = ReflectCache.resolveMethod(-8589409885025067053L, key);
            Object services;
            try {
                services = servicesMethod.invoke(controller, servicesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectCache.packArgs();
            Method streamMethod = ReflectCache.resolveMethod(-8416368785644890146L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(services, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectCache.packArgs(
                    (Predicate<ServiceComponent>) service -> service instanceof ScheduledPrefsSync
            );
            Method filterMethod = ReflectCache.resolveMethod(-8417040974730742954L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectCache.packArgs(
                    (Function<ServiceComponent, ScheduledPrefsSync>) service -> (ScheduledPrefsSync) service
            );
            Method mapMethod = ReflectCache.resolveMethod(-8420915087411267844L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = ReflectCache.packArgs();
            Method firstMethod = ReflectCache.resolveMethod(-8539233091869133133L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // packArgs receives a null argument here; it is the fallback value used when no
            // component matched.
            Object[] fallbackArgs = ReflectCache.packArgs(null);
            Method fallbackMethod = ReflectCache.resolveMethod(-8505056566787262870L, key);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ScheduledPrefsSync) found;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same lookup as createRootState, but the pipeline keeps UrlService instances, so connect's
     * non-sync path gets the first UrlService or null.
     */
    private static UrlService createChildState(
            long key,
            Context controller
    ) {
        try {
            long serverKey = key ^ 0x4fa5037d709L;
            long servicesKey = key ^ 0x77b8d19540a8L;
            Object[] serverArgs = ReflectCache.packArgs(serverKey);
            Method serverMethod = ReflectCache.resolveMethod(2064579936728909048L, key);
            Object server;
            try {
                server = serverMethod.invoke(controller, serverArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] servicesArgs = ReflectCache.packArgs(server, servicesKey);
            Method servicesMethod = ReflectCache.resolveMethod(2060188525920553864L, key);
            Object services;
            try {
                services = servicesMethod.invoke(controller, servicesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectCache.packArgs();
            Method streamMethod = ReflectCache.resolveMethod(2263066050813608837L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(services, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectCache.packArgs(
                    (Predicate<ServiceComponent>) service -> service instanceof UrlService
            );
            Method filterMethod = ReflectCache.resolveMethod(2264081836991489805L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectCache.packArgs(
                    (Function<ServiceComponent, UrlService>) service -> (UrlService) service
            );
            Method mapMethod = ReflectCache.resolveMethod(2268105448149295783L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = ReflectCache.packArgs();
            Method firstMethod = ReflectCache.resolveMethod(2100233259969389288L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = ReflectCache.packArgs(null);
            Method fallbackMethod = ReflectCache.resolveMethod(2138351819179696689L, key);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (UrlService) found;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Wraps the work in a Runnable handed to a method of the Application resolved by id. The
     * Runnable calls the callable, then posts either the result to consumer or the Exception to
     * disposable with SwingUtilities.invokeLater, so both callbacks run on the Swing event thread.
     * A Throwable that is not an Exception skips both callbacks and leaves the Runnable through
     * rethrow.
     */
    private static void runInBackground(
            long key,
            Callable callable,
            Consumer consumer,
            Consumer disposable
    ) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] taskArgs = ReflectCache.packArgs((Runnable) () -> {
                try {
                    long lambdaKey = 47570962998643L;
                    try {
                        Object[] callArgs = ReflectCache.packArgs();
                        Method callMethod = ReflectCache.resolveMethod(-1814619823588594532L, lambdaKey);
                        Object result;
                        try {
                            // Unwrapping InvocationTargetException means disposable receives the
                            // callable's own exception, such as UnavailableException, which the
                            // error consumer tests by type.
                            result = callMethod.invoke(callable, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Reached only if the call returned normally; the result is captured for
                        // delivery on the event thread.
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long resultKey = 73742090755767L;
                                Object[] acceptArgs = ReflectCache.packArgs(result);
                                Method acceptMethod = ReflectCache.resolveMethod(-2322923701122110024L, resultKey);
                                try {
                                    acceptMethod.invoke(consumer, acceptArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    } catch (Exception error) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long errorKey = 133264531639871L;
                                Object[] acceptArgs = ReflectCache.packArgs(error);
                                Method acceptMethod = ReflectCache.resolveMethod(-3509593738206118608L, errorKey);
                                try {
                                    acceptMethod.invoke(disposable, acceptArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method executeMethod = ReflectCache.resolveMethod(-7868535971900399567L, key);
            try {
                // The Runnable is the single packed argument; the method on the Application
                // decides where and when it runs.
                executeMethod.invoke(application, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds a message with String.format and always throws it. Indexes 3 and 4 produce an
     * IllegalStateException from a two-parameter format; every other index produces an
     * IllegalArgumentException from a three-parameter format. When flags is set the array size
     * equals the index instead.
     */
    private static void throwFormattedError(int index) {
        try {
            long key = 59144525369825L;
            int[] flags = ActionSettings.getFlags();

            // Two format entries exist: one shared by indexes 3 and 4, the other for every
            // remaining index.
            String format;
            switch (index) {
                case 3:
                case 4:
                    format = decodeString(1469294700 - (char) -23683, -1469294700 - -24702, (int) key);
                    break;
                default:
                    format = decodeString(1469294700 - (char) -23682, 1469294700 - 20560, (int) key);
                    break;
            }

            // With flags null the parameter count follows the format: 2 for indexes 3 and 4, 3
            // otherwise; with flags set it is the index value itself.
            int paramCount;
            if (flags != null) {
                paramCount = index;
            } else {
                switch (index) {
                    case 3:
                    case 4:
                        paramCount = 2;
                        break;
                    default:
                        paramCount = 3;
                        break;
                }
            }

            Object[] params = new Object[paramCount];
            // With flags null the first parameter depends on the index: 1 and 2 each have their
            // own entry, 3 and 4 share one, and 0 and any other index use the default entry.
            if (flags == null) {
                switch (index) {
                    case 1:
                        params[0] = decodeString(1469294700 - (char) -23677, 1469294700 - 11406, (int) key);
                        break;
                    case 2:
                        params[0] = decodeString(1469294700 - (char) -23678, -1469294700 - -26302, (int) key);
                        break;
                    case 3:
                    case 4:
                        params[0] = decodeString(1469294700 - (char) -23679, 1469294700 - (char) -28860, (int) key);
                        break;
                    default:
                        params[0] = decodeString(1469294700 - (char) -23676, 1469294700 - 31807, (int) key);
                        break;
                }
            }

            // With flags set the later assignments overwrite the earlier ones
            switch (index) {
                // With flags null, indexes 0, 1 and 2 store the default entry and stop, 3 stores
                // its own entry, and 4 stores another; for example index 1 ends with params
                // holding the case-1 entry, the default entry and the third entry.
                default:
                    params[1] = decodeString(1469294700 - (char) -23688, 1469294700 - (char) -27897, (int) key);
                    if (flags == null) {
                        break;
                    }
                case 3:
                    params[1] = decodeString(1469294700 - (char) -23689, 1469294700 - (char) -29364, (int) key);
                    if (flags == null) {
                        break;
                    }
                case 4:
                    params[1] = decodeString(1469294700 - (char) -23690, 1469294700 - 24734, (int) key);
            }

            // Only the three-slot arrays get a third parameter; indexes 3 and 4 skip it, so their
            // two-slot arrays are never written past the end.
            switch (index) {
                case 3:
                case 4:
                    break;
                default:
                    params[2] = decodeString(1469294700 - (char) -23691, -1469294700 - -32211, (int) key);
                    break;
            }

            // String.format fills the decoded format from params, so each format entry must have
            // as many placeholders as its index group provides parameters.
            String message = String.format(format, params);
            RuntimeException exception;
            switch (index) {
                case 3:
                case 4:
                    exception = new IllegalStateException(message);
                    break;
                default:
                    exception = new IllegalArgumentException(message);
                    break;
            }
            // Every path ends in this throw, so a call to this method never returns normally.
            throw exception;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns its argument unchanged, so a throw statement can name the caught exception and pass
     * it on as is.
     */
    private static Exception checked(Exception exception) {
        return exception;
    }

    // Decodes and caches an entry of the encrypted string table
    private static String decodeString(int indexPart, int keyPart, int seed) {
        // The low 16 bits of indexPart XOR seed XOR a fixed mask give the slot; only results 0 to
        // 19 fall inside the table, and anything larger throws ArrayIndexOutOfBoundsException.
        int index = (indexPart ^ seed ^ 0xffffd505) & 0xffff;
        if (decodedStrings[index] == null) {
            // Decoding works on a copy of the masked entry, so encodedStrings keeps its masked
            // form and only the cache receives the result.
            char[] charArray = encodedStrings[index].toCharArray();
            // The low byte of the entry's first character picks the shift; the first character is
            // still unmasked in the loop below like every other one.
            int bShift = charArray[0] & 0xff;
            // A fixed 256-way mapping from that byte to a shift; byte 255 has no case of its own
            // and takes the default.
            int shift =
                    switch (bShift) {
                        case 0:
                            yield 156;
                        case 1:
                            yield 107;
                        case 2:
                            yield 208;
                        case 3:
                            yield 175;
                        case 4:
                            yield 60;
                        case 5:
                            yield 28;
                        case 6:
                            yield 45;
                        case 7:
                            yield 161;
                        case 8:
                            yield 171;
                        case 9:
                            yield 19;
                        case 10:
                            yield 86;
                        case 11:
                            yield 147;
                        case 12:
                            yield 137;
                        case 13:
                            yield 217;
                        case 14:
                            yield 200;
                        case 15:
                            yield 135;
                        case 16:
                            yield 8;
                        case 17:
                            yield 26;
                        case 18:
                            yield 242;
                        case 19:
                            yield 224;
                        case 20:
                            yield 241;
                        case 21:
                            yield 58;
                        case 22:
                            yield 233;
                        case 23:
                            yield 114;
                        case 24:
                            yield 50;
                        case 25:
                            yield 151;
                        case 26:
                            yield 214;
                        case 27:
                            yield 168;
                        case 28:
                            yield 140;
                        case 29:
                            yield 188;
                        case 30:
                            yield 202;
                        case 31:
                            yield 52;
                        case 32:
                            yield 136;
                        case 33:
                            yield 244;
                        case 34:
                            yield 249;
                        case 35:
                            yield 104;
                        case 36:
                            yield 252;
                        case 37:
                            yield 204;
                        case 38:
                            yield 209;
                        case 39:
                            yield 38;
                        case 40:
                            yield 34;
                        case 41:
                            yield 143;
                        case 42:
                            yield 245;
                        case 43:
                            yield 152;
                        case 44:
                            yield 182;
                        case 45:
                            yield 113;
                        case 46:
                            yield 223;
                        case 47:
                            yield 110;
                        case 48:
                            yield 150;
                        case 49:
                            yield 97;
                        case 50:
                            yield 5;
                        case 51:
                            yield 124;
                        case 52:
                            yield 206;
                        case 53:
                            yield 184;
                        case 54:
                            yield 55;
                        case 55:
                            yield 73;
                        case 56:
                            yield 27;
                        case 57:
                            yield 70;
                        case 58:
                            yield 235;
                        case 59:
                            yield 65;
                        case 60:
                            yield 46;
                        case 61:
                            yield 164;
                        case 62:
                            yield 40;
                        case 63:
                            yield 109;
                        case 64:
                            yield 185;
                        case 65:
                            yield 215;
                        case 66:
                            yield 178;
                        case 67:
                            yield 248;
                        case 68:
                            yield 25;
                        case 69:
                            yield 128;
                        case 70:
                            yield 236;
                        case 71:
                            yield 207;
                        case 72:
                            yield 170;
                        case 73:
                            yield 87;
                        case 74:
                            yield 253;
                        case 75:
                            yield 222;
                        case 76:
                            yield 4;
                        case 77:
                            yield 77;
                        case 78:
                            yield 238;
                        case 79:
                            yield 85;
                        case 80:
                            yield 122;
                        case 81:
                            yield 9;
                        case 82:
                            yield 210;
                        case 83:
                            yield 69;
                        case 84:
                            yield 197;
                        case 85:
                            yield 48;
                        case 86:
                            yield 53;
                        case 87:
                            yield 64;
                        case 88:
                            yield 157;
                        case 89:
                            yield 183;
                        case 90:
                            yield 179;
                        case 91:
                            yield 56;
                        case 92:
                            yield 176;
                        case 93:
                            yield 18;
                        case 94:
                            yield 36;
                        case 95:
                            yield 96;
                        case 96:
                            yield 67;
                        case 97:
                            yield 3;
                        case 98:
                            yield 7;
                        case 99:
                            yield 43;
                        case 100:
                            yield 10;
                        case 101:
                            yield 239;
                        case 102:
                            yield 30;
                        case 103:
                            yield 190;
                        case 104:
                            yield 127;
                        case 105:
                            yield 250;
                        case 106:
                            yield 201;
                        case 107:
                            yield 193;
                        case 108:
                            yield 51;
                        case 109:
                            yield 155;
                        case 110:
                            yield 105;
                        case 111:
                            yield 120;
                        case 112:
                            yield 166;
                        case 113:
                            yield 2;
                        case 114:
                            yield 100;
                        case 115:
                            yield 194;
                        case 116:
                            yield 237;
                        case 117:
                            yield 112;
                        case 118:
                            yield 72;
                        case 119:
                            yield 13;
                        case 120:
                            yield 216;
                        case 121:
                            yield 203;
                        case 122:
                            yield 131;
                        case 123:
                            yield 246;
                        case 124:
                            yield 229;
                        case 125:
                            yield 89;
                        case 126:
                            yield 139;
                        case 127:
                            yield 228;
                        case 128:
                            yield 196;
                        case 129:
                            yield 16;
                        case 130:
                            yield 149;
                        case 131:
                            yield 83;
                        case 132:
                            yield 42;
                        case 133:
                            yield 98;
                        case 134:
                            yield 181;
                        case 135:
                            yield 134;
                        case 136:
                            yield 61;
                        case 137:
                            yield 123;
                        case 138:
                            yield 0;
                        case 139:
                            yield 84;
                        case 140:
                            yield 132;
                        case 141:
                            yield 130;
                        case 142:
                            yield 144;
                        case 143:
                            yield 219;
                        case 144:
                            yield 39;
                        case 145:
                            yield 24;
                        case 146:
                            yield 199;
                        case 147:
                            yield 154;
                        case 148:
                            yield 44;
                        case 149:
                            yield 11;
                        case 150:
                            yield 76;
                        case 151:
                            yield 71;
                        case 152:
                            yield 66;
                        case 153:
                            yield 218;
                        case 154:
                            yield 243;
                        case 155:
                            yield 198;
                        case 156:
                            yield 165;
                        case 157:
                            yield 234;
                        case 158:
                            yield 94;
                        case 159:
                            yield 29;
                        case 160:
                            yield 177;
                        case 161:
                            yield 180;
                        case 162:
                            yield 33;
                        case 163:
                            yield 247;
                        case 164:
                            yield 14;
                        case 165:
                            yield 81;
                        case 166:
                            yield 78;
                        case 167:
                            yield 146;
                        case 168:
                            yield 141;
                        case 169:
                            yield 92;
                        case 170:
                            yield 167;
                        case 171:
                            yield 59;
                        case 172:
                            yield 240;
                        case 173:
                            yield 57;
                        case 174:
                            yield 119;
                        case 175:
                            yield 6;
                        case 176:
                            yield 126;
                        case 177:
                            yield 195;
                        case 178:
                            yield 186;
                        case 179:
                            yield 106;
                        case 180:
                            yield 142;
                        case 181:
                            yield 22;
                        case 182:
                            yield 95;
                        case 183:
                            yield 169;
                        case 184:
                            yield 226;
                        case 185:
                            yield 108;
                        case 186:
                            yield 101;
                        case 187:
                            yield 232;
                        case 188:
                            yield 158;
                        case 189:
                            yield 117;
                        case 190:
                            yield 68;
                        case 191:
                            yield 116;
                        case 192:
                            yield 62;
                        case 193:
                            yield 189;
                        case 194:
                            yield 148;
                        case 195:
                            yield 111;
                        case 196:
                            yield 172;
                        case 197:
                            yield 15;
                        case 198:
                            yield 125;
                        case 199:
                            yield 37;
                        case 200:
                            yield 79;
                        case 201:
                            yield 159;
                        case 202:
                            yield 88;
                        case 203:
                            yield 145;
                        case 204:
                            yield 1;
                        case 205:
                            yield 23;
                        case 206:
                            yield 121;
                        case 207:
                            yield 32;
                        case 208:
                            yield 160;
                        case 209:
                            yield 133;
                        case 210:
                            yield 138;
                        case 211:
                            yield 227;
                        case 212:
                            yield 255;
                        case 213:
                            yield 91;
                        case 214:
                            yield 17;
                        case 215:
                            yield 31;
                        case 216:
                            yield 74;
                        case 217:
                            yield 187;
                        case 218:
                            yield 90;
                        case 219:
                            yield 192;
                        case 220:
                            yield 12;
                        case 221:
                            yield 221;
                        case 222:
                            yield 191;
                        case 223:
                            yield 163;
                        case 224:
                            yield 41;
                        case 225:
                            yield 213;
                        case 226:
                            yield 102;
                        case 227:
                            yield 93;
                        case 228:
                            yield 129;
                        case 229:
                            yield 103;
                        case 230:
                            yield 220;
                        case 231:
                            yield 225;
                        case 232:
                            yield 63;
                        case 233:
                            yield 118;
                        case 234:
                            yield 115;
                        case 235:
                            yield 162;
                        case 236:
                            yield 212;
                        case 237:
                            yield 47;
                        case 238:
                            yield 82;
                        case 239:
                            yield 231;
                        case 240:
                            yield 174;
                        case 241:
                            yield 230;
                        case 242:
                            yield 173;
                        case 243:
                            yield 251;
                        case 244:
                            yield 99;
                        case 245:
                            yield 75;
                        case 246:
                            yield 80;
                        case 247:
                            yield 21;
                        case 248:
                            yield 35;
                        case 249:
                            yield 20;
                        case 250:
                            yield 49;
                        case 251:
                            yield 54;
                        case 252:
                            yield 205;
                        case 253:
                            yield 254;
                        case 254:
                            yield 153;
                        default:
                            yield 211;
                    };
            // keyPart XOR seed supplies two starting key bytes: bits 0 to 7 feed keyMajor and bits
            // 8 to 15 feed keyMinor.
            int keySeed = keyPart ^ seed;
            // Subtracting the shift can go negative; adding 256 wraps it back into 0 to 255, so a
            // low byte of 10 with shift 30 gives -20, then 236.
            int keyMajor = (keySeed & 0xff) - shift;
            if (keyMajor < 0) {
                keyMajor += 256;
            }

            int keyMinor = ((keySeed & 0xffff) >>> 8) - shift;
            if (keyMinor < 0) {
                keyMinor += 256;
            }

            // Even positions use keyMajor and odd positions keyMinor, so the two key streams
            // alternate across the characters.
            for (int i = 0; i < charArray.length; i++) {
                if (i % 2 == 0) {
                    charArray[i] = (char) (charArray[i] ^ keyMajor);
                    // A right rotation by 3 within eight bits, XORed with the unmasked character,
                    // gives the next key; for example key 1 rotates to 32, and XOR with character
                    // 65 gives 97.
                    keyMajor = ((keyMajor >>> 3 | keyMajor << 5) ^ charArray[i]) & 0xff;
                } else {
                    charArray[i] = (char) (charArray[i] ^ keyMinor);
                    keyMinor = ((keyMinor >>> 3 | keyMinor << 5) ^ charArray[i]) & 0xff;
                }
            }

            // Interning makes repeated decodes of one entry yield the same String instance, and
            // the cache makes every later call return it without decoding again.
            decodedStrings[index] = new String(charArray).intern();
        }

        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so any Throwable, checked or not, is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(t) so the compiler sees
        // the path end.
        throw (T) thrown;
    }

    // Unpacks the encrypted string table from two packed parts
    static {
        // The loop reads length-prefixed chunks: stringIndex points at a length character, the
        // next currentChar characters are unmasked into one table entry, and the following
        // character gives the next length.
        long key = 79332946918960L;
        String[] array = new String[20];
        int index = 0;
        String string = "";
        int stringLength = "".length();
        char currentChar = 24;
        int stringIndex = -1;
        int counter = 31;
        // Set on entering the second part, so the loop stops once that part is used up instead of
        // starting a third.
        boolean lastPart = false;

        while (true) {
            stringIndex++;
            char[] data = string.substring(stringIndex, stringIndex + currentChar).toCharArray();
            int dataIndex = 0;
            do {
                int counterMod;
                // The mask for each character is counter XOR a modifier chosen by position modulo
                // 7; at position 8 the modifier is 114, so with counter 31 the mask is 109.
                switch (dataIndex % 7) {
                    case 0:
                        counterMod = 103;
                        break;
                    case 1:
                        counterMod = 114;
                        break;
                    case 2:
                        counterMod = 37;
                        break;
                    case 3:
                        counterMod = 62;
                        break;
                    case 4:
                        counterMod = 70;
                        break;
                    case 5:
                        counterMod = 106;
                        break;
                    default:
                        counterMod = 14;
                        break;
                }

                data[dataIndex] = (char) (data[dataIndex] ^ (counter ^ counterMod));
                dataIndex++;
            } while (dataIndex < data.length);

            // Entries are stored in the order they are read across both parts; this order is the
            // slot numbering that decodeString relies on.
            array[index++] = new String(data).intern();
            // Advancing past the chunk either lands on the next length character or reaches the
            // end of the current part.
            if ((stringIndex += currentChar) < stringLength) {
                currentChar = string.charAt(stringIndex);
                continue;
            }

            if (lastPart) {
                break;
            }

            // The second part restarts the scan with its own first length of 15 and a counter of
            // 91, so its entries use a different mask from the first part's.
            string = "";
            stringLength = "".length();
            currentChar = 15;
            stringIndex = -1;
            counter = 91;
            lastPart = true;
        }

        // Both tables are assigned before the logger line, because decodeString reads them;
        // creating the logger earlier would hit a null array.
        encodedStrings = array;
        decodedStrings = new String[20];
        // The logger name is itself a table entry, decoded with the low 32 bits of this block's
        // key as the seed.
        logger = Logger.getInstance(decodeString(-605936610 + -(char) -18206, 605936610 + (char) -10712, (int) key));
    }
}
