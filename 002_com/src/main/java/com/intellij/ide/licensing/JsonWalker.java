/*
 * Walks a JSON byte array with a jackson-core streaming parser and reports objects, arrays and
 * scalar values to a JsonHandler, whose boolean callbacks decide whether to descend into a
 * container and whether the walk goes on. Every step derives a per-call long key by XOR with a
 * constant and reaches the next step, or a handler callback, through a Method that ReflectCache
 * resolves from an id and that key. InvocationTargetException is unwrapped there, so the callee's
 * own exception propagates. The steps share one parser whose current token acts as the cursor, and
 * the branches taken also depend on the key's sign and on ControlFlags. A false callback result
 * raises StopWalkException, which the entry point swallows before returning the handler; three
 * public methods pass byte data and suppliers on to other resolved methods.
 */
package com.intellij.ide.licensing;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import app.reflect.ReflectCache;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * JSON walker built on jackson-core's streaming parser. Every value of the document is reported to a {@link JsonHandler};
 * the handler callbacks and the walker's own steps are reached through keyed reflective lookups.
 */
@ApiStatus.Internal
public final class JsonWalker {
  // encoded string table and the cache of its decoded entries
  private static final String[] strings;
  /**
   * Filled lazily by lookupString at the same index as strings, so each entry is decoded at most
   * once and is then served from here.
   */
  private static final String[] cache;

