/*
 * Talks to a license server to obtain, prolong, release and ping tickets and to report status,
 * with nearly every call resolved at runtime through ReflectCache from a numeric key plus the
 * caller's injectedId. Each method XORs injectedId with fixed constants to get per-call keys,
 * packs them into argument arrays, invokes the resolved Method, unwraps InvocationTargetException
 * and passes any throwable through rethrow. Server traffic goes through an object read from an
 * instance field, which receives a ServerRequest lambda that builds the request and, for some
 * calls, a ResponseChecker. User-facing and log text comes from decrypt, which lazily decodes and
 * caches entries of the table built by the static initializer.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.info.ProductInfo;
import com.intellij.ide.licensing.CancelledException;
import com.intellij.ide.licensing.ClientHost;
import com.intellij.ide.licensing.DetailsProvider;
import com.intellij.ide.licensing.LocalClientHost;
import com.intellij.ide.licensing.ResultHandler;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import app.reflect.ReflectCache;
import com.jetbrains.licensing.client.Attachment;
import com.jetbrains.codeWithMe.util.ProductLicense;
import com.jetbrains.licensing.client.ServerAccessException;
import com.jetbrains.codeWithMe.util.StringPool;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the ticket operations that AbstractTicketClient leaves abstract and the ResultHandler
 * callbacks; the constructor must finish before any of them runs, since it fills both final
 * fields.
 */
public final class TicketClient extends AbstractTicketClient implements ResultHandler {

  /**
   * Holds the unboxed integer returned by a resolved static call that the constructor feeds with
   * the host's client data; it is assigned once and never reassigned.
   */
  private final int protocolVersion;
  /**
   * Holds the SyncRepository returned by a resolved instance method of the host during
   * construction; it is set before the constructor's last call runs.
   */
  private final SyncRepository session;

