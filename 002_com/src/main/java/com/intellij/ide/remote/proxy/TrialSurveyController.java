package com.intellij.ide.remote.proxy;

import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.AccountStore;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.licensing.ErrorSubmitter;
import com.intellij.ide.eventlog.EventData;
import com.intellij.ide.consent.ui.CardKey;
import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.dialog.BannerListener;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.RemoteController;
import com.intellij.ide.dialog.SessionState;
import com.intellij.ide.eventlog.EventSource;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class TrialSurveyController extends SurveyControllerBase implements SurveyFlow {
  private static final Logger LOG;
  private final List<ContextHolder> items;
  private final RemoteController helper;
  private final Executor executor;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table from its packed sections.
  static {
    String[] strings = new String[22];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u001b';
    int position = -1;
    int key = 48;
    boolean lastSection = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 125;
            break;
          case 1:
            mask = 40;
            break;
          case 2:
            mask = 113;
            break;
          case 3:
            mask = 122;
            break;
          case 4:
            mask = 58;
            break;
          case 5:
            mask = 55;
            break;
          default:
            mask = 7;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastSection) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      key = 74;
      lastSection = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[22];
    LOG = Logger.getInstance(TrialSurveyController.class);
  }

  public TrialSurveyController(@NotNull AccountStore accountStore,
                               @NotNull ClientContext context,
                               @NotNull SessionState sessionState,
                               @NotNull ClientConnection connection,
                               @NotNull Source source,
                               @NotNull List steps,
                               @NotNull long key,
                               @NotNull Executor executor) throws IllegalAccessException {
    super(accountStore, context, sessionState, connection, key ^ 0x2695cbd4ecc3L,
          (ClientSession2)ReflectCache.resolveField(-6980697037881297659L, key).get(null));
    final long stepsKey = key ^ 0x5bf5cba05298L;
    final long ownerKey = key ^ 0x1cc16a4fb669L;
    final long listenerKey = key ^ 0x1cc16a4fb669L;
    final long helperKey = key ^ 0x5015f7ca69f8L;
    final long registerKey = key ^ 0x48d65be3ce52L;
    int[] flags = ActionSettings.snapshot();
    try {
      this.executor = executor;
      Object[] requireArgs = ReflectCache.packArgs(steps, stepsKey);
      Method requireMethod = ReflectCache.resolveMethod(-6921534130497357445L, key);
      try {
        requireMethod.invoke(null, requireArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      items = new ArrayList<>();
      Object[] ownerListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6981141381606223351L, key).get(null), ownerKey,
      (Consumer<NotificationModel>) notification -> {
        try {
          long lambdaKey = 9649075191797L;
          Object[] lambdaArgs = ReflectCache.packArgs(ReflectCache.resolveField(-177316456376848227L, lambdaKey).get(null), notification,
          lambdaKey ^ 0x7a46933833e7L);
          Method lambdaMethod = ReflectCache.resolveMethod(-171925486446219838L, lambdaKey);
          try {
            lambdaMethod.invoke(source, lambdaArgs);
          }
          catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      });
      Method ownerListenerMethod = ReflectCache.resolveMethod(-6977956509449927715L, key);
      try {
        ownerListenerMethod.invoke(this, ownerListenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6981141381606223351L, key).get(null), listenerKey,
      (Consumer<NotificationModel>) notification -> {
        try {
          long lambdaKey = 48104163983777L;
          Object[] lambdaArgs = ReflectCache.packArgs(ReflectCache.resolveField(4890390886505647817L, lambdaKey).get(null), notification,
          lambdaKey ^ 0x594015118db3L);
          Method lambdaMethod = ReflectCache.resolveMethod(4868717342117186021L, lambdaKey);
          try {
            lambdaMethod.invoke(this, lambdaArgs);
          }
          catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      });
      Method sourceListenerMethod = ReflectCache.resolveMethod(-6987424260126540445L, key);
      try {
        sourceListenerMethod.invoke(source, sourceListenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object sourceRegistry = ReflectCache.resolveField(-6921974241619338008L, key).get(this);
      Object[] attachSourceArgs = ReflectCache.packArgs(source);
      Method attachSourceMethod = ReflectCache.resolveMethod(-7147647623749355627L, key);
      try {
        attachSourceMethod.invoke(sourceRegistry, attachSourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object stepsRegistry = ReflectCache.resolveField(-6921974241619338008L, key).get(this);
      Object[] attachStepsArgs = ReflectCache.packArgs(steps);
      Method attachStepsMethod = ReflectCache.resolveMethod(-7167640682226574368L, key);
      try {
        attachStepsMethod.invoke(stepsRegistry, attachStepsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      helper = new RemoteController(connection, sessionState, helperKey, context);
      Object[] registerArgs = ReflectCache.packArgs(registerKey, context);
      Method registerMethod = ReflectCache.resolveMethod(-6921934587425036451L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectCache.packArgs();
      Method iteratorMethod = ReflectCache.resolveMethod(-7190146062859674235L, key);
      Iterator iterator;
      try {
        iterator = (Iterator)iteratorMethod.invoke(steps, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectCache.packArgs();
        Method hasNextMethod = ReflectCache.resolveMethod(-7190973288319602686L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ReflectCache.packArgs();
        Method nextMethod = ReflectCache.resolveMethod(-7190886897652995365L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ContextHolder step = (ContextHolder)next;
        Object[] eventArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6985631736071426004L, key).get(null), listenerKey,
        (Consumer<Event>) event -> {
          try {
            long lambdaKey = 38831764469543L;
            Object[] lambdaArgs = ReflectCache.packArgs(ReflectCache.resolveField(-772318833737786774L, lambdaKey).get(null), event,
            lambdaKey ^ 0x51d1330c3b35L);
            Method lambdaMethod = ReflectCache.resolveMethod(-786124212196573341L, lambdaKey);
            try {
              lambdaMethod.invoke(this, lambdaArgs);
            }
            catch (InvocationTargetException lambdaError) {
              throw lambdaError.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        });
        Method eventMethod = ReflectCache.resolveMethod(-6987424260126540445L, key);
        try {
          eventMethod.invoke(step, eventArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] stepNotificationArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6981141381606223351L, key).get(null), listenerKey,
        (Consumer<NotificationModel>) notification -> {
          try {
            long lambdaKey = 90977026291535L;
            Object[] lambdaArgs = ReflectCache.packArgs(ReflectCache.resolveField(-5390718697353185241L, lambdaKey).get(null), notification,
            lambdaKey ^ 0x203e37df7b5dL);
            Method lambdaMethod = ReflectCache.resolveMethod(-5368482214019121397L, lambdaKey);
            try {
              lambdaMethod.invoke(this, lambdaArgs);
            }
            catch (InvocationTargetException lambdaError) {
              throw lambdaError.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        });
        Method stepNotificationMethod = ReflectCache.resolveMethod(-6987424260126540445L, key);
        try {
          stepNotificationMethod.invoke(step, stepNotificationArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] eventSourceArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6987918133878026421L, key).get(null), listenerKey,
        (Consumer<EventSource>) eventSource -> {
          try {
            long lambdaKey = 100531542889303L;
            Object[] lambdaArgs = ReflectCache.packArgs(ReflectCache.resolveField(1239534067018498429L, lambdaKey).get(null), eventSource,
            lambdaKey ^ 0x29eed86ddf45L);
            Method lambdaMethod = ReflectCache.resolveMethod(1254067839570123539L, lambdaKey);
            try {
              lambdaMethod.invoke(this, lambdaArgs);
            }
            catch (InvocationTargetException lambdaError) {
              throw lambdaError.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        });
        Method eventSourceMethod = ReflectCache.resolveMethod(-6987424260126540445L, key);
        try {
          eventSourceMethod.invoke(step, eventSourceArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          if (key >= 0L) {
            return;
          }
          break;
        }
      }
      Object[] bannerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6988325070367533604L, key).get(null), ownerKey,
      (Consumer<BannerListener>) banner -> {
        try {
          long lambdaKey = 20805916858430L;
          long sessionKey = lambdaKey ^ 0x2afac08b0ca4L;
          long sourceKey = lambdaKey ^ 0x606c4bc2542cL;
          Object[] sessionArgs = ReflectCache.packArgs(sessionKey,
          ReflectCache.resolveField(-7297000292749173704L, lambdaKey).get(null), (Supplier<ClientSession2>) () -> {
            try {
              return (ClientSession2)ReflectCache.resolveField(5871827727772449638L, 134748956087042L).get(null);
            }
            catch (Throwable sessionError) {
              throw sneakyThrow(sessionError);
            }
          });
          Method sessionMethod = ReflectCache.resolveMethod(-7324016351364146149L, lambdaKey);
          try {
            sessionMethod.invoke(banner, sessionArgs);
          }
          catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }
          Object[] sourceArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7324143765198450557L, lambdaKey).get(null),
          banner, sourceKey);
          Method sourceMethod = ReflectCache.resolveMethod(-7325623194114389495L, lambdaKey);
          try {
            sourceMethod.invoke(source, sourceArgs);
          }
          catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }
          steps.forEach((Consumer<ContextHolder>) item -> {
            try {
              long itemKey = 59602308215974L;
              Object[] itemArgs = ReflectCache.packArgs(ReflectCache.resolveField(-5277287659191632869L, itemKey).get(null),
              banner, itemKey ^ 0x44b534e278b4L);
              Method itemMethod = ReflectCache.resolveMethod(-5274264515950467439L, itemKey);
              try {
                itemMethod.invoke(item, itemArgs);
              }
              catch (InvocationTargetException itemError) {
                throw itemError.getTargetException();
              }
            }
            catch (Throwable itemThrowable) {
              throw sneakyThrow(itemThrowable);
            }
          });
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      });
      Method bannerMethod = ReflectCache.resolveMethod(-6977956509449927715L, key);
      try {
        bannerMethod.invoke(this, bannerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  private static void requireSurveyItem(List steps, long key) {
    try {
      int[] flags = ActionSettings.snapshot();
      boolean result;
      Object[] checkArgs = ReflectCache.packArgs();
      Method checkMethod = ReflectCache.resolveMethod(-3574204229801650196L, key);
      try {
        result = (Boolean)checkMethod.invoke(steps, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        if (result) {
          throw new IllegalArgumentException(decodeString(-1470736470 + -(char) -19642, 1470736470 + (char) -15016,
                                                          (int)key));
        }
        result = ContainerUtil.exists(steps, candidate -> isBroker((ContextHolder)candidate));
      }
      if (!result) {
        throw new IllegalStateException(decodeString(-1470736470 + -(char) -19643, 1470736470 + (char) -27327, (int)key));
      }
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  private void registerListeners(long key, ClientContext context) {
    try {
      long actionKey = key ^ 0x76fdd691d590L;
      long contextKey = key ^ 0x39e9329c9f21L;
      Object[] actionArgs = ReflectCache.packArgs(ReflectCache.resolveField(5888011368397787676L, key).get(null),
      ReflectCache.resolveField(5887039750879321527L, key).get(null), actionKey,
      (Function<ContextHolder, Runnable>) step -> {
        long lambdaKey = 132855854605377L;
        if (step instanceof Source) {
          return null;
        }
        return () -> {
          try {
            long runKey = 130460079135399L;
            Object[] runArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7483070837940104157L, runKey).get(null),
            (ContextHolder)ContainerUtil.find((List)ReflectCache.resolveField(-7478719755768489170L, runKey).get(this),
            candidate -> isSource((ContextHolder)candidate)), runKey ^ 0x427102656b5L);
            Method runMethod = ReflectCache.resolveMethod(-7451357558526569757L, runKey);
            try {
              runMethod.invoke(this, runArgs);
            }
            catch (InvocationTargetException runError) {
              throw runError.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        };
      });
      Method actionMethod = ReflectCache.resolveMethod(5881813319788584659L, key);
      try {
        actionMethod.invoke(this, actionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ReflectCache.packArgs(ReflectCache.resolveField(5857551532691747717L, key).get(null), context, contextKey);
      Method contextMethod = ReflectCache.resolveMethod(5837588748432366455L, key);
      try {
        contextMethod.invoke(this, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ReflectCache.packArgs(ReflectCache.resolveField(5887039750879321527L, key).get(null),
      (ContextHolder)ContainerUtil.find((List)ReflectCache.resolveField(5882402394196923066L, key).get(this),
      candidate -> isSource((ContextHolder)candidate)), contextKey);
      Method sourceMethod = ReflectCache.resolveMethod(5837588748432366455L, key);
      try {
        sourceMethod.invoke(this, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  static List collectActions(@NotNull SurveyFlow flow, long key, List steps) {
    try {
      long titleKey = key ^ 0x3bd048f911f8L;
      long actionKey = key ^ 0x185906a1071dL;
      int[] flags = ActionSettings.snapshot();
      ArrayList actions = new ArrayList<>();
      Object[] iteratorArgs = ReflectCache.packArgs();
      Method iteratorMethod = ReflectCache.resolveMethod(-1252278051043528915L, key);
      Iterator iterator;
      try {
        iterator = (Iterator)iteratorMethod.invoke(steps, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectCache.packArgs();
        Method hasNextMethod = ReflectCache.resolveMethod(-1252849400603458902L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object element;
        if (hasNext) {
          Object[] nextArgs = ReflectCache.packArgs();
          Method nextMethod = ReflectCache.resolveMethod(-1252935795564963725L, key);
          try {
            element = nextMethod.invoke(iterator, nextArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          if (key >= 0L) {
            return actions;
          }
          element = actions;
        }
        while (true) {
          ContextHolder step = (ContextHolder)element;
          boolean matches = step instanceof ConnectionModel;
          if (key >= 0L && flags == null) {
            if (matches) {
              Object[] titleArgs = ReflectCache.packArgs(decodeString(208532370 + (char) -28476, -208663440 - -(char) -2667,
                                                                     (int)key), titleKey, new Object[0]);
              Method titleMethod = ReflectCache.resolveMethod(-1248229864844072095L, key);
              Object title;
              try {
                title = titleMethod.invoke(null, titleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] actionArgs = ReflectCache.packArgs(title, (Supplier<CompletionStage>) flow::scheduleSurvey, actionKey);
              Method actionMethod = ReflectCache.resolveMethod(-1344162506258430883L, key);
              Object action;
              try {
                action = actionMethod.invoke(null, actionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ReflectCache.packArgs(action);
              Method addMethod = ReflectCache.resolveMethod(-1268309046778510019L, key);
              try {
                addMethod.invoke(actions, addArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            matches = step instanceof Listener;
            if (matches) {
              Object[] titleArgs = ReflectCache.packArgs(decodeString(208532370 + (char) -28475, 208532370 + (char) -15825,
                                                                     (int)key), titleKey, new Object[0]);
              Method titleMethod = ReflectCache.resolveMethod(-1248229864844072095L, key);
              Object title;
              try {
                title = titleMethod.invoke(null, titleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptionArgs = ReflectCache.packArgs(decodeString(208532370 + (char) -28482, 208532370 + (char) -18419,
                                                                           (int)key), titleKey, new Object[0]);
              Method descriptionMethod = ReflectCache.resolveMethod(-1248229864844072095L, key);
              Object description;
              try {
                description = descriptionMethod.invoke(null, descriptionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] actionArgs = ReflectCache.packArgs(title, description, (Supplier<CompletionStage>) flow::requestSurvey);
              Method actionMethod = ReflectCache.resolveMethod(-1343379024438067251L, key);
              Object action;
              try {
                action = actionMethod.invoke(null, actionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ReflectCache.packArgs(action);
              Method addMethod = ReflectCache.resolveMethod(-1268309046778510019L, key);
              try {
                addMethod.invoke(actions, addArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            matches = step instanceof Broker;
          }
          if (flags == null && matches) {
            Object[] titleArgs = ReflectCache.packArgs(decodeString(208532370 + (char) -28481, 208532370 + (char) -9389,
                                                                   (int)key), titleKey, new Object[0]);
            Method titleMethod = ReflectCache.resolveMethod(-1248229864844072095L, key);
            Object title;
            try {
              title = titleMethod.invoke(null, titleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] actionArgs = ReflectCache.packArgs(title, (Supplier<CompletionStage>) flow::completeSurvey, actionKey);
            Method actionMethod = ReflectCache.resolveMethod(-1344162506258430883L, key);
            Object action;
            try {
              action = actionMethod.invoke(null, actionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addArgs = ReflectCache.packArgs(action);
            Method addMethod = ReflectCache.resolveMethod(-1268309046778510019L, key);
            try {
              ((Boolean)addMethod.invoke(actions, addArgs)).booleanValue();
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (flags != null) {
            if (key >= 0L) {
              return actions;
            }
            element = actions;
            continue;
          }
          break;
        }
      }
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  @Override
  public CompletionStage<Void> completeSurvey() {
    try {
      long key = 24615122198656L;
      long showKey = key ^ 0x64e32d17ac92L;
      long eventKey = key ^ 0x7241b5aea438L;
      long stateKey = key ^ 0x56417e6fbbf3L;
      long finishKey = key ^ 0x280cd220fe8fL;
      int[] flags = ActionSettings.snapshot();
      Broker broker = (Broker)ContainerUtil.find((List)ReflectCache.resolveField(7066465323813757193L, key).get(this),
                                                 candidate -> isBroker((ContextHolder)candidate));
      Object[] showArgs = ReflectCache.packArgs(ReflectCache.resolveField(7062113142231215620L, key).get(null), broker, showKey);
      Method showMethod = ReflectCache.resolveMethod(7111206917211154628L, key);
      try {
        showMethod.invoke(this, showArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean finish = flags != null;
      if (!finish) {
        Object[] eventArgs = ReflectCache.packArgs(ReflectCache.resolveField(7132953794712347253L, key).get(null), eventKey);
        Method eventMethod = ReflectCache.resolveMethod(7125856969079471209L, key);
        Object eventResult;
        try {
          eventResult = eventMethod.invoke(broker, eventArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Event event = (Event)eventResult;
        Object[] stateArgs = ReflectCache.packArgs(stateKey);
        Method stateMethod = ReflectCache.resolveMethod(7129057323673029943L, key);
        Object state;
        try {
          state = stateMethod.invoke(event, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        finish = state == (CardKey)ReflectCache.resolveField(7117014057270048905L, key).get(null);
      }
      if (finish) {
        Object[] finishArgs = ReflectCache.packArgs(finishKey);
        Method finishMethod = ReflectCache.resolveMethod(7062776890274276426L, key);
        try {
          finishMethod.invoke(broker, finishArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] doneArgs = ReflectCache.packArgs(null);
      Method doneMethod = ReflectCache.resolveMethod(7103121329154378909L, key);
      try {
        return (CompletableFuture)doneMethod.invoke(null, doneArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  @Override
  public CompletionStage<Void> scheduleSurvey() {
    try {
      long key = 30839724361939L;
      long messageKey = key ^ 0x5f9c2a4736e2L;
      long reportKey = key ^ 0x633b2c3438b0L;
      long showKey = key ^ 0x6e8c645a04c1L;
      int[] flags = ActionSettings.snapshot();
      ContextHolder step = (ContextHolder)ContainerUtil.find((List)ReflectCache.resolveField(-3872485815745164966L, key).get(this),
                                                             candidate -> isConnectionModel((ContextHolder)candidate));
      if (flags == null) {
        if (step == null) {
          Object[] messageArgs = ReflectCache.packArgs(decodeString(1859227950 - (char) -4634, 1859227950 - (char) -1810,
                                                                   (int)key), messageKey, new Object[0]);
          Method messageMethod = ReflectCache.resolveMethod(-3911655821811823493L, key);
          String message;
          try {
            message = (String)messageMethod.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = ReflectCache.packArgs(ReflectCache.resolveField(-3844587840055623064L, key).get(null), reportKey,
                                                     message, new EventData[0]);
          Method reportMethod = ReflectCache.resolveMethod(-3844897684201711148L, key);
          try {
            reportMethod.invoke(this, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] failedArgs = ReflectCache.packArgs(new IllegalArgumentException(message));
          Method failedMethod = ReflectCache.resolveMethod(-3872711979535725028L, key);
          try {
            return (CompletableFuture)failedMethod.invoke(null, failedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] showArgs = ReflectCache.packArgs(ReflectCache.resolveField(-3867853125435881897L, key).get(null), step, showKey);
        Method showMethod = ReflectCache.resolveMethod(-3827180705425244009L, key);
        try {
          showMethod.invoke(this, showArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] doneArgs = ReflectCache.packArgs(null);
      Method doneMethod = ReflectCache.resolveMethod(-3836977442812926770L, key);
      try {
        return (CompletableFuture)doneMethod.invoke(null, doneArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  @Override
  public CompletionStage<Void> requestSurvey() {
    try {
      long key = 40658378201058L;
      long sessionKey = key ^ 0x27e7b6c8f365L;
      long showKey = key ^ 0x567a8eba5bf0L;
      long eventKey = key ^ 0x40d81603535aL;
      long stateKey = key ^ 0x64d8ddc24c91L;
      long acceptedKey = key ^ 0x5c5ad1723cfaL;
      long fallbackKey = key ^ 0xdf749aa3739L;
      int[] flags = ActionSettings.snapshot();
      Object state = null;
      boolean resolved = false;
      if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
        Object[] sessionArgs = ReflectCache.packArgs(sessionKey);
        Method sessionMethod = ReflectCache.resolveMethod(-7682026154132108781L, key);
        try {
          state = (ClientSession2)sessionMethod.invoke(this, sessionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          resolved = true;
        }
        else if (state == (ClientSession2)ReflectCache.resolveField(-7666056467481116794L, key).get(null)) {
          Listener listener = (Listener)ContainerUtil.find((List)ReflectCache.resolveField(-7677772753119406485L, key).get(this),
                                                           candidate -> isListener((ContextHolder)candidate));
          Object[] showArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7682128426460587674L, key).get(null), listener, showKey);
          Method showMethod = ReflectCache.resolveMethod(-7651009274251436122L, key);
          try {
            showMethod.invoke(this, showArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] doneArgs = ReflectCache.packArgs(null);
          Method doneMethod = ReflectCache.resolveMethod(-7642210893822772225L, key);
          try {
            return (CompletableFuture)doneMethod.invoke(null, doneArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!resolved) {
        Object[] eventArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7665296755764275945L, key).get(null), eventKey);
        Method eventMethod = ReflectCache.resolveMethod(-7661547121785674660L, key);
        Object eventResult;
        try {
          eventResult = eventMethod.invoke(this, eventArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Event event = (Event)eventResult;
        Object[] stateArgs = ReflectCache.packArgs(stateKey);
        Method stateMethod = ReflectCache.resolveMethod(-7670389631807882667L, key);
        try {
          state = stateMethod.invoke(event, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean accepted = state == (CardKey)ReflectCache.resolveField(-7663292535382011925L, key).get(null);
      boolean useAccepted = false;
      if (flags == null) {
        Object usageTarget = ReflectCache.resolveField(-7670426523618149713L, key).get(null);
        Object[] usageArgs = ReflectCache.packArgs();
        Method usageMethod = ReflectCache.resolveMethod(-7667956348798017263L, key);
        Object usage;
        try {
          usage = usageMethod.invoke(null, usageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] usageShowArgs = ReflectCache.packArgs(usageTarget, usage, showKey);
        Method usageShowMethod = ReflectCache.resolveMethod(-7651009274251436122L, key);
        try {
          usageShowMethod.invoke(this, usageShowArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        useAccepted = accepted;
      }
      Object holder = ReflectCache.resolveField(-7678480831018618520L, key).get(this);
      CompletableFuture future;
      if (useAccepted) {
        Object[] startArgs = ReflectCache.packArgs();
        Method startMethod = ReflectCache.resolveMethod(-7619685118251321872L, key);
        Object start;
        try {
          start = startMethod.invoke(null, startArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] acceptedArgs = ReflectCache.packArgs(start, acceptedKey);
        Method acceptedMethod = ReflectCache.resolveMethod(-7683042559459230115L, key);
        try {
          future = (CompletableFuture)acceptedMethod.invoke(holder, acceptedArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] fallbackArgs = ReflectCache.packArgs(fallbackKey);
        Method fallbackMethod = ReflectCache.resolveMethod(-7682942093485967949L, key);
        try {
          future = (CompletableFuture)fallbackMethod.invoke(holder, fallbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] handleArgs = ReflectCache.packArgs((BiFunction<ClientDescriptor, Throwable, Void>) (result, error) -> {
        try {
          long lambdaKey = 120870457636146L;
          long sourceKey = lambdaKey ^ 0x103d0e05df06L;
          long reportKey = lambdaKey ^ 0x1f6e523a3920L;
          long completeKey = lambdaKey ^ 0x4a5088835c4bL;
          long errorKey = lambdaKey ^ 0x72d67ad6ba7bL;
          int[] lambdaFlags = ActionSettings.snapshot();
          if (lambdaFlags == null) {
            if (error == null) {
              EventSource eventSource;
              if (accepted) {
                eventSource = (EventSource)ReflectCache.resolveField(-627746124802722293L, lambdaKey).get(null);
              }
              else {
                eventSource = (EventSource)ReflectCache.resolveField(-597285091812632801L, lambdaKey).get(null);
              }
              Object[] sourceArgs = ReflectCache.packArgs(sourceKey, eventSource);
              Method sourceMethod = ReflectCache.resolveMethod(-627235290596303532L, lambdaKey);
              try {
                sourceMethod.invoke(this, sourceArgs);
              }
              catch (InvocationTargetException lambdaError) {
                throw lambdaError.getTargetException();
              }
              Object reportTarget = ReflectCache.resolveField(-622232718259709825L, lambdaKey).get(null);
              Object[] resultArgs = ReflectCache.packArgs(result);
              Method resultMethod = ReflectCache.resolveMethod(-629905039693201127L, lambdaKey);
              Object report;
              try {
                report = resultMethod.invoke(null, resultArgs);
              }
              catch (InvocationTargetException lambdaError) {
                throw lambdaError.getTargetException();
              }
              Object[] reportArgs = ReflectCache.packArgs(reportTarget, report, reportKey);
              Method reportMethod = ReflectCache.resolveMethod(-647833836741821066L, lambdaKey);
              try {
                reportMethod.invoke(this, reportArgs);
              }
              catch (InvocationTargetException lambdaError) {
                throw lambdaError.getTargetException();
              }
              Object[] completeArgs = ReflectCache.packArgs(completeKey,
                                                           ReflectCache.resolveField(-629318293457272951L, lambdaKey).get(null), null);
              Method completeMethod = ReflectCache.resolveMethod(-628224857920756275L, lambdaKey);
              try {
                completeMethod.invoke(this, completeArgs);
              }
              catch (InvocationTargetException lambdaError) {
                throw lambdaError.getTargetException();
              }
              return null;
            }
            Object emptyTarget = ReflectCache.resolveField(-622232718259709825L, lambdaKey).get(null);
            Object[] emptyResultArgs = ReflectCache.packArgs(null);
            Method emptyResultMethod = ReflectCache.resolveMethod(-629905039693201127L, lambdaKey);
            Object emptyReport;
            try {
              emptyReport = emptyResultMethod.invoke(null, emptyResultArgs);
            }
            catch (InvocationTargetException lambdaError) {
              throw lambdaError.getTargetException();
            }
            Object[] emptyReportArgs = ReflectCache.packArgs(emptyTarget, emptyReport, reportKey);
            Method emptyReportMethod = ReflectCache.resolveMethod(-647833836741821066L, lambdaKey);
            try {
              emptyReportMethod.invoke(this, emptyReportArgs);
            }
            catch (InvocationTargetException lambdaError) {
              throw lambdaError.getTargetException();
            }
          }
          Object errorTarget = ReflectCache.resolveField(-629318293457272951L, lambdaKey).get(null);
          Object[] errorArgs = ReflectCache.packArgs(errorKey, error);
          Method errorMethod = ReflectCache.resolveMethod(-628116757271403548L, lambdaKey);
          Object errorReport;
          try {
            errorReport = errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }
          Object[] errorReportArgs = ReflectCache.packArgs(errorTarget, errorReport, reportKey);
          Method errorReportMethod = ReflectCache.resolveMethod(-647833836741821066L, lambdaKey);
          try {
            errorReportMethod.invoke(this, errorReportArgs);
            return null;
          }
          catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      }, ReflectCache.resolveField(-7678404571115832852L, key).get(this));
      Method handleMethod = ReflectCache.resolveMethod(-7668016835166467436L, key);
      try {
        return (CompletableFuture)handleMethod.invoke(future, handleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  @NotNull
  private static SurveyTask createAction(String name, Supplier action, long key) {
    try {
      Object[] taskArgs = ReflectCache.packArgs(name, name, action);
      Method taskMethod = ReflectCache.resolveMethod(-1565489345345259312L, key);
      SurveyTask task;
      try {
        task = (SurveyTask)taskMethod.invoke(null, taskArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return task;
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  private static SurveyTask newAction(String name, String description, Supplier<CompletionStage<Void>> action) {
    return new SurveyTaskImpl(action, name, description);
  }

  @Override
  public void openSurveyUrl(long key) {
    try {
      long submitterKey = key ^ 0x76b2d220f952L;
      long contextKey = key ^ 0x1016bf82b5c8L;
      long urlKey = key ^ 0x488a55713539L;
      Object registry = ReflectCache.resolveField(8286825383082797437L, key).get(this);
      Object[] submitterArgs = ReflectCache.packArgs(submitterKey);
      Method submitterMethod = ReflectCache.resolveMethod(8139256107887444911L, key);
      ErrorSubmitter submitter;
      try {
        submitter = (ErrorSubmitter)submitterMethod.invoke(registry, submitterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ReflectCache.packArgs(ReflectCache.resolveField(8289168995199078854L, key).get(null), contextKey);
      Method contextMethod = ReflectCache.resolveMethod(8304329518526333646L, key);
      Object contextResult;
      try {
        contextResult = contextMethod.invoke(this, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ReflectCache.packArgs(urlKey, (ClientContext)contextResult, false);
      Method urlMethod = ReflectCache.resolveMethod(8139856252812265462L, key);
      String url;
      try {
        url = (String)urlMethod.invoke(submitter, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    }
    catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  private static boolean isConnectionModel(ContextHolder holder) {
    return holder instanceof ConnectionModel;
  }

  private static boolean isBroker(ContextHolder holder) {
    return holder instanceof Broker;
  }

  private static boolean isSource(ContextHolder holder) {
    return holder instanceof Source;
  }

  private static boolean isListener(ContextHolder holder) {
    return holder instanceof Listener;
  }

  // Decodes and caches an entry of the encoded string table.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x6b9d) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 156;
          break;
        case 1:
          offset = 54;
          break;
        case 2:
          offset = 168;
          break;
        case 3:
          offset = 35;
          break;
        case 4:
          offset = 214;
          break;
        case 5:
          offset = 58;
          break;
        case 6:
          offset = 46;
          break;
        case 7:
          offset = 175;
          break;
        case 8:
          offset = 192;
          break;
        case 9:
          offset = 128;
          break;
        case 10:
          offset = 5;
          break;
        case 11:
          offset = 231;
          break;
        case 12:
          offset = 44;
          break;
        case 13:
          offset = 248;
          break;
        case 14:
          offset = 104;
          break;
        case 15:
          offset = 51;
          break;
        case 16:
          offset = 223;
          break;
        case 17:
          offset = 120;
          break;
        case 18:
          offset = 176;
          break;
        case 19:
          offset = 90;
          break;
        case 20:
          offset = 174;
          break;
        case 21:
          offset = 166;
          break;
        case 22:
          offset = 252;
          break;
        case 23:
          offset = 107;
          break;
        case 24:
          offset = 238;
          break;
        case 25:
          offset = 49;
          break;
        case 26:
          offset = 165;
          break;
        case 27:
          offset = 101;
          break;
        case 28:
          offset = 141;
          break;
        case 29:
          offset = 118;
          break;
        case 30:
          offset = 254;
          break;
        case 31:
          offset = 31;
          break;
        case 32:
          offset = 215;
          break;
        case 33:
          offset = 127;
          break;
        case 34:
          offset = 206;
          break;
        case 35:
          offset = 225;
          break;
        case 36:
          offset = 0;
          break;
        case 37:
          offset = 115;
          break;
        case 38:
          offset = 100;
          break;
        case 39:
          offset = 111;
          break;
        case 40:
          offset = 179;
          break;
        case 41:
          offset = 13;
          break;
        case 42:
          offset = 39;
          break;
        case 43:
          offset = 194;
          break;
        case 44:
          offset = 105;
          break;
        case 45:
          offset = 186;
          break;
        case 46:
          offset = 21;
          break;
        case 47:
          offset = 70;
          break;
        case 48:
          offset = 18;
          break;
        case 49:
          offset = 30;
          break;
        case 50:
          offset = 182;
          break;
        case 51:
          offset = 169;
          break;
        case 52:
          offset = 187;
          break;
        case 53:
          offset = 245;
          break;
        case 54:
          offset = 150;
          break;
        case 55:
          offset = 108;
          break;
        case 56:
          offset = 146;
          break;
        case 57:
          offset = 144;
          break;
        case 58:
          offset = 79;
          break;
        case 59:
          offset = 50;
          break;
        case 60:
          offset = 53;
          break;
        case 61:
          offset = 177;
          break;
        case 62:
          offset = 14;
          break;
        case 63:
          offset = 211;
          break;
        case 64:
          offset = 143;
          break;
        case 65:
          offset = 83;
          break;
        case 66:
          offset = 60;
          break;
        case 67:
          offset = 16;
          break;
        case 68:
          offset = 121;
          break;
        case 69:
          offset = 93;
          break;
        case 70:
          offset = 154;
          break;
        case 71:
          offset = 191;
          break;
        case 72:
          offset = 228;
          break;
        case 73:
          offset = 253;
          break;
        case 74:
          offset = 88;
          break;
        case 75:
          offset = 1;
          break;
        case 76:
          offset = 153;
          break;
        case 77:
          offset = 59;
          break;
        case 78:
          offset = 178;
          break;
        case 79:
          offset = 237;
          break;
        case 80:
          offset = 122;
          break;
        case 81:
          offset = 163;
          break;
        case 82:
          offset = 148;
          break;
        case 83:
          offset = 15;
          break;
        case 84:
          offset = 29;
          break;
        case 85:
          offset = 124;
          break;
        case 86:
          offset = 250;
          break;
        case 87:
          offset = 32;
          break;
        case 88:
          offset = 71;
          break;
        case 89:
          offset = 11;
          break;
        case 90:
          offset = 213;
          break;
        case 91:
          offset = 94;
          break;
        case 92:
          offset = 26;
          break;
        case 93:
          offset = 62;
          break;
        case 94:
          offset = 125;
          break;
        case 95:
          offset = 224;
          break;
        case 96:
          offset = 68;
          break;
        case 97:
          offset = 142;
          break;
        case 98:
          offset = 249;
          break;
        case 99:
          offset = 235;
          break;
        case 100:
          offset = 136;
          break;
        case 101:
          offset = 78;
          break;
        case 102:
          offset = 138;
          break;
        case 103:
          offset = 221;
          break;
        case 104:
          offset = 72;
          break;
        case 105:
          offset = 220;
          break;
        case 106:
          offset = 57;
          break;
        case 107:
          offset = 226;
          break;
        case 108:
          offset = 133;
          break;
        case 109:
          offset = 130;
          break;
        case 110:
          offset = 193;
          break;
        case 111:
          offset = 167;
          break;
        case 112:
          offset = 95;
          break;
        case 113:
          offset = 82;
          break;
        case 114:
          offset = 92;
          break;
        case 115:
          offset = 173;
          break;
        case 116:
          offset = 56;
          break;
        case 117:
          offset = 22;
          break;
        case 118:
          offset = 25;
          break;
        case 119:
          offset = 4;
          break;
        case 120:
          offset = 96;
          break;
        case 121:
          offset = 3;
          break;
        case 122:
          offset = 117;
          break;
        case 123:
          offset = 212;
          break;
        case 124:
          offset = 10;
          break;
        case 125:
          offset = 132;
          break;
        case 126:
          offset = 2;
          break;
        case 127:
          offset = 160;
          break;
        case 128:
          offset = 171;
          break;
        case 129:
          offset = 20;
          break;
        case 130:
          offset = 233;
          break;
        case 131:
          offset = 241;
          break;
        case 132:
          offset = 135;
          break;
        case 133:
          offset = 33;
          break;
        case 134:
          offset = 239;
          break;
        case 135:
          offset = 24;
          break;
        case 136:
          offset = 114;
          break;
        case 137:
          offset = 183;
          break;
        case 138:
          offset = 43;
          break;
        case 139:
          offset = 76;
          break;
        case 140:
          offset = 202;
          break;
        case 141:
          offset = 131;
          break;
        case 142:
          offset = 197;
          break;
        case 143:
          offset = 172;
          break;
        case 144:
          offset = 102;
          break;
        case 145:
          offset = 52;
          break;
        case 146:
          offset = 98;
          break;
        case 147:
          offset = 23;
          break;
        case 148:
          offset = 97;
          break;
        case 149:
          offset = 208;
          break;
        case 150:
          offset = 240;
          break;
        case 151:
          offset = 41;
          break;
        case 152:
          offset = 242;
          break;
        case 153:
          offset = 134;
          break;
        case 154:
          offset = 109;
          break;
        case 155:
          offset = 126;
          break;
        case 156:
          offset = 152;
          break;
        case 157:
          offset = 67;
          break;
        case 158:
          offset = 6;
          break;
        case 159:
          offset = 204;
          break;
        case 160:
          offset = 201;
          break;
        case 161:
          offset = 162;
          break;
        case 162:
          offset = 137;
          break;
        case 163:
          offset = 147;
          break;
        case 164:
          offset = 129;
          break;
        case 165:
          offset = 8;
          break;
        case 166:
          offset = 207;
          break;
        case 167:
          offset = 89;
          break;
        case 168:
          offset = 170;
          break;
        case 169:
          offset = 227;
          break;
        case 170:
          offset = 232;
          break;
        case 171:
          offset = 69;
          break;
        case 172:
          offset = 222;
          break;
        case 173:
          offset = 66;
          break;
        case 174:
          offset = 255;
          break;
        case 175:
          offset = 65;
          break;
        case 176:
          offset = 149;
          break;
        case 177:
          offset = 140;
          break;
        case 178:
          offset = 99;
          break;
        case 179:
          offset = 48;
          break;
        case 180:
          offset = 205;
          break;
        case 181:
          offset = 229;
          break;
        case 182:
          offset = 145;
          break;
        case 183:
          offset = 74;
          break;
        case 184:
          offset = 123;
          break;
        case 185:
          offset = 45;
          break;
        case 186:
          offset = 19;
          break;
        case 187:
          offset = 158;
          break;
        case 188:
          offset = 209;
          break;
        case 189:
          offset = 190;
          break;
        case 190:
          offset = 243;
          break;
        case 191:
          offset = 198;
          break;
        case 192:
          offset = 84;
          break;
        case 193:
          offset = 110;
          break;
        case 194:
          offset = 200;
          break;
        case 195:
          offset = 151;
          break;
        case 196:
          offset = 234;
          break;
        case 197:
          offset = 203;
          break;
        case 198:
          offset = 251;
          break;
        case 199:
          offset = 37;
          break;
        case 200:
          offset = 157;
          break;
        case 201:
          offset = 244;
          break;
        case 202:
          offset = 161;
          break;
        case 203:
          offset = 119;
          break;
        case 204:
          offset = 184;
          break;
        case 205:
          offset = 236;
          break;
        case 206:
          offset = 112;
          break;
        case 207:
          offset = 40;
          break;
        case 208:
          offset = 219;
          break;
        case 209:
          offset = 36;
          break;
        case 210:
          offset = 139;
          break;
        case 211:
          offset = 199;
          break;
        case 212:
          offset = 218;
          break;
        case 213:
          offset = 106;
          break;
        case 214:
          offset = 55;
          break;
        case 215:
          offset = 164;
          break;
        case 216:
          offset = 87;
          break;
        case 217:
          offset = 103;
          break;
        case 218:
          offset = 28;
          break;
        case 219:
          offset = 85;
          break;
        case 220:
          offset = 38;
          break;
        case 221:
          offset = 185;
          break;
        case 222:
          offset = 180;
          break;
        case 223:
          offset = 75;
          break;
        case 224:
          offset = 73;
          break;
        case 225:
          offset = 188;
          break;
        case 226:
          offset = 155;
          break;
        case 227:
          offset = 113;
          break;
        case 228:
          offset = 81;
          break;
        case 229:
          offset = 61;
          break;
        case 230:
          offset = 17;
          break;
        case 231:
          offset = 216;
          break;
        case 232:
          offset = 247;
          break;
        case 233:
          offset = 7;
          break;
        case 234:
          offset = 159;
          break;
        case 235:
          offset = 217;
          break;
        case 236:
          offset = 64;
          break;
        case 237:
          offset = 47;
          break;
        case 238:
          offset = 12;
          break;
        case 239:
          offset = 80;
          break;
        case 240:
          offset = 9;
          break;
        case 241:
          offset = 27;
          break;
        case 242:
          offset = 195;
          break;
        case 243:
          offset = 86;
          break;
        case 244:
          offset = 116;
          break;
        case 245:
          offset = 246;
          break;
        case 246:
          offset = 230;
          break;
        case 247:
          offset = 91;
          break;
        case 248:
          offset = 196;
          break;
        case 249:
          offset = 77;
          break;
        case 250:
          offset = 42;
          break;
        case 251:
          offset = 181;
          break;
        case 252:
          offset = 189;
          break;
        case 253:
          offset = 34;
          break;
        case 254:
          offset = 63;
          break;
        default:
          offset = 210;
          break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] ^= evenMask;
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] ^= oddMask;
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T)throwable;
  }
}