  /**
   * Entry point for a walk: returns the same handler it was given, whether the walk finished,
   * stopped early through StopWalkException, or the input was empty.
   */
  private static JsonHandler parseJson(byte[] bytes, long key, JsonHandler handler) throws Throwable {
    // The derived key goes to the first walking step, while the original key selects that step's
    // Method.
    long walkKey = key ^ 0xf576b7daa6cL;
    boolean disabled = ControlFlags.isDisabled();
    try {
      // A parser created over a byte array reads the whole input from memory, and it must be
      // closed on every path that leaves this method normally.
      JsonParser parser = new JsonFactory().createParser(bytes);
      if (!disabled) {
        try {
          // On empty input nextToken returns null, so nothing is invoked and the parser is simply
          // closed below.
          if (parser.nextToken() != null) {
            // The argument shape (null field name, parser, key, handler) matches walkValue's
            // parameters, which gives the root value no name.
            Object[] params = ReflectCache.packArgs(null, parser, walkKey, handler);
            Method method = ReflectCache.resolveMethod(4861498814383106636L, key);
            try {
              // Passing null as the receiver means the resolved method must be static.
              method.invoke(null, params);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable e) {
          // close the parser before rethrowing, keeping a failed close as suppressed
          if (key > 0L) {
            try {
              parser.close();
            } catch (Throwable closeError) {
              e.addSuppressed(closeError);
            }
          }
          // A StopWalkException thrown by a callback passes through here too, and is swallowed by
          // the outer catch once the parser has been closed.
          throw e;
        }
      }
      parser.close();
    } catch (StopWalkException ignored) {
      // the handler stopped the walk
    }

    return handler;
  }

  /**
   * Handles a START_OBJECT token: asks the handler whether to enter it, walks its fields or skips
   * them, then reports the object's end; any other token is passed to the reporting step.
   */
  private static void walkObject(String fieldName, JsonParser parser, long key, JsonHandler handler) throws IOException {
    try {
      long startKey = key ^ 0x793ddc4e91a5L;
      long fieldsKey = key ^ 0x8b7dccb9950L;
      long endKey = key ^ 0x45fdca4daddcL;
      long reportKey = key ^ 0x1a34e652a92dL;
      // Set once per call, so the branches below stay consistent for the whole method.
      boolean enabled = ControlFlags.isEnabled();
      JsonToken token = parser.currentToken();
      Object[] params;
      Method method;
      if (enabled && token == JsonToken.START_OBJECT) {
        // The start callback receives (key, field name), and its Boolean result chooses between
        // descending and skipping.
        params = ReflectCache.packArgs(startKey, fieldName);
        method = ReflectCache.resolveMethod(-1649860243688017520L, key);

        boolean descend;
        try {
          // The callback runs on the handler instance, and its result is unboxed, so it must
          // return a non-null Boolean.
          descend = (Boolean) method.invoke(handler, params);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (descend) {
          // Moves off START_OBJECT onto the first FIELD_NAME or END_OBJECT, which is where the
          // field-walking step expects to start.
          parser.nextToken();
          // The shape (parser, key, handler) matches walkFields.
          params = ReflectCache.packArgs(parser, fieldsKey, handler);
          method = ReflectCache.resolveMethod(-1649742857553685826L, key);

          try {
            method.invoke(null, params);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // Jackson's skipChildren leaves the parser on the matching END_OBJECT, so the end check
          // below also runs for a skipped object.
          parser.skipChildren();
        }

        token = parser.currentToken();
        // With a non-positive key the method returns here, without the end callback and without
        // moving past END_OBJECT.
        if (key <= 0L) {
          return;
        }

        if (token == JsonToken.END_OBJECT) {
          params = ReflectCache.packArgs(endKey, fieldName);
          method = ReflectCache.resolveMethod(-1650263181787724498L, key);

          boolean proceed;
          try {
            proceed = (Boolean) method.invoke(handler, params);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (proceed) {
            // Moves past END_OBJECT so the caller resumes on the next sibling token.
            parser.nextToken();
            return;
          }

          // A false end callback aborts the whole walk instead of returning to the caller.
          throw new StopWalkException();
        }
      }

      // Reached when the token was not START_OBJECT, or when descending did not end on END_OBJECT;
      // (key, token) matches reportToken's parameters.
      params = ReflectCache.packArgs(reportKey, token);
      method = ReflectCache.resolveMethod(-1650151241416567468L, key);

      try {
        method.invoke(null, params);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // rethrow throws t unchanged, so checked throwables such as the unwrapped callback errors
      // leave this method without wrapping.
      throw rethrow(t);
    }
  }

  /**
   * Loops over an object's members starting on the token after START_OBJECT, handing each field's
   * value to the value step, until an end token returns.
   */
  private static void walkFields(JsonParser parser, long key, JsonHandler handler) throws IOException {
    try {
      long valueKey = key ^ 0x475923a92c05L;
      long reportKey = key ^ 0x12833a99307dL;
      boolean enabled = ControlFlags.isEnabled();
      Object[] params;
      Method method;
      // A do-while runs the body once even when enabled is false; the loop condition is the flag,
      // and the exit normally comes through a return.
      do {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          String fieldName = parser.currentName();
          // Steps from the FIELD_NAME to the value token, which the value step expects as the
          // current token.
          parser.nextToken();
          // The shape (name, parser, key, handler) matches walkValue, which advances the parser
          // past the value so the next pass sees the following FIELD_NAME or END_OBJECT.
          params = ReflectCache.packArgs(fieldName, parser, valueKey, handler);
          method = ReflectCache.resolveMethod(8091155892642257782L, key);

          try {
            method.invoke(null, params);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (key >= 0L && !enabled) {
            return;
          }

          // Inside a do-while, continue jumps to the while (enabled) test rather than straight
          // back to the top.
          continue;
        }

        // With a non-negative key and the flag on, END_OBJECT ends the loop, and for a positive
        // key END_ARRAY does as well; with a negative key or the flag off, only END_OBJECT with
        // the flag on ends it.
        if (key >= 0L && enabled) {
          if (token == JsonToken.END_OBJECT) {
            return;
          }

          if (key <= 0L) {
            continue;
          }

          if (token == JsonToken.END_ARRAY) {
            return;
          }
        } else if (token == JsonToken.END_OBJECT && enabled) {
          return;
        }

        // Any other token is passed to the reporting step with (key, token).
        params = ReflectCache.packArgs(reportKey, token);
        method = ReflectCache.resolveMethod(8091126331023657988L, key);

        try {
          method.invoke(null, params);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (enabled);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Dispatches on the current token: scalar values go to a handler callback, objects and arrays to
   * their own steps, and anything else to the failure step.
   */
  private static void walkValue(String fieldName, JsonParser parser, long key, JsonHandler handler) throws IOException {
    try {
      long valueKey = key ^ 0x147dc0d3148aL;
      long objectKey = key ^ 0x4feeff62b555L;
      long arrayKey = key ^ 0x576764e09e37L;
      boolean disabled = ControlFlags.isDisabled();
      JsonToken token = parser.currentToken();
      Object[] params;
      Method method;
      // Jackson's isScalarValue is true for strings, numbers, booleans and null, so getText gives
      // the value's textual form, for example "42" for the number 42.
      if (!disabled && token.isScalarValue()) {
        params = ReflectCache.packArgs(valueKey, fieldName, parser.getText());
        method = ReflectCache.resolveMethod(6651450981921439611L, key);

        boolean proceed;
        try {
          proceed = (Boolean) method.invoke(handler, params);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Advancing past the scalar keeps the cursor rule, so the caller's next check sees the
        // token after this value.
        if (proceed) {
          parser.nextToken();
          return;
        }

        throw new StopWalkException();
      }

      // The expected token starts as START_OBJECT and moves to START_ARRAY only after the object
      // branch has been tried.
      JsonToken expected = JsonToken.START_OBJECT;
      // When key is not positive or the flag is set, expected stays START_OBJECT, so an object
      // token goes to the array step below and an array token to the failure step.
      if (key > 0L && !disabled) {
        if (token == expected) {
          // The shape (name, parser, key, handler) matches walkObject.
          params = ReflectCache.packArgs(fieldName, parser, objectKey, handler);
          method = ReflectCache.resolveMethod(6651469012948923765L, key);

          try {
            method.invoke(null, params);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          return;
        }

        expected = JsonToken.START_ARRAY;
      }

      if (token == expected) {
        // The shape (key, name, parser, handler) matches walkArray, whose element key XORs the
        // same constant 0x576764e09e37 back out, so elements would be walked with this method's
        // own key.
        params = ReflectCache.packArgs(arrayKey, fieldName, parser, handler);
        method = ReflectCache.resolveMethod(6651612454764627998L, key);

        try {
          method.invoke(null, params);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // With the flag set, control continues to the failure step even after the array step
        // returned.
        if (!disabled) {
          return;
        }
      }

      String tokenName = token.name();
      // The message is a decoded table entry followed by the token's enum name; the single String
      // argument matches fail's parameter.
      params = ReflectCache.packArgs(lookupString(-1497081540 - 23400, 1497081540 + (char) -29846, (int) key) + tokenName);
      method = ReflectCache.resolveMethod(6651593114541008945L, key);

      try {
        method.invoke(null, params);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Handles a START_ARRAY token: asks the handler whether to enter it, walks each element, then
   * reports the array's end; any other token is reported instead.
   */
  private static void walkArray(long key, String fieldName, JsonParser parser, JsonHandler handler) throws IOException {
    try {
      long startKey = key ^ 0x1f5d2ef51b8bL;
      long valueKey = key ^ 0x576764e09e37L;
      long endKey = key ^ 0x58904fb56761L;
      long reportKey = key ^ 0x2bd7dd0824fL;
      boolean disabled = ControlFlags.isDisabled();
      JsonToken token = parser.currentToken();
      Object[] params;
      Method method;
      // Unlike walkObject, this branch is gated by the disabled flag rather than the enabled one.
      if (!disabled && token == JsonToken.START_ARRAY) {
        params = ReflectCache.packArgs(startKey, fieldName);
        method = ReflectCache.resolveMethod(-4432708997872340739L, key);

        boolean descend;
        try {
          descend = (Boolean) method.invoke(handler, params);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (descend) {
          // Moves onto the first element, or directly onto END_ARRAY for an empty array, in which
          // case the loop body never runs.
          parser.nextToken();

          // The loop only ends if each element step moves the parser past its element, since this
          // loop never advances the parser itself.
          while (parser.currentToken() != JsonToken.END_ARRAY) {
            // Elements get a null field name, as the root value does in parseJson.
            params = ReflectCache.packArgs(null, parser, valueKey, handler);
            method = ReflectCache.resolveMethod(-4432774224485439164L, key);

            try {
              method.invoke(null, params);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          // skipChildren leaves the parser on the matching END_ARRAY, so a skipped array still
          // reaches the end callback.
          parser.skipChildren();
        }

        token = parser.currentToken();
        // Only a negative key returns before the end callback here, whereas walkObject also
        // returns on zero.
        if (key < 0L) {
          return;
        }

        if (token == JsonToken.END_ARRAY) {
          // The end callback takes its arguments as (field name, key), the reverse of the start
          // callback's (key, field name).
          params = ReflectCache.packArgs(fieldName, endKey);
          method = ReflectCache.resolveMethod(-4433175116889627269L, key);

          boolean proceed;
          try {
            proceed = (Boolean) method.invoke(handler, params);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (proceed) {
            parser.nextToken();
            return;
          }

          throw new StopWalkException();
        }
      }

      params = ReflectCache.packArgs(reportKey, token);
      method = ReflectCache.resolveMethod(-4432838659025125834L, key);

      try {
        method.invoke(null, params);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message from a decoded table entry and the token's enum name, then passes it to a
   * resolved single-String static method, whose shape matches fail.
   */
  private static void reportToken(long key, JsonToken token) throws IOException {
    try {
      // token.name() needs a non-null token, so a call with a null current token fails here before
      // anything is reported.
      String tokenName = token.name();
      Object[] params = ReflectCache.packArgs(lookupString(-1074511860 - 24159, 1074511860 + 25332, (int) key) + tokenName);
      Method method = ReflectCache.resolveMethod(4627274242383590473L, key);

      try {
        method.invoke(null, params);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Turns a message into a thrown JsonWalkException; since it never returns normally, callers need
   * no value after it.
   */
  private static void fail(String msg) throws IOException {
    throw new JsonWalkException(msg);
  }

  /**
   * Returns table entry idx as an interned string, decoding it on first request and caching it, so
   * later calls with the same index cost a single array read.
   */
  private static String lookupString(int pre, int post, int key) {
    // Both tables hold two entries, so the computed index must come out as 0 or 1, or the array
    // access throws ArrayIndexOutOfBoundsException.
    int idx = (pre ^ key ^ 0xffffa51e) & 0xffff;
    if (cache[idx] == null) {
      char[] enc = strings[idx].toCharArray();

      int half0;
      // Only the low byte of the first encoded char selects the table value, which seeds both
      // running keys below.
      switch (enc[0] & 255) {
        case 0 -> half0 = 160;
        case 1 -> half0 = 207;
        case 2 -> half0 = 180;
        case 3 -> half0 = 243;
        case 4 -> half0 = 125;
        case 5 -> half0 = 37;
        case 6 -> half0 = 182;
        case 7 -> half0 = 176;
        case 8 -> half0 = 133;
        case 9 -> half0 = 90;
        case 10 -> half0 = 46;
        case 11 -> half0 = 6;
        case 12 -> half0 = 89;
        case 13 -> half0 = 26;
        case 14 -> half0 = 209;
        case 15 -> half0 = 228;
        case 16 -> half0 = 88;
        case 17 -> half0 = 78;
        case 18 -> half0 = 145;
        case 19 -> half0 = 248;
        case 20 -> half0 = 8;
        case 21 -> half0 = 1;
        case 22 -> half0 = 247;
        case 23 -> half0 = 231;
        case 24 -> half0 = 36;
        case 25 -> half0 = 4;
        case 26 -> half0 = 166;
        case 27 -> half0 = 212;
        case 28 -> half0 = 218;
        case 29 -> half0 = 234;
        case 30 -> half0 = 179;
        case 31 -> half0 = 200;
        case 32 -> half0 = 68;
        case 33 -> half0 = 85;
        case 34 -> half0 = 21;
        case 35 -> half0 = 105;
        case 36 -> half0 = 59;
        case 37 -> half0 = 31;
        case 38 -> half0 = 120;
        case 39 -> half0 = 195;
        case 40 -> half0 = 241;
        case 41 -> half0 = 117;
        case 42 -> half0 = 54;
        case 43 -> half0 = 63;
        case 44 -> half0 = 155;
        case 45 -> half0 = 14;
        case 46 -> half0 = 38;
        case 47 -> half0 = 127;
        case 48 -> half0 = 194;
        case 49 -> half0 = 246;
        case 50 -> half0 = 18;
        case 51 -> half0 = 142;
        case 52 -> half0 = 2;
        case 53 -> half0 = 97;
        case 54 -> half0 = 232;
        case 55 -> half0 = 237;
        case 56 -> half0 = 34;
        case 57 -> half0 = 65;
        case 58 -> half0 = 213;
        case 59 -> half0 = 103;
        case 60 -> half0 = 27;
        case 61 -> half0 = 43;
        case 62 -> half0 = 208;
        case 63 -> half0 = 24;
        case 64 -> half0 = 13;
        case 65 -> half0 = 254;
        case 66 -> half0 = 157;
        case 67 -> half0 = 222;
        case 68 -> half0 = 58;
        case 69 -> half0 = 25;
        case 70 -> half0 = 70;
        case 71 -> half0 = 73;
        case 72 -> half0 = 41;
        case 73 -> half0 = 83;
        case 74 -> half0 = 74;
        case 75 -> half0 = 128;
        case 76 -> half0 = 92;
        case 77 -> half0 = 191;
        case 78 -> half0 = 33;
        case 79 -> half0 = 181;
        case 80 -> half0 = 220;
        case 81 -> half0 = 111;
        case 82 -> half0 = 109;
        case 83 -> half0 = 9;
        case 84 -> half0 = 47;
        case 85 -> half0 = 215;
        case 86 -> half0 = 138;
        case 87 -> half0 = 203;
        case 88 -> half0 = 225;
        case 89 -> half0 = 216;
        case 90 -> half0 = 135;
        case 91 -> half0 = 177;
        case 92 -> half0 = 22;
        case 93 -> half0 = 238;
        case 94 -> half0 = 164;
        case 95 -> half0 = 77;
        case 96 -> half0 = 205;
        case 97 -> half0 = 144;
        case 98 -> half0 = 189;
        case 99 -> half0 = 15;
        case 100 -> half0 = 114;
        case 101 -> half0 = 118;
        case 102 -> half0 = 121;
        case 103 -> half0 = 250;
        case 104 -> half0 = 30;
        case 105 -> half0 = 84;
        case 106 -> half0 = 98;
        case 107 -> half0 = 116;
        case 108 -> half0 = 53;
        case 109 -> half0 = 146;
        case 110 -> half0 = 147;
        case 111 -> half0 = 107;
        case 112 -> half0 = 50;
        case 113 -> half0 = 10;
        case 114 -> half0 = 52;
        case 115 -> half0 = 113;
        case 116 -> half0 = 28;
        case 117 -> half0 = 156;
        case 118 -> half0 = 159;
        case 119 -> half0 = 49;
        case 120 -> half0 = 230;
        case 121 -> half0 = 253;
        case 122 -> half0 = 158;
        case 123 -> half0 = 101;
        case 124 -> half0 = 162;
        case 125 -> half0 = 119;
        case 126 -> half0 = 139;
        case 127 -> half0 = 62;
        case 128 -> half0 = 224;
        case 129 -> half0 = 235;
        case 130 -> half0 = 5;
        case 131 -> half0 = 80;
        case 132 -> half0 = 173;
        case 133 -> half0 = 192;
        case 134 -> half0 = 229;
        case 135 -> half0 = 79;
        case 136 -> half0 = 23;
        case 137 -> half0 = 183;
        case 138 -> half0 = 214;
        case 139 -> half0 = 69;
        case 140 -> half0 = 0;
        case 141 -> half0 = 161;
        case 142 -> half0 = 204;
        case 143 -> half0 = 108;
        case 144 -> half0 = 141;
        case 145 -> half0 = 140;
        case 146 -> half0 = 3;
        case 147 -> half0 = 153;
        case 148 -> half0 = 131;
        case 149 -> half0 = 7;
        case 150 -> half0 = 210;
        case 151 -> half0 = 172;
        case 152 -> half0 = 137;
        case 153 -> half0 = 61;
        case 154 -> half0 = 115;
        case 155 -> half0 = 51;
        case 156 -> half0 = 64;
        case 157 -> half0 = 16;
        case 158 -> half0 = 72;
        case 159 -> half0 = 123;
        case 160 -> half0 = 202;
        case 161 -> half0 = 217;
        case 162 -> half0 = 112;
        case 163 -> half0 = 11;
        case 164 -> half0 = 223;
        case 165 -> half0 = 76;
        case 166 -> half0 = 199;
        case 167 -> half0 = 29;
        case 168 -> half0 = 244;
        case 169 -> half0 = 45;
        case 170 -> half0 = 75;
        case 171 -> half0 = 171;
        case 172 -> half0 = 12;
        case 173 -> half0 = 42;
        case 174 -> half0 = 233;
        case 175 -> half0 = 242;
        case 176 -> half0 = 251;
        case 177 -> half0 = 104;
        case 178 -> half0 = 239;
        case 179 -> half0 = 93;
        case 180 -> half0 = 150;
        case 181 -> half0 = 175;
        case 182 -> half0 = 163;
        case 183 -> half0 = 245;
        case 184 -> half0 = 154;
        case 185 -> half0 = 39;
        case 186 -> half0 = 48;
        case 187 -> half0 = 56;
        case 188 -> half0 = 249;
        case 189 -> half0 = 129;
        case 190 -> half0 = 151;
        case 191 -> half0 = 94;
        case 192 -> half0 = 91;
        case 193 -> half0 = 95;
        case 194 -> half0 = 219;
        case 195 -> half0 = 187;
        case 196 -> half0 = 185;
        case 197 -> half0 = 167;
        case 198 -> half0 = 184;
        case 199 -> half0 = 35;
        case 200 -> half0 = 32;
        case 201 -> half0 = 100;
        case 202 -> half0 = 221;
        case 203 -> half0 = 190;
        case 204 -> half0 = 102;
        case 205 -> half0 = 169;
        case 206 -> half0 = 106;
        case 207 -> half0 = 174;
        case 208 -> half0 = 143;
        case 209 -> half0 = 122;
        case 210 -> half0 = 124;
        case 211 -> half0 = 201;
        case 212 -> half0 = 44;
        case 213 -> half0 = 82;
        case 214 -> half0 = 226;
        case 215 -> half0 = 240;
        case 216 -> half0 = 168;
        case 217 -> half0 = 67;
        case 218 -> half0 = 136;
        case 219 -> half0 = 96;
        case 220 -> half0 = 196;
        case 221 -> half0 = 57;
        case 222 -> half0 = 60;
        case 223 -> half0 = 186;
        case 224 -> half0 = 152;
        case 225 -> half0 = 198;
        case 226 -> half0 = 170;
        case 227 -> half0 = 66;
        case 228 -> half0 = 188;
        case 229 -> half0 = 99;
        case 230 -> half0 = 81;
        case 231 -> half0 = 132;
        case 232 -> half0 = 17;
        case 233 -> half0 = 71;
        case 234 -> half0 = 236;
        case 235 -> half0 = 110;
        case 236 -> half0 = 134;
        case 237 -> half0 = 227;
        case 238 -> half0 = 197;
        case 239 -> half0 = 55;
        case 240 -> half0 = 252;
        case 241 -> half0 = 148;
        case 242 -> half0 = 211;
        case 243 -> half0 = 149;
        case 244 -> half0 = 255;
        case 245 -> half0 = 40;
        case 246 -> half0 = 19;
        case 247 -> half0 = 165;
        case 248 -> half0 = 178;
        case 249 -> half0 = 193;
        case 250 -> half0 = 126;
        case 251 -> half0 = 206;
        case 252 -> half0 = 130;
        case 253 -> half0 = 87;
        case 254 -> half0 = 86;
        default -> half0 = 20;
      }

      // post and key together give two seed bytes: the low byte for even positions and the next
      // byte for odd ones.
      int mixed = post ^ key;
      // Subtraction is taken modulo 256; for example, a low byte of 16 with half0 of 20 gives -4,
      // which becomes 252.
      int k0 = (mixed & 0xff) - half0;
      if (k0 < 0) {
        k0 += 256;
      }
      int k1 = ((mixed & 0xffff) >>> 8) - half0;
      if (k1 < 0) {
        k1 += 256;
      }

      for (int i = 0; i < enc.length; ++i) {
        if (i % 2 == 0) {
          // The running keys stay within 0..255, so the XOR changes only the low byte of each
          // char.
          enc[i] = (char) (enc[i] ^ k0);
          // After each char, the key is rotated right by 3 within 8 bits and mixed with the
          // decoded char; for example, 0x81 rotates to 0x30 before the XOR.
          k0 = ((k0 >>> 3 | k0 << 5) ^ enc[i]) & 0xff;
        } else {
          enc[i] = (char) (enc[i] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ enc[i]) & 0xff;
        }
      }

      // Interning makes equal decoded strings share one instance; the cache write happens only
      // after the whole entry has been decoded.
      cache[idx] = new String(enc).intern();
    }

    return cache[idx];
  }

  /**
   * Returns its argument unchanged.
   */
  private static Throwable passThrough(Throwable e) {
    return e;
  }

  static {
    // Runs once at class initialisation, so both tables exist before lookupString can be reached.
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk length is a constant, and each later chunk length is read from the char that
    // follows the previous chunk.
    char chunkLength = '\u0011';
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles every seven chars, and the XOR mask for each char is 41 ^ salt.
        switch (index % 7) {
          case 0 -> salt = 49;
          case 1 -> salt = 51;
          case 2 -> salt = 124;
          case 3 -> salt = 18;
          case 4 -> salt = 122;
          case 5 -> salt = 112;
          default -> salt = 127;
        }
        chars[index] = (char) (chars[index] ^ (41 ^ salt));
        index++;
      } while (index < chars.length);
      // Each chunk becomes one entry of the two-entry table, in order.
      decoded[count++] = new String(chars).intern();
      // offset moves past the chunk; while input remains, the char there holds the next chunk's
      // length, and the next pass's increment skips over it.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    strings = decoded;
    // The cache matches the two-entry table and starts empty, to be filled by lookupString.
    cache = new String[2];
  }

  /**
   * Packs (data, supplier, derived key, null) and returns whatever the resolved static method
   * returns, with any exception it throws unwrapped.
   */
  public static Object invokeFirst(final byte[] data, final long key, final ValueSupplier supplier) throws Throwable {
    final Object[] strategyParams = ReflectCache.packArgs(data, supplier, key ^ 0x583b083e07d7L, null);
    final Method strategyMethod = ReflectCache.resolveMethod(1662631369504638602L, key);

    try {
      return strategyMethod.invoke(null, strategyParams);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  /**
   * Wraps name and supplier in a StringLookup, passes it with data to a resolved static method,
   * and reads the String result from a resolved field of the StringLookup that method returns.
   */
  public static Object invokeLookup(final byte[] data, final ValueSupplier supplier, final long key, final String name) throws Throwable {
    final Object[] lookupParams = ReflectCache.packArgs(data, key ^ 0x474a91075460L, new StringLookup(name, supplier, key ^ 0x7b5b3d219713L));
    final Method lookupMethod = ReflectCache.resolveMethod(1661991539907732366L, key);

    final Object result;
    try {
      result = lookupMethod.invoke(null, lookupParams);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }

    // The resolved method must return a StringLookup, or this cast throws ClassCastException.
    StringLookup lookup = (StringLookup) result;
    // Field.get on the returned instance reads the field that ReflectCache resolves for this id
    // and key, and the cast requires that value to be a String or null.
    return (String) ReflectCache.resolveField(1663930719428507036L, key).get(lookup);
  }

  /**
   * Works in two stages: a resolved static method turns data and a ReflectiveMemberAccessor into
   * an accessor object, then a resolved instance method on that object produces the result.
   */
  public static Object invokeVarargs(final long key, final byte[] data, final ValueSupplier supplier, final ValueSupplier... suppliers) throws Throwable {
    // The three derived keys come from the same input key with different constants, so each stage
    // receives its own value.
    final long accessorKey = key ^ 0x77ec63b5e054L;
    final long lookupKey = key ^ 0x5fef93420057L;
    final long resultKey = key ^ 0x19e100570b4aL;

    // The accessor holds both the single supplier and the varargs array, and an empty suppliers
    // array is passed on as it is.
    final Object[] lookupParams = ReflectCache.packArgs(data, lookupKey, new ReflectiveMemberAccessor(accessorKey, suppliers, supplier));
    final Method lookupMethod = ReflectCache.resolveMethod(4838991196751853497L, key);

    final Object lookup;
    try {
      lookup = lookupMethod.invoke(null, lookupParams);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }

    ReflectiveMemberAccessor accessor = (ReflectiveMemberAccessor) lookup;
    final Object[] lookupParams2 = ReflectCache.packArgs(resultKey);
    final Method lookupMethod2 = ReflectCache.resolveMethod(4836905774485968408L, key);

    try {
      // Here the accessor is the receiver, so the second resolved method must be an instance
      // method of ReflectiveMemberAccessor.
      return lookupMethod2.invoke(accessor, lookupParams2);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  // lets checked throwables pass through methods that do not declare them
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    // The cast to the type variable T is erased at runtime, so t leaves exactly as passed; the
    // declared RuntimeException return type only lets callers write throw rethrow(t).
    throw (T) t;
  }
}
