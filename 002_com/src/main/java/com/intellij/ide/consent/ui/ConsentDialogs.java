/*
 * Shows consent, data and feedback dialogs and submits feedback asynchronously, sending nearly
 * every internal call through ReflectCache, which resolves a Method or Field from a constant id
 * plus the caller's long key and packs arguments into an Object array. Public entry points derive
 * per-call keys by XOR with constants, check their required string argument, and then invoke
 * helpers that produce a DialogWrapper. configureDialog applies size, colours, title and a close
 * listener before the caller hides the splash and calls show(). Exceptions from reflective calls
 * are unwrapped from InvocationTargetException and rethrown unchecked through sneakyThrow, and UI
 * strings come lazily from encryptString.
 */
package com.intellij.ide.consent.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent.account.AccountUser;
import com.intellij.ide.licensing.AccountServiceProxy;
import com.intellij.ide.licensing.ChangeListener;
import com.intellij.ide.licensing.ChannelHandle;
import com.intellij.ide.licensing.ConnectionContext;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import app.reflect.ReflectCache;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Calls between these members are resolved by key through ReflectionCalls.
public final class ConsentDialogs {
  /**
   * Fifteen encoded entries, assigned once by the static initializer; encryptString reads the slot
   * selected by its seed and key and never writes here.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a null slot means that entry has not been decoded yet, and
   * encryptString stores the interned result there so later calls for the same slot skip decoding
   * and return the same String instance.
   */
  private static final String[] decodedStrings;

