/*
 * Extends yt so that its start-up step, the inherited y(long, boolean), either runs as usual or is
 * replaced by deferred work handed to the IntelliJ Application. The constructor runs a token
 * through reflective checks to choose what it passes to the super constructor and to set two
 * boolean flags. Methods are reached by a numeric id plus the key k, resolved through ReflectCache
 * and called via invoke. Field reads go through ReflectCache.resolveField the same way. String
 * arguments come from c, which decodes a slot of table g on first use and caches it in h. Every
 * catch-all rethrows through sneakyThrow, so no method has to declare checked exceptions.
 */
package com.intellij.ide.z.y;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect.ReflectCache;
import org.jetbrains.annotations.NotNull;

final class y_ extends yt {
  /**
   * Set once in the constructor from the result of a reflective boolean check on the access token.
   */
  private final boolean s;
  /**
   * Set in the constructor just after s, from a second reflective check on the same token, using a
   * different method id and a different packed key.
   */
  private final boolean P;
  /**
   * The O passed to the constructor, stored after the super call. It is the same object the super
   * constructor received as its first argument.
   */
  final O this$0;
  /**
   * Raw table filled by the static initializer, one entry per chunk. It is read only by c, which
   * decodes an entry the first time its slot is asked for.
   */
  private static final String[] g;
  /**
   * Per-slot cache of decoded strings, the same size as g. An entry stays null until c decodes
   * that slot, and is then reused by every later call.
   */
  private static final String[] h;

  // Builds the encrypted string table: two parts, each made of length-prefixed chunks.
  static {
    // Seven slots, one per chunk across both passes. A chunk beyond the seventh would overflow
    // this array, so the data must hold exactly that many chunks in total.
    final String[] strings = new String[7];
    int count = 0;
    String data = "";
    int length = data.length();
    // A char used as a number: the first chunk is 41 characters long. Each later length is read
    // from the data itself.
    char chunkLength = ')';
    // Starts at -1 because the loop increments pos before cutting a chunk. After each chunk, pos
    // lands on the length character, and the next increment steps past it.
    int pos = -1;
    // The key for each pass is XORed with the position mask, so one pass's chunks decode
    // differently from the other's even at the same offsets.
    int key = 6;
    boolean lastPart = false;
    while (true) {
      pos++;
      final String chunk = data.substring(pos, pos + chunkLength);
      final char[] chars = chunk.toCharArray();
      int i = 0;
      // A do-while, so the body runs at least once: a chunk must hold at least one character, or
      // chars[0] would be out of range.
      do {
        int mask;
        // The mask cycles over seven values by position. Characters 0, 7, 14 and so on share a
        // mask, so every seventh character in a chunk is XORed with the same value.
        switch (i % 7) {
          case 0:
            mask = 13;
            break;
          case 1:
            mask = 125;
            break;
          case 2:
            mask = 19;
            break;
          case 3:
            mask = 2;
            break;
          case 4:
            mask = 98;
            break;
          case 5:
            mask = 41;
            break;
          default:
            mask = 94;
            break;
        }
        chars[i] = (char)(chars[i] ^ (key ^ mask));
        i++;
      }
      while (i < chars.length);
      // Interned, so equal decoded entries share one instance. count advances across both passes,
      // so the second pass fills the slots after the first.
      strings[count++] = new String(chars).intern();
      // Moves pos to the character just after the chunk. If it is still inside the data, that
      // character is the next chunk's length, read below.
      pos += chunkLength;
      if (pos < length) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // lastPart flags that the second pass has already run, so the loop ends after two passes
      // rather than reloading the second data forever.
      if (lastPart) {
        break;
      }
      data = "";
      length = data.length();
      // Chunks in the second pass start at 23 characters, a different first length from pass one.
      chunkLength = '\u0017';
      pos = -1;
      key = 11;
      lastPart = true;
    }
    g = strings;
    // Sized to match g, and left empty here so that c fills it lazily.
    h = new String[7];
  }

