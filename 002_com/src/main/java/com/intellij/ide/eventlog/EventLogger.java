package com.intellij.ide.eventlog;

import com.intellij.ide.licensing.Context;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EventLogger {
  private static final AtomicInteger threadCounter;
  private final long baseTime;
  private final int sessionFlags;
  private volatile EventRecord pendingEvent;
  private volatile SessionHandle pendingSession;
  private static String[] strings;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the packed string table used by decodeString.
  static {
    String[] decoded = new String[15];
    int count = 0;
    setStrings(null);
    String source = "";
    int sourceLength = ""
        .length();
    char chunkLength = '*';
    int position = -1;
    decode: while (true) {
      int seed = 126;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = mask;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[15];
                  threadCounter = new AtomicInteger(0);
                  break decode;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue decode;
                  }
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u000f';
                  position = -1;
                  break;
              }
              seed = 39;
              position++;
              chunk = source.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorKey = mask;
          char[] target = buffer;
          int at = index;
          while (true) {
            char[] targetCopy = target;
            int atCopy = at;
            int keyCopy = xorKey;
            char current = target[at];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 71;
                break;
              case 1:
                salt = 122;
                break;
              case 2:
                salt = 57;
                break;
              case 3:
                salt = 74;
                break;
              case 4:
                salt = 53;
                break;
              case 5:
                salt = 63;
                break;
              default:
                salt = 29;
                break;
            }
            targetCopy[atCopy] = (char) (current ^ (keyCopy ^ salt));
            index++;
            if (mask != 0) {
              pending = 1;
              break;
            }
            xorKey = mask;
            target = buffer;
            at = mask;
          }
        }
      }
    }
  }

  EventLogger() {
    try {
      long key = 114582248147289L;
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(-3975911246501900875L, key);
      long longValue;
      try {
        longValue = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      baseTime = longValue;
      Object source = ReflectCache.resolveField(-3768616394756997897L, key).get(null);
      Object[] args1 = ReflectCache.packArgs();
      Method method1 = ReflectCache.resolveMethod(-3768532338542880123L, key);
      int intValue;
      try {
        intValue = (Integer) method1.invoke(source, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionFlags = intValue;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void logVararg(VarargEventId id, long key, List list) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x238e3103d0b9L, (Runnable) () -> id.log(list));
      Method method = ReflectCache.resolveMethod(-8242545633721344837L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @NotNull
  private EventData createEvent(long key) {
    try {
      long key1 = key ^ 0x1b8876ec8e07L;
      try {
        EventData data = new EventData();
        Object[] args = ReflectCache.packAll(ReflectCache.resolveField(1877703226758717090L, key).get(null),
            Integer.valueOf(ReflectCache.resolveField(1877800136540646472L, key).getInt(this)), key1);
        Method method = ReflectCache.resolveMethod(1874510248922233767L, key);
        Object withFlags;
        try {
          withFlags = method.invoke(data, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField eventField = (EventField) ReflectCache.resolveField(1877614947160219554L, key).get(null);
        Object[] args1 = ReflectCache.packArgs();
        Method method1 = ReflectCache.resolveMethod(1832880740331346952L, key);
        long now;
        try {
          now = (Long) method1.invoke(null, args1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args2 = ReflectCache.packAll(eventField,
            Long.valueOf(now - ReflectCache.resolveField(1877783874267185965L, key).getLong(this)), key1);
        Method method2 = ReflectCache.resolveMethod(1874510248922233767L, key);
        EventData result;
        try {
          result = (EventData) method2.invoke(withFlags, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && result == null) {
          Object[] args3 = ReflectCache.packArgs(0);
          Method method3 = ReflectCache.resolveMethod(1877970881886038560L, key);
          try {
            method3.invoke(null, args3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void reset(long key) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x195156f5fa29L);
      Method method = ReflectCache.resolveMethod(-6234185066535867655L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logFlags(boolean flag1, boolean flag2, long key, boolean flag3) {
    try {
      long key1 = key ^ 0x7ab4b7f3e168L;
      long key2 = key ^ 0x613cc11f6f6fL;
      long key3 = key ^ 0x5277e80820f0L;
      long key4 = key ^ 0x6fa9fe3f7611L;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-332090363865791535L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(-331068004991269808L, key).get(null), Boolean.valueOf(flag1), key2);
      Method method1 = ReflectCache.resolveMethod(-329919907902432561L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(-333239349732087524L, key).get(null), Boolean.valueOf(flag2), key2);
      Method method2 = ReflectCache.resolveMethod(-329919907902432561L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(-333158906790181354L, key).get(null), Boolean.valueOf(flag3), key2);
      Method method3 = ReflectCache.resolveMethod(-329919907902432561L, key);
      Object builder3;
      try {
        builder3 = method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(key3);
      Method method4 = ReflectCache.resolveMethod(-332020324921056455L, key);
      List list;
      try {
        list = (List) method4.invoke(builder3, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectCache.packArgs(ReflectCache.resolveField(-333089190776500794L, key).get(null), key4, list);
      Method method5 = ReflectCache.resolveMethod(-331969303093425273L, key);
      try {
        method5.invoke(null, args5);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logBoolPair(long key, boolean flag1, boolean flag2) {
    try {
      long key1 = key ^ 0xeed20bd741dL;
      long key2 = key ^ 0x15655651fa1aL;
      long key3 = key ^ 0x262e7f46b585L;
      long key4 = key ^ 0x1bf06971e364L;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(7931219148317496996L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(7932664764790181505L, key).get(null), Boolean.valueOf(flag1), key2);
      Method method1 = ReflectCache.resolveMethod(7934946508425383866L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(7932569946766618063L, key).get(null), Boolean.valueOf(flag2), key2);
      Method method2 = ReflectCache.resolveMethod(7934946508425383866L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(key3);
      Method method3 = ReflectCache.resolveMethod(7931148042354325068L, key);
      List list;
      try {
        list = (List) method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(ReflectCache.resolveField(7932745981732783301L, key).get(null), key4, list);
      Method method4 = ReflectCache.resolveMethod(7931384253978697458L, key);
      try {
        method4.invoke(null, args4);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logCount(long key) {
    try {
      long key1 = key ^ 0x789f7f24c3bdL;
      long key2 = key ^ 0x505c20df0225L;
      long key3 = key ^ 0x6d8236e854c4L;
      Object eventId = ReflectCache.resolveField(-2762326615616858189L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-2760372624505429756L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(-2760302579403865620L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(-2760256292774778542L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logBeta(long key) {
    try {
      long key1 = key ^ 0x43a166f5e805L;
      long key2 = key ^ 0x6b62390e299dL;
      long key3 = key ^ 0x56bc2f397f7cL;
      Object eventId = ReflectCache.resolveField(-1003651555273094456L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-1006250471595898180L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(-1006180322593150380L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(-1006094127666937110L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logTick(long key) {
    try {
      long key1 = key ^ 0x78b8a0e0de41L;
      long key2 = key ^ 0x507bff1b1fd9L;
      long key3 = key ^ 0x6da5e92c4938L;
      Object eventId = ReflectCache.resolveField(-4299067669668292165L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-4301729710139753224L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(-4301659704950662128L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(-4301613150490626898L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logSkip(long key) {
    try {
      long key1 = key ^ 0x57a3346c4204L;
      long key2 = key ^ 0x7f606b97839cL;
      long key3 = key ^ 0x42be7da0d57dL;
      Object eventId = ReflectCache.resolveField(6346638417881407242L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(6343320647857119421L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(6343390794090627157L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(6343520989415467243L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logWithFilter(boolean flag1, long key, boolean flag2) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x677ff4913445L, flag1, flag2, null);
      Method method = ReflectCache.resolveMethod(9672864327744419L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logWithFilter(long key, boolean flag1, @Nullable boolean flag2, @Nullable Set set) {
    try {
      long key1 = key ^ 0x17373d672e76L;
      long key2 = key ^ 0xcbf4b8ba071L;
      long key3 = key ^ 0x3ff4629cefeeL;
      long key4 = key ^ 0x22a74abb90fL;
      String marker = EventLog.getId();
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(3781405280481823951L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(3779660498866183311L, key).get(null), Boolean.valueOf(flag1), key2);
      Method method1 = ReflectCache.resolveMethod(3780083682953500113L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(3779913884052882565L, key).get(null), Boolean.valueOf(flag2), key2);
      Method method2 = ReflectCache.resolveMethod(3780083682953500113L, key);
      EventData data;
      String currentMarker;
      try {
        data = (EventData) method2.invoke(builder1, args2);
        currentMarker = marker;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId;
      resolved: {
        apply: {
          IllegalStateException e;
          try {
            if (currentMarker == null) {
              return;
            }
            eventId = set;
            if (key < 0L) {
              break resolved;
            }
            if (eventId == null) {
              break apply;
            }
          } catch (IllegalStateException e1) {
            try {
              throw wrapState(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw wrapState(e);
            }
          }
          try {
            Object entryId1 = ReflectCache.resolveField(3779820536404255056L, key).get(null);
            Object[] lookupArgs1 = ReflectCache.packArgs(ReflectCache.resolveField(3781493765093356882L, key).get(null));
            Method contains1 = ReflectCache.resolveMethod(3985875482215410147L, key);
            boolean present1;
            try {
              present1 = (Boolean) contains1.invoke(set, lookupArgs1);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] entryArgs1 = ReflectCache.packArgs(entryId1, Boolean.valueOf(present1), key2);
            Method add1 = ReflectCache.resolveMethod(3780083682953500113L, key);
            try {
              add1.invoke(data, entryArgs1);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object entryId2 = ReflectCache.resolveField(3780039395912826326L, key).get(null);
            Object[] lookupArgs2 = ReflectCache.packArgs(ReflectCache.resolveField(3781739513565466026L, key).get(null));
            Method contains2 = ReflectCache.resolveMethod(3985875482215410147L, key);
            boolean present2;
            try {
              present2 = (Boolean) contains2.invoke(set, lookupArgs2);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] entryArgs2 = ReflectCache.packArgs(entryId2, Boolean.valueOf(present2), key2);
            Method add2 = ReflectCache.resolveMethod(3780083682953500113L, key);
            try {
              add2.invoke(data, entryArgs2);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object entryId3 = ReflectCache.resolveField(3779951974570456071L, key).get(null);
            Object[] lookupArgs3 = ReflectCache.packArgs(ReflectCache.resolveField(3781658206911166902L, key).get(null));
            Method contains3 = ReflectCache.resolveMethod(3985875482215410147L, key);
            boolean present3;
            try {
              present3 = (Boolean) contains3.invoke(set, lookupArgs3);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] entryArgs3 = ReflectCache.packArgs(entryId3, Boolean.valueOf(present3), key2);
            Method add3 = ReflectCache.resolveMethod(3780083682953500113L, key);
            try {
              add3.invoke(data, entryArgs3);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object entryId4 = ReflectCache.resolveField(3780159635009455157L, key).get(null);
            Object[] lookupArgs4 = ReflectCache.packArgs(ReflectCache.resolveField(3781892107618745700L, key).get(null));
            Method contains4 = ReflectCache.resolveMethod(3985875482215410147L, key);
            boolean present4;
            try {
              present4 = (Boolean) contains4.invoke(set, lookupArgs4);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] entryArgs4 = ReflectCache.packArgs(entryId4, Boolean.valueOf(present4), key2);
            Method add4 = ReflectCache.resolveMethod(3780083682953500113L, key);
            try {
              add4.invoke(data, entryArgs4);
              break apply;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw wrapState(e);
        }
        eventId = ReflectCache.resolveField(3781795368976780544L, key).get(null);
      }
      Object[] args3 = ReflectCache.packArgs(key3);
      Method method3 = ReflectCache.resolveMethod(3781335685391854631L, key);
      Object events;
      try {
        events = method3.invoke(data, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(eventId, key4, events);
      Method method4 = ReflectCache.resolveMethod(3781605518693139609L, key);
      try {
        method4.invoke(null, args4);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logFlag(long key, boolean flag) {
    try {
      long key1 = key ^ 0x3668de129bf0L;
      long key2 = key ^ 0x2de0a8fe15f7L;
      long key3 = key ^ 0x1eab81e95a68L;
      long key4 = key ^ 0x237597de0c89L;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-9080275757869926071L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(-9079393483967496504L, key).get(null), Boolean.valueOf(flag), key2);
      Method method1 = ReflectCache.resolveMethod(-9082723286470352809L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(key3);
      Method method2 = ReflectCache.resolveMethod(-9080345801711969887L, key);
      List list;
      try {
        list = (List) method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(-9081323286457034362L, key).get(null), key4, list);
      Method method3 = ReflectCache.resolveMethod(-9080145867999465185L, key);
      try {
        method3.invoke(null, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logWithEvent(@NotNull Context context, @Nullable long key, @Nullable EventFilter filter) {
    try {
      long key1 = key ^ 0x232bab044596L;
      long key2 = key ^ 0x38a3dde8cb91L;
      long key3 = key ^ 0xbe8f4ff840eL;
      long key4 = key ^ 0x3636e2c8d2efL;
      try {
        if (context == null) {
          Object[] args = ReflectCache.packArgs(1);
          Method method = ReflectCache.resolveMethod(6888756709307477942L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      Object eventId = ReflectCache.resolveField(6889845460781881000L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(6888946182564128559L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(6890346555469691901L, key).get(null), context, key2);
      Method method1 = ReflectCache.resolveMethod(6887615750296763953L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(6889659049439292376L, key).get(null), filter, key2);
      Method method2 = ReflectCache.resolveMethod(6887615750296763953L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(key3);
      Method method3 = ReflectCache.resolveMethod(6888876687000946631L, key);
      Object data;
      try {
        data = method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(eventId, key4, data);
      Method method4 = ReflectCache.resolveMethod(6889032101635551097L, key);
      try {
        method4.invoke(null, args4);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logTarget(@NotNull Context context, long key) {
    try {
      long key1 = key ^ 0x3bc002fd648bL;
      long key2 = key ^ 0x20487411ea8cL;
      long key3 = key ^ 0x13035d06a513L;
      long key4 = key ^ 0x2edd4b31f3f2L;
      try {
        if (context == null) {
          Object[] args = ReflectCache.packArgs(2);
          Method method = ReflectCache.resolveMethod(9116657085556543147L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      Object eventId = ReflectCache.resolveField(9124149204855733140L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(9117375707368752690L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(9115977531405785824L, key).get(null), context, key2);
      Method method1 = ReflectCache.resolveMethod(9117716544811163436L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(key3);
      Method method2 = ReflectCache.resolveMethod(9117304567112951514L, key);
      Object data;
      try {
        data = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(eventId, key4, data);
      Method method3 = ReflectCache.resolveMethod(9117496599562866276L, key);
      try {
        method3.invoke(null, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logTargetAlt(@NotNull Context context, @Nullable long key, @Nullable EventFilter filter) {
    try {
      long key1 = key ^ 0x1f2d9d1581acL;
      long key2 = key ^ 0x4a5ebf90fabL;
      long key3 = key ^ 0x37eec2ee4034L;
      long key4 = key ^ 0xa30d4d916d5L;
      try {
        if (context == null) {
          Object[] args = ReflectCache.packArgs(3);
          Method method = ReflectCache.resolveMethod(-7231659788863689844L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      Object eventId = ReflectCache.resolveField(-7226013581970189707L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-7232701785203973355L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(-7231283837361537081L, key).get(null), context, key2);
      Method method1 = ReflectCache.resolveMethod(-7228411480746280437L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(-7230880627787845662L, key).get(null), filter, key2);
      Method method2 = ReflectCache.resolveMethod(-7228411480746280437L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(key3);
      Method method3 = ReflectCache.resolveMethod(-7232771247145712643L, key);
      Object data;
      try {
        data = method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(eventId, key4, data);
      Method method4 = ReflectCache.resolveMethod(-7232501500819395773L, key);
      try {
        method4.invoke(null, args4);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logInputEvent(@Nullable FusInputEvent event, @Nullable EventFilter filter, @NotNull Context context, long key) {
    try {
      long key1 = key ^ 0x63b5e8f120b8L;
      long key2 = key ^ 0x783d9e1daebfL;
      long key3 = key ^ 0x4b76b70ae120L;
      long key4 = key ^ 0x76a8a13db7c1L;
      try {
        if (context == null) {
          Object[] args = ReflectCache.packArgs(4);
          Method method = ReflectCache.resolveMethod(4230998967278176920L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      Object eventId = ReflectCache.resolveField(4228029933173451282L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(4230063758312063489L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(4227920888353466618L, key).get(null), event, key2);
      Method method1 = ReflectCache.resolveMethod(4232251797569772319L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(4229650778938609398L, key).get(null), filter, key2);
      Method method2 = ReflectCache.resolveMethod(4232251797569772319L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(4229211216807861971L, key).get(null), context, key2);
      Method method3 = ReflectCache.resolveMethod(4232251797569772319L, key);
      Object builder3;
      try {
        builder3 = method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(key3);
      Method method4 = ReflectCache.resolveMethod(4230133799739728617L, key);
      Object data;
      try {
        data = method4.invoke(builder3, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectCache.packArgs(eventId, key4, data);
      Method method5 = ReflectCache.resolveMethod(4230149625854200407L, key);
      try {
        method5.invoke(null, args5);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void clearPending(long key) {
    try {
      long key1 = key ^ 0x2d848ea0e9e4L;
      String marker = EventLog.getId();
      EventRecord record;
      resolved: {
        IllegalStateException e;
        try {
          record = (EventRecord) ReflectCache.resolveField(8430012573890209702L, key).get(this);
          if (marker == null) {
            break resolved;
          }
          if (record == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw wrapState(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw wrapState(e);
          }
        }
        try {
          record = (EventRecord) ReflectCache.resolveField(8430012573890209702L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw wrapState(e);
      }
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(8428913968151847096L, key);
      EventRecord target = record;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logWithNodeAndSource(@NotNull Context context, @Nullable EventFilter filter, @Nullable long key, @Nullable String text, @Nullable FusInputEvent event) {
    try {
      long key1 = key ^ 0x1efc7a223f2L;
      long key2 = key ^ 0x174d158f20a7L;
      long key3 = key ^ 0xcc56363aea0L;
      long key4 = key ^ 0x3f8e4a74e13fL;
      long key5 = key ^ 0x2505c43b7deL;
      EventLog.getId();
      try {
        if (context == null) {
          Object[] args = ReflectCache.packArgs(5);
          Method method = ReflectCache.resolveMethod(4226896377123637895L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      EventRecord record = new EventRecord(this, context, filter, text, event, key1);
      ReflectCache.resolveField(4229451429716634089L, key).set(this, record);
      Object[] args = ReflectCache.packArgs(key2);
      Method method = ReflectCache.resolveMethod(4227543505503765022L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(4228255534876790505L, key).get(null), filter, key3);
      Method method1 = ReflectCache.resolveMethod(4225658957225106176L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(4229547834051959241L, key).get(null), text, key3);
      Method method2 = ReflectCache.resolveMethod(4225658957225106176L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(4229974464638298341L, key).get(null), event, key3);
      Method method3 = ReflectCache.resolveMethod(4225658957225106176L, key);
      Object builder3;
      try {
        builder3 = method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(ReflectCache.resolveField(4228415820986851020L, key).get(null), context, key3);
      Method method4 = ReflectCache.resolveMethod(4225658957225106176L, key);
      Object builder4;
      try {
        builder4 = method4.invoke(builder3, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectCache.packArgs(key4);
      Method method5 = ReflectCache.resolveMethod(4227473498385294070L, key);
      List list;
      try {
        list = (List) method5.invoke(builder4, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] args6 = ReflectCache.packArgs(ReflectCache.resolveField(4229683321810137198L, key).get(null), key5, list);
        Method method6 = ReflectCache.resolveMethod(4227743519591402056L, key);
        try {
          method6.invoke(null, args6);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String marker = com.intellij.ide.eventlog.LogState.getMarker();
        if (key >= 0L) {
          if (marker == null) {
            return;
          }
          marker = "";
        }
        EventLog.setId(marker);
        return;
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void clearCurrent(boolean flag, long key) {
    try {
      long key1 = key ^ 0x70691d1133f4L;
      String marker = EventLog.getId();
      EventLogger target;
      cleared: {
        pending: {
          IllegalStateException e;
          try {
            target = this;
            if (marker == null) {
              break cleared;
            }
            if ((EventRecord) ReflectCache.resolveField(-4456460041587404420L, key).get(target) == null) {
              break pending;
            }
          } catch (IllegalStateException e1) {
            try {
              throw wrapState(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw wrapState(e);
            }
          }
          try {
            Object record = ReflectCache.resolveField(-4456460041587404420L, key).get(this);
            Object[] args = ReflectCache.packAll(flag, key1);
            Method method = ReflectCache.resolveMethod(-4457440427436504006L, key);
            try {
              method.invoke(record, args);
              break pending;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw wrapState(e);
        }
        target = this;
      }
      ReflectCache.resolveField(-4456460041587404420L, key).set(target, null);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void finishSession(long key) {
    try {
      long key1 = key ^ 0x47bbf87ec0fcL;
      String marker = EventLog.getId();
      SessionHandle session;
      resolved: {
        IllegalStateException e;
        try {
          session = (SessionHandle) ReflectCache.resolveField(4407102027950515016L, key).get(this);
          if (marker == null) {
            break resolved;
          }
          if (session == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw wrapState(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw wrapState(e);
          }
        }
        try {
          session = (SessionHandle) ReflectCache.resolveField(4407102027950515016L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw wrapState(e);
      }
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(4407169869091082998L, key);
      SessionHandle target = session;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void sendSession(boolean flag, long key) {
    try {
      long key1 = key ^ 0x2e6b01f2c63L;
      String marker = EventLog.getId();
      SessionHandle session;
      resolved: {
        IllegalStateException e;
        try {
          session = (SessionHandle) ReflectCache.resolveField(160270590849440856L, key).get(this);
          if (marker == null) {
            break resolved;
          }
          if (session == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw wrapState(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw wrapState(e);
          }
        }
        try {
          session = (SessionHandle) ReflectCache.resolveField(160270590849440856L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw wrapState(e);
      }
      Object[] args = ReflectCache.packAll(key1, flag);
      Method method = ReflectCache.resolveMethod(160383919893644699L, key);
      SessionHandle target = session;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void closeSession(long key) {
    try {
      long key1 = key ^ 0x4103d4134635L;
      String marker = EventLog.getId();
      SessionHandle session;
      resolved: {
        IllegalStateException e;
        try {
          session = (SessionHandle) ReflectCache.resolveField(3917007164715952189L, key).get(this);
          if (marker == null) {
            break resolved;
          }
          if (session == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw wrapState(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw wrapState(e);
          }
        }
        try {
          session = (SessionHandle) ReflectCache.resolveField(3917007164715952189L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw wrapState(e);
      }
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(3917225296224359458L, key);
      SessionHandle target = session;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void startSession(long key) {
    try {
      SessionHandle session = new SessionHandle(this, key ^ 0x316a99f00e4dL);
      ReflectCache.resolveField(97121390332272440L, key).set(this, session);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void detachCurrent(boolean flag, long key) {
    try {
      long key1 = key ^ 0x3910b4607d6aL;
      String marker = EventLog.getId();
      EventLogger target;
      cleared: {
        pending: {
          IllegalStateException e;
          try {
            target = this;
            if (marker == null) {
              break cleared;
            }
            if ((SessionHandle) ReflectCache.resolveField(-6796387505469685809L, key).get(target) == null) {
              break pending;
            }
          } catch (IllegalStateException e1) {
            try {
              throw wrapState(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw wrapState(e);
            }
          }
          try {
            Object session = ReflectCache.resolveField(-6796387505469685809L, key).get(this);
            Object[] args = ReflectCache.packAll(flag, key1);
            Method method = ReflectCache.resolveMethod(-6796110257184691415L, key);
            try {
              method.invoke(session, args);
              break pending;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw wrapState(e);
        }
        target = this;
      }
      ReflectCache.resolveField(-6796387505469685809L, key).set(target, null);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logRecord(boolean flag, @NotNull Context context, @NotNull EventNode node, @Nullable EventSource source, long key) {
    try {
      long key1 = key ^ 0x179c1bd24e05L;
      long key2 = key ^ 0xc146d3ec002L;
      long key3 = key ^ 0x3f5f44298f9dL;
      long key4 = key ^ 0x281521ed97cL;
      try {
        if (context == null) {
          Object[] args = ReflectCache.packArgs(6);
          Method method = ReflectCache.resolveMethod(6055919886826890277L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      Object eventId;
      resolved: {
        try {
          eventId = node;
          if (key < 0L) {
            break resolved;
          }
          if (eventId == null) {
            Object[] args = ReflectCache.packArgs(7);
            Method method = ReflectCache.resolveMethod(6055919886826890277L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw wrapState(e);
        }
        eventId = ReflectCache.resolveField(6056383881890020094L, key).get(null);
      }
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(6055442343603121340L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(6055831112928602941L, key).get(null), Boolean.valueOf(flag), key2);
      Method method1 = ReflectCache.resolveMethod(6054683703542871458L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(6056313559372886126L, key).get(null), context, key2);
      Method method2 = ReflectCache.resolveMethod(6054683703542871458L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(6056265093125510570L, key).get(null), node, key2);
      Method method3 = ReflectCache.resolveMethod(6054683703542871458L, key);
      Object builder3;
      try {
        builder3 = method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(ReflectCache.resolveField(6056482432067708046L, key).get(null), source, key2);
      Method method4 = ReflectCache.resolveMethod(6054683703542871458L, key);
      Object builder4;
      try {
        builder4 = method4.invoke(builder3, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectCache.packArgs(key3);
      Method method5 = ReflectCache.resolveMethod(6055371649224494164L, key);
      Object data;
      try {
        data = method5.invoke(builder4, args5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args6 = ReflectCache.packArgs(eventId, key4, data);
      Method method6 = ReflectCache.resolveMethod(6055642228572415210L, key);
      try {
        method6.invoke(null, args6);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logRecordSimple(boolean flag, @NotNull Context context, long key) {
    try {
      long key1 = key ^ 0x3845b40a3aa0L;
      long key2 = key ^ 0x23cdc2e6b4a7L;
      long key3 = key ^ 0x1086ebf1fb38L;
      long key4 = key ^ 0x2d58fdc6add9L;
      try {
        if (context == null) {
          Object[] args = ReflectCache.packArgs(8);
          Method method = ReflectCache.resolveMethod(2355343935465984128L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      Object eventId = ReflectCache.resolveField(2353817794146428263L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(2354379179816572953L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(2355256806831710104L, key).get(null), Boolean.valueOf(flag), key2);
      Method method1 = ReflectCache.resolveMethod(2351900892004647175L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(2353542854213960907L, key).get(null), context, key2);
      Method method2 = ReflectCache.resolveMethod(2351900892004647175L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(key3);
      Method method3 = ReflectCache.resolveMethod(2354309168387012849L, key);
      Object data;
      try {
        data = method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(eventId, key4, data);
      Method method4 = ReflectCache.resolveMethod(2354495696502100047L, key);
      try {
        method4.invoke(null, args4);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logNodeEvent(long key, boolean flag, EventNode node) {
    try {
      long key1 = key ^ 0x7ecc77d3107L;
      long key2 = key ^ 0x1c64b191bf00L;
      long key3 = key ^ 0x2f2f9886f09fL;
      long key4 = key ^ 0x12f18eb1a67eL;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(3101661599656432574L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(3100924328128107583L, key).get(null), Boolean.valueOf(flag), key2);
      Method method1 = ReflectCache.resolveMethod(3099777055662508704L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(3102484757871028904L, key).get(null), node, key2);
      Method method2 = ReflectCache.resolveMethod(3099777055662508704L, key);
      EventData data;
      try {
        data = (EventData) method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventData target = data;
      Object eventId = ReflectCache.resolveField(3102200420771254456L, key).get(null);
      Object[] args3 = ReflectCache.packArgs(key3);
      Method method3 = ReflectCache.resolveMethod(3101590491461858134L, key);
      Object events;
      try {
        events = method3.invoke(target, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectCache.packArgs(eventId, key4, events);
      Method method4 = ReflectCache.resolveMethod(3101826708522048488L, key);
      try {
        method4.invoke(null, args4);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logNodeEvent(boolean flag, EventNode node, @Nullable EventFilter filter, long key) {
    try {
      long key1 = key ^ 0x406b14393326L;
      long key2 = key ^ 0x5be362d5bd21L;
      long key3 = key ^ 0x68a84bc2f2beL;
      long key4 = key ^ 0x55765df5a45fL;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(2966208926065480095L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(2966172004219442718L, key).get(null), Boolean.valueOf(flag), key2);
      Method method1 = ReflectCache.resolveMethod(2965014836694452353L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(ReflectCache.resolveField(2967725871251810441L, key).get(null), node, key2);
      Method method2 = ReflectCache.resolveMethod(2965014836694452353L, key);
      Object builder2;
      try {
        builder2 = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(2966921247442541928L, key).get(null), filter, key2);
      Method method3 = ReflectCache.resolveMethod(2965014836694452353L, key);
      EventData data;
      try {
        data = (EventData) method3.invoke(builder2, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventData target = data;
      Object eventId = ReflectCache.resolveField(2966967414401081616L, key).get(null);
      Object[] args4 = ReflectCache.packArgs(key3);
      Method method4 = ReflectCache.resolveMethod(2966279622055178615L, key);
      Object events;
      try {
        events = method4.invoke(target, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args5 = ReflectCache.packArgs(eventId, key4, events);
      Method method5 = ReflectCache.resolveMethod(2966360819316726217L, key);
      try {
        method5.invoke(null, args5);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logStop(long key) {
    try {
      long key1 = key ^ 0x1a10f4975e42L;
      long key2 = key ^ 0x32d3ab6c9fdaL;
      long key3 = key ^ 0xf0dbd5bc93bL;
      Object eventId = ReflectCache.resolveField(4923091349609209250L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(4921956339621018875L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(4921886708313250835L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(4922147459904107693L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logFilterEvent(@Nullable long key, @Nullable EventFilter filter) {
    try {
      long key1 = key ^ 0x6737867d5f35L;
      long key2 = key ^ 0x7cbff091d132L;
      long key3 = key ^ 0x4ff4d9869eadL;
      long key4 = key ^ 0x722acfb1c84cL;
      Object eventId = ReflectCache.resolveField(4981210537704000713L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(4988070915720723852L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(4989909751176065403L, key).get(null), filter, key2);
      Method method1 = ReflectCache.resolveMethod(4987453000498537618L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(key3);
      Method method2 = ReflectCache.resolveMethod(4988142054695525732L, key);
      Object data;
      try {
        data = method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(eventId, key4, data);
      Method method3 = ReflectCache.resolveMethod(4988165595712648666L, key);
      try {
        method3.invoke(null, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logStart(long key) {
    try {
      long key1 = key ^ 0x4657e6b014bL;
      long key2 = key ^ 0x2ca62190c0d3L;
      long key3 = key ^ 0x117837a79632L;
      Object eventId = ReflectCache.resolveField(1971233609518081398L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(1965631310100423666L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(1965561304907645722L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(1965792086151179172L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logTimer(long key) {
    try {
      long key1 = key ^ 0x2537149d0b37L;
      long key2 = key ^ 0xdf44b66caafL;
      long key3 = key ^ 0x302a5d519c4eL;
      Object eventId = ReflectCache.resolveField(1236208149799211528L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(1241711541609163150L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(1241641946807535974L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(1241801827870482904L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logPing(long key) {
    try {
      long key1 = key ^ 0x7c0199aad299L;
      long key2 = key ^ 0x54c2c6511301L;
      long key3 = key ^ 0x691cd06645e0L;
      Object eventId = ReflectCache.resolveField(-3996393124226478938L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-3993238043893288928L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(-3993166802559971128L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(-3993112766804035466L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logCompletion(long key) {
    try {
      long key1 = key ^ 0x75701139e262L;
      long key2 = key ^ 0x5db34ec223faL;
      long key3 = key ^ 0x606d58f5751bL;
      Object eventId = ReflectCache.resolveField(-544050664095629904L, key).get(null);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-545460750177992485L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(-545390191492931533L, key);
      Object data;
      try {
        data = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(eventId, key3, data);
      Method method2 = ReflectCache.resolveMethod(-545335322515191667L, key);
      try {
        method2.invoke(null, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logState(EventState state, long key) {
    try {
      long key1 = key ^ 0x60c6f558b60bL;
      long key2 = key ^ 0x7b4e83b4380cL;
      long key3 = key ^ 0x4805aaa37793L;
      long key4 = key ^ 0x75dbbc942172L;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-6050806136606010190L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(-6044602573873013982L, key).get(null), state, key2);
      Method method1 = ReflectCache.resolveMethod(-6050311336363160148L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(key3);
      Method method2 = ReflectCache.resolveMethod(-6050736507911293862L, key);
      List list;
      try {
        list = (List) method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(-6044465355419204391L, key).get(null), key4, list);
      Method method3 = ReflectCache.resolveMethod(-6050724778524599068L, key);
      try {
        method3.invoke(null, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void logFilterState(@Nullable long key, @Nullable EventFilter filter) {
    try {
      long key1 = key ^ 0x7fd075d6fb9dL;
      long key2 = key ^ 0x6458033a759aL;
      long key3 = key ^ 0x57132a2d3a05L;
      long key4 = key ^ 0x6acd3c1a6ce4L;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-2192926506150913756L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(ReflectCache.resolveField(-2191106098198424109L, key).get(null), filter, key2);
      Method method1 = ReflectCache.resolveMethod(-2189058434299576262L, key);
      Object builder1;
      try {
        builder1 = method1.invoke(builder, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(key3);
      Method method2 = ReflectCache.resolveMethod(-2192857044942587444L, key);
      List list;
      try {
        list = (List) method2.invoke(builder1, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(ReflectCache.resolveField(-2194634803909785279L, key).get(null), key4, list);
      Method method3 = ReflectCache.resolveMethod(-2192796954223881870L, key);
      try {
        method3.invoke(null, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Builds and throws the exception reported by a failed argument check.
  private static void raiseArgumentError(int kind) {
    long key = 10657945581042L;
    String marker = EventLog.getId();
    String format;
    formatChosen: {
      try {
        switch (kind) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            format = decodeString(-2131722480 - -8867, -2131722480 - -22014, (int) key);
            break formatChosen;
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      format = decodeString(-2131722480 - -8866, -2131722480 - -24136, (int) key);
    }
    int argCount;
    sizeChosen: {
      IllegalStateException e;
      try {
        argCount = kind;
        if (marker == null) {
          break sizeChosen;
        }
        switch (argCount) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            argCount = 3;
            break sizeChosen;
          default:
            break;
        }
      } catch (IllegalStateException e1) {
        try {
          throw wrapState(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw wrapState(e);
        }
      }
      try {
        argCount = 2;
        break sizeChosen;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw wrapState(e);
    }
    Object[] formatArgs;
    firstArgDone: {
      IllegalStateException e;
      firstArgCase7: {
        IllegalStateException e1;
        firstArgRethrow3: {
          firstArgCase2: {
            IllegalStateException e2;
            firstArgRethrow2: {
              firstArgCase1: {
                IllegalStateException e3;
                firstArgRethrow1: {
                  try {
                    formatArgs = new Object[argCount];
                    if (marker == null) {
                      break firstArgDone;
                    }
                    switch (kind) {
                      case 1:
                      case 4:
                      case 5:
                      case 6:
                      case 8:
                        break firstArgCase1;
                      case 2:
                      case 3:
                        break firstArgCase2;
                      case 7:
                        break firstArgCase7;
                      default:
                        break;
                    }
                  } catch (IllegalStateException e4) {
                    try {
                      throw wrapState(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break firstArgRethrow1;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = decodeString(-2131722480 - -8865, -2131722480 - -11394, (int) key);
                      if (marker == null) {
                        break firstArgCase1;
                      }
                      break firstArgDone;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break firstArgRethrow2;
                  }
                }
                try {
                  throw wrapState(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break firstArgRethrow2;
                }
              }
              try {
                try {
                  formatArgs[0] = decodeString(-2131722480 - -8864, 2131722480 - 5507, (int) key);
                  if (marker == null) {
                    break firstArgCase2;
                  }
                  break firstArgDone;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break firstArgRethrow3;
              }
            }
            try {
              throw wrapState(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break firstArgRethrow3;
            }
          }
          try {
            try {
              formatArgs[0] = decodeString(-2131722480 - -8871, -2131722480 - -31351, (int) key);
              if (marker == null) {
                break firstArgCase7;
              }
              break firstArgDone;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw wrapState(e);
          }
        }
        try {
          throw wrapState(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw wrapState(e);
        }
      }
      try {
        formatArgs[0] = decodeString(-2131722480 - -8870, -2131722480 - -16057, (int) key);
        break firstArgDone;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw wrapState(e);
    }
    secondArgDone: {
      IllegalStateException e;
      try {
        switch (kind) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            formatArgs[1] = decodeString(-2131722480 - -8869, -2131722480 - -22731, (int) key);
            if (marker == null) {
              break;
            }
            break secondArgDone;
        }
      } catch (IllegalStateException e1) {
        try {
          throw wrapState(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw wrapState(e);
        }
      }
      try {
        formatArgs[1] = decodeString(-2131722480 - -8868, 2131722480 - 21958, (int) key);
        break secondArgDone;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw wrapState(e);
    }
    thirdArgDone: {
      IllegalStateException e;
      thirdArgCase8: {
        IllegalStateException e1;
        thirdArgRethrow6: {
          thirdArgCase6: {
            IllegalStateException e2;
            thirdArgRethrow5: {
              thirdArgCase5: {
                IllegalStateException e3;
                thirdArgRethrow4: {
                  thirdArgCase4: {
                    IllegalStateException e4;
                    thirdArgRethrow3: {
                      thirdArgCase3: {
                        IllegalStateException e5;
                        thirdArgRethrow2: {
                          thirdArgCase2: {
                            IllegalStateException e6;
                            thirdArgRethrow1: {
                              try {
                                switch (kind) {
                                  case 1:
                                    break;
                                  case 2:
                                    break thirdArgCase2;
                                  case 3:
                                    break thirdArgCase3;
                                  case 4:
                                    break thirdArgCase4;
                                  case 5:
                                    break thirdArgCase5;
                                  case 6:
                                  case 7:
                                    break thirdArgCase6;
                                  case 8:
                                    break thirdArgCase8;
                                  default:
                                    if (marker == null) {
                                      break;
                                    }
                                    break thirdArgDone;
                                }
                              } catch (IllegalStateException e7) {
                                try {
                                  throw wrapState(e7);
                                } catch (IllegalStateException e8) {
                                  e6 = e8;
                                  break thirdArgRethrow1;
                                }
                              }
                              try {
                                try {
                                  formatArgs[2] = decodeString(-2131722480 - -8875, 2131722480 - 24861,
                                      (int) key);
                                  if (marker == null) {
                                    break thirdArgCase2;
                                  }
                                  break thirdArgDone;
                                } catch (IllegalStateException e7) {
                                  e6 = e7;
                                }
                              } catch (IllegalStateException e7) {
                                e5 = e7;
                                break thirdArgRethrow2;
                              }
                            }
                            try {
                              throw wrapState(e6);
                            } catch (IllegalStateException e7) {
                              e5 = e7;
                              break thirdArgRethrow2;
                            }
                          }
                          try {
                            try {
                              formatArgs[2] = decodeString(-2131722480 - -8874, -2131722480 - -26976,
                                  (int) key);
                              if (marker == null) {
                                break thirdArgCase3;
                              }
                              break thirdArgDone;
                            } catch (IllegalStateException e6) {
                              e5 = e6;
                            }
                          } catch (IllegalStateException e6) {
                            e4 = e6;
                            break thirdArgRethrow3;
                          }
                        }
                        try {
                          throw wrapState(e5);
                        } catch (IllegalStateException e6) {
                          e4 = e6;
                          break thirdArgRethrow3;
                        }
                      }
                      try {
                        try {
                          formatArgs[2] = decodeString(-2131722480 - -8873, -2131722480 - -14938, (int) key);
                          if (marker == null) {
                            break thirdArgCase4;
                          }
                          break thirdArgDone;
                        } catch (IllegalStateException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalStateException e5) {
                        e3 = e5;
                        break thirdArgRethrow4;
                      }
                    }
                    try {
                      throw wrapState(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break thirdArgRethrow4;
                    }
                  }
                  try {
                    try {
                      formatArgs[2] = decodeString(-2131722480 - -8872, 2131722480 - 28082, (int) key);
                      if (marker == null) {
                        break thirdArgCase5;
                      }
                      break thirdArgDone;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break thirdArgRethrow5;
                  }
                }
                try {
                  throw wrapState(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break thirdArgRethrow5;
                }
              }
              try {
                try {
                  formatArgs[2] = decodeString(-2131722480 - -8879, -2131722480 - -24615, (int) key);
                  if (marker == null) {
                    break thirdArgCase6;
                  }
                  break thirdArgDone;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break thirdArgRethrow6;
              }
            }
            try {
              throw wrapState(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break thirdArgRethrow6;
            }
          }
          try {
            try {
              formatArgs[2] = decodeString(-2131722480 - -8878, -2131722480 - -7649, (int) key);
              if (marker == null) {
                break thirdArgCase8;
              }
              break thirdArgDone;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw wrapState(e);
          }
        }
        try {
          throw wrapState(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw wrapState(e);
        }
      }
      try {
        formatArgs[2] = decodeString(-2131722480 - -8877, 2131722480 - 2682, (int) key);
        break thirdArgDone;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw wrapState(e);
    }
    RuntimeException error;
    errorChosen: {
      String message;
      try {
        message = String.format(format, formatArgs);
        switch (kind) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            error = new IllegalStateException(message);
            break errorChosen;
        }
      } catch (IllegalStateException e1) {
        throw wrapState(e1);
      }
      error = new IllegalArgumentException(message);
    }
    throw error;
  }

  public static void setStrings(String[] strings) {
    EventLogger.strings = strings;
  }

  public static String[] getStrings() {
    return strings;
  }

  private static IllegalStateException wrapState(IllegalStateException e) {
    return e;
  }

  // Decodes the string at the slot derived from the arguments once and caches it.
  private static String decodeString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xffffd441) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 117;
          break;
        case 1:
          offset = 151;
          break;
        case 2:
          offset = 54;
          break;
        case 3:
          offset = 244;
          break;
        case 4:
          offset = 25;
          break;
        case 5:
          offset = 6;
          break;
        case 6:
          offset = 204;
          break;
        case 7:
          offset = 22;
          break;
        case 8:
          offset = 107;
          break;
        case 9:
          offset = 249;
          break;
        case 10:
          offset = 197;
          break;
        case 11:
          offset = 0;
          break;
        case 12:
          offset = 230;
          break;
        case 13:
          offset = 207;
          break;
        case 14:
          offset = 67;
          break;
        case 15:
          offset = 28;
          break;
        case 16:
          offset = 150;
          break;
        case 17:
          offset = 131;
          break;
        case 18:
          offset = 96;
          break;
        case 19:
          offset = 30;
          break;
        case 20:
          offset = 226;
          break;
        case 21:
          offset = 142;
          break;
        case 22:
          offset = 192;
          break;
        case 23:
          offset = 222;
          break;
        case 24:
          offset = 171;
          break;
        case 25:
          offset = 154;
          break;
        case 26:
          offset = 32;
          break;
        case 27:
          offset = 166;
          break;
        case 28:
          offset = 114;
          break;
        case 29:
          offset = 26;
          break;
        case 30:
          offset = 45;
          break;
        case 31:
          offset = 219;
          break;
        case 32:
          offset = 69;
          break;
        case 33:
          offset = 182;
          break;
        case 34:
          offset = 97;
          break;
        case 35:
          offset = 33;
          break;
        case 36:
          offset = 106;
          break;
        case 37:
          offset = 59;
          break;
        case 38:
          offset = 236;
          break;
        case 39:
          offset = 225;
          break;
        case 40:
          offset = 43;
          break;
        case 41:
          offset = 77;
          break;
        case 42:
          offset = 241;
          break;
        case 43:
          offset = 108;
          break;
        case 44:
          offset = 21;
          break;
        case 45:
          offset = 62;
          break;
        case 46:
          offset = 215;
          break;
        case 47:
          offset = 255;
          break;
        case 48:
          offset = 9;
          break;
        case 49:
          offset = 194;
          break;
        case 50:
          offset = 15;
          break;
        case 51:
          offset = 123;
          break;
        case 52:
          offset = 149;
          break;
        case 53:
          offset = 250;
          break;
        case 54:
          offset = 183;
          break;
        case 55:
          offset = 53;
          break;
        case 56:
          offset = 86;
          break;
        case 57:
          offset = 152;
          break;
        case 58:
          offset = 232;
          break;
        case 59:
          offset = 63;
          break;
        case 60:
          offset = 38;
          break;
        case 61:
          offset = 57;
          break;
        case 62:
          offset = 52;
          break;
        case 63:
          offset = 64;
          break;
        case 64:
          offset = 201;
          break;
        case 65:
          offset = 10;
          break;
        case 66:
          offset = 162;
          break;
        case 67:
          offset = 80;
          break;
        case 68:
          offset = 199;
          break;
        case 69:
          offset = 246;
          break;
        case 70:
          offset = 252;
          break;
        case 71:
          offset = 254;
          break;
        case 72:
          offset = 209;
          break;
        case 73:
          offset = 120;
          break;
        case 74:
          offset = 88;
          break;
        case 75:
          offset = 84;
          break;
        case 76:
          offset = 93;
          break;
        case 77:
          offset = 141;
          break;
        case 78:
          offset = 180;
          break;
        case 79:
          offset = 76;
          break;
        case 80:
          offset = 14;
          break;
        case 81:
          offset = 130;
          break;
        case 82:
          offset = 172;
          break;
        case 83:
          offset = 47;
          break;
        case 84:
          offset = 94;
          break;
        case 85:
          offset = 40;
          break;
        case 86:
          offset = 235;
          break;
        case 87:
          offset = 248;
          break;
        case 88:
          offset = 35;
          break;
        case 89:
          offset = 165;
          break;
        case 90:
          offset = 211;
          break;
        case 91:
          offset = 12;
          break;
        case 92:
          offset = 196;
          break;
        case 93:
          offset = 140;
          break;
        case 94:
          offset = 27;
          break;
        case 95:
          offset = 193;
          break;
        case 96:
          offset = 144;
          break;
        case 97:
          offset = 98;
          break;
        case 98:
          offset = 179;
          break;
        case 99:
          offset = 124;
          break;
        case 100:
          offset = 156;
          break;
        case 101:
          offset = 111;
          break;
        case 102:
          offset = 136;
          break;
        case 103:
          offset = 72;
          break;
        case 104:
          offset = 175;
          break;
        case 105:
          offset = 239;
          break;
        case 106:
          offset = 116;
          break;
        case 107:
          offset = 208;
          break;
        case 108:
          offset = 4;
          break;
        case 109:
          offset = 37;
          break;
        case 110:
          offset = 145;
          break;
        case 111:
          offset = 174;
          break;
        case 112:
          offset = 119;
          break;
        case 113:
          offset = 56;
          break;
        case 114:
          offset = 13;
          break;
        case 115:
          offset = 36;
          break;
        case 116:
          offset = 78;
          break;
        case 117:
          offset = 8;
          break;
        case 118:
          offset = 60;
          break;
        case 119:
          offset = 251;
          break;
        case 120:
          offset = 177;
          break;
        case 121:
          offset = 31;
          break;
        case 122:
          offset = 181;
          break;
        case 123:
          offset = 143;
          break;
        case 124:
          offset = 109;
          break;
        case 125:
          offset = 95;
          break;
        case 126:
          offset = 61;
          break;
        case 127:
          offset = 90;
          break;
        case 128:
          offset = 176;
          break;
        case 129:
          offset = 126;
          break;
        case 130:
          offset = 229;
          break;
        case 131:
          offset = 195;
          break;
        case 132:
          offset = 112;
          break;
        case 133:
          offset = 187;
          break;
        case 134:
          offset = 66;
          break;
        case 135:
          offset = 18;
          break;
        case 136:
          offset = 138;
          break;
        case 137:
          offset = 189;
          break;
        case 138:
          offset = 221;
          break;
        case 139:
          offset = 128;
          break;
        case 140:
          offset = 200;
          break;
        case 141:
          offset = 155;
          break;
        case 142:
          offset = 99;
          break;
        case 143:
          offset = 39;
          break;
        case 144:
          offset = 51;
          break;
        case 145:
          offset = 16;
          break;
        case 146:
          offset = 224;
          break;
        case 147:
          offset = 220;
          break;
        case 148:
          offset = 157;
          break;
        case 149:
          offset = 146;
          break;
        case 150:
          offset = 1;
          break;
        case 151:
          offset = 113;
          break;
        case 152:
          offset = 147;
          break;
        case 153:
          offset = 153;
          break;
        case 154:
          offset = 49;
          break;
        case 155:
          offset = 134;
          break;
        case 156:
          offset = 173;
          break;
        case 157:
          offset = 2;
          break;
        case 158:
          offset = 161;
          break;
        case 159:
          offset = 253;
          break;
        case 160:
          offset = 23;
          break;
        case 161:
          offset = 100;
          break;
        case 162:
          offset = 42;
          break;
        case 163:
          offset = 203;
          break;
        case 164:
          offset = 158;
          break;
        case 165:
          offset = 70;
          break;
        case 166:
          offset = 217;
          break;
        case 167:
          offset = 148;
          break;
        case 168:
          offset = 190;
          break;
        case 169:
          offset = 227;
          break;
        case 170:
          offset = 169;
          break;
        case 171:
          offset = 237;
          break;
        case 172:
          offset = 34;
          break;
        case 173:
          offset = 127;
          break;
        case 174:
          offset = 240;
          break;
        case 175:
          offset = 223;
          break;
        case 176:
          offset = 118;
          break;
        case 177:
          offset = 132;
          break;
        case 178:
          offset = 65;
          break;
        case 179:
          offset = 104;
          break;
        case 180:
          offset = 202;
          break;
        case 181:
          offset = 110;
          break;
        case 182:
          offset = 3;
          break;
        case 183:
          offset = 214;
          break;
        case 184:
          offset = 243;
          break;
        case 185:
          offset = 159;
          break;
        case 186:
          offset = 81;
          break;
        case 187:
          offset = 125;
          break;
        case 188:
          offset = 160;
          break;
        case 189:
          offset = 234;
          break;
        case 190:
          offset = 44;
          break;
        case 191:
          offset = 71;
          break;
        case 192:
          offset = 82;
          break;
        case 193:
          offset = 213;
          break;
        case 194:
          offset = 121;
          break;
        case 195:
          offset = 75;
          break;
        case 196:
          offset = 168;
          break;
        case 197:
          offset = 48;
          break;
        case 198:
          offset = 101;
          break;
        case 199:
          offset = 178;
          break;
        case 200:
          offset = 188;
          break;
        case 201:
          offset = 242;
          break;
        case 202:
          offset = 50;
          break;
        case 203:
          offset = 184;
          break;
        case 204:
          offset = 115;
          break;
        case 205:
          offset = 228;
          break;
        case 206:
          offset = 191;
          break;
        case 207:
          offset = 79;
          break;
        case 208:
          offset = 46;
          break;
        case 209:
          offset = 102;
          break;
        case 210:
          offset = 122;
          break;
        case 211:
          offset = 83;
          break;
        case 212:
          offset = 29;
          break;
        case 213:
          offset = 24;
          break;
        case 214:
          offset = 238;
          break;
        case 215:
          offset = 41;
          break;
        case 216:
          offset = 198;
          break;
        case 217:
          offset = 186;
          break;
        case 218:
          offset = 133;
          break;
        case 219:
          offset = 87;
          break;
        case 220:
          offset = 210;
          break;
        case 221:
          offset = 233;
          break;
        case 222:
          offset = 74;
          break;
        case 223:
          offset = 55;
          break;
        case 224:
          offset = 212;
          break;
        case 225:
          offset = 91;
          break;
        case 226:
          offset = 170;
          break;
        case 227:
          offset = 205;
          break;
        case 228:
          offset = 163;
          break;
        case 229:
          offset = 92;
          break;
        case 230:
          offset = 129;
          break;
        case 231:
          offset = 185;
          break;
        case 232:
          offset = 11;
          break;
        case 233:
          offset = 5;
          break;
        case 234:
          offset = 137;
          break;
        case 235:
          offset = 218;
          break;
        case 236:
          offset = 19;
          break;
        case 237:
          offset = 206;
          break;
        case 238:
          offset = 164;
          break;
        case 239:
          offset = 73;
          break;
        case 240:
          offset = 167;
          break;
        case 241:
          offset = 139;
          break;
        case 242:
          offset = 17;
          break;
        case 243:
          offset = 231;
          break;
        case 244:
          offset = 105;
          break;
        case 245:
          offset = 89;
          break;
        case 246:
          offset = 7;
          break;
        case 247:
          offset = 68;
          break;
        case 248:
          offset = 216;
          break;
        case 249:
          offset = 103;
          break;
        case 250:
          offset = 135;
          break;
        case 251:
          offset = 20;
          break;
        case 252:
          offset = 245;
          break;
        case 253:
          offset = 85;
          break;
        case 254:
          offset = 58;
          break;
        default:
          offset = 247;
          break;
      }
      int shift = offset;
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