  /**
   * Builds the client in a fixed order: host client data, then protocolVersion from that data,
   * then session from the host, then a call carrying the product version. Any failure ends
   * construction through rethrow.
   */
  public TicketClient(@NotNull ClientHost host, FeatureFlags flags, long injectedId) {
    // A constructor must call super before anything else, so the null check is done inline by
    // checkClient in the argument list; a null host throws from throwFormattedError(0) before the
    // superclass constructor runs. The host is checked twice, once for each argument that uses it.
    super(checkClient(host), checkClient(host).getServerConfig(injectedId ^ 0x2c69c770bf48L), flags, injectedId ^ 0x4fedb08604e6L);

    // Each derived key is passed as an argument to exactly one resolved call below. Changing a
    // constant or moving a key to another call changes what that target receives.
    long injectedId2 = injectedId ^ 0x499d1dadfa68L;
    long injectedId2_1 = injectedId ^ 0xf5acf63d303L;
    long injectedId2_2 = injectedId ^ 0x267b26547ce0L;
    long injectedId2_3 = injectedId ^ 0x793498383fc1L;

    // all calls below are resolved by key at runtime
    try {
      // packArgs builds the Object[] for Method.invoke, and resolveMethod looks up the target from
      // the constant key together with injectedId.
      Object[] args = ReflectCache.packArgs(injectedId2);
      Method method = ReflectCache.resolveMethod(-8414967422894230969L, injectedId);
      Object clientData;
      try {
        // The receiver is host, so the resolved method is an instance method of the host's type;
        // its result is passed on unchanged as the second argument of the next call.
        clientData = method.invoke(host, args);
      } catch (InvocationTargetException e) {
        // Unwrapping gives the target's own exception to the outer catch, so callers see the real
        // failure rather than the reflection wrapper.
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(injectedId2_1, clientData);
      Method method1 = ReflectCache.resolveMethod(-8406399663162490611L, injectedId);
      int version;
      try {
        // The null receiver marks a static target. The Integer cast and unboxing would turn a null
        // result into a NullPointerException, which reaches the caller through the outer catch.
        version = (Integer) method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both final fields are assigned inside the try. Any exception ends the constructor through
      // rethrow, so no instance is left with a field unset.
      this.protocolVersion = version;
      Object[] args2 = ReflectCache.packArgs(injectedId2_2);
      Method method2 = ReflectCache.resolveMethod(-8623672155415721535L, injectedId);
      SyncRepository repository;
      try {
        // Invoked on host again; the cast to SyncRepository fails with ClassCastException if the
        // target returns another type.
        repository = (SyncRepository) method2.invoke(host, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.session = repository;
      // Runs last and discards its result. It receives the product version from ProductInfo, cast
      // to String, along with the fourth derived key.
      Object[] args3 = ReflectCache.packArgs(injectedId2_3, (String) ProductInfo.getVersion().getValue());
      Method method3 = ReflectCache.resolveMethod(-8146847981582422680L, injectedId);
      try {
        method3.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      // rethrow never returns; writing throw in front of it lets the compiler see that the
      // constructor cannot continue, which the definite assignment of the final fields requires.
      throw rethrow(e);
    }
  }

  /**
   * Returns its argument unchanged when it is non-null. For null, throwFormattedError(0) throws,
   * so this method never hands back null.
   */
  private static ClientHost checkClient(ClientHost factory) {
    if (factory == null) {
      throwFormattedError(0);
    }
    return factory;
  }

  /**
   * Returns the String produced by one static resolved call that receives only a derived key; any
   * failure is rethrown rather than mapped to a default.
   */
  @Override
  protected String getUserName(long injectedId) {
    long injectedId2 = injectedId ^ 0x42cdd30b6c4L;

    try {
      Object[] args = ReflectCache.packArgs(injectedId2);
      Method method = ReflectCache.resolveMethod(9141224323992080948L, injectedId);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Gets a source object from a no-argument method of this and converts it to a client id with a
   * static converter. Depending on injectedId and the flag, it may try a second static lookup, and
   * then a fallback object read through an instance field, converted by the same converter.
   */
  public String getClientId(long injectedId) {
    long injectedId2 = injectedId ^ 0x46bba1241d2dL;
    long injectedId2_1 = injectedId ^ 0x15f4d159ac20L;
    long injectedId2_2 = injectedId ^ 0x4e1adead735eL;

    try {
      // Read once, so every branch below sees the same flag value even if FeatureFlags changes
      // during the call.
      boolean convertedRef = FeatureFlags.isDisabled();

      // An empty argument array with no derived key means the resolved target takes no parameters
      // and is invoked on this.
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(8370515571096007598L, injectedId);
      Object source;
      try {
        source = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The key and method here are reused at 158 and 159, so the source and the fallback go
      // through the same conversion.
      Object[] args1 = ReflectCache.packArgs(injectedId2, source);
      Method method1 = ReflectCache.resolveMethod(8213050512489920468L, injectedId);
      String clientId;
      try {
        clientId = (String) method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only a positive injectedId with the flag not disabled reaches the second lookup. For
      // example, injectedId 5 with a null first conversion calls the method at 138; injectedId 0
      // skips it and goes to the check at 145.
      if (injectedId > 0L && !convertedRef) {
        if (clientId != null) {
          return clientId;
        }
        // Replaces clientId with the result of a static call that takes only a derived key; that
        // result may still be null and is checked at 145.
        Object[] args2 = ReflectCache.packArgs(injectedId2_1);
        Method method2 = ReflectCache.resolveMethod(8580598721169966116L, injectedId);
        try {
          clientId = (String) method2.invoke(null, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With the flag disabled this returns clientId even when it is null, so only the
      // flag-not-disabled path ever reaches the fallback below.
      if (convertedRef || clientId != null) {
        return clientId;
      }

      // resolveField yields a reflective Field, and get(this) reads an instance field of this
      // object. The value read is the receiver of the fallback call.
      Object holder = ReflectCache.resolveField(8214205839107111079L, injectedId).get(this);
      Object[] args2 = ReflectCache.packArgs(injectedId2_2);
      Method method2 = ReflectCache.resolveMethod(8214215257411086749L, injectedId);
      Object fallback;
      try {
        fallback = method2.invoke(holder, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same derived key and converter as at 125, so the fallback result is converted exactly like
      // the first source.
      Object[] args3 = ReflectCache.packArgs(injectedId2, fallback);
      Method method3 = ReflectCache.resolveMethod(8213050512489920468L, injectedId);
      try {
        return (String) method3.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Finds the current DetailedContext and, when a static check says so, replaces it with a
   * refreshed one built from its ticket data. It then hands the resulting context to the same
   * method on this, keyed by injectedId2_7. A null context ends the method with no further call.
   */
  @Override
  public void refreshTicket(long injectedId) {
    long injectedId2 = injectedId ^ 0x43348f6c8f02L;
    long injectedId2_1 = injectedId ^ 0x1b15e6a6eb16L;
    long injectedId2_2 = injectedId ^ 0x18da8098507cL;
    long injectedId2_3 = injectedId ^ 0x5501f31a6e33L;
    long injectedId2_4 = injectedId ^ 0x351772d7578fL;
    long injectedId2_5 = injectedId ^ 0x2258b0f5d690L;
    long injectedId2_6 = injectedId ^ 0x28a3bd2e91bbL;
    long injectedId2_7 = injectedId ^ 0x5a492dccae18L;

    try {
      // In this method the flag comes from isEnabled, so its sense is the reverse of the
      // isDisabled flag used in getClientId and elsewhere.
      boolean convertedRef = FeatureFlags.isEnabled();

      Object[] args = ReflectCache.packArgs(injectedId2);
      Method method = ReflectCache.resolveMethod(6068107725306652422L, injectedId);
      Object current;
      try {
        current = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Two steps: a static call yields a current object, then a second static call turns it into
      // a DetailedContext, which may be null.
      Object[] args1 = ReflectCache.packArgs(injectedId2_1, current);
      Method method1 = ReflectCache.resolveMethod(6182477159718294839L, injectedId);
      DetailedContext context;
      try {
        context = (DetailedContext) method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The fallback read from an instance field happens only with the flag enabled. With the flag
      // disabled, a null from the first lookup goes straight to the early return at 212.
      if (convertedRef && context == null) {
        Object holder = ReflectCache.resolveField(5970909374042741637L, injectedId).get(this);
        Object[] args2 = ReflectCache.packArgs(injectedId2_2);
        Method method2 = ReflectCache.resolveMethod(5970813786840484543L, injectedId);
        try {
          context = (DetailedContext) method2.invoke(holder, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // No context means nothing to refresh or report, so none of the calls below run.
      if (context == null) {
        return;
      }

      // A static call with no data besides its key decides whether a refresh is attempted. When it
      // returns false, control jumps to the final call at 282 with the original context.
      Object[] args2 = ReflectCache.packArgs(injectedId2_3);
      Method method2 = ReflectCache.resolveMethod(6298175024279822674L, injectedId);
      boolean refresh;
      try {
        refresh = (Boolean) method2.invoke(null, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (refresh) {
        try {
          DetailedContext refreshed;
          Object state = this;
          // checkState and state choose between reusing context and building a new one. With
          // injectedId at least 0 and the flag off, checkState becomes false and the rebuild at
          // 245 always runs.
          boolean checkState = true;
          // With injectedId at least 0 and the flag on, state is replaced by a boolean from an
          // object read through an instance field; true keeps context as it is and false rebuilds
          // it.
          if (injectedId >= 0L) {
            if (!convertedRef) {
              checkState = false;
            } else {
              Object holder = ReflectCache.resolveField(6275238333447017680L, injectedId).get(this);
              Object[] args3 = ReflectCache.packArgs(injectedId2_4);
              Method method3 = ReflectCache.resolveMethod(6301703547491800533L, injectedId);
              try {
                state = method3.invoke(holder, args3);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          // The Boolean cast is applied only when checkState is true, because && short-circuits.
          if (checkState && (Boolean) state) {
            refreshed = context;
          } else {
            // The rebuild takes ticket data from the current context through a method on the
            // context itself.
            Object[] args3 = ReflectCache.packArgs(injectedId2_5);
            Method method3 = ReflectCache.resolveMethod(6272969928069033547L, injectedId);
            Object ticketData;
            try {
              ticketData = method3.invoke(context, args3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The refresh method on this receives the ticket data, a null second argument and a
            // derived key, and returns the new DetailedContext.
            Object[] args4 = ReflectCache.packArgs(ticketData, null, injectedId2_6);
            Method method4 = ReflectCache.resolveMethod(6272377741913788843L, injectedId);
            try {
              refreshed = (DetailedContext) method4.invoke(this, args4);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Uses the same method key and derived key as 270 and 282, so every outcome, whether
          // refreshed, cancelled or skipped, goes to one handler on this.
          Object[] args3 = ReflectCache.packArgs(refreshed, injectedId2_7);
          Method method3 = ReflectCache.resolveMethod(6294068563715474524L, injectedId);
          try {
            method3.invoke(this, args3);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (CancelledException cancelled) {
          // After a CancelledException the original context, not a refreshed one, is passed to the
          // handler.
          Object[] args3 = ReflectCache.packArgs(context, injectedId2_7);
          Method method3 = ReflectCache.resolveMethod(6294068563715474524L, injectedId);
          try {
            method3.invoke(this, args3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A cancellation returns here when injectedId is at most 0 or the flag is on. Otherwise
          // control falls through and the handler at 282 is called again with the same context.
          if (injectedId <= 0L || convertedRef) {
            return;
          }
        }
      }
      Object[] args3 = ReflectCache.packArgs(context, injectedId2_7);
      Method method3 = ReflectCache.resolveMethod(6294068563715474524L, injectedId);
      try {
        method3.invoke(this, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Rebuilds the 64-bit key from two ints and then reads a key and a previous name from the
   * current context. It passes them through three calls on this, notifies an object read from a
   * field, and finally hands the key to an object obtained from another field.
   */
  @Override
  public void reportStatus(int idHigh, int idLow) {

    // the key arrives split into two ints
    long s = (long)(idHigh) << 32;
    // The left shift and unsigned right shift zero-extend idLow so its sign bit cannot spread into
    // the high half. For example, idHigh 1 and idLow -1 give 0x1_0000_0000 | 0xFFFFFFFF =
    // 0x1_FFFFFFFF.
    long injectedId1 = (((long)(idLow) << 32) >>> 32) | s;
    long injectedId = injectedId1;
    long injectedId2 = injectedId ^ 0x712e87f191afL;
    long injectedId2_1 = injectedId ^ 0x16a227187407L;
    long injectedId2_2 = injectedId ^ 0x3bdac204d2aL;
    long injectedId2_3 = injectedId ^ 0x2f247fc4ff0cL;
    long injectedId2_4 = injectedId ^ 0x93f1ac8e927L;
    long injectedId2_5 = injectedId ^ 0x5fa6821c1dbbL;
    long injectedId2_6 = injectedId ^ 0x297f86b00e1bL;
    long injectedId2_7 = injectedId ^ 0x2cb448c5773L;

    try {
      // A no-argument instance method of this supplies the current context, which may be null.
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(1168418185959757747L, injectedId);
      DetailedContext context1;
      try {
        context1 = (DetailedContext) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Read after the context lookup but before any branch, so the whole method uses one flag
      // value.
      boolean convertedRef = FeatureFlags.isDisabled();

      String key = null;
      String renamedFrom = null;
      // The labelled block lets the null-context case jump past both reads and leave key and
      // renamedFrom as null, which the calls below accept.
      read: {
        Object value = context1;
        // Only a non-positive idLow causes key to be read through a method of the context. The
        // test uses idLow, not the rebuilt key, so a negative or zero low half is what selects
        // this path.
        if (idLow <= 0) {
          if (!convertedRef && context1 == null) {
            break read;
          }
          Object[] args1 = ReflectCache.packArgs(injectedId2);
          Method method1 = ReflectCache.resolveMethod(1166788132105316724L, injectedId);
          try {
            value = method1.invoke(context1, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // key and renamedFrom are assigned only when the block runs to its end; an early break
        // leaves both null.
        key = (String) value;
        Object[] args1 = ReflectCache.packArgs(injectedId2_1);
        Method method1 = ReflectCache.resolveMethod(1166867124834038295L, injectedId);
        try {
          renamedFrom = (String) method1.invoke(context1, args1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The first call on this receives key and renamedFrom in that order, with the derived key
      // between them; either value may be null.
      Object[] args1 = ReflectCache.packArgs(key, injectedId2_2, renamedFrom);
      Method method1 = ReflectCache.resolveMethod(1578240767005554609L, injectedId);
      try {
        method1.invoke(this, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This call runs after the one above and takes no data besides its key, so this order of
      // steps must be kept.
      Object[] args2 = ReflectCache.packArgs(injectedId2_3);
      Method method2 = ReflectCache.resolveMethod(1166337397629885398L, injectedId);
      try {
        method2.invoke(this, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third call on this receives an explicit null as its first argument together with a
      // derived key.
      Object[] args3 = ReflectCache.packArgs(null, injectedId2_4);
      Method method3 = ReflectCache.resolveMethod(1181725912479204195L, injectedId);
      try {
        method3.invoke(this, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the flag not disabled, a null key ends the method here, so neither of the two
      // field-based notifications below runs.
      if (!convertedRef) {
        if (key == null) {
          return;
        }
        // The value of an instance field is the receiver, and the resolved call gets only a
        // derived key. It runs only with the flag not disabled.
        Object listener = ReflectCache.resolveField(1577312132118764730L, injectedId).get(this);
        Object[] args4 = ReflectCache.packArgs(injectedId2_5);
        Method method4 = ReflectCache.resolveMethod(1404392094997505209L, injectedId);
        try {
          method4.invoke(listener, args4);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Reads another instance field, asks it for a target object, and passes the key to that
      // target; with the flag disabled this can happen with a null key.
      Object messageBus = ReflectCache.resolveField(1164588914078536687L, injectedId).get(this);
      Object[] args5 = ReflectCache.packArgs(injectedId2_6);
      Method method5 = ReflectCache.resolveMethod(1184162077142610687L, injectedId);
      Object target;
      try {
        target = method5.invoke(messageBus, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = ReflectCache.packArgs(key, injectedId2_7);
      Method method6 = ReflectCache.resolveMethod(1578330236004857649L, injectedId);
      try {
        method6.invoke(target, args6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Forwards the descriptor and a derived key to a method of the object held in an instance field.
   * ReportException, or any other throwable from the target, reaches the caller through rethrow.
   */
  @Override
  public void sendMessage(com.intellij.licensing.model.ClientDescriptor descriptor, long injectedId) throws ReportException {
    long injectedId2 = injectedId ^ 0x7657e8234804L;

    try {
      Object queue = ReflectCache.resolveField(-7935370680973338490L, injectedId).get(this);
      Object[] args = ReflectCache.packArgs(descriptor, injectedId2);
      Method method = ReflectCache.resolveMethod(-7547472378271413064L, injectedId);
      try {
        method.invoke(queue, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Prolongs the ticket of initialContext. Four labelled exits, skipped, retrying, declining and
   * the normal result, each lead to a null check that passes a distinct number (1 to 4) to one
   * resolved reporting call before returning; the two catch paths use 5 and 6.
   */
  @NotNull
  @Override
  protected TicketResult prolongTicket(long injectedId, DetailedContext initialContext) {
    long injectedId2 = injectedId ^ 0x52e7d0c326cL;
    long injectedId2_1 = injectedId ^ 0x140cac662137L;
    long injectedId2_2 = injectedId ^ 0x9c11a3bb25dL;
    long injectedId2_3 = injectedId ^ 0x11341be8f1b2L;
    long injectedId2_4 = injectedId ^ 0x5d7f7c4dadd8L;
    long injectedId2_5 = injectedId ^ 0x23c9789156c0L;
    long injectedId2_6 = injectedId ^ 0x38ab37e56202L;
    long injectedId2_7 = injectedId ^ 0x2a16d1949c78L;
    long injectedId2_8 = injectedId ^ 0x3f054d0bc327L;
    long injectedId2_9 = injectedId ^ 0x62a2dde5d7c4L;

    try {
      // Taken from isEnabled; it gates the response-code check, the retry decision, the
      // empty-string default for details and the failure logging.
      boolean convertedRef = FeatureFlags.isEnabled();

      // The session string comes from a method of initialContext and is used both in the request
      // and in the failure log text.
      Object[] args = ReflectCache.packArgs(injectedId2);
      Method method = ReflectCache.resolveMethod(-5480256639632487753L, injectedId);
      String generatedSession;
      try {
        generatedSession = (String) method.invoke(initialContext, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each labelled block holds one variable that its break leaves assigned. The code after the
      // block then null-checks that variable and returns it, which keeps one exit per outcome.
      TicketResult notProlongable;
      skipped: {
        TicketResult retried;
        retrying: {
          TicketResult declined;
          declining: {
            TicketResult result;
            try {
              // A static call receives the session before anything else; its result is discarded
              // and any exception it throws goes to the catch clauses below.
              Object[] args1 = ReflectCache.packArgs(generatedSession, injectedId2_1);
              Method method1 = ReflectCache.resolveMethod(-5481813370713715127L, injectedId);
              try {
                method1.invoke(null, args1);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A boolean method of initialContext decides whether prolonging is attempted; false
              // returns the TicketResult read from a static field with no server call.
              Object[] args2 = ReflectCache.packArgs(injectedId2_2);
              Method method2 = ReflectCache.resolveMethod(-5507191060255069686L, injectedId);
              boolean prolongable;
              try {
                prolongable = (Boolean) method2.invoke(initialContext, args2);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!prolongable) {
                notProlongable = (TicketResult) ReflectCache.resolveField(-5707478322285929874L, injectedId).get(null);
                break skipped;
              }

              // The response checker comes from a static no-argument call; the same checker is
              // given to the server call and later asked whether to retry.
              Object[] args3 = ReflectCache.packArgs();
              Method method3 = ReflectCache.resolveMethod(-5322917790096681584L, injectedId);
              ResponseChecker checker;
              try {
                checker = (ResponseChecker) method3.invoke(null, args3);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // ChildSession receives this client, a derived key, the session and initialContext;
              // a boolean field of it is read afterward at 507.
              ChildSession childSession = new ChildSession(this, injectedId2_3, generatedSession, initialContext);
              Object holder = ReflectCache.resolveField(-5482561407746576340L, injectedId).get(this);
              Object[] args4 = ReflectCache.packArgs(injectedId2_4);
              Method method4 = ReflectCache.resolveMethod(-5499588789109042884L, injectedId);
              Object redirector;
              try {
                redirector = method4.invoke(holder, args4);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The object from the instance field receives a key, the session, the ChildSession
              // and the checker, and returns a ProlongTicketResponse.
              Object[] args5 = ReflectCache.packArgs(injectedId2_5, generatedSession, childSession, checker);
              Method method5 = ReflectCache.resolveMethod(-5322727220697200376L, injectedId);
              ProlongTicketResponse response;
              try {
                response = (ProlongTicketResponse) method5.invoke(redirector, args5);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // responseMessage starts as the response itself and is replaced at 535 by a method
              // result; only when injectedId is at least 0 is it replaced before the String cast
              // at 540.
              Object responseMessage = response;
              // The response code is compared by identity (!=) with a ResponseCode read from a
              // static field, which is correct for enum constants. This failure branch runs only
              // with injectedId at least 0 and the flag enabled.
              if (injectedId >= 0L) {
                if (convertedRef && response.getResponseCode()
                    != (ResponseCode) ReflectCache.resolveField(-5523511258386449593L, injectedId).get(null)) {
                  // A retry needs both the ChildSession field and the checker to say true; if
                  // either is false, the result is decided from the response code instead.
                  boolean shouldRetry = ReflectCache.resolveField(-5322784300727046601L, injectedId).getBoolean(childSession);
                  if (shouldRetry) {
                    // The checker is called with the response and a null exception, so it judges
                    // the response alone.
                    Object[] args6 = ReflectCache.packArgs(response, null);
                    Method method6 = ReflectCache.resolveMethod(-5517360837892206311L, injectedId);
                    try {
                      shouldRetry = (Boolean) method6.invoke(checker, args6);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (shouldRetry) {
                      retried = (TicketResult) ReflectCache.resolveField(-5707573623867279720L, injectedId).get(null);
                      break retrying;
                    }
                  }
                  // With a positive injectedId, a code equal to the static code read here is
                  // declined with the same static result used for retries. Any other code is
                  // declined with the not-prolongable result from 472.
                  Object responseCode = response.getResponseCode();
                  if (injectedId > 0L) {
                    if (responseCode == (ResponseCode) ReflectCache.resolveField(-5710057012456402106L, injectedId).get(null)) {
                      declined = (TicketResult) ReflectCache.resolveField(-5707573623867279720L, injectedId).get(null);
                      break declining;
                    }
                    responseCode = ReflectCache.resolveField(-5707478322285929874L, injectedId).get(null);
                  }
                  declined = (TicketResult) responseCode;
                  break declining;
                }
                // On success, the message is taken from the response through a no-argument method
                // and later passed on as details.
                Object[] args7 = ReflectCache.packArgs();
                Method method7 = ReflectCache.resolveMethod(-5495102201593666218L, injectedId);
                try {
                  responseMessage = method7.invoke(response, args7);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              String message = (String) responseMessage;

              // A static call turns the whole response into a code string that goes with the
              // details into the report call below.
              Object[] args8 = ReflectCache.packArgs(injectedId2_6, response);
              Method method8 = ReflectCache.resolveMethod(-5495204337831862640L, injectedId);
              String code;
              try {
                code = (String) method8.invoke(null, args8);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // With the flag enabled, a null message becomes an empty string; with it disabled,
              // null is passed through unchanged.
              String details = message;
              if (convertedRef) {
                details = details == null ? "" : message;
              }
              // The report call receives the code, a derived key, the details and an empty
              // Attachment array, in that order.
              Object[] args9 = ReflectCache.packArgs(code, injectedId2_7, details, new Attachment[]{});
              Method method9 = ReflectCache.resolveMethod(-5495902579477634479L, injectedId);
              try {
                method9.invoke(null, args9);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Ticket data from the response is stored back into initialContext, so the context
              // holds the prolonged ticket before the listener below runs.
              Object[] args10 = ReflectCache.packArgs();
              Method method10 = ReflectCache.resolveMethod(-5323114370167558472L, injectedId);
              Object ticketData;
              try {
                ticketData = method10.invoke(response, args10);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] args11 = ReflectCache.packArgs(injectedId2_8, ticketData);
              Method method11 = ReflectCache.resolveMethod(-5323216494936884132L, injectedId);
              try {
                method11.invoke(initialContext, args11);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The object reached through this instance field is notified with initialContext
              // only after the context has been updated.
              Object listenerHolder = ReflectCache.resolveField(-5482465934964212597L, injectedId).get(this);
              Object[] args12 = ReflectCache.packArgs();
              Method method12 = ReflectCache.resolveMethod(-5481936070122894155L, injectedId);
              Object listener;
              try {
                listener = method12.invoke(listenerHolder, args12);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] args13 = ReflectCache.packArgs(initialContext);
              Method method13 = ReflectCache.resolveMethod(-5481988750176110544L, injectedId);
              try {
                method13.invoke(listener, args13);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The success result is read from a static field; it is null-checked at 644 with
              // code 4.
              result = (TicketResult) ReflectCache.resolveField(-5706775738898453476L, injectedId).get(null);
            } catch (StringPool | DefaultListener e) {
              // These two exception types are caught before Throwable, so they return their own
              // static result (null-checked with code 5) with no logging.
              TicketResult failed = (TicketResult) ReflectCache.resolveField(-5706882879083797229L, injectedId).get(null);
              // The null report here needs injectedId at least 0, while the Throwable branch needs
              // injectedId greater than 0.
              if (injectedId >= 0L && failed == null) {
                Object[] nullArgs = ReflectCache.packArgs(5);
                Method reportNull = ReflectCache.resolveMethod(-5322847720075457323L, injectedId);
                try {
                  reportNull.invoke(null, nullArgs);
                } catch (InvocationTargetException invocationException) {
                  throw invocationException.getTargetException();
                }
              }
              return failed;
            } catch (Throwable e) {
              // The log line is built from decoded fixed text, the ticket name from
              // initialContext, the session and the exception class name; the exception message is
              // added only on the logging path.
              StringBuilder builder = new StringBuilder();
              StringBuilder prefix = builder.append(decrypt(1819513740 - (char) -12202,
                  1819513740 - (char) -14639, (int) injectedId));
              Object[] args1 = ReflectCache.packArgs(injectedId2_9);
              Method method1 = ReflectCache.resolveMethod(-5480036908896759340L, injectedId);
              String ticketName;
              try {
                ticketName = (String) method1.invoke(initialContext, args1);
              } catch (InvocationTargetException invocationException) {
                throw invocationException.getTargetException();
              }
              // Order of parts: prefix, ticket name, separator, session, separator, then the class
              // name appended at 621.
              prefix.append(ticketName)
                  .append(decrypt(1819513740 - (char) -12203, -1819513740 - -(char) -12011, (int) injectedId))
                  .append(generatedSession)
                  .append(decrypt(1819513740 - (char) -12200, -1819513740 - -(char) -9689, (int) injectedId));
              builder.append(e.getClass().getName());
              String message = e.getMessage();

              // Logging happens only with a positive injectedId and the flag enabled; otherwise
              // the text is built but never written.
              if (injectedId > 0L && convertedRef) {
                if (message != null) {
                  builder.append(decrypt(1819513740 - (char) -12201, 1819513740 - (char) -27526,
                      (int) injectedId)).append(message);
                }
                Logger logger = (Logger) ReflectCache.resolveField(-5480761794675160362L, injectedId).get(null);
                logger.info(builder.toString());
              }
              // Any other failure returns the same static result used for retries and some
              // declines, so callers cannot tell these cases apart by result alone.
              TicketResult failed = (TicketResult) ReflectCache.resolveField(-5707573623867279720L, injectedId).get(null);
              if (injectedId > 0L && failed == null) {
                Object[] nullArgs = ReflectCache.packArgs(6);
                Method reportNull = ReflectCache.resolveMethod(-5322847720075457323L, injectedId);
                try {
                  reportNull.invoke(null, nullArgs);
                } catch (InvocationTargetException invocationException) {
                  throw invocationException.getTargetException();
                }
              }
              return failed;
            }
            // This check and the three below sit outside the try, so a failure of the reporting
            // call itself reaches rethrow instead of the catches above.
            if (injectedId > 0L && result == null) {
              Object[] nullArgs = ReflectCache.packArgs(4);
              Method reportNull = ReflectCache.resolveMethod(-5322847720075457323L, injectedId);
              try {
                reportNull.invoke(null, nullArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return result;
          }
          // Declined results are reported only for a positive injectedId, unlike the retry and
          // not-prolongable checks, which also accept zero.
          if (injectedId > 0L && declined == null) {
            Object[] nullArgs = ReflectCache.packArgs(3);
            Method reportNull = ReflectCache.resolveMethod(-5322847720075457323L, injectedId);
            try {
              reportNull.invoke(null, nullArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return declined;
        }
        // Reached only through break retrying at 518.
        if (injectedId >= 0L && retried == null) {
          Object[] nullArgs = ReflectCache.packArgs(2);
          Method reportNull = ReflectCache.resolveMethod(-5322847720075457323L, injectedId);
          try {
            reportNull.invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return retried;
      }
      // Reached only through break skipped at 473.
      if (injectedId >= 0L && notProlongable == null) {
        Object[] nullArgs = ReflectCache.packArgs(1);
        Method reportNull = ReflectCache.resolveMethod(-5322847720075457323L, injectedId);
        try {
          reportNull.invoke(null, nullArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return notProlongable;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Asks the server to release a ticket for productCode and agentName and returns true only when
   * the response code is identical to a static ResponseCode. Any failure inside the inner try is
   * logged and returns false.
   */
  @Override
  protected boolean releaseTicket(String productCode, long injectedId, String agentName) {
    long injectedId2 = injectedId ^ 0x2ac22a904331L;
    long injectedId2_1 = injectedId ^ 0x54742e4cb829L;

    try {
      // Taken from isDisabled; with the flag not disabled, the argument checks and the server
      // request both run.
      boolean convertedRef = FeatureFlags.isDisabled();

      Object response = productCode;
      // Rejects a null productCode and an empty agentName before any network work. A null
      // agentName returns false only when injectedId is at least 0.
      if (!convertedRef) {
        if (productCode == null) {
          return false;
        }
        response = agentName;
        if (injectedId >= 0L && agentName == null) {
          return false;
        }
        if (((String) response).isEmpty()) {
          return false;
        }
      }
      // The inner try turns every failure, including a failed reflective lookup or a cast, into an
      // info log and a false result instead of an exception.
      try {
        if (!convertedRef) {
          // The object used for the request is obtained from an instance field through a resolved
          // method, as in ping and obtainTicket.
          Object holder = ReflectCache.resolveField(6702324708460863173L, injectedId).get(this);
          Object[] args = ReflectCache.packArgs(injectedId2);
          Method method = ReflectCache.resolveMethod(6720776503613898709L, injectedId);
          Object redirector;
          try {
            redirector = method.invoke(holder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The redirecting object may call this lambda several times; each call rebuilds the
          // request from scratch and passes its map argument through.
          ServerRequest request = (map, flag) -> {
            // The lambda uses its own fixed key instead of the captured injectedId, so its lookups
            // do not depend on the caller's key.
            long injectedId3 = 137100124425235L;

            long injectedId3_1 = injectedId3 ^ 0x7729fd8c0b38L;
            long injectedId3_2 = injectedId3 ^ 0x18bff97426b7L;

            Object[] clientArgs = ReflectCache.packArgs(injectedId3_1);
            Method clientMethod = ReflectCache.resolveMethod(1002732390972981662L, injectedId3);
            Object clientData;
            try {
              clientData = clientMethod.invoke(this, clientArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The static request call receives productCode, agentName, a key, fresh client data
            // from this, and the map, in that order.
            Object[] requestArgs = ReflectCache.packArgs(productCode, agentName, injectedId3_2, clientData, map);
            Method requestMethod = ReflectCache.resolveMethod(591571420182069469L, injectedId3);
            try {
              return (ReleaseTicketResponse) requestMethod.invoke(null, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          };

          // The value 1000L goes through a static call, and the result is passed as the last
          // argument to the redirecting object.
          Object[] args1 = ReflectCache.packArgs(1000L);
          Method method1 = ReflectCache.resolveMethod(6398735687196167470L, injectedId);
          Object timeout;
          try {
            timeout = method1.invoke(null, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The object receives a key, productCode, the request lambda and the derived value, and
          // returns the response.
          Object[] args2 = ReflectCache.packArgs(injectedId2_1, productCode, request, timeout);
          Method method2 = ReflectCache.resolveMethod(6397548497064126433L, injectedId);
          try {
            response = method2.invoke(redirector, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ReleaseTicketResponse ticketResponse = (ReleaseTicketResponse) response;
        // Identity comparison with the static ResponseCode; any other code, including one meaning
        // a different success, yields false.
        return ticketResponse.getResponseCode()
            == (ResponseCode) ReflectCache.resolveField(6751454922385708462L, injectedId).get(null);
      } catch (Throwable e) {
        // The log line joins decoded fixed text with agentName, productCode and the exception
        // message; any of them may print as null.
        Logger logger = (Logger) ReflectCache.resolveField(6708423437968679999L, injectedId).get(null);
        String message = e.getMessage();
        logger.info(decrypt(984597840 - (char) -26763, 984597840 - 17751, (int) injectedId) + agentName
            + decrypt(984597840 - (char) -26762, -984597840 - -28150, (int) injectedId) + productCode
            + decrypt(984597840 - (char) -26764, 984597840 - (char) -19627, (int) injectedId) + message);
        return false;
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Sends a ping for agentName and returns true only when the response code is identical to a
   * static ResponseCode. Every throwable, including lookup failures and errors, is swallowed and
   * yields false, so this method never throws.
   */
  public boolean ping(String agentName, long injectedId) {
    long injectedId2 = injectedId ^ 0x4aac4b709b72L;
    long injectedId2_1 = injectedId ^ 0x3df9b5b179dL;
    long injectedId2_2 = injectedId ^ 0x7d699f87ec85L;

    try {
      // A static call receives agentName first; if it throws, the catch at 845 returns false
      // before any request is made.
      Object[] args = ReflectCache.packArgs(agentName, injectedId2);
      Method method = ReflectCache.resolveMethod(696353048104662028L, injectedId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The redirecting object comes from an instance field, as in releaseTicket, through a
      // resolved method of that field's value.
      Object holder = ReflectCache.resolveField(697875227503839849L, injectedId).get(this);
      Object[] args1 = ReflectCache.packArgs(injectedId2_1);
      Method method1 = ReflectCache.resolveMethod(714057496456194937L, injectedId);
      Object redirector;
      try {
        redirector = method1.invoke(holder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Like the release lambda, this one uses a fixed key of its own and rebuilds client data
      // from this on each call.
      ServerRequest request = (map, flag) -> {
        long injectedId3 = 59687228093150L;

        long injectedId3_1 = injectedId3 ^ 0x3dd1e5bc35f5L;
        long injectedId3_2 = injectedId3 ^ 0x1a7aaed6276cL;

        Object[] clientArgs = ReflectCache.packArgs(injectedId3_1);
        Method clientMethod = ReflectCache.resolveMethod(3685951327659704147L, injectedId3);
        Object clientData;
        try {
          clientData = clientMethod.invoke(this, clientArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The ping request receives a key, agentName, the client data and the map, in that order.
        Object[] requestArgs = ReflectCache.packArgs(injectedId3_2, agentName, clientData, map);
        Method requestMethod = ReflectCache.resolveMethod(3961075572492120532L, injectedId3);
        try {
          return (PingResponse) requestMethod.invoke(null, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      };

      // As in releaseTicket, 1000L goes through a static call and the result is passed last to the
      // redirecting object.
      Object[] args2 = ReflectCache.packArgs(1000L);
      Method method2 = ReflectCache.resolveMethod(891933904942537090L, injectedId);
      Object timeout;
      try {
        timeout = method2.invoke(null, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The PingResponse cast at 842 fails inside the try if the object returns another type,
      // which makes ping return false.
      Object[] args3 = ReflectCache.packArgs(injectedId2_2, agentName, request, timeout);
      Method method3 = ReflectCache.resolveMethod(892980926195970893L, injectedId);
      Object ticketResponse;
      try {
        ticketResponse = method3.invoke(redirector, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return ((PingResponse) ticketResponse).getResponseCode()
          == (ResponseCode) ReflectCache.resolveField(656915757348126978L, injectedId).get(null);
    }
    catch (Throwable ignored) {
      // Returning false for every failure means callers cannot tell a refused ping from a network
      // or lookup error.
      return false;
    }
  }

  /**
   * Requests a ticket and returns a stored DetailedContext on success. A server reply needing user
   * action is thrown inside the try as LicenseActionException, caught below and passed to an
   * action handler; other failures become TicketDeniedException, ObtainTicketException or
   * ServerErrorException.
   */
  @NotNull
  @Override
  protected DetailedContext obtainTicket(String ticket, long injectedId, Consumer onTicketObtained)
    throws TicketDeniedException, LicenseActionException, ObtainTicketException, ServerErrorException {
    // Seventeen derived keys, each used by one resolved call; injectedId2_1 and injectedId2_8 are
    // each used twice, with the same method keys, because the same lookups are repeated in the
    // action handler.
    long injectedId2 = injectedId ^ 0x58379d618c61L;
    long injectedId2_1 = injectedId ^ 0x11444d4a008eL;
    long injectedId2_2 = injectedId ^ 0x6ff24996fb96L;
    long injectedId2_3 = injectedId ^ 0x749006e2cf54L;
    long injectedId2_4 = injectedId ^ 0x662de093312eL;
    long injectedId2_5 = injectedId ^ 0x25c66e3f3591L;
    long injectedId2_6 = injectedId ^ 0x7b249af61d30L;
    long injectedId2_7 = injectedId ^ 0x2129209254c9L;
    long injectedId2_8 = injectedId ^ 0x48add99d7868L;
    long injectedId2_9 = injectedId ^ 0x4423ef1183d2L;
    long injectedId2_10 = injectedId ^ 0x3f0f2cdf3aa2L;
    long injectedId2_11 = injectedId ^ 0x5d02f4df07a7L;
    long injectedId2_12 = injectedId ^ 0x26ac8cd95b0dL;
    long injectedId2_13 = injectedId ^ 0x299ea2e49775L;
    long injectedId2_14 = injectedId ^ 0x6bf2c3eb3165L;
    long injectedId2_15 = injectedId ^ 0x17a625b55b1eL;
    long injectedId2_16 = injectedId ^ 0x130c56e10e61L;

    try {
      // Taken from isDisabled; with it false, a response code equal to the first expected code
      // takes the success path at 974.
      boolean convertedRef = FeatureFlags.isDisabled();
      DetailedContext context;

      // break obtained is the only normal exit of the block. Every other path ends in a throw, so
      // context is always assigned when control reaches 1329.
      obtained: {
        try {
          // A static call receives the ticket before any network work; an exception from it goes
          // to the matching catch below.
          Object[] args = ReflectCache.packArgs(ticket, injectedId2);
          Method method = ReflectCache.resolveMethod(2214332802585387807L, injectedId);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The same field and method keys are used again at 1113 to get the redirecting object
          // for the action handler.
          Object holder = ReflectCache.resolveField(2214727896868085114L, injectedId).get(this);
          Object[] args1 = ReflectCache.packArgs(injectedId2_1);
          Method method1 = ReflectCache.resolveMethod(2232594752923565162L, injectedId);
          Object redirector;
          try {
            redirector = method1.invoke(holder, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The redirecting object receives a key, the ticket, a request lambda producing
          // ProductLicense and a checker lambda judging it, and returns the final ProductLicense.
          Object[] args2 = ReflectCache.packArgs(injectedId2_2, ticket,
              (ServerRequest<ProductLicense>) (map, flag) -> {
                // Each request attempt uses a fixed key of its own, rebuilds client data and a
                // version from this, and reads an int field of this.
                long injectedId3 = 6600757191967L;

                long injectedId3_1 = injectedId3 ^ 0xd983a72a234L;
                long injectedId3_2 = injectedId3 ^ 0x4cdb730018efL;
                long injectedId3_3 = injectedId3 ^ 0x22f2849465c8L;

                Object[] clientArgs = ReflectCache.packArgs(injectedId3_1);
                Method clientMethod = ReflectCache.resolveMethod(-6564540174933972846L, injectedId3);
                Object clientData;
                try {
                  clientData = clientMethod.invoke(this, clientArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] versionArgs = ReflectCache.packArgs(injectedId3_2);
                Method versionMethod = ReflectCache.resolveMethod(-6828875266120592693L, injectedId3);
                int clientVersion;
                try {
                  clientVersion = (Integer) versionMethod.invoke(this, versionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The request call receives the ticket, client data, version, a key, the int
                // field, a false flag and the map, in that order.
                Object[] requestArgs = ReflectCache.packArgs(ticket, clientData, clientVersion, injectedId3_3,
                    ReflectCache.resolveField(-6829357648841868458L, injectedId3).getInt(this), false, map);
                Method requestMethod = ReflectCache.resolveMethod(-6829348275736377328L, injectedId3);
                ObtainTicketResponse response;
                boolean retried;
                try {
                  response = (ObtainTicketResponse) requestMethod.invoke(null, requestArgs);
                  // Set after the call returns, so an attempt with a non-null map is marked as
                  // retried inside the returned ProductLicense.
                  retried = map != null;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return new ProductLicense<>(response, retried);
              }, (ResponseChecker<ProductLicense>) (license, exception) -> {
                try {
                  long injectedId3 = 65380277956579L;

                  // This flag is read from isEnabled, separately from the outer flag, because the
                  // checker may run later, once for each response.
                  boolean convertedRef1 = FeatureFlags.isEnabled();

                  Object[] checkerArgs = ReflectCache.packArgs();
                  Method checkerMethod = ReflectCache.resolveMethod(3153485304529324146L, injectedId3);
                  ResponseChecker checker;
                  try {
                    checker = (ResponseChecker) checkerMethod.invoke(null, checkerArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // With the flag enabled, a non-null license is unwrapped through a field into
                  // its floating response; otherwise the license object itself is cast.
                  Object value = license;
                  if (convertedRef1 && license != null) {
                    value = ReflectCache.resolveField(3355906205513179083L, injectedId3).get(license);
                  }
                  AbstractFloatingResponse floatingResponse = (AbstractFloatingResponse) value;
                  // The decision is delegated to a checker from a static call, which receives the
                  // floating response and the exception.
                  Object[] checkArgs = ReflectCache.packArgs(floatingResponse, exception);
                  Method checkMethod = ReflectCache.resolveMethod(3354119427519155451L, injectedId3);
                  try {
                    return (Boolean) checkMethod.invoke(checker, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable e) {
                  throw rethrow(e);
                }
              });
          Method method2 = ReflectCache.resolveMethod(1979213220372358238L, injectedId);
          Object obtained;
          try {
            obtained = method2.invoke(redirector, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ProductLicense productLicense = (ProductLicense) obtained;

          // The response and the permanent marker are read from fields of the returned
          // ProductLicense; Boolean.TRUE.equals makes a null marker count as false.
          ObtainTicketResponse ticketResponse = (ObtainTicketResponse) ReflectCache.resolveField(2172567386760114047L, injectedId).get(productLicense);
          boolean isPermanent = Boolean.TRUE.equals(ReflectCache.resolveField(2171901043907959841L, injectedId).get(productLicense));

          ResponseCode responseCode = ticketResponse.getResponseCode();
          ResponseCode expectedCode = (ResponseCode) ReflectCache.resolveField(2165888361494386193L, injectedId).get(null);
          // The success path needs the flag off and an identical response code; otherwise control
          // drops to the denial and action checks at 1057.
          if (!convertedRef && responseCode == expectedCode) {
            Object[] args3 = ReflectCache.packArgs();
            Method method3 = ReflectCache.resolveMethod(2227933342996449280L, injectedId);
            String message;
            try {
              message = (String) method3.invoke(ticketResponse, args3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // As in prolongTicket, a static call turns the response into a code string that is
            // reported with the message, where a null message becomes an empty string.
            Object[] args4 = ReflectCache.packArgs(injectedId2_3, ticketResponse);
            Method method4 = ReflectCache.resolveMethod(2227963493361857478L, injectedId);
            String code;
            try {
              code = (String) method4.invoke(null, args4);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String details = message == null ? "" : message;
            Object[] args5 = ReflectCache.packArgs(code, injectedId2_4, details, new Attachment[]{});
            Method method5 = ReflectCache.resolveMethod(2228417065877933831L, injectedId);
            try {
              method5.invoke(null, args5);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Four values from the response, including one unboxed from Long, go with the ticket
            // into a method of this that builds the DetailedContext.
            Object[] args6 = ReflectCache.packArgs();
            Method method6 = ReflectCache.resolveMethod(1978571819179273902L, injectedId);
            Object ticketValue;
            try {
              ticketValue = method6.invoke(ticketResponse, args6);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args7 = ReflectCache.packArgs();
            Method method7 = ReflectCache.resolveMethod(1978636083218461675L, injectedId);
            long ticketLongValue;
            try {
              ticketLongValue = (Long) method7.invoke(ticketResponse, args7);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args8 = ReflectCache.packArgs();
            Method method8 = ReflectCache.resolveMethod(1978825804580455406L, injectedId);
            Object ticketProperty;
            try {
              ticketProperty = method8.invoke(ticketResponse, args8);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args9 = ReflectCache.packArgs();
            Method method9 = ReflectCache.resolveMethod(1978755434768345905L, injectedId);
            Object ticketAttribute;
            try {
              ticketAttribute = method9.invoke(ticketResponse, args9);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args10 = ReflectCache.packArgs(injectedId2_5, ticket, ticketValue, ticketLongValue, ticketProperty, ticketAttribute);
            Method method10 = ReflectCache.resolveMethod(2213813114899626595L, injectedId);
            try {
              context = (DetailedContext) method10.invoke(this, args10);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The new context is handed to a store obtained from an instance field before the
            // block exits, so it is recorded before being returned.
            Object contextHolder = ReflectCache.resolveField(2214665443703034333L, injectedId).get(this);
            Object[] args11 = ReflectCache.packArgs();
            Method method11 = ReflectCache.resolveMethod(2214095409866547683L, injectedId);
            Object store;
            try {
              store = method11.invoke(contextHolder, args11);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args12 = ReflectCache.packArgs(context);
            Method method12 = ReflectCache.resolveMethod(2214183862942504294L, injectedId);
            try {
              method12.invoke(store, args12);
              break obtained;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // details starts as the response and is replaced by a string getter only when the flag
          // is on or injectedId is positive.
          Object details = ticketResponse;
          if (convertedRef || injectedId > 0L) {
            if (!convertedRef) {
              responseCode = ticketResponse.getResponseCode();
              expectedCode = (ResponseCode) ReflectCache.resolveField(2228169551156411385L, injectedId).get(null);
            }
            // With the flag off, this compares against a second expected code read at 1061, so a
            // different code is denied before any action fields are read.
            if (responseCode != expectedCode) {
              throw new TicketDeniedException(ticketResponse.getMessage());
            }
            Object[] args3 = ReflectCache.packArgs();
            Method method3 = ReflectCache.resolveMethod(1978250923514825862L, injectedId);
            try {
              details = method3.invoke(ticketResponse, args3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // reason, hint and extra are three string getters of the response, passed on as
          // arguments of LicenseActionException.
          String reason = (String) details;
          Object[] args4 = ReflectCache.packArgs();
          Method method4 = ReflectCache.resolveMethod(1978320136284918955L, injectedId);
          String hint;
          try {
            hint = (String) method4.invoke(ticketResponse, args4);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args5 = ReflectCache.packArgs();
          Method method5 = ReflectCache.resolveMethod(1978351518531125092L, injectedId);
          String extra;
          try {
            extra = (String) method5.invoke(ticketResponse, args5);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The chain demands non-null values in turn. With the flag off and a positive
          // injectedId, reason, hint and extra must all be non-null; for example, a null hint
          // throws TicketDeniedException at 1101.
          String result = reason;
          if (injectedId > 0L && !convertedRef) {
            if (result == null) {
              throw new TicketDeniedException(ticketResponse.getMessage());
            }
            result = hint;
          }
          if (!convertedRef) {
            if (result == null) {
              throw new TicketDeniedException(ticketResponse.getMessage());
            }
            result = extra;
          }
          // When all needed values are non-null, LicenseActionException is thrown inside the try
          // and lands in the catch at 1112, which runs the action handler.
          if (result != null) {
            throw new LicenseActionException(ticketResponse.getMessage(), reason, extra, hint, isPermanent);
          }
          // A null final value means the reply cannot be acted on, so it becomes a plain denial
          // carrying the server message.
          throw new TicketDeniedException(ticketResponse.getMessage());

        } catch (TicketDeniedException e) {
          // The new exception keeps only the message, so a denial thrown above leaves the method
          // without its original stack trace.
          throw new TicketDeniedException(e.getMessage());
        } catch (LicenseActionException actionException) {
          // The redirecting object is fetched again with the same keys as at 885; exceptions
          // thrown from this catch are not caught by the sibling catches below.
          Object holder = ReflectCache.resolveField(2214727896868085114L, injectedId).get(this);
          Object[] args = ReflectCache.packArgs(injectedId2_1);
          Method method = ReflectCache.resolveMethod(2232594752923565162L, injectedId);
          Object redirector;
          try {
            redirector = method.invoke(holder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Three details are read from the caught exception through resolved methods; the second
          // and third use the same keys as the reads at 1219 and 1211.
          Object[] args1 = ReflectCache.packArgs(injectedId2_6);
          Method method1 = ReflectCache.resolveMethod(2208567043413058186L, injectedId);
          Object firstDetail;
          try {
            firstDetail = method1.invoke(actionException, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args2 = ReflectCache.packArgs(injectedId2_7);
          Method method2 = ReflectCache.resolveMethod(1978465495261676707L, injectedId);
          Object secondDetail;
          try {
            secondDetail = method2.invoke(actionException, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args3 = ReflectCache.packArgs(injectedId2_8);
          Method method3 = ReflectCache.resolveMethod(1977984834305651614L, injectedId);
          Object thirdDetail;
          try {
            thirdDetail = method3.invoke(actionException, args3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The handler call receives the ticket, the three details, true, two nulls, a key,
          // onTicketObtained, a static default value and an environment object, through packAll.
          Object defaults = ReflectCache.resolveField(2172664832972192616L, injectedId).get(null);
          Object[] args4 = ReflectCache.packArgs();
          Method method4 = ReflectCache.resolveMethod(2043999080230032134L, injectedId);
          Object environment;
          try {
            environment = method4.invoke(null, args4);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args5 = ReflectCache.packAll(ticket, firstDetail, secondDetail, thirdDetail, true, null, null,
              injectedId2_9, onTicketObtained, defaults, environment);
          Method method5 = ReflectCache.resolveMethod(2049902092316011465L, injectedId);
          ActionResult actionResult;
          try {
            actionResult = (ActionResult) method5.invoke(redirector, args5);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // With a positive injectedId the handler result is replaced by a string getter;
          // otherwise the ActionResult itself is cast to String at 1206.
          Object answer = actionResult;
          if (injectedId > 0L) {
            if (!convertedRef) {
              Object[] args6 = ReflectCache.packArgs();
              Method method6 = ReflectCache.resolveMethod(2038002813195255377L, injectedId);
              boolean confirmed;
              try {
                confirmed = (Boolean) method6.invoke(actionResult, args6);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // With the flag off, a confirmed result whose selection has a non-null message is
              // turned into ObtainTicketException with that message.
              if (confirmed) {
                Object[] args7 = ReflectCache.packArgs(injectedId2_10);
                Method method7 = ReflectCache.resolveMethod(2051020007039111009L, injectedId);
                Object selection;
                try {
                  selection = method7.invoke(actionResult, args7);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] args8 = ReflectCache.packArgs();
                Method method8 = ReflectCache.resolveMethod(2108973357179984780L, injectedId);
                String selectionMessage;
                try {
                  selectionMessage = (String) method8.invoke(selection, args8);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (selectionMessage != null) {
                  throw new ObtainTicketException(selectionMessage);
                }
              }
            }
            Object[] args6 = ReflectCache.packArgs(injectedId2_11);
            Method method6 = ReflectCache.resolveMethod(1978041819224367889L, injectedId);
            try {
              answer = method6.invoke(actionResult, args6);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          String value = (String) answer;

          // A non-null answer is rethrown as a new LicenseActionException that carries the answer
          // in place of the first detail and keeps the third and second details and the boolean
          // from the caught exception.
          if (value != null) {
            String message = actionException.getMessage();
            Object[] args6 = ReflectCache.packArgs(injectedId2_8);
            Method method6 = ReflectCache.resolveMethod(1977984834305651614L, injectedId);
            String third;
            try {
              third = (String) method6.invoke(actionException, args6);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args7 = ReflectCache.packArgs(injectedId2_7);
            Method method7 = ReflectCache.resolveMethod(1978465495261676707L, injectedId);
            String second;
            try {
              second = (String) method7.invoke(actionException, args7);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] args8 = ReflectCache.packArgs(injectedId2_12);
            Method method8 = ReflectCache.resolveMethod(2208633180349050208L, injectedId);
            boolean flag;
            try {
              flag = (Boolean) method8.invoke(actionException, args8);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new LicenseActionException(message, value, third, second, flag);
          }
          // A null answer means no action was taken, so the caller gets ObtainTicketException with
          // the caught exception's message.
          throw new ObtainTicketException(actionException.getMessage());
        } catch (RedirectException e) {
          // The message from a method of the RedirectException becomes the ObtainTicketException
          // message.
          Object[] args = ReflectCache.packArgs();
          Method method = ReflectCache.resolveMethod(1978129780563638786L, injectedId);
          String message;
          try {
            message = (String) method.invoke(e, args);
          } catch (InvocationTargetException invocationException) {
            throw invocationException.getTargetException();
          }
          throw new ObtainTicketException(message);
        } catch (ServerAccessException e) {
          // Server access failures are explained with details from a provider obtained through an
          // instance field; the decoding call below only warms the cache.
          int messageId = 1567990410 - 13348;
          Object holder = ReflectCache.resolveField(2214727896868085114L, injectedId).get(this);
          Object[] args = ReflectCache.packArgs(injectedId2_13);
          Method method = ReflectCache.resolveMethod(2221168940259421576L, injectedId);
          DetailsProvider provider;
          try {
            provider = (DetailsProvider) method.invoke(holder, args);
          } catch (InvocationTargetException invocationException) {
            throw invocationException.getTargetException();
          }
          // result unused; decrypt also caches the string
          decrypt(messageId, -1567990410 - -(char) -27494, (int) injectedId);

          String details = null;
          // The provider is consulted when the flag is disabled or the provider exists; it gets a
          // host context and whether the field value is a LocalClientHost.
          if (convertedRef || provider != null) {
            Object contextHolder = ReflectCache.resolveField(2214665443703034333L, injectedId).get(this);
            Object[] args1 = ReflectCache.packArgs(injectedId2_14);
            Method method1 = ReflectCache.resolveMethod(2171320897593807845L, injectedId);
            Object hostContext;
            try {
              hostContext = method1.invoke(contextHolder, args1);
            } catch (InvocationTargetException invocationException) {
              throw invocationException.getTargetException();
            }
            Object[] args2 = ReflectCache.packArgs(injectedId2_15, hostContext,
                ReflectCache.resolveField(2214665443703034333L, injectedId).get(this) instanceof LocalClientHost);
            Method method2 = ReflectCache.resolveMethod(2220779356141808081L, injectedId);
            try {
              details = (String) method2.invoke(provider, args2);
            } catch (InvocationTargetException invocationException) {
              throw invocationException.getTargetException();
            }
          }
          String message;
          // Without details, a fixed decoded message is used; otherwise the details plus a suffix
          // go through a static call, and its result is wrapped between two decoded pieces.
          if (details == null) {
            message = decrypt(1567990410 - 13347, -1567990410 - -31550, (int) injectedId);
          } else {
            Object[] args1 = ReflectCache.packArgs(details
                + decrypt(1567990410 - 13346, 1567990410 - 19485, (int) injectedId), injectedId2_16,
                decrypt(1567990410 - 13345, -1567990410 - -(char) -29453, (int) injectedId));
            Method method1 = ReflectCache.resolveMethod(1978538105514160340L, injectedId);
            String link;
            try {
              link = (String) method1.invoke(null, args1);
            } catch (InvocationTargetException invocationException) {
              throw invocationException.getTargetException();
            }
            message = decrypt(1567990410 - 13344, 1567990410 - 23687, (int) injectedId) + link
                + decrypt(1567990410 - 13343, -1567990410 - -28149, (int) injectedId);
          }
          throw new ObtainTicketException(message);
        } catch (StringPool e) {
          // Keeps the exception message when present and uses the no-argument ServerErrorException
          // otherwise.
          String error = e.getMessage();
          ServerErrorException serverError;
          if (error != null) {
            serverError = new ServerErrorException(error);
          } else {
            serverError = new ServerErrorException();
          }
          throw serverError;
        } catch (IOException e) {
          // NetUtils supplies a network error hint that is attached as the second argument of the
          // ObtainTicketException below.
          NetUtils netUtils = NetUtils.INSTANCE;
          String officeSolution = netUtils.getNetworkErrorSolutionMessage(e, false);

          String message;
          // UnknownHostException is an IOException, so it is handled here; its message, the host
          // name, follows a decoded prefix, while other IO errors use toString.
          if (e instanceof UnknownHostException) {
            String hostMessage = e.getMessage();
            message = decrypt(1567990410 - 13342, 1567990410 - 16988, (int) injectedId) + hostMessage;
          } else {
            message = e.toString();
          }

          ObtainTicketException b = new ObtainTicketException(decrypt(1567990410 - 13341, 1567990410 - (char) -32020, (int) injectedId) + ticket
              + decrypt(1567990410 - 13340, 1567990410 - 18651, (int) injectedId) + message, officeSolution);
          // initCause keeps the IO failure as the cause; the cast is needed because initCause
          // returns Throwable.
          throw (ObtainTicketException) b.initCause(e);
        } catch (Throwable e) {
          // Any other throwable becomes ObtainTicketException with the ticket and message, and
          // with the exception class name as the second argument.
          String error = e.getMessage();
          throw new ObtainTicketException(decrypt(1567990410 - 13339, 1567990410 - (char) -29089, (int) injectedId) + ticket
              + decrypt(1567990410 - 13351, 1567990410 - 20550, (int) injectedId) + error, e.getClass().getName());
        }
      }
      // A null context after a normal exit is passed to a resolved reporting call with code 7 when
      // injectedId is at least 0.
      if (injectedId >= 0L && context == null) {
        Object[] nullArgs = ReflectCache.packArgs(7);
        Method reportNull = ReflectCache.resolveMethod(1979118767252185475L, injectedId);
        try {
          reportNull.invoke(null, nullArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return context;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Builds the checker that decides, per response, whether a retry is warranted; the lambda uses a
   * fixed key of its own, so it does not depend on any caller's key.
   */
  private static <R extends AbstractFloatingResponse> ResponseChecker<R> createResponseChecker() {
    return (response, exception) -> {
      try {
        long injectedId = 75505665569737L;

        // Read on each check, not when the checker is created, so one checker can follow flag
        // changes.
        boolean convertedRef = FeatureFlags.isEnabled();

        AbstractFloatingResponse ticketResponse = response;
        // With the flag enabled, a null response or a code identical to the static code means no
        // retry.
        if (convertedRef) {
          if (ticketResponse == null) {
            return false;
          }
          if (ticketResponse.getResponseCode()
              == (ResponseCode) ReflectCache.resolveField(-968088887875569009L, injectedId).get(null)) {
            return false;
          }
        }

        // The first string getter is applied to the response; with the flag disabled, this value
        // alone decides the result.
        Object[] args = ReflectCache.packArgs();
        Method method = ReflectCache.resolveMethod(-582575069866598376L, injectedId);
        String value;
        try {
          value = (String) method.invoke(ticketResponse, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With the flag enabled, all three getters must return non-null for true; a null from any
        // of them returns false at once.
        if (convertedRef) {
          if (value == null) {
            return false;
          }
          Object[] args1 = ReflectCache.packArgs();
          Method method1 = ReflectCache.resolveMethod(-582644289827686347L, injectedId);
          try {
            value = (String) method1.invoke(response, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (value == null) {
            return false;
          }
          Object[] args2 = ReflectCache.packArgs();
          Method method2 = ReflectCache.resolveMethod(-582394209964911622L, injectedId);
          try {
            value = (String) method2.invoke(response, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // For example, with the flag disabled, a non-null first getter value gives true regardless
        // of the response code.
        return value != null;
      } catch (Throwable e) {
        throw rethrow(e);
      }
    };
  }

  /**
   * Builds a formatted message from decoded text and always throws; the code chooses the format
   * string, the length of the argument array and which slots are filled.
   */
  private static void throwFormattedError(int code) {
    long injectedId = 39280554882398L;
    boolean convertedRef = FeatureFlags.isEnabled();

    // codes 1 to 7 end in IllegalStateException, any other code in IllegalArgumentException
    boolean stateError = code >= 1 && code <= 7;

    String format;
    if (stateError) {
      format = decrypt(-1216067460 - -(char) -1028, 1216067460 - (char) -11166, (int) injectedId);
    } else {
      format = decrypt(-1216067460 - -(char) -1027, -1216067460 - -(char) -8401, (int) injectedId);
    }

    // With the flag enabled, the array has 2 slots for codes 1 to 7 and 3 otherwise. With it
    // disabled, the array length equals the code itself.
    int size = code;
    if (convertedRef) {
      size = stateError ? 2 : 3;
    }
    // Slots left unset stay null, which String.format prints as null for a string conversion.
    Object[] formatArgs = new Object[size];
    if (convertedRef) {
      if (stateError) {
        formatArgs[0] = decrypt(-1216067460 - -(char) -1026, -1216067460 - -(char) -15177, (int) injectedId);
      } else {
        formatArgs[0] = decrypt(-1216067460 - -(char) -1025, -1215936390 + -(char) -4515, (int) injectedId);
      }
    }

    // Code 7 always fills slot 1 with the same text that the flag-off path writes last at 1435.
    if (code == 7) {
      formatArgs[1] = decrypt(-1216067460 - -(char) -1021, -1215936390 + -(char) -9162, (int) injectedId);
    } else {
      if (!stateError) {
        formatArgs[1] = decrypt(-1216067460 - -(char) -1023, 1215936390 + (char) -1294, (int) injectedId);
      }
      // For example, with the flag enabled and code 3, slot 1 gets this text, and slot 2 is not
      // written because code 3 is in 1 to 7.
      if (stateError || !convertedRef) {
        formatArgs[1] = decrypt(-1216067460 - -(char) -1024, -1215936390 + -(char) -13717, (int) injectedId);
        if (!convertedRef) {
          formatArgs[1] = decrypt(-1216067460 - -(char) -1021, -1215936390 + -(char) -9162, (int) injectedId);
        }
      }
    }

    // Only non-state codes write slot 2; with the flag enabled that slot exists, because the array
    // then has length 3.
    if (!stateError) {
      formatArgs[2] = decrypt(-1216067460 - -(char) -1022, -1216067460 - -(char) -6571, (int) injectedId);
    }

    // The format is applied to the whole array, so every format specifier must have a slot.
    String message = String.format(format, formatArgs);
    RuntimeException error;
    if (stateError) {
      error = new IllegalStateException(message);
    } else {
      error = new IllegalArgumentException(message);
    }
    throw error;
  } // throwFormattedError

  /**
   * Returns the decoded text for the table slot chosen by id and key, decoding it on first use and
   * caching the interned result. The mask affects only the first decode of a slot, since later
   * calls return the cache.
   */
  private static String decrypt(int id, int mask, int key) {
    // The slot is (id ^ key ^ 0x7137) & 0xFFFF. The table has 24 entries, so callers must pass an
    // id and key that bring this value into 0..23.
    int index = (id ^ key ^ 0x7137) & 0xFFFF;
    // A null entry means the slot has not been decoded yet; two threads may both decode it, and
    // both produce the same text.
    if (decryptedStrings[index] == null) {
      // The decode works on a copy from toCharArray, so the encoded table entry is never changed.
      char[] src = encryptedStrings[index].toCharArray();
      int k;
      // The low byte of the still-encoded first character selects a value k from the fixed table;
      // k is subtracted from both starting keys.
      switch (src[0] & 255) {
        case 0: k = 110; break;
        case 1: k = 150; break;
        case 2: k = 81; break;
        case 3: k = 1; break;
        case 4: k = 8; break;
        case 5: k = 176; break;
        case 6: k = 27; break;
        case 7: k = 136; break;
        case 8: k = 151; break;
        case 9: k = 71; break;
        case 10: k = 14; break;
        case 11: k = 118; break;
        case 12: k = 55; break;
        case 13: k = 95; break;
        case 14: k = 17; break;
        case 15: k = 75; break;
        case 16: k = 241; break;
        case 17: k = 217; break;
        case 18: k = 43; break;
        case 19: k = 92; break;
        case 20: k = 205; break;
        case 21: k = 243; break;
        case 22: k = 78; break;
        case 23: k = 9; break;
        case 24: k = 93; break;
        case 25: k = 102; break;
        case 26: k = 11; break;
        case 27: k = 169; break;
        case 28: k = 220; break;
        case 29: k = 188; break;
        case 30: k = 173; break;
        case 31: k = 42; break;
        case 32: k = 183; break;
        case 33: k = 160; break;
        case 34: k = 149; break;
        case 35: k = 100; break;
        case 36: k = 179; break;
        case 37: k = 120; break;
        case 38: k = 187; break;
        case 39: k = 130; break;
        case 40: k = 67; break;
        case 41: k = 39; break;
        case 42: k = 238; break;
        case 43: k = 26; break;
        case 44: k = 234; break;
        case 45: k = 165; break;
        case 46: k = 126; break;
        case 47: k = 207; break;
        case 48: k = 159; break;
        case 49: k = 48; break;
        case 50: k = 114; break;
        case 51: k = 204; break;
        case 52: k = 181; break;
        case 53: k = 19; break;
        case 54: k = 245; break;
        case 55: k = 200; break;
        case 56: k = 208; break;
        case 57: k = 194; break;
        case 58: k = 16; break;
        case 59: k = 250; break;
        case 60: k = 158; break;
        case 61: k = 18; break;
        case 62: k = 56; break;
        case 63: k = 46; break;
        case 64: k = 123; break;
        case 65: k = 60; break;
        case 66: k = 76; break;
        case 67: k = 216; break;
        case 68: k = 99; break;
        case 69: k = 65; break;
        case 70: k = 28; break;
        case 71: k = 44; break;
        case 72: k = 161; break;
        case 73: k = 38; break;
        case 74: k = 139; break;
        case 75: k = 58; break;
        case 76: k = 61; break;
        case 77: k = 119; break;
        case 78: k = 213; break;
        case 79: k = 72; break;
        case 80: k = 140; break;
        case 81: k = 35; break;
        case 82: k = 231; break;
        case 83: k = 36; break;
        case 84: k = 69; break;
        case 85: k = 59; break;
        case 86: k = 66; break;
        case 87: k = 5; break;
        case 88: k = 113; break;
        case 89: k = 54; break;
        case 90: k = 112; break;
        case 91: k = 30; break;
        case 92: k = 101; break;
        case 93: k = 117; break;
        case 94: k = 215; break;
        case 95: k = 143; break;
        case 96: k = 145; break;
        case 97: k = 125; break;
        case 98: k = 107; break;
        case 99: k = 41; break;
        case 100: k = 109; break;
        case 101: k = 129; break;
        case 102: k = 25; break;
        case 103: k = 219; break;
        case 104: k = 255; break;
        case 105: k = 163; break;
        case 106: k = 4; break;
        case 107: k = 203; break;
        case 108: k = 63; break;
        case 109: k = 147; break;
        case 110: k = 34; break;
        case 111: k = 171; break;
        case 112: k = 21; break;
        case 113: k = 22; break;
        case 114: k = 185; break;
        case 115: k = 10; break;
        case 116: k = 31; break;
        case 117: k = 87; break;
        case 118: k = 137; break;
        case 119: k = 168; break;
        case 120: k = 106; break;
        case 121: k = 83; break;
        case 122: k = 132; break;
        case 123: k = 170; break;
        case 124: k = 47; break;
        case 125: k = 236; break;
        case 126: k = 138; break;
        case 127: k = 77; break;
        case 128: k = 192; break;
        case 129: k = 172; break;
        case 130: k = 178; break;
        case 131: k = 239; break;
        case 132: k = 141; break;
        case 133: k = 7; break;
        case 134: k = 254; break;
        case 135: k = 79; break;
        case 136: k = 122; break;
        case 137: k = 57; break;
        case 138: k = 13; break;
        case 139: k = 103; break;
        case 140: k = 184; break;
        case 141: k = 82; break;
        case 142: k = 24; break;
        case 143: k = 253; break;
        case 144: k = 248; break;
        case 145: k = 23; break;
        case 146: k = 156; break;
        case 147: k = 29; break;
        case 148: k = 223; break;
        case 149: k = 133; break;
        case 150: k = 155; break;
        case 151: k = 196; break;
        case 152: k = 80; break;
        case 153: k = 206; break;
        case 154: k = 212; break;
        case 155: k = 40; break;
        case 156: k = 89; break;
        case 157: k = 162; break;
        case 158: k = 232; break;
        case 159: k = 175; break;
        case 160: k = 116; break;
        case 161: k = 198; break;
        case 162: k = 251; break;
        case 163: k = 193; break;
        case 164: k = 84; break;
        case 165: k = 98; break;
        case 166: k = 32; break;
        case 167: k = 157; break;
        case 168: k = 195; break;
        case 169: k = 177; break;
        case 170: k = 233; break;
        case 171: k = 148; break;
        case 172: k = 85; break;
        case 173: k = 166; break;
        case 174: k = 108; break;
        case 175: k = 154; break;
        case 176: k = 182; break;
        case 177: k = 121; break;
        case 178: k = 228; break;
        case 179: k = 235; break;
        case 180: k = 214; break;
        case 181: k = 2; break;
        case 182: k = 134; break;
        case 183: k = 0; break;
        case 184: k = 164; break;
        case 185: k = 128; break;
        case 186: k = 247; break;
        case 187: k = 197; break;
        case 188: k = 153; break;
        case 189: k = 240; break;
        case 190: k = 174; break;
        case 191: k = 229; break;
        case 192: k = 3; break;
        case 193: k = 227; break;
        case 194: k = 135; break;
        case 195: k = 146; break;
        case 196: k = 12; break;
        case 197: k = 64; break;
        case 198: k = 68; break;
        case 199: k = 20; break;
        case 200: k = 70; break;
        case 201: k = 88; break;
        case 202: k = 224; break;
        case 203: k = 91; break;
        case 204: k = 142; break;
        case 205: k = 201; break;
        case 206: k = 244; break;
        case 207: k = 97; break;
        case 208: k = 115; break;
        case 209: k = 242; break;
        case 210: k = 127; break;
        case 211: k = 33; break;
        case 212: k = 211; break;
        case 213: k = 111; break;
        case 214: k = 222; break;
        case 215: k = 52; break;
        case 216: k = 189; break;
        case 217: k = 190; break;
        case 218: k = 226; break;
        case 219: k = 37; break;
        case 220: k = 249; break;
        case 221: k = 105; break;
        case 222: k = 221; break;
        case 223: k = 180; break;
        case 224: k = 218; break;
        case 225: k = 225; break;
        case 226: k = 191; break;
        case 227: k = 94; break;
        case 228: k = 246; break;
        case 229: k = 90; break;
        case 230: k = 73; break;
        case 231: k = 62; break;
        case 232: k = 124; break;
        case 233: k = 51; break;
        case 234: k = 199; break;
        case 235: k = 152; break;
        case 236: k = 209; break;
        case 237: k = 230; break;
        case 238: k = 186; break;
        case 239: k = 104; break;
        case 240: k = 131; break;
        case 241: k = 15; break;
        case 242: k = 210; break;
        case 243: k = 74; break;
        case 244: k = 167; break;
        case 245: k = 237; break;
        case 246: k = 96; break;
        case 247: k = 49; break;
        case 248: k = 6; break;
        case 249: k = 252; break;
        case 250: k = 202; break;
        case 251: k = 53; break;
        case 252: k = 144; break;
        case 253: k = 86; break;
        case 254: k = 45; break;
        default: k = 50; break;
      }
      // The seed mixes mask and key. Its low byte starts the key for even positions and its second
      // byte starts the key for odd positions.
      int seed = mask ^ key;
      // Subtraction modulo 256: for example, a low byte of 3 with k 10 gives -7, which becomes
      // 249.
      int evenKey = (seed & 0xff) - k;
      if (evenKey < 0)
        evenKey += 256;
      int oddKey = ((seed & 0xffff) >>> 8) - k;
      if (oddKey < 0)
        oddKey += 256;
      // Even and odd positions use two separate key streams, each advanced only by the characters
      // of its own parity.
      for (int j = 0; j < src.length; ++j) {
        if (j % 2 == 0) {
          src[j] = (char)(src[j] ^ evenKey);
          // After each character is decoded, the key is rotated right by 3 within 8 bits and XORed
          // with the decoded character. For example, key 0x01 becomes 0x20 before the XOR, so
          // every position depends on earlier decoded characters.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ src[j]) & 0xff;
        }
        else {
          src[j] = (char)(src[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ src[j]) & 0xff;
        }
      }
      // Interning lets the decoded text share one String instance with equal literals and other
      // interned strings.
      decryptedStrings[index] = new String(src).intern();
    }
    return decryptedStrings[index];
  }

  /**
   * Filled once by the static initializer; each entry is an encoded string read only by decrypt.
   */
  private static final String[] encryptedStrings;
  /**
   * Same length as the encoded table; an entry stays null until decrypt first decodes that slot.
   */
  private static final String[] decryptedStrings;

  static {
    // Splits two packed data strings into encoded entries. Each part is preceded by a length
    // character, and every character is XORed with a key mixed with a 7-step mask cycle.
    String[] strings = new String[24];
    int index = 0;
    String data = "";
    int dataLength = "".length();
    // The first part has no length character in front of it, so its length is given here; later
    // lengths are read from the data.
    char partLength = '\u0018';
    // Starting at -1 lets the increment at the top of the loop land on 0 for the first part;
    // afterward it steps over each length character.
    int position = -1;
    // Each of the two passes has its own base key, which is XORed with the cycled mask for every
    // character.
    int xorKey = 103;
    boolean secondPart = false;

    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask repeats every 7 characters and restarts at i = 0 for each part, so the same
        // position in different parts uses the same mask.
        switch (i % 7) {
          case 0: mask = 114; break;
          case 1: mask = 112; break;
          case 2: mask = 118; break;
          case 3: mask = 104; break;
          case 4: mask = 101; break;
          case 5: mask = 35; break;
          default: mask = 65; break;
        }
        // Because XOR is its own inverse, applying (xorKey ^ mask) here undoes the same transform
        // used to pack the data.
        chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
        i++;
      } while (i < chars.length);

      strings[index++] = new String(chars).intern();
      // position now points at the length character of the next part, if there is one.
      position += partLength;
      // More data means that character is the next part's length, and the loop goes around to skip
      // it and read the part.
      if (position < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      // The arrays are published only after the second pass, so entries from both passes share one
      // 24-slot table, in order.
      if (secondPart) {
        encryptedStrings = strings;
        decryptedStrings = new String[24];
        break;
      }
      // Switches to the second data string with its own first length and base key, and marks the
      // next pass as the last.
      data = "";
      dataLength = "".length();
      partLength = '\u0016';
      position = -1;
      xorKey = 75;
      secondPart = true;
    }
  }

  // throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because of type erasure, the cast to T is unchecked at runtime, so checked exceptions pass
    // through undeclared. The method never returns normally, and callers write throw rethrow(e) so
    // the compiler treats the call as a throw.
    throw (T) thrown;
  }

}