  y_(O session,
     long k,
     @NotNull String licenseRequest,
     @NotNull com.intellij.ide.z.a context,
     @NotNull com.intellij.ide.z.i.yd settings,
     com.intellij.ide.z.i.@NlsContexts.DetailedDescription W description,
     @NlsContexts.DetailedDescription com.intellij.ide.z.N details,
     String licenseActivationAccessToken) {
    // super must be the first statement, so the token check runs inline in its arguments. When i
    // reports true for the token, the super constructor gets null instead of the token.
    super(session,
          licenseRequest,
          context,
          settings,
          description,
          details,
          k ^ 0xd57c1b85f91L,
          i(k ^ 0x91995634189L, licenseActivationAccessToken)
          ? null
          : licenseActivationAccessToken
    );
    this$0 = session;

    try {
      // Both flags are assigned inside the try. This compiles for final fields because the catch
      // always throws, so the constructor never completes with a flag unset.
      s = (Boolean)invoke(null, ReflectCache.packArgs(k ^ 0x50a41e549490L, licenseActivationAccessToken), 2654600411516572812L, k);
      P = (Boolean)invoke(null, ReflectCache.packArgs(k ^ 0x44b08e8b3f1dL, licenseActivationAccessToken), 2654697967979874232L, k);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void y(final long k, final boolean silent) {
    try {
      final boolean enabled = Q.J();
      if (!enabled) {
        return;
      }
      if (!silent) {
        // Stays this when k is negative; in that case no reflective lookup replaces it before the
        // cast below.
        Object target = this;
        if (k >= 0L) {
          // Only for positive k: when both boolean fields read false, the inherited start runs at
          // once. With k equal to 0, this shortcut is skipped and the lookup below always runs.
          if (k > 0L
              && !ReflectCache.resolveField(-4344228574051749790L, k).getBoolean(this)
              && !ReflectCache.resolveField(-4344019183803107019L, k).getBoolean(this)) {
            super.y(k, silent);
            return;
          }
          // Fetches an object through two field reads and then a reflective call. Its result
          // becomes the target that is cast to com.intellij.ide.z.t.
          final Object outer = ReflectCache.resolveField(-4344139427229933846L, k).get(this);
          final Object holder = ReflectCache.resolveField(-4555145578908179512L, k).get(outer);
          target = invoke(holder, ReflectCache.packArgs(k ^ 0x457e02b9a950L), -4547762167394828990L, k);
        }
        final com.intellij.ide.z.t session = (com.intellij.ide.z.t)target;
        Object details = session;
        // Only for positive k with a non-null session is details replaced by a reflective call's
        // result. Otherwise it stays the session object itself before the cast.
        if (k > 0L && session != null) {
          details = invoke(session, ReflectCache.resolveMethod(), -4553875933386598167L, k);
        }
        final com.intellij.account.Y.i info = (com.intellij.account.Y.i)details;
        final yb state;
        // With info present, state comes from a reflective call on the registry with the current
        // value and the session. Otherwise it is read from a static field, since get is called
        // with null.
        if (info != null) {
          // registry and outer come from the same field, so both hold the same object. Keeping
          // them as separate reads leaves each use independent.
          final Object registry = ReflectCache.resolveField(-4344139427229933846L, k).get(this);
          final Object outer = ReflectCache.resolveField(-4344139427229933846L, k).get(this);
          final Object holder = ReflectCache.resolveField(-4555145578908179512L, k).get(outer);
          final Object current = invoke(holder, ReflectCache.packArgs(k ^ 0x589fd0f91345L), -4547266465926014011L, k);
          state = (yb)invoke(registry, ReflectCache.packArgs(k ^ 0x478ea4f0f9a5L, current, session), -4553224684955261824L, k);
        }
        else {
          state = (yb)ReflectCache.resolveField(-4554102696040791886L, k).get(null);
        }
        boolean handled = true;
        // For negative k, handled stays true, so the code always falls through to the inherited
        // start.
        if (k >= 0L) {
          handled = (Boolean)invoke(state, ReflectCache.packArgs(k ^ 0xababf00f73fL), -4554535668237904607L, k);
        }
        if (!handled) {
          // hands z() to the application instead of running the default start
          final Application application = ApplicationManager.getApplication();
          // The method reference is packed as a Runnable so the reflective call on the Application
          // can take it. Returning here means super.y does not run in this branch.
          invoke(application, ReflectCache.packArgs((Runnable)this::z), -4565019040482788754L, k);
          return;
        }
      }
      super.y(k, silent);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the first check's result when Q.J() is false or when that check is already true. Only
   * with Q.J() true and the first check false does the second check decide. Example: enabled and
   * first false gives the second call's answer.
   */
  private static boolean i(final long k, final String token) {
    try {
      final boolean enabled = Q.J();
      final boolean first = (Boolean)invoke(null, ReflectCache.packArgs(k ^ 0x59bd8b37d519L, token), 7304275765370967301L, k);
      if (!enabled || first) {
        return first;
      }
      return (Boolean)invoke(null, ReflectCache.packArgs(k ^ 0x4da91be87e94L, token), 7304390703554430513L, k);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks c for the string for a slot derived from fixed numbers and the low 32 bits of k, then
   * passes it with the token to one reflective boolean call.
   */
  private static boolean y(final long k, final String token) {
    try {
      final Object[] args = ReflectCache.packArgs(c(2078639130 + (char) -12190, 2078639130 + (char) -23253, (int)k), token);
      return (Boolean)invoke(null, args, -5545092487171974381L, k);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same shape as y(long, String) but with different slot numbers and method id. The chosen string
   * therefore depends on k through the int mix passed to c.
   */
  private static boolean z(final long k, final String token) {
    try {
      final Object[] args = ReflectCache.packArgs(c(-348515130 - 5334, 348515130 + 15098, (int)k), token);
      return (Boolean)invoke(null, args, 1767324030344556702L, k);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs as the Runnable that y hands to the Application. It uses a fixed key instead of a
   * caller's k, so every reflective lookup here is keyed by that constant.
   */
  private void z() {
    try {
      final long k = 112946155304887L;
      // The same field is read here and again for sameOwner. The first read yields the client the
      // final call goes to, and the second is the path to the current value.
      final Object owner = ReflectCache.resolveField(3837258779006740508L, k).get(this);
      final Object client = invoke(owner, ReflectCache.packArgs(k ^ 0x643face6bf95L), 3917636353279683464L, k);
      final Object sameOwner = ReflectCache.resolveField(3837258779006740508L, k).get(this);
      final Object holder = ReflectCache.resolveField(3908831493287204158L, k).get(sameOwner);
      final Object current = invoke(holder, ReflectCache.packArgs(k ^ 0x76ff208db47L), 3900973311948678736L, k);
      // The final call's arguments are the current value, a literal false, a long derived from the
      // key, and a boolean field of this.
      final Object[] args = ReflectCache.packArgs(current, false, k ^ 0x285f7f5b99e7L,
                                ReflectCache.resolveField(3837307826077437891L, k).getBoolean(this));
      invoke(client, args, 3904630979411374042L, k);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Resolves the method by its id and invokes it, rethrowing what the method itself threw.
  private static Object invoke(final Object target, final Object[] args, final long methodId, final long k)
    throws Throwable {
    // The id and key together select the method. Static targets are called with a null receiver,
    // as the constructor and the static helpers do.
    final Method method = ReflectCache.resolveMethod(methodId, k);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Rethrows the method's own exception rather than the reflection wrapper, so callers' catch
      // blocks and sneakyThrow pass on the real cause.
      throw e.getTargetException();
    }
  }

  // Decodes the string at the given table slot once and caches it in h.
  private static String c(int index, int seed, int mix) {
    // Keeps the low 16 bits of index XOR mix XOR a fixed constant. Callers must pick index and mix
    // so this lands in the seven slots of g and h, or the array access throws.
    int k = (index ^ mix ^ -6461) & 0xffff;
    if (h[k] == null) {
      char[] chars = g[k].toCharArray();
      int key;
      // The selector is the low 8 bits of the slot's first stored character. There are 256 cases,
      // with default covering 255, and each gives the starting key for this string.
      switch (chars[0] & 0xff) {
        case 0:
          key = 135;
          break;
        case 1:
          key = 67;
          break;
        case 2:
          key = 190;
          break;
        case 3:
          key = 95;
          break;
        case 4:
          key = 125;
          break;
        case 5:
          key = 134;
          break;
        case 6:
          key = 38;
          break;
        case 7:
          key = 159;
          break;
        case 8:
          key = 72;
          break;
        case 9:
          key = 209;
          break;
        case 10:
          key = 118;
          break;
        case 11:
          key = 142;
          break;
        case 12:
          key = 27;
          break;
        case 13:
          key = 49;
          break;
        case 14:
          key = 177;
          break;
        case 15:
          key = 150;
          break;
        case 16:
          key = 180;
          break;
        case 17:
          key = 115;
          break;
        case 18:
          key = 25;
          break;
        case 19:
          key = 167;
          break;
        case 20:
          key = 62;
          break;
        case 21:
          key = 187;
          break;
        case 22:
          key = 130;
          break;
        case 23:
          key = 141;
          break;
        case 24:
          key = 26;
          break;
        case 25:
          key = 66;
          break;
        case 26:
          key = 101;
          break;
        case 27:
          key = 196;
          break;
        case 28:
          key = 204;
          break;
        case 29:
          key = 217;
          break;
        case 30:
          key = 248;
          break;
        case 31:
          key = 24;
          break;
        case 32:
          key = 138;
          break;
        case 33:
          key = 171;
          break;
        case 34:
          key = 233;
          break;
        case 35:
          key = 175;
          break;
        case 36:
          key = 105;
          break;
        case 37:
          key = 236;
          break;
        case 38:
          key = 7;
          break;
        case 39:
          key = 110;
          break;
        case 40:
          key = 82;
          break;
        case 41:
          key = 113;
          break;
        case 42:
          key = 126;
          break;
        case 43:
          key = 120;
          break;
        case 44:
          key = 31;
          break;
        case 45:
          key = 78;
          break;
        case 46:
          key = 240;
          break;
        case 47:
          key = 252;
          break;
        case 48:
          key = 111;
          break;
        case 49:
          key = 250;
          break;
        case 50:
          key = 29;
          break;
        case 51:
          key = 57;
          break;
        case 52:
          key = 81;
          break;
        case 53:
          key = 97;
          break;
        case 54:
          key = 230;
          break;
        case 55:
          key = 237;
          break;
        case 56:
          key = 213;
          break;
        case 57:
          key = 68;
          break;
        case 58:
          key = 162;
          break;
        case 59:
          key = 161;
          break;
        case 60:
          key = 52;
          break;
        case 61:
          key = 247;
          break;
        case 62:
          key = 102;
          break;
        case 63:
          key = 203;
          break;
        case 64:
          key = 18;
          break;
        case 65:
          key = 140;
          break;
        case 66:
          key = 37;
          break;
        case 67:
          key = 232;
          break;
        case 68:
          key = 43;
          break;
        case 69:
          key = 231;
          break;
        case 70:
          key = 63;
          break;
        case 71:
          key = 154;
          break;
        case 72:
          key = 137;
          break;
        case 73:
          key = 50;
          break;
        case 74:
          key = 205;
          break;
        case 75:
          key = 84;
          break;
        case 76:
          key = 0;
          break;
        case 77:
          key = 189;
          break;
        case 78:
          key = 229;
          break;
        case 79:
          key = 188;
          break;
        case 80:
          key = 94;
          break;
        case 81:
          key = 88;
          break;
        case 82:
          key = 143;
          break;
        case 83:
          key = 85;
          break;
        case 84:
          key = 13;
          break;
        case 85:
          key = 149;
          break;
        case 86:
          key = 128;
          break;
        case 87:
          key = 174;
          break;
        case 88:
          key = 216;
          break;
        case 89:
          key = 242;
          break;
        case 90:
          key = 47;
          break;
        case 91:
          key = 224;
          break;
        case 92:
          key = 20;
          break;
        case 93:
          key = 255;
          break;
        case 94:
          key = 199;
          break;
        case 95:
          key = 179;
          break;
        case 96:
          key = 107;
          break;
        case 97:
          key = 178;
          break;
        case 98:
          key = 251;
          break;
        case 99:
          key = 112;
          break;
        case 100:
          key = 73;
          break;
        case 101:
          key = 185;
          break;
        case 102:
          key = 1;
          break;
        case 103:
          key = 100;
          break;
        case 104:
          key = 28;
          break;
        case 105:
          key = 89;
          break;
        case 106:
          key = 200;
          break;
        case 107:
          key = 139;
          break;
        case 108:
          key = 64;
          break;
        case 109:
          key = 17;
          break;
        case 110:
          key = 227;
          break;
        case 111:
          key = 148;
          break;
        case 112:
          key = 222;
          break;
        case 113:
          key = 77;
          break;
        case 114:
          key = 15;
          break;
        case 115:
          key = 99;
          break;
        case 116:
          key = 181;
          break;
        case 117:
          key = 80;
          break;
        case 118:
          key = 127;
          break;
        case 119:
          key = 30;
          break;
        case 120:
          key = 145;
          break;
        case 121:
          key = 74;
          break;
        case 122:
          key = 34;
          break;
        case 123:
          key = 70;
          break;
        case 124:
          key = 183;
          break;
        case 125:
          key = 169;
          break;
        case 126:
          key = 36;
          break;
        case 127:
          key = 241;
          break;
        case 128:
          key = 206;
          break;
        case 129:
          key = 124;
          break;
        case 130:
          key = 155;
          break;
        case 131:
          key = 71;
          break;
        case 132:
          key = 198;
          break;
        case 133:
          key = 48;
          break;
        case 134:
          key = 201;
          break;
        case 135:
          key = 106;
          break;
        case 136:
          key = 238;
          break;
        case 137:
          key = 239;
          break;
        case 138:
          key = 136;
          break;
        case 139:
          key = 9;
          break;
        case 140:
          key = 90;
          break;
        case 141:
          key = 92;
          break;
        case 142:
          key = 234;
          break;
        case 143:
          key = 173;
          break;
        case 144:
          key = 33;
          break;
        case 145:
          key = 2;
          break;
        case 146:
          key = 87;
          break;
        case 147:
          key = 103;
          break;
        case 148:
          key = 59;
          break;
        case 149:
          key = 98;
          break;
        case 150:
          key = 76;
          break;
        case 151:
          key = 83;
          break;
        case 152:
          key = 19;
          break;
        case 153:
          key = 21;
          break;
        case 154:
          key = 197;
          break;
        case 155:
          key = 119;
          break;
        case 156:
          key = 132;
          break;
        case 157:
          key = 129;
          break;
        case 158:
          key = 121;
          break;
        case 159:
          key = 39;
          break;
        case 160:
          key = 108;
          break;
        case 161:
          key = 220;
          break;
        case 162:
          key = 32;
          break;
        case 163:
          key = 144;
          break;
        case 164:
          key = 151;
          break;
        case 165:
          key = 69;
          break;
        case 166:
          key = 93;
          break;
        case 167:
          key = 226;
          break;
        case 168:
          key = 207;
          break;
        case 169:
          key = 53;
          break;
        case 170:
          key = 14;
          break;
        case 171:
          key = 22;
          break;
        case 172:
          key = 172;
          break;
        case 173:
          key = 158;
          break;
        case 174:
          key = 191;
          break;
        case 175:
          key = 44;
          break;
        case 176:
          key = 123;
          break;
        case 177:
          key = 91;
          break;
        case 178:
          key = 35;
          break;
        case 179:
          key = 117;
          break;
        case 180:
          key = 214;
          break;
        case 181:
          key = 194;
          break;
        case 182:
          key = 51;
          break;
        case 183:
          key = 170;
          break;
        case 184:
          key = 152;
          break;
        case 185:
          key = 116;
          break;
        case 186:
          key = 254;
          break;
        case 187:
          key = 186;
          break;
        case 188:
          key = 23;
          break;
        case 189:
          key = 131;
          break;
        case 190:
          key = 54;
          break;
        case 191:
          key = 86;
          break;
        case 192:
          key = 164;
          break;
        case 193:
          key = 245;
          break;
        case 194:
          key = 4;
          break;
        case 195:
          key = 3;
          break;
        case 196:
          key = 157;
          break;
        case 197:
          key = 176;
          break;
        case 198:
          key = 12;
          break;
        case 199:
          key = 153;
          break;
        case 200:
          key = 249;
          break;
        case 201:
          key = 41;
          break;
        case 202:
          key = 192;
          break;
        case 203:
          key = 163;
          break;
        case 204:
          key = 56;
          break;
        case 205:
          key = 42;
          break;
        case 206:
          key = 210;
          break;
        case 207:
          key = 114;
          break;
        case 208:
          key = 182;
          break;
        case 209:
          key = 243;
          break;
        case 210:
          key = 61;
          break;
        case 211:
          key = 195;
          break;
        case 212:
          key = 65;
          break;
        case 213:
          key = 6;
          break;
        case 214:
          key = 218;
          break;
        case 215:
          key = 45;
          break;
        case 216:
          key = 5;
          break;
        case 217:
          key = 168;
          break;
        case 218:
          key = 211;
          break;
        case 219:
          key = 160;
          break;
        case 220:
          key = 16;
          break;
        case 221:
          key = 79;
          break;
        case 222:
          key = 193;
          break;
        case 223:
          key = 109;
          break;
        case 224:
          key = 156;
          break;
        case 225:
          key = 75;
          break;
        case 226:
          key = 122;
          break;
        case 227:
          key = 11;
          break;
        case 228:
          key = 225;
          break;
        case 229:
          key = 58;
          break;
        case 230:
          key = 219;
          break;
        case 231:
          key = 246;
          break;
        case 232:
          key = 60;
          break;
        case 233:
          key = 104;
          break;
        case 234:
          key = 133;
          break;
        case 235:
          key = 253;
          break;
        case 236:
          key = 235;
          break;
        case 237:
          key = 55;
          break;
        case 238:
          key = 228;
          break;
        case 239:
          key = 165;
          break;
        case 240:
          key = 166;
          break;
        case 241:
          key = 10;
          break;
        case 242:
          key = 40;
          break;
        case 243:
          key = 184;
          break;
        case 244:
          key = 244;
          break;
        case 245:
          key = 221;
          break;
        case 246:
          key = 147;
          break;
        case 247:
          key = 96;
          break;
        case 248:
          key = 202;
          break;
        case 249:
          key = 146;
          break;
        case 250:
          key = 212;
          break;
        case 251:
          key = 8;
          break;
        case 252:
          key = 223;
          break;
        case 253:
          key = 208;
          break;
        case 254:
          key = 46;
          break;
        default:
          key = 215;
          break;
      }
      // Both starting values come from seed XOR mix, minus the key, wrapped into 0..255. Example
      // with seedKey 0x1234 and key 135: even is 52 - 135 + 256 = 173, and odd is 18 - 135 + 256 =
      // 139.
      int seedKey = seed ^ mix;
      int even = (seedKey & 0xff) - key;
      if (even < 0) {
        even += 256;
      }
      int odd = ((seedKey & 0xffff) >>> 8) - key;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate running keys. Each key is rotated right 3 bits within
      // a byte and then XORed with the character just decoded. Example: 173 rotates to 181 before
      // that XOR. Characters must therefore be decoded strictly in order.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ even);
          even = (((even >>> 3) | (even << 5)) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ odd);
          odd = (((odd >>> 3) | (odd << 5)) ^ chars[i]) & 0xff;
        }
      }
      // Caching means each slot is decoded once. Because the mix is not part of the cache key, a
      // later call for the same slot with a different seed or mix still gets the first result.
      h[k] = new String(chars).intern();
    }
    return h[k];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