  /**
   * Validates baseUrl, then calls one resolved static method with a derived key, the account
   * service, a static field value and baseUrl, in that order. The same key goes to ReflectCache
   * with every id this method uses, so it must reach each lookup unchanged.
   */
  public static void invokeConsentAction(AccountServiceProxy accountService, @NotNull @NlsSafe long key, @NotNull @NlsSafe String baseUrl) {
    try {
      // Each callee gets its own key, made by XOR of the caller's key with a fixed constant; XOR
      // is its own inverse, so applying the same constant again recovers the caller's key.
      long dialogKey = key ^ 0x1bb4edc13a0dL;
      try {
        // Each method passes a different small integer when its required argument is null (0 here,
        // 1 in showConsentDialog, up to 10 and 11 in configureDialog), matching the cases
        // reportNullArgument switches on.
        if (baseUrl == null) {
          // reports the missing argument
          Object[] args = ReflectCache.packArgs(0);
          Method method = ReflectCache.resolveMethod(1215268687360287593L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            // Unwrapping makes the callee's own exception, not the reflection wrapper, reach the
            // outer catch and sneakyThrow; without it callers would see InvocationTargetException
            // instead of the real failure.
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // passThrough returns its argument unchanged, so an IllegalArgumentException from the null
        // check leaves through the outer catch and sneakyThrow with its type intact.
        throw passThrough(e);
      }
      // Arguments are packed in the callee's parameter order; the field is read with get(null), so
      // it is static and no instance is needed.
      Object[] args = ReflectCache.packArgs(dialogKey, accountService,
          ReflectCache.resolveField(1214997596395465404L, key).get(null), baseUrl);
      Method method = ReflectCache.resolveMethod(1215078804761171664L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // sneakyThrow rethrows the Throwable as it is, without wrapping, which lets checked
      // exceptions escape a method that declares none; the throw keyword here only satisfies
      // definite-return rules, since sneakyThrow never returns normally.
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a Consent and, when one is found, builds a dialog for it and shows it after hiding
   * the splash. Two keys are derived up front: one for the lookup call and one for the
   * dialog-building call.
   */
  public static void showConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String title) {
    try {
      long lookupKey = key ^ 0x45e94fb438b8L;
      long dialogKey = key ^ 0x2d47ae0eeb1bL;
      try {
        if (title == null) {
          Object[] args = ReflectCache.packArgs(1);
          Method method = ReflectCache.resolveMethod(8970552305153249225L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // The lookup takes only its own key and returns the Consent to show, or null when there is
      // none.
      Object[] args = ReflectCache.packArgs(lookupKey);
      Method method = ReflectCache.resolveMethod(8971122197480746052L, key);
      Consent consent;
      try {
        consent = (Consent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = consent;
      // With a positive key, a null Consent ends the call quietly with no dialog; otherwise title
      // and consent go to a resolved method whose return value replaces result and is treated as
      // the dialog below.
      if (key > 0L) {
        if (result == null) {
          return;
        }
        Object[] dialogArgs = ReflectCache.packArgs(dialogKey, title, consent);
        Method dialogMethod = ReflectCache.resolveMethod(8971058403338520423L, key);
        try {
          result = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialogWrapper = (DialogWrapper) result;
      // The splash is hidden first so the dialog is not left behind it; show() is the last step,
      // after all setup is done.
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Gets a title from a resolved no-argument static method and passes it, with the account
   * service, page and a derived key, to a second resolved method that displays the data dialog.
   * The title is fetched before the second lookup so it can be packed with the other arguments.
   */
  public static void invokeDataAction(AccountServiceProxy accountService, ConsentPage consentPage, long key) {
    try {
      long dialogKey = key ^ 0x47d95e4a9375L;
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(-5068403830226562700L, key);
      Object title;
      try {
        title = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The derived dialogKey comes first here, while other call sites put the key last; each
      // packArgs order follows its own callee's parameter list, so a reorder must match that
      // callee.
      Object[] showArgs = ReflectCache.packArgs(dialogKey, accountService, consentPage, title);
      Method showMethod = ReflectCache.resolveMethod(-5069769150546640984L, key);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks baseUrl, obtains a DialogWrapper from a resolved static method given the account
   * service, page, baseUrl and a derived key, then hides the splash and shows the dialog.
   */
  public static void showDialogWithData(long key, AccountServiceProxy accountService, @NotNull @NlsSafe ConsentPage consentPage, @NotNull @NlsSafe String baseUrl) {
    try {
      long dialogKey = key ^ 0x50af35903806L;
      try {
        if (baseUrl == null) {
          Object[] args = ReflectCache.packArgs(2);
          Method method = ReflectCache.resolveMethod(3085137106914433380L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] args = ReflectCache.packArgs(accountService, consentPage, baseUrl, dialogKey);
      Method method = ReflectCache.resolveMethod(3085965604672356592L, key);
      DialogWrapper showDataDialog;
      try {
        showDataDialog = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same order as showConsentDialog: the splash goes away before the dialog appears so the
      // dialog stays visible.
      SplashManagerKt.hideSplash();
      showDataDialog.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches a title through a resolved no-argument method, then hands connection, isLocal,
   * details, that title and a derived key to a second resolved static method that runs the
   * feedback flow.
   */
  public static void runFeedbackTask(long key, ClientConnection connection, @Nullable boolean isLocal, @Nullable String details) {
    try {
      long dialogKey = key ^ 0x10e6f78e2dc5L;
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(-2350492229818665028L, key);
      Object title;
      try {
        title = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = ReflectCache.packArgs(connection, isLocal, details, title, dialogKey);
      Method showMethod = ReflectCache.resolveMethod(-2346892917719138328L, key);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a feedback dialog, then calls a resolved method on clientConnection with isLocal, a
   * derived key and details, and only then shows the dialog. The connection call sits between
   * creation and show(), so whatever it sets on the connection is in place before the dialog
   * becomes visible.
   */
  public static void showFeedbackDialog(ClientConnection clientConnection, boolean isLocal, @Nullable String details, @NotNull @NlsSafe String productCode, long key) {
    try {
      long dialogKey = key ^ 0x3fda1ce7903aL;
      // A second derived key is needed because the instance call on clientConnection resolves a
      // different member than the dialog-building call.
      long connectionKey = key ^ 0x1732e2ff39e6L;
      try {
        if (productCode == null) {
          Object[] args = ReflectCache.packArgs(3);
          Method method = ReflectCache.resolveMethod(-961242881663958756L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // A static field value is read fresh on each call and passed between the connection and the
      // product code.
      Object[] args = ReflectCache.packArgs(clientConnection,
          ReflectCache.resolveField(-960833116503283216L, key).get(null), productCode, dialogKey);
      Method method = ReflectCache.resolveMethod(-961354098280232091L, key);
      DialogWrapper dialogWrapper;
      try {
        dialogWrapper = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This call is made on clientConnection itself (the first argument to invoke), not
      // statically as the surrounding calls are.
      Object[] connectionArgs = ReflectCache.packArgs(isLocal, connectionKey, details);
      Method connectionMethod = ReflectCache.resolveMethod(-960925574225713952L, key);
      try {
        connectionMethod.invoke(clientConnection, connectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // show() comes last, after both the dialog is built and the connection call has returned.
      dialogWrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks the account service proxy for a ChannelHandle, then builds a Supplier that later reads a
   * ChangeListener from that handle. The Supplier and the application executor service are passed
   * to a resolved static method, whose result is returned as the future; the handle call is made
   * at once, while the Supplier's body runs only when that method invokes it.
   */
  public static CompletableFuture submitFeedbackAsync(@Nullable String title, AccountServiceProxy accountServiceProxy, ConnectionContext connectionContext, long key, Map feedbackData) {
    try {
      // The key is derived inline with XOR; the proxy call is an instance call on
      // accountServiceProxy.
      Object[] args = ReflectCache.packArgs(title, connectionContext, feedbackData, key ^ 0x6aa71929ef12L);
      Method method = ReflectCache.resolveMethod(-3413728456651106791L, key);
      ChannelHandle channelHandle;
      try {
        channelHandle = (ChannelHandle) method.invoke(accountServiceProxy, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lambda captures channelHandle, which is effectively final, so the Supplier always
      // reads from the handle obtained above.
      Object[] supplyArgs = ReflectCache.packArgs((Supplier<ChangeListener>) () -> {
        try {
          // The lambda uses a fixed key instead of one derived from key, since it runs later and
          // does its own lookup independently of this call's parameters.
          long lambdaKey = 69349318387789L;
          Object[] lambdaArgs = ReflectCache.packArgs();
          Method lambdaMethod = ReflectCache.resolveMethod(-1648205247231556472L, lambdaKey);
          Object value;
          try {
            value = lambdaMethod.invoke(channelHandle, lambdaArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null result from the handle passes through the cast unchanged and becomes the
          // Supplier's value.
          return (ChangeListener) value;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method supplyMethod = ReflectCache.resolveMethod(-3181514313214756854L, key);
      try {
        return (CompletableFuture) supplyMethod.invoke(null, supplyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Validates dialogTitle and forwards to a static method with explicit set to true and no initial
   * value. The packed arguments match the parameter list of submitFeedbackOnEdt: proxy, context,
   * boolean, initial value, title, data and key.
   */
  public static CompletableFuture submitFeedback(AccountServiceProxy accountServiceProxy, ConnectionContext connectionContext, @NotNull @NlsSafe String dialogTitle, long key, Map feedbackData) {
    try {
      long submitKey = key ^ 0x7c9aa7eb63f9L;
      try {
        if (dialogTitle == null) {
          Object[] args = ReflectCache.packArgs(5);
          Method method = ReflectCache.resolveMethod(3485955556387374036L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // The literal true and null fill the explicit and initialValue slots; chainFeedbackFuture
      // calls with false and a username in the same positions.
      Object[] args = ReflectCache.packArgs(accountServiceProxy, connectionContext, true, null, dialogTitle, feedbackData, submitKey);
      Method method = ReflectCache.resolveMethod(3487980733216040991L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a new future at once and schedules the dialog work on the Swing event dispatch thread.
   * On that thread it creates a RemoteSessionHandler, registers a ResultCallback holding the
   * future, and then shows a dialog bound to the same handler; nothing in this method completes
   * the future itself.
   */
  private static CompletableFuture submitFeedbackOnEdt(AccountServiceProxy accountServiceProxy, ConnectionContext connectionContext, boolean explicit, @Nullable String initialValue, @NotNull @NlsSafe String dialogTitle, Map feedbackData,
      long key) {
    try {
      try {
        // The null check runs only for a positive key; with a key of zero or less a null
        // dialogTitle is passed on unchecked.
        if (key > 0L && dialogTitle == null) {
          Object[] args = ReflectCache.packArgs(6);
          Method method = ReflectCache.resolveMethod(6024099419764269101L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // Created before invokeLater so the caller gets it immediately and the EDT task can capture
      // it.
      CompletableFuture resultFuture = new CompletableFuture<>();
      // invokeLater only queues the runnable, so this method returns before the handler and dialog
      // exist; a Throwable inside the runnable is rethrown on the event dispatch thread and does
      // not complete resultFuture here.
      SwingUtilities.invokeLater(() -> {
        try {
          // The runnable uses its own fixed base key and derives the three call keys from it by
          // XOR.
          long callKey = 111954670224176L;
          long callbackKey = callKey ^ 0x366c07ac6c08L;
          long requestKey = callKey ^ 0x768bc26b893L;
          long showKey = callKey ^ 0x37824e55738cL;
          // The handler is created inside the EDT task, so each scheduled run gets a fresh handler
          // tied to the given proxy and context.
          RemoteSessionHandler remoteSessionHandler = new RemoteSessionHandler(accountServiceProxy, connectionContext);
          // The callback is registered on the handler before the dialog is shown with that same
          // handler, so it is already attached when the dialog starts.
          Object[] requestArgs = ReflectCache.packArgs(new ResultCallback(callbackKey, resultFuture), requestKey);
          Method requestMethod = ReflectCache.resolveMethod(-9140242878591978757L, callKey);
          try {
            requestMethod.invoke(remoteSessionHandler, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // explicit, initialValue and dialogTitle come straight from the outer parameters
          // captured by the lambda.
          Object[] showArgs = ReflectCache.packArgs(remoteSessionHandler, explicit, initialValue, dialogTitle, showKey);
          Method showMethod = ReflectCache.resolveMethod(-9140321285704572511L, callKey);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return resultFuture;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads the version name from ApplicationInfoImpl's shadow instance; it takes no key and makes
   * no reflective call.
   */
  @NlsSafe
  private static String getVersionName2() {
    ApplicationInfoImpl applicationInfoImpl = ApplicationInfoImpl.getShadowInstance();
    return applicationInfoImpl.getVersionName();
  }

  /**
   * Returns true when the listener is null or the username reached through it is null; otherwise
   * the answer comes from a keyed boolean method on the listener. With bypassed false and a key of
   * zero or more, the same no-argument method is invoked on changeListener twice, and each result
   * is null-checked before the second is cast to AccountUser.
   */
  private static boolean isConsentMissing(ChangeListener changeListener, long key) {
    try {
      long checkKey = key ^ 0x131ac0c300d1L;
      // Read once at the start so both branches below use the same value.
      boolean bypassed = RuntimeChecks.isBypassed();
      Object value = changeListener;
      if (!bypassed) {
        if (value == null) {
          return true;
        }
        Object[] args = ReflectCache.packArgs();
        Method method = ReflectCache.resolveMethod(5927147791520034768L, key);
        try {
          value = method.invoke(changeListener, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a negative key the AccountUser step is skipped and value goes straight to the username
      // cast.
      if (key >= 0L) {
        if (!bypassed) {
          if (value == null) {
            return true;
          }
          Object[] args = ReflectCache.packArgs();
          Method method = ReflectCache.resolveMethod(5927147791520034768L, key);
          try {
            value = method.invoke(changeListener, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A no-argument method on the user yields the value treated as the username.
        AccountUser user = (AccountUser) value;
        Object[] args = ReflectCache.packArgs();
        Method method = ReflectCache.resolveMethod(5898469373917596583L, key);
        try {
          value = method.invoke(user, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String username = (String) value;
      if (username == null) {
        return true;
      }
      // The final check is an instance call on changeListener with its own derived key, and its
      // Boolean result is unboxed; a null result would throw NullPointerException on unboxing.
      Object[] args = ReflectCache.packArgs(checkKey);
      Method method = ReflectCache.resolveMethod(5927042833638701816L, key);
      Object result;
      try {
        result = method.invoke(changeListener, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the first Consent in the list matched by the EAP feedback condition, or null when that
   * list is empty. Iterator, hasNext and next are each resolved through ReflectCache and invoked
   * on the list or iterator.
   */
  @Nullable
  static Consent findEapConsent(long key) {
    try {
      boolean bypassed = RuntimeChecks.isBypassed();
      // getConsents returns a pair; its first element is taken as the List of consents.
      List firstConsents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
          .getFirst();
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(5154188612415948341L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) method.invoke(firstConsents, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = iterator;
      // For a key of zero or more the iterator is asked whether an element exists; with bypassed
      // set, the method returns earlier without that check.
      if (key >= 0L) {
        if (bypassed) {
          return (Consent) value;
        }
        Object[] hasNextArgs = ReflectCache.packArgs();
        Method hasNextMethod = ReflectCache.resolveMethod(5153424849919208370L, key);
        try {
          value = hasNextMethod.invoke(value, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The unboxed flag decides between the null result and reading one element.
      boolean hasConsent = (Boolean) value;
      if (!hasConsent) {
        return null;
      }
      // Only one element is read, so any consents after the first are ignored.
      Object[] nextArgs = ReflectCache.packArgs();
      Method nextMethod = ReflectCache.resolveMethod(5153513302035804523L, key);
      try {
        value = nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks buttonText, then builds a RemoteSessionHandler from the proxy and a static
   * ConnectionContext field and passes it with the page, text and a derived key to a resolved
   * static method that returns the dialog.
   */
  private static DialogWrapper createFeedbackDialog(AccountServiceProxy accountServiceProxy, ConsentPage consentPage, @NotNull @NlsSafe String buttonText, long key) {
    try {
      long dialogKey = key ^ 0xe1e53f97044L;
      try {
        if (buttonText == null) {
          Object[] args = ReflectCache.packArgs(7);
          Method method = ReflectCache.resolveMethod(1357496042824851810L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // The ConnectionContext comes from a static field read at call time, not from a parameter,
      // so every dialog built here shares whatever context that field holds.
      Object[] args = ReflectCache.packArgs(new RemoteSessionHandler(accountServiceProxy,
          (ConnectionContext) ReflectCache.resolveField(1271719097074486687L, key).get(null)), consentPage, buttonText, dialogKey);
      Method method = ReflectCache.resolveMethod(1357452996031212315L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks buttonText unless bypassed, then passes buttonText, a derived key and a Supplier to a
   * resolved static method that returns the dialog. The Supplier constructs the FeedbackDialog
   * only when invoked, so the dialog is created inside that method rather than here.
   */
  private static DialogWrapper createFeedbackDialogFor(ClientConnection clientConnection, ConsentPage consentPage, @NotNull @NlsSafe String buttonText, long key) {
    try {
      long dialogKey = key ^ 0x7b56b4588afcL;
      // Read once before the check; when true, the null check on buttonText is skipped.
      boolean bypassed = RuntimeChecks.isBypassed();
      try {
        if (!bypassed && buttonText == null) {
          Object[] args = ReflectCache.packArgs(8);
          Method method = ReflectCache.resolveMethod(7102956626665771302L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // The long expression inside the lambda is a constant key for the FeedbackDialog constructor
      // and does not depend on this method's key.
      Object[] args = ReflectCache.packArgs(buttonText, dialogKey,
          (Supplier<DialogWrapper>) () -> new FeedbackDialog(clientConnection, 0x363b8af3f2abL ^ 0x79d1cfedb3ddL, consentPage, buttonText));
      Method method = ReflectCache.resolveMethod(7102634756490240373L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks title when enabled, then passes title, a derived key and a Supplier that creates the
   * ConsentDialog to a resolved static method that returns the dialog. As in
   * createFeedbackDialogFor, construction is deferred to whoever calls the Supplier.
   */
  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String title, Consent consent) {
    try {
      long dialogKey = key ^ 0x5eb102857f08L;
      boolean enabled = RuntimeChecks.isEnabled();
      try {
        if (enabled && title == null) {
          Object[] args = ReflectCache.packArgs(9);
          Method method = ReflectCache.resolveMethod(-7537090032080362286L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // The Supplier captures title and consent; the constant key inside it is independent of this
      // method's key.
      Object[] args = ReflectCache.packArgs(title, dialogKey,
          (Supplier<DialogWrapper>) () -> new ConsentDialog(title, consent, 0x62e39af35a6fL ^ 0x7666c77b80aaL));
      Method method = ReflectCache.resolveMethod(-7537471847199386495L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Obtains a DialogWrapper from the Supplier and applies common setup: fixed size, background
   * colour, no resizing, a localised title and a window listener. Two null checks use different
   * codes: 10 for a null title with a positive key, 11 for a null Supplier when enabled.
   */
  private static DialogWrapper configureDialog(@NotNull @NlsSafe String title, @NotNull long key, @NotNull Supplier dialogSupplier) {
    try {
      boolean enabled = RuntimeChecks.isEnabled();
      try {
        if (key > 0L && title == null) {
          Object[] args = ReflectCache.packArgs(10);
          Method method = ReflectCache.resolveMethod(-1698210837867324454L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object value = dialogSupplier;
      // When enabled is false the Supplier is never invoked and value stays the Supplier itself,
      // which the cast below then applies to.
      if (enabled) {
        try {
          if (value == null) {
            Object[] args = ReflectCache.packArgs(11);
            Method method = ReflectCache.resolveMethod(-1698210837867324454L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        // A no-argument call on the Supplier builds the dialog at this point, so dialog
        // construction happens inside configureDialog.
        Object[] args = ReflectCache.packArgs();
        Method method = ReflectCache.resolveMethod(-1511564388109010897L, key);
        try {
          value = method.invoke(dialogSupplier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialogWrapper = (DialogWrapper) value;
      // A fixed 600 by 500 size together with setResizable(false) keeps the dialog at exactly
      // these bounds.
      dialogWrapper.setSize(600, 500);
      // Both the content panel and the root pane get the theme background so no area shows a
      // different colour.
      dialogWrapper.getContentPanel().setBackground(JBColor.background());
      dialogWrapper.getRootPane().setBackground(JBColor.background());
      dialogWrapper.setResizable(false);
      // The bundle key comes from encryptString and is cached after its first use; title is passed
      // as the message parameter for IdeBundle to format into the pattern.
      dialogWrapper.setTitle(IdeBundle.message(encryptString(-1665899700 + -(char) -13425, 1665899700 + (char) -19782, (int) key),
          title));
      Window window = dialogWrapper.getWindow();
      // getWindow is called after the setup above; the listener receives the wrapper so it can act
      // on it when the window's events arrive.
      window.addWindowListener(new WindowCloseListener(dialogWrapper));
      return dialogWrapper;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a resolved method on the handle with a 30000 millisecond (30 second) limit and casts the
   * result to ChangeListener. Any exception from that call, checked or not, leaves through
   * sneakyThrow unchanged.
   */
  private static ChangeListener getWithTimeout(ChannelHandle channelHandle) {
    try {
      long key = 140217227834984L;
      // Value and unit are packed as two separate arguments, long first, then TimeUnit.
      Object[] args = ReflectCache.packArgs(30000L, TimeUnit.MILLISECONDS);
      Method method = ReflectCache.resolveMethod(8576491302270076882L, key);
      Object value;
      try {
        value = method.invoke(channelHandle, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ChangeListener) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides how a feedback submission continues once a ChangeListener is known. When enabled and
   * the keyed check reports the consent missing, it reads a username from the listener and starts
   * a dialog-based submission with explicit false and that username; in every other case it passes
   * the listener to a different resolved static method and returns that future.
   */
  private static CompletionStage chainFeedbackFuture(AccountServiceProxy accountServiceProxy, ConnectionContext connectionContext, String authToken, Map feedbackData, ChangeListener changeListener) {
    try {
      long key = 40208294522902L;
      long checkKey = key ^ 0x6d34451ce042L;
      long submitKey = key ^ 0x6af1fc33e19bL;
      boolean enabled = RuntimeChecks.isEnabled();
      // With enabled false the check and dialog path are skipped entirely and the final branch
      // runs.
      if (enabled) {
        Object[] checkArgs = ReflectCache.packArgs(changeListener, checkKey);
        Method checkMethod = ReflectCache.resolveMethod(-5619925051576803535L, key);
        boolean missing;
        try {
          missing = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The check method takes the listener and its own derived key and returns a Boolean, which
        // is unboxed here.
        if (missing) {
          Object[] valueArgs = ReflectCache.packArgs();
          Method valueMethod = ReflectCache.resolveMethod(-5618913909394082611L, key);
          Object username;
          try {
            username = valueMethod.invoke(changeListener, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Argument shape matches submitFeedbackOnEdt: false fills explicit and the username
          // fills initialValue, so the dialog starts prefilled instead of empty.
          Object[] submitArgs = ReflectCache.packArgs(accountServiceProxy, connectionContext, false, username, authToken, feedbackData, submitKey);
          Method submitMethod = ReflectCache.resolveMethod(-5618841330447340931L, key);
          try {
            return (CompletableFuture) submitMethod.invoke(null, submitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // This fallback gets only the listener, without proxy, context or data.
      Object[] args = ReflectCache.packArgs(changeListener);
      Method method = ReflectCache.resolveMethod(-5618968662657557493L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Builds the message for a missing argument and throws it.
  private static void reportNullArgument(int i) {
    // Uses a fixed key for every decode, so the message pieces do not depend on any caller's key.
    long key = 101314890863571L;
    boolean isEnabled = RuntimeChecks.isEnabled();
    String dialogTitle = encryptString(907397610 - (char) -9259, -907266540 + -(char) -8, (int) key);
    // Three slots are filled for String.format; when isEnabled is false, slots 0 and 2 stay null.
    Object[] formatArgs = new Object[3];
    if (isEnabled) {
      // Only code 11 selects a different first argument; every other code takes the default.
      switch (i) {
        case 11:
          formatArgs[0] = encryptString(907397610 - (char) -9261, 907266540 + (char) -1273, (int) key);
          break;
        default:
          formatArgs[0] = encryptString(907397610 - (char) -9260, -907266540 + -(char) -11315, (int) key);
          break;
      }
    }
    formatArgs[1] = encryptString(907397610 - (char) -9254, 907266540 + (char) -18210, (int) key);
    // Codes 7 and 8 share one third argument, as do 10 and 11; codes with no case, including 0,
    // take the default.
    if (isEnabled) {
      switch (i) {
        case 1:
          formatArgs[2] = encryptString(907397610 - (char) -9256, 907397610 - (char) -1305, (int) key);
          break;
        case 2:
          formatArgs[2] = encryptString(907397610 - (char) -9257, 907397610 - (char) -5686, (int) key);
          break;
        case 3:
          formatArgs[2] = encryptString(907397610 - (char) -9266, -907397610 - -(char) -12533, (int) key);
          break;
        case 4:
          formatArgs[2] = encryptString(907397610 - (char) -9267, 907266540 + (char) -17207, (int) key);
          break;
        case 5:
          formatArgs[2] = encryptString(907397610 - (char) -9268, -907397610 - -(char) -1441, (int) key);
          break;
        case 6:
          formatArgs[2] = encryptString(907397610 - (char) -9269, 907266540 + (char) -9994, (int) key);
          break;
        case 7:
        case 8:
          formatArgs[2] = encryptString(907397610 - (char) -9262, 907397610 - (char) -2889, (int) key);
          break;
        case 9:
          formatArgs[2] = encryptString(907397610 - (char) -9263, -907397610 - -(char) -1463, (int) key);
          break;
        case 10:
        case 11:
          formatArgs[2] = encryptString(907397610 - (char) -9264, 907266540 + (char) -12414, (int) key);
          break;
        default:
          formatArgs[2] = encryptString(907397610 - (char) -9255, 907397610 - (char) -13514, (int) key);
          break;
      }
    }
    // The formatted text becomes the exception message; the throw below is the only way this
    // method ends.
    String fullMessage = String.format(dialogTitle, formatArgs);
    // Callers wrap this in a catch for IllegalArgumentException that rethrows through passThrough,
    // so the exception reaches their own callers with this message.
    throw new IllegalArgumentException(fullMessage);
  }

  /**
   * Identity function: returns the same exception object so call sites can write throw
   * passThrough(e).
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes the string at the slot selected by seed and k, caching the result.
  private static String encryptString(int seed, int index, int k) {
    // XOR of seed, k and a constant, masked to 16 bits, picks the slot; for example seed 0x1234
    // with k 0 gives 0x1234 ^ 0x7DC7 = 0x6FF3.
    int idx = (seed ^ k ^ 0x7DC7) & 0xFFFF;
    if (ConsentDialogs.decodedStrings[idx] == null) {
      char[] chars = ConsentDialogs.encodedStrings[idx].toCharArray();
      int keyBase;
      // The first char's low byte selects a starting value from a fixed table; since chars[0] &
      // 0xff lies in 0..255 and the cases cover 0..254, the default applies only to 255.
      switch (chars[0] & 0xff) {
        default:
          keyBase = 17;
          break;
        case 0:
          keyBase = 135;
          break;
        case 1:
          keyBase = 222;
          break;
        case 2:
          keyBase = 184;
          break;
        case 3:
          keyBase = 185;
          break;
        case 4:
          keyBase = 31;
          break;
        case 5:
          keyBase = 30;
          break;
        case 6:
          keyBase = 131;
          break;
        case 7:
          keyBase = 8;
          break;
        case 8:
          keyBase = 232;
          break;
        case 9:
          keyBase = 164;
          break;
        case 10:
          keyBase = 71;
          break;
        case 11:
          keyBase = 245;
          break;
        case 12:
          keyBase = 81;
          break;
        case 13:
          keyBase = 162;
          break;
        case 14:
          keyBase = 124;
          break;
        case 15:
          keyBase = 85;
          break;
        case 16:
          keyBase = 1;
          break;
        case 17:
          keyBase = 80;
          break;
        case 18:
          keyBase = 181;
          break;
        case 19:
          keyBase = 44;
          break;
        case 20:
          keyBase = 236;
          break;
        case 21:
          keyBase = 174;
          break;
        case 22:
          keyBase = 35;
          break;
        case 23:
          keyBase = 118;
          break;
        case 24:
          keyBase = 195;
          break;
        case 25:
          keyBase = 48;
          break;
        case 26:
          keyBase = 37;
          break;
        case 27:
          keyBase = 130;
          break;
        case 28:
          keyBase = 247;
          break;
        case 29:
          keyBase = 54;
          break;
        case 30:
          keyBase = 51;
          break;
        case 31:
          keyBase = 134;
          break;
        case 32:
          keyBase = 132;
          break;
        case 33:
          keyBase = 211;
          break;
        case 34:
          keyBase = 5;
          break;
        case 35:
          keyBase = 97;
          break;
        case 36:
          keyBase = 119;
          break;
        case 37:
          keyBase = 138;
          break;
        case 38:
          keyBase = 159;
          break;
        case 39:
          keyBase = 28;
          break;
        case 40:
          keyBase = 43;
          break;
        case 41:
          keyBase = 115;
          break;
        case 42:
          keyBase = 160;
          break;
        case 43:
          keyBase = 50;
          break;
        case 44:
          keyBase = 83;
          break;
        case 45:
          keyBase = 72;
          break;
        case 46:
          keyBase = 202;
          break;
        case 47:
          keyBase = 49;
          break;
        case 48:
          keyBase = 57;
          break;
        case 49:
          keyBase = 178;
          break;
        case 50:
          keyBase = 53;
          break;
        case 51:
          keyBase = 65;
          break;
        case 52:
          keyBase = 137;
          break;
        case 53:
          keyBase = 209;
          break;
        case 54:
          keyBase = 216;
          break;
        case 55:
          keyBase = 2;
          break;
        case 56:
          keyBase = 68;
          break;
        case 57:
          keyBase = 87;
          break;
        case 58:
          keyBase = 163;
          break;
        case 59:
          keyBase = 142;
          break;
        case 60:
          keyBase = 26;
          break;
        case 61:
          keyBase = 201;
          break;
        case 62:
          keyBase = 16;
          break;
        case 63:
          keyBase = 215;
          break;
        case 64:
          keyBase = 64;
          break;
        case 65:
          keyBase = 240;
          break;
        case 66:
          keyBase = 133;
          break;
        case 67:
          keyBase = 100;
          break;
        case 68:
          keyBase = 148;
          break;
        case 69:
          keyBase = 197;
          break;
        case 70:
          keyBase = 127;
          break;
        case 71:
          keyBase = 158;
          break;
        case 72:
          keyBase = 14;
          break;
        case 73:
          keyBase = 95;
          break;
        case 74:
          keyBase = 4;
          break;
        case 75:
          keyBase = 13;
          break;
        case 76:
          keyBase = 243;
          break;
        case 77:
          keyBase = 244;
          break;
        case 78:
          keyBase = 179;
          break;
        case 79:
          keyBase = 235;
          break;
        case 80:
          keyBase = 75;
          break;
        case 81:
          keyBase = 251;
          break;
        case 82:
          keyBase = 217;
          break;
        case 83:
          keyBase = 101;
          break;
        case 84:
          keyBase = 67;
          break;
        case 85:
          keyBase = 136;
          break;
        case 86:
          keyBase = 252;
          break;
        case 87:
          keyBase = 249;
          break;
        case 88:
          keyBase = 182;
          break;
        case 89:
          keyBase = 220;
          break;
        case 90:
          keyBase = 234;
          break;
        case 91:
          keyBase = 103;
          break;
        case 92:
          keyBase = 9;
          break;
        case 93:
          keyBase = 192;
          break;
        case 94:
          keyBase = 86;
          break;
        case 95:
          keyBase = 104;
          break;
        case 96:
          keyBase = 52;
          break;
        case 97:
          keyBase = 253;
          break;
        case 98:
          keyBase = 226;
          break;
        case 99:
          keyBase = 12;
          break;
        case 100:
          keyBase = 183;
          break;
        case 101:
          keyBase = 231;
          break;
        case 102:
          keyBase = 56;
          break;
        case 103:
          keyBase = 25;
          break;
        case 104:
          keyBase = 223;
          break;
        case 105:
          keyBase = 196;
          break;
        case 106:
          keyBase = 241;
          break;
        case 107:
          keyBase = 45;
          break;
        case 108:
          keyBase = 123;
          break;
        case 109:
          keyBase = 120;
          break;
        case 110:
          keyBase = 250;
          break;
        case 111:
          keyBase = 96;
          break;
        case 112:
          keyBase = 173;
          break;
        case 113:
          keyBase = 79;
          break;
        case 114:
          keyBase = 63;
          break;
        case 115:
          keyBase = 150;
          break;
        case 116:
          keyBase = 69;
          break;
        case 117:
          keyBase = 193;
          break;
        case 118:
          keyBase = 165;
          break;
        case 119:
          keyBase = 73;
          break;
        case 120:
          keyBase = 94;
          break;
        case 121:
          keyBase = 109;
          break;
        case 122:
          keyBase = 152;
          break;
        case 123:
          keyBase = 70;
          break;
        case 124:
          keyBase = 38;
          break;
        case 125:
          keyBase = 175;
          break;
        case 126:
          keyBase = 0;
          break;
        case 127:
          keyBase = 157;
          break;
        case 128:
          keyBase = 89;
          break;
        case 129:
          keyBase = 154;
          break;
        case 130:
          keyBase = 238;
          break;
        case 131:
          keyBase = 187;
          break;
        case 132:
          keyBase = 90;
          break;
        case 133:
          keyBase = 107;
          break;
        case 134:
          keyBase = 55;
          break;
        case 135:
          keyBase = 161;
          break;
        case 136:
          keyBase = 59;
          break;
        case 137:
          keyBase = 42;
          break;
        case 138:
          keyBase = 207;
          break;
        case 139:
          keyBase = 78;
          break;
        case 140:
          keyBase = 225;
          break;
        case 141:
          keyBase = 93;
          break;
        case 142:
          keyBase = 206;
          break;
        case 143:
          keyBase = 11;
          break;
        case 144:
          keyBase = 229;
          break;
        case 145:
          keyBase = 34;
          break;
        case 146:
          keyBase = 125;
          break;
        case 147:
          keyBase = 208;
          break;
        case 148:
          keyBase = 112;
          break;
        case 149:
          keyBase = 233;
          break;
        case 150:
          keyBase = 177;
          break;
        case 151:
          keyBase = 180;
          break;
        case 152:
          keyBase = 167;
          break;
        case 153:
          keyBase = 156;
          break;
        case 154:
          keyBase = 188;
          break;
        case 155:
          keyBase = 105;
          break;
        case 156:
          keyBase = 248;
          break;
        case 157:
          keyBase = 22;
          break;
        case 158:
          keyBase = 153;
          break;
        case 159:
          keyBase = 246;
          break;
        case 160:
          keyBase = 230;
          break;
        case 161:
          keyBase = 166;
          break;
        case 162:
          keyBase = 60;
          break;
        case 163:
          keyBase = 224;
          break;
        case 164:
          keyBase = 102;
          break;
        case 165:
          keyBase = 176;
          break;
        case 166:
          keyBase = 212;
          break;
        case 167:
          keyBase = 146;
          break;
        case 168:
          keyBase = 227;
          break;
        case 169:
          keyBase = 189;
          break;
        case 170:
          keyBase = 10;
          break;
        case 171:
          keyBase = 18;
          break;
        case 172:
          keyBase = 24;
          break;
        case 173:
          keyBase = 140;
          break;
        case 174:
          keyBase = 199;
          break;
        case 175:
          keyBase = 111;
          break;
        case 176:
          keyBase = 21;
          break;
        case 177:
          keyBase = 219;
          break;
        case 178:
          keyBase = 168;
          break;
        case 179:
          keyBase = 92;
          break;
        case 180:
          keyBase = 76;
          break;
        case 181:
          keyBase = 23;
          break;
        case 182:
          keyBase = 116;
          break;
        case 183:
          keyBase = 155;
          break;
        case 184:
          keyBase = 128;
          break;
        case 185:
          keyBase = 108;
          break;
        case 186:
          keyBase = 36;
          break;
        case 187:
          keyBase = 7;
          break;
        case 188:
          keyBase = 29;
          break;
        case 189:
          keyBase = 200;
          break;
        case 190:
          keyBase = 82;
          break;
        case 191:
          keyBase = 19;
          break;
        case 192:
          keyBase = 186;
          break;
        case 193:
          keyBase = 40;
          break;
        case 194:
          keyBase = 27;
          break;
        case 195:
          keyBase = 121;
          break;
        case 196:
          keyBase = 58;
          break;
        case 197:
          keyBase = 221;
          break;
        case 198:
          keyBase = 239;
          break;
        case 199:
          keyBase = 77;
          break;
        case 200:
          keyBase = 237;
          break;
        case 201:
          keyBase = 62;
          break;
        case 202:
          keyBase = 122;
          break;
        case 203:
          keyBase = 228;
          break;
        case 204:
          keyBase = 91;
          break;
        case 205:
          keyBase = 61;
          break;
        case 206:
          keyBase = 143;
          break;
        case 207:
          keyBase = 170;
          break;
        case 208:
          keyBase = 149;
          break;
        case 209:
          keyBase = 106;
          break;
        case 210:
          keyBase = 139;
          break;
        case 211:
          keyBase = 15;
          break;
        case 212:
          keyBase = 169;
          break;
        case 213:
          keyBase = 213;
          break;
        case 214:
          keyBase = 20;
          break;
        case 215:
          keyBase = 172;
          break;
        case 216:
          keyBase = 204;
          break;
        case 217:
          keyBase = 33;
          break;
        case 218:
          keyBase = 98;
          break;
        case 219:
          keyBase = 3;
          break;
        case 220:
          keyBase = 254;
          break;
        case 221:
          keyBase = 242;
          break;
        case 222:
          keyBase = 113;
          break;
        case 223:
          keyBase = 255;
          break;
        case 224:
          keyBase = 99;
          break;
        case 225:
          keyBase = 46;
          break;
        case 226:
          keyBase = 126;
          break;
        case 227:
          keyBase = 41;
          break;
        case 228:
          keyBase = 88;
          break;
        case 229:
          keyBase = 210;
          break;
        case 230:
          keyBase = 47;
          break;
        case 231:
          keyBase = 190;
          break;
        case 232:
          keyBase = 32;
          break;
        case 233:
          keyBase = 151;
          break;
        case 234:
          keyBase = 171;
          break;
        case 235:
          keyBase = 141;
          break;
        case 236:
          keyBase = 117;
          break;
        case 237:
          keyBase = 74;
          break;
        case 238:
          keyBase = 191;
          break;
        case 239:
          keyBase = 198;
          break;
        case 240:
          keyBase = 203;
          break;
        case 241:
          keyBase = 110;
          break;
        case 242:
          keyBase = 144;
          break;
        case 243:
          keyBase = 145;
          break;
        case 244:
          keyBase = 194;
          break;
        case 245:
          keyBase = 6;
          break;
        case 246:
          keyBase = 129;
          break;
        case 247:
          keyBase = 114;
          break;
        case 248:
          keyBase = 84;
          break;
        case 249:
          keyBase = 39;
          break;
        case 250:
          keyBase = 147;
          break;
        case 251:
          keyBase = 205;
          break;
        case 252:
          keyBase = 214;
          break;
        case 253:
          keyBase = 66;
          break;
        case 254:
          keyBase = 218;
        }

      // index and k are combined first, and both of the two running byte keys below come from the
      // same mixed value.
      int mixed = index ^ k;
      // The low byte minus keyBase, wrapped into 0..255; for example mixed 0x1A05 with keyBase 17
      // gives 5 - 17 = -12, then 244.
      int low = (mixed & 0xFF) - keyBase;
      if (low < 0) {
        low += 256;
      }
      // The second byte minus keyBase, wrapped the same way; with mixed 0x1A05 and keyBase 17 this
      // is 26 - 17 = 9.
      int high = ((mixed & 0xFFFF) >>> 8) - keyBase;
      if (high < 0) {
        high += 256;
      }

      // Even positions use the low key and odd positions use the high key, so the two byte streams
      // advance independently.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ low);
          // After each char, its key is rotated right by 3 within 8 bits and mixed with the
          // decoded char, so every later key depends on earlier output and the loop must run in
          // order from index 0; for example 244 rotates to 30 | 128 = 158 before the XOR.
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xFF;
        }
      }

      // Interning means repeated decodes of the same text share one String instance, and storing
      // it here skips the work on later calls.
      ConsentDialogs.decodedStrings[idx] = new String(chars).intern();
    }
    // Returns the cached entry, whether it was decoded in this call or an earlier one.
    return ConsentDialogs.decodedStrings[idx];
  }

  /**
   * T is inferred as RuntimeException at each call site, and the cast to T is unchecked, so the
   * original Throwable propagates without wrapping. The declared RuntimeException return type lets
   * callers write throw sneakyThrow(t) even though nothing is ever returned.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // Fills a fifteen-slot array by cutting source strings into chunks whose lengths are read from
    // the string itself, decoding each chunk by XOR, and then publishes encodedStrings and a
    // matching empty decodedStrings.
    String[] strings = new String[15];
    int index = 0;
    // The current source string together with its length limit; both are replaced when moving to
    // the second source.
    String key = "";
    int limit = "".length();
    char currentChar = '\u0012';
    // Starts at -1 because the loop increments pos before each substring, so the first chunk
    // starts at position 0.
    int pos = -1;
    outer:
    while (true) {
      int seed = 49;
      pos++;
      // currentChar holds the chunk length; a later chunk starts one past the length char that
      // precedes it.
      String chunk = key.substring(pos, pos + currentChar);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int i = 0;
        // XOR each character with the seed and a cycling seven-value key
        do {
          int mask;
          // The mask cycles through seven values by position; for position 0 with seed 49 the
          // applied value is 49 ^ 118 = 71, and for position 1 with seed 21 it is 21 ^ 25 = 12.
          switch (i % 7) {
            case 0:
              mask = 118;
              break;
            case 1:
              mask = 25;
              break;
            case 2:
              mask = 117;
              break;
            case 3:
              mask = 111;
              break;
            case 4:
              mask = 87;
              break;
            case 5:
              mask = 75;
              break;
            default:
              mask = 23;
              break;
          }
          // XOR with seed ^ mask; chars outside the low byte keep their upper bits.
          chars[i] = (char) (chars[i] ^ (seed ^ mask));
          i++;
        } while (i < length);
        String eString = new String(chars).intern();
        // Stage -1 handles the first source and stage 0 the second; they differ only in what
        // happens once a source is used up.
        switch (stage) {
          case 0:
            strings[index++] = eString;
            // Advancing pos by the chunk length lands on the next length char; if it is still
            // inside the string, that char sets the next chunk length.
            if ((pos += currentChar) < limit) {
              currentChar = key.charAt(pos);
              break;
            }
            // Both arrays are assigned only after the second source ends, so encryptString sees
            // them together.
            encodedStrings = strings;
            decodedStrings = new String[15];
            break outer;
          default:
            strings[index++] = eString;
            if ((pos += currentChar) < limit) {
              currentChar = key.charAt(pos);
              continue outer;
            }
            // The first source is exhausted, so the next source string is loaded with its own
            // starting length and pos reset to -1.
            key = "";
            limit = "".length();
            currentChar = '\u0014';
            pos = -1;
            break;
        }
        // The second source decodes with seed 21 instead of 49, and setting stage to 0 makes the
        // end of that source finish the initializer.
        seed = 21;
        pos++;
        chunk = key.substring(pos, pos + currentChar);
        stage = 0;
      }
    }
  }
}
