package com.intellij.ide.licensing;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class PluginSyncListener implements DynamicPluginListener {
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Builds the encrypted string table.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '>';
        int offset = -1;
        outer:
        while (true) {
            int mask = 64;
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentMask = mask;
                int finished;
                if (charCount <= 1) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    if (finished != 0) {
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    encryptedStrings = decoded;
                                    decryptedStrings = new String[5];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        continue outer;
                                    }
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = '\f';
                                    offset = -1;
                                    break;
                            }
                            mask = 72;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        finished = 0;
                        continue;
                    }
                    int xorMask = currentMask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char original = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 115;
                                break;
                            case 1:
                                salt = 77;
                                break;
                            case 2:
                                salt = 98;
                                break;
                            case 3:
                                salt = 116;
                                break;
                            case 4:
                                salt = 105;
                                break;
                            case 5:
                                salt = 100;
                                break;
                            default:
                                salt = 3;
                                break;
                        }
                        target[position] = (char) (original ^ (xorMask ^ salt));
                        index++;
                        if (currentMask != 0) {
                            finished = 1;
                            break;
                        }
                        xorMask = currentMask;
                        target = buffer;
                        position = currentMask;
                    }
                }
            }
        }
    }

    private static int keyFor(int value) {
        switch (value) {
            case 0: {
                return 157;
            }
            case 1: {
                return 251;
            }
            case 2: {
                return 169;
            }
            case 3: {
                return 91;
            }
            case 4: {
                return 210;
            }
            case 5: {
                return 68;
            }
            case 6: {
                return 231;
            }
            case 7: {
                return 72;
            }
            case 8: {
                return 138;
            }
            case 9: {
                return 224;
            }
            case 10: {
                return 225;
            }
            case 11: {
                return 46;
            }
            case 12: {
                return 202;
            }
            case 13: {
                return 14;
            }
            case 14: {
                return 165;
            }
            case 15: {
                return 111;
            }
            case 16: {
                return 230;
            }
            case 17: {
                return 32;
            }
            case 18: {
                return 236;
            }
            case 19: {
                return 180;
            }
            case 20: {
                return 74;
            }
            case 21: {
                return 179;
            }
            case 22: {
                return 151;
            }
            case 23: {
                return 40;
            }
            case 24: {
                return 34;
            }
            case 25: {
                return 149;
            }
            case 26: {
                return 128;
            }
            case 27: {
                return 96;
            }
            case 28: {
                return 195;
            }
            case 29: {
                return 107;
            }
            case 30: {
                return 25;
            }
            case 31: {
                return 11;
            }
            case 32: {
                return 60;
            }
            case 33: {
                return 103;
            }
            case 34: {
                return 27;
            }
            case 35: {
                return 10;
            }
            case 36: {
                return 218;
            }
            case 37: {
                return 76;
            }
            case 38: {
                return 254;
            }
            case 39: {
                return 185;
            }
            case 40: {
                return 152;
            }
            case 41: {
                return 237;
            }
            case 42: {
                return 87;
            }
            case 43: {
                return 66;
            }
            case 44: {
                return 106;
            }
            case 45: {
                return 208;
            }
            case 46: {
                return 51;
            }
            case 47: {
                return 246;
            }
            case 48: {
                return 37;
            }
            case 49: {
                return 55;
            }
            case 50: {
                return 20;
            }
            case 51: {
                return 255;
            }
            case 52: {
                return 190;
            }
            case 53: {
                return 170;
            }
            case 54: {
                return 80;
            }
            case 55: {
                return 84;
            }
            case 56: {
                return 121;
            }
            case 57: {
                return 241;
            }
            case 58: {
                return 108;
            }
            case 59: {
                return 19;
            }
            case 60: {
                return 62;
            }
            case 61: {
                return 164;
            }
            case 62: {
                return 214;
            }
            case 63: {
                return 65;
            }
            case 64: {
                return 70;
            }
            case 65: {
                return 206;
            }
            case 66: {
                return 160;
            }
            case 67: {
                return 192;
            }
            case 68: {
                return 147;
            }
            case 69: {
                return 78;
            }
            case 70: {
                return 38;
            }
            case 71: {
                return 211;
            }
            case 72: {
                return 116;
            }
            case 73: {
                return 45;
            }
            case 74: {
                return 81;
            }
            case 75: {
                return 22;
            }
            case 76: {
                return 249;
            }
            case 77: {
                return 30;
            }
            case 78: {
                return 134;
            }
            case 79: {
                return 228;
            }
            case 80: {
                return 28;
            }
            case 81: {
                return 122;
            }
            case 82: {
                return 153;
            }
            case 83: {
                return 219;
            }
            case 84: {
                return 197;
            }
            case 85: {
                return 140;
            }
            case 86: {
                return 171;
            }
            case 87: {
                return 23;
            }
            case 88: {
                return 177;
            }
            case 89: {
                return 17;
            }
            case 90: {
                return 216;
            }
            case 91: {
                return 24;
            }
            case 92: {
                return 196;
            }
            case 93: {
                return 120;
            }
            case 94: {
                return 244;
            }
            case 95: {
                return 58;
            }
            case 96: {
                return 52;
            }
            case 97: {
                return 155;
            }
            case 98: {
                return 167;
            }
            case 99: {
                return 131;
            }
            case 100: {
                return 186;
            }
            case 101: {
                return 193;
            }
            case 102: {
                return 8;
            }
            case 103: {
                return 143;
            }
            case 104: {
                return 161;
            }
            case 105: {
                return 21;
            }
            case 106: {
                return 142;
            }
            case 107: {
                return 183;
            }
            case 108: {
                return 222;
            }
            case 109: {
                return 3;
            }
            case 110: {
                return 83;
            }
            case 111: {
                return 101;
            }
            case 112: {
                return 97;
            }
            case 113: {
                return 48;
            }
            case 114: {
                return 54;
            }
            case 115: {
                return 150;
            }
            case 116: {
                return 227;
            }
            case 117: {
                return 88;
            }
            case 118: {
                return 99;
            }
            case 119: {
                return 187;
            }
            case 120: {
                return 229;
            }
            case 121: {
                return 57;
            }
            case 122: {
                return 114;
            }
            case 123: {
                return 130;
            }
            case 124: {
                return 18;
            }
            case 125: {
                return 233;
            }
            case 126: {
                return 100;
            }
            case 127: {
                return 146;
            }
            case 128: {
                return 102;
            }
            case 129: {
                return 212;
            }
            case 130: {
                return 124;
            }
            case 131: {
                return 243;
            }
            case 132: {
                return 42;
            }
            case 133: {
                return 0;
            }
            case 134: {
                return 36;
            }
            case 135: {
                return 117;
            }
            case 136: {
                return 215;
            }
            case 137: {
                return 127;
            }
            case 138: {
                return 47;
            }
            case 139: {
                return 144;
            }
            case 140: {
                return 113;
            }
            case 141: {
                return 112;
            }
            case 142: {
                return 148;
            }
            case 143: {
                return 172;
            }
            case 144: {
                return 85;
            }
            case 145: {
                return 64;
            }
            case 146: {
                return 9;
            }
            case 147: {
                return 94;
            }
            case 148: {
                return 53;
            }
            case 149: {
                return 1;
            }
            case 150: {
                return 44;
            }
            case 151: {
                return 56;
            }
            case 152: {
                return 175;
            }
            case 153: {
                return 163;
            }
            case 154: {
                return 166;
            }
            case 155: {
                return 129;
            }
            case 156: {
                return 71;
            }
            case 157: {
                return 242;
            }
            case 158: {
                return 189;
            }
            case 159: {
                return 203;
            }
            case 160: {
                return 104;
            }
            case 161: {
                return 105;
            }
            case 162: {
                return 248;
            }
            case 163: {
                return 59;
            }
            case 164: {
                return 220;
            }
            case 165: {
                return 156;
            }
            case 166: {
                return 43;
            }
            case 167: {
                return 207;
            }
            case 168: {
                return 245;
            }
            case 169: {
                return 201;
            }
            case 170: {
                return 252;
            }
            case 171: {
                return 135;
            }
            case 172: {
                return 209;
            }
            case 173: {
                return 109;
            }
            case 174: {
                return 174;
            }
            case 175: {
                return 95;
            }
            case 176: {
                return 239;
            }
            case 177: {
                return 50;
            }
            case 178: {
                return 5;
            }
            case 179: {
                return 178;
            }
            case 180: {
                return 93;
            }
            case 181: {
                return 49;
            }
            case 182: {
                return 240;
            }
            case 183: {
                return 75;
            }
            case 184: {
                return 35;
            }
            case 185: {
                return 67;
            }
            case 186: {
                return 31;
            }
            case 187: {
                return 16;
            }
            case 188: {
                return 86;
            }
            case 189: {
                return 168;
            }
            case 190: {
                return 199;
            }
            case 191: {
                return 145;
            }
            case 192: {
                return 253;
            }
            case 193: {
                return 223;
            }
            case 194: {
                return 61;
            }
            case 195: {
                return 2;
            }
            case 196: {
                return 4;
            }
            case 197: {
                return 132;
            }
            case 198: {
                return 136;
            }
            case 199: {
                return 198;
            }
            case 200: {
                return 238;
            }
            case 201: {
                return 173;
            }
            case 202: {
                return 139;
            }
            case 203: {
                return 217;
            }
            case 204: {
                return 13;
            }
            case 205: {
                return 137;
            }
            case 206: {
                return 79;
            }
            case 207: {
                return 205;
            }
            case 208: {
                return 77;
            }
            case 209: {
                return 188;
            }
            case 210: {
                return 90;
            }
            case 211: {
                return 200;
            }
            case 212: {
                return 204;
            }
            case 213: {
                return 63;
            }
            case 214: {
                return 194;
            }
            case 215: {
                return 29;
            }
            case 216: {
                return 69;
            }
            case 217: {
                return 15;
            }
            case 218: {
                return 39;
            }
            case 219: {
                return 184;
            }
            case 220: {
                return 125;
            }
            case 221: {
                return 110;
            }
            case 222: {
                return 247;
            }
            case 223: {
                return 221;
            }
            case 224: {
                return 154;
            }
            case 225: {
                return 73;
            }
            case 226: {
                return 89;
            }
            case 227: {
                return 133;
            }
            case 228: {
                return 119;
            }
            case 229: {
                return 118;
            }
            case 230: {
                return 182;
            }
            case 231: {
                return 33;
            }
            case 232: {
                return 7;
            }
            case 233: {
                return 6;
            }
            case 234: {
                return 176;
            }
            case 235: {
                return 126;
            }
            case 236: {
                return 158;
            }
            case 237: {
                return 191;
            }
            case 238: {
                return 98;
            }
            case 239: {
                return 234;
            }
            case 240: {
                return 162;
            }
            case 241: {
                return 232;
            }
            case 242: {
                return 26;
            }
            case 243: {
                return 159;
            }
            case 244: {
                return 92;
            }
            case 245: {
                return 82;
            }
            case 246: {
                return 115;
            }
            case 247: {
                return 235;
            }
            case 248: {
                return 250;
            }
            case 249: {
                return 226;
            }
            case 250: {
                return 141;
            }
            case 251: {
                return 41;
            }
            case 252: {
                return 123;
            }
            case 253: {
                return 213;
            }
            case 254: {
                return 181;
            }
        }
        return 12;
    }

    // Decrypts an entry of the string table once and caches it.
    private static String decodeString(int index, int key, int seed) {
        int slot = (index ^ seed ^ 0xffffc73d) & 0xffff;
        if (PluginSyncListener.decryptedStrings[slot] == null) {
            char[] chars = PluginSyncListener.encryptedStrings[slot].toCharArray();
            int shift = PluginSyncListener.keyFor(chars[0] & 0xFF);
            String result;
            int mixed = key ^ seed;
            int evenKey = (mixed & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                    continue;
                }
                chars[i] = (char)(chars[i] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
            }
            result = new String(chars).intern();
            PluginSyncListener.decryptedStrings[slot] = result;
        }
        return PluginSyncListener.decryptedStrings[slot];
    }

    private static void throwNullArgument(int index) {
        long key = 133244112961525L;
        boolean flag = EmptyResult.isEnabled();
        String format;
        Object[] args;
        built: {
            IllegalArgumentException failure;
            alternate: {
                IllegalArgumentException pending;
                failed: {
                    try {
                        format = decodeString(-1342550010 - -26818, -1342550010 - -13671, (int) key);
                        args = new Object[3];
                        args[0] = decodeString(-1342550010 - -26819, -1342550010 - -27966, (int) key);
                        args[1] = decodeString(-1342550010 - -26820, 1342550010 - (char) -32746, (int) key);
                        if (!flag) {
                            break built;
                        }
                        switch (index) {
                            case 1:
                                break alternate;
                            default:
                                break;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw identity(caught);
                        } catch (IllegalArgumentException rethrown) {
                            pending = rethrown;
                            break failed;
                        }
                    }
                    try {
                        try {
                            args[2] = decodeString(-1342550010 - -26821, -1342550010 - -(char) -20578, (int) key);
                            if (!flag) {
                                break alternate;
                            }
                            break built;
                        } catch (IllegalArgumentException caught) {
                            pending = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw identity(failure);
                    }
                }
                try {
                    throw identity(pending);
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw identity(failure);
                }
            }
            try {
                args[2] = decodeString(-1342550010 - -26822, -1342550010 - -(char) -23381, (int) key);
                break built;
            } catch (IllegalArgumentException caught) {
                failure = caught;
            }
            throw identity(failure);
        }
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    private final AtomicBoolean initialized;
    private final AtomicBoolean disposing;
    private final Set<PluginId> pendingPlugins;
    final EmptyResult emptyResult;

    protected PluginSyncListener(long key, EmptyResult emptyResult) {
        try {
            this.emptyResult = emptyResult;
            this.initialized = new AtomicBoolean(false);
            this.disposing = new AtomicBoolean(false);
            Object[] args = ReflectCache.packArgs(new HashSet());
            Method method = ReflectCache.resolveMethod(8265631891286396718L, key);
            Set set;
            try {
                set = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.pendingPlugins = set;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void pluginLoaded(@NotNull IdeaPluginDescriptor ideaPluginDescriptor) {
        try {
            long key = 97253810487173L;
            long childKey = key ^ 0x3A38E620F704L;
            try {
                if (ideaPluginDescriptor == null) {
                    Object[] args = ReflectCache.packArgs(0);
                    Method method = ReflectCache.resolveMethod(-4806174676782196724L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw identity(e);
            }
            Object[] args = ReflectCache.packArgs(ideaPluginDescriptor.getPluginId());
            Method method = ReflectCache.resolveMethod(-4789774366573458049L, key);
            Object pluginIds;
            try {
                pluginIds = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nextArgs = ReflectCache.packArgs(childKey, pluginIds);
            Method nextMethod = ReflectCache.resolveMethod(-4808757323784934215L, key);
            try {
                nextMethod.invoke(this, nextArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void pluginUnloaded(@NotNull IdeaPluginDescriptor ideaPluginDescriptor, boolean isUpdate) {
        try {
            long key = 31389545737349L;
            long childKey = key ^ 0x7EC73E4A6404L;
            try {
                if (ideaPluginDescriptor == null) {
                    Object[] args = ReflectCache.packArgs(1);
                    Method method = ReflectCache.resolveMethod(3336408006505122572L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw identity(e);
            }
            Object[] args = ReflectCache.packArgs(ideaPluginDescriptor.getPluginId());
            Method method = ReflectCache.resolveMethod(3352658792540315263L, key);
            Object pluginIds;
            try {
                pluginIds = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nextArgs = ReflectCache.packArgs(childKey, pluginIds);
            Method nextMethod = ReflectCache.resolveMethod(3333675614134026169L, key);
            try {
                nextMethod.invoke(this, nextArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void collectPlugins(long key, Set set) {
        try {
            long childKey = key ^ 0x3107914DC930L;
            Object target = ReflectCache.resolveField(5352407535681297294L, key).get(this);
            Object[] args = ReflectCache.packArgs(set);
            Method method = ReflectCache.resolveMethod(5353049766444965891L, key);
            long delay;
            try {
                delay = (Long) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nextArgs = ReflectCache.packArgs(childKey, set, delay);
            Method nextMethod = ReflectCache.resolveMethod(5369193794707610331L, key);
            try {
                nextMethod.invoke(this, nextArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void syncPlugins(long key, Set set, long delay) {
        try {
            long childKey = key ^ 0x294BDCB1C2F4L;
            boolean flag = EmptyResult.isEnabled();
            boolean result;
            check: {
                IllegalArgumentException failure;
                try {
                    Object target = ReflectCache.resolveField(-8974334461822283090L, key).get(this);
                    Object[] args = ReflectCache.packArgs(set);
                    Method method = ReflectCache.resolveMethod(-8974385787176159397L, key);
                    try {
                        result = (Boolean) method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!flag) {
                        break check;
                    }
                    if (!result) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw identity(e);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw identity(failure);
                    }
                }
                try {
                    Object target = ReflectCache.resolveField(-8973617540939640911L, key).get(this);
                    Object[] args = ReflectCache.packArgs(true);
                    Method method = ReflectCache.resolveMethod(-9161455184091555158L, key);
                    try {
                        result = (Boolean) method.invoke(target, args);
                        break check;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw identity(failure);
            }
            try {
                if (!result) {
                    Object[] args = ReflectCache.packAll(delay, childKey, (Runnable) this::flushPendingPlugins);
                    Method method = ReflectCache.resolveMethod(-8965054025440308162L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                throw identity(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void updatePluginSet(long key, Set set) {
        try {
            long stateKey = key ^ 0x78FF20BDDBA2L;
            long applyKey = key ^ 0x2520A7DF7A7L;
            long followUpKey = key ^ 0x5FE5D6C1B11L;
            boolean flag = EmptyResult.isEnabled();
            boolean checked;
            try {
                Object[] args = ReflectCache.packArgs();
                Method method = ReflectCache.resolveMethod(5975805546197262476L, key);
                try {
                    checked = (Boolean) method.invoke(set, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flag) {
                    if (checked) {
                        return;
                    }
                    checked = false;
                }
            } catch (IllegalArgumentException e) {
                throw identity(e);
            }
            boolean rerun = checked;
            boolean shouldRerun;
            IllegalArgumentException failure;
            decide: {
                finish: {
                    try {
                        boolean busy;
                        lockTaken: {
                            IllegalArgumentException lockFailure;
                            alreadyBusy: {
                                try {
                                    Object target = ReflectCache.resolveField(5861265578062090516L, key).get(this);
                                    Object[] args = ReflectCache.packArgs(true);
                                    Method method = ReflectCache.resolveMethod(5979317909094008971L, key);
                                    try {
                                        busy = (Boolean) method.invoke(target, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!flag) {
                                        break lockTaken;
                                    }
                                    if (busy) {
                                        break alreadyBusy;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    throw identity(caught);
                                }
                                released: {
                                    try {
                                        boolean outcome;
                                        evaluated: {
                                            IllegalArgumentException stepFailure;
                                            markRerun: {
                                                skipApply: {
                                                    EmptyResult owner;
                                                    apply: {
                                                        IllegalArgumentException stateFailure;
                                                        stateError: {
                                                            IllegalArgumentException readFailure;
                                                            readError: {
                                                                IllegalArgumentException checkFailure;
                                                                try {
                                                                    Object[] args = ReflectCache.packArgs(stateKey);
                                                                    Method method = ReflectCache.resolveMethod(5860939711009035126L,
                                                                            key);
                                                                    try {
                                                                        outcome = (Boolean) method.invoke(null, args);
                                                                    } catch (InvocationTargetException e) {
                                                                        throw e.getTargetException();
                                                                    }
                                                                    if (!flag) {
                                                                        break evaluated;
                                                                    }
                                                                    try {
                                                                        if (outcome) {
                                                                            try {
                                                                                owner = (EmptyResult) ReflectCache.resolveField(5861038772942291103L,
                                                                                        key).get(this);
                                                                                if (key >= 0L) {
                                                                                    if (flag) {
                                                                                        try {
                                                                                            Object target = ReflectCache.resolveField(5934613967048214789L,
                                                                                                    key).get(owner);
                                                                                            Object[] stateArgs = ReflectCache.packArgs();
                                                                                            Method stateMethod = ReflectCache.resolveMethod(5979520993666164879L,
                                                                                                    key);
                                                                                            Object state;
                                                                                            try {
                                                                                                state = stateMethod.invoke(target, stateArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            if (state != (SyncState) ReflectCache.resolveField(5934341118507044615L,
                                                                                                    key).get(null)) {
                                                                                                break markRerun;
                                                                                            }
                                                                                            owner = (EmptyResult) ReflectCache.resolveField(5861038772942291103L,
                                                                                                    key).get(this);
                                                                                        } catch (IllegalArgumentException caught) {
                                                                                            stateFailure = caught;
                                                                                            break stateError;
                                                                                        }
                                                                                    }
                                                                                    break apply;
                                                                                }
                                                                                break skipApply;
                                                                            } catch (IllegalArgumentException caught) {
                                                                                readFailure = caught;
                                                                                break readError;
                                                                            }
                                                                        }
                                                                        break markRerun;
                                                                    } catch (IllegalArgumentException caught) {
                                                                        checkFailure = caught;
                                                                    }
                                                                } catch (IllegalArgumentException caught) {
                                                                    try {
                                                                        throw identity(caught);
                                                                    } catch (IllegalArgumentException rethrown) {
                                                                        checkFailure = rethrown;
                                                                    }
                                                                }
                                                                try {
                                                                    throw identity(checkFailure);
                                                                } catch (IllegalArgumentException caught) {
                                                                    readFailure = caught;
                                                                }
                                                            }
                                                            try {
                                                                throw identity(readFailure);
                                                            } catch (IllegalArgumentException caught) {
                                                                stateFailure = caught;
                                                            }
                                                        }
                                                        throw identity(stateFailure);
                                                    }
                                                    try {
                                                        Object[] args = ReflectCache.packArgs(set, applyKey);
                                                        Method method = ReflectCache.resolveMethod(5861159762060978929L,
                                                                key);
                                                        EmptyResult receiver = owner;
                                                        try {
                                                            method.invoke(receiver, args);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException caught) {
                                                        stepFailure = caught;
                                                        throw identity(stepFailure);
                                                    }
                                                }
                                                try {
                                                    outcome = flag;
                                                    if (key < 0L) {
                                                        break evaluated;
                                                    }
                                                    if (outcome) {
                                                        break released;
                                                    }
                                                } catch (IllegalArgumentException caught) {
                                                    stepFailure = caught;
                                                    throw identity(stepFailure);
                                                }
                                            }
                                            try {
                                                outcome = true;
                                                break evaluated;
                                            } catch (IllegalArgumentException caught) {
                                                stepFailure = caught;
                                            }
                                            throw identity(stepFailure);
                                        }
                                        rerun = outcome;
                                    } finally {
                                        Object target = ReflectCache.resolveField(5861265578062090516L, key).get(this);
                                        Object[] args = ReflectCache.packArgs(false);
                                        Method method = ReflectCache.resolveMethod(5913799317212456584L, key);
                                        try {
                                            method.invoke(target, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                                try {
                                    shouldRerun = flag;
                                    if (key <= 0L) {
                                        break decide;
                                    }
                                    if (shouldRerun) {
                                        break finish;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    lockFailure = caught;
                                    throw identity(lockFailure);
                                }
                            }
                            try {
                                busy = true;
                                break lockTaken;
                            } catch (IllegalArgumentException caught) {
                                lockFailure = caught;
                            }
                            throw identity(lockFailure);
                        }
                        rerun = busy;
                    } catch (Throwable error) {
                        try {
                            if (key >= 0L && rerun) {
                                Object[] args = ReflectCache.packArgs(followUpKey, set);
                                Method method = ReflectCache.resolveMethod(5861122067926171820L, key);
                                try {
                                    method.invoke(this, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException caught) {
                            throw identity(caught);
                        }
                        throw error;
                    }
                }
                try {
                    if (key <= 0L) {
                        return;
                    }
                    shouldRerun = rerun;
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw identity(failure);
                }
            }
            try {
                if (shouldRerun) {
                    Object[] args = ReflectCache.packArgs(followUpKey, set);
                    Method method = ReflectCache.resolveMethod(5861122067926171820L, key);
                    try {
                        method.invoke(this, args);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException caught) {
                failure = caught;
            }
            throw identity(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void flushPendingPlugins() {
        try {
            long key = 38027241615741L;
            long childKey = key ^ 0x4520F9A522EDL;
            Object target = ReflectCache.resolveField(8339329217054441341L, key).get(this);
            Object[] args = ReflectCache.packArgs(false);
            Method method = ReflectCache.resolveMethod(8142310238062658661L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet hashSet;
            synchronized ((Set) ReflectCache.resolveField(8338612088889778786L, key).get(this)) {
                hashSet = new HashSet<>((Set) ReflectCache.resolveField(8338612088889778786L, key).get(this));
                Object pending = ReflectCache.resolveField(8338612088889778786L, key).get(this);
                Object[] pendingArgs = ReflectCache.packArgs();
                Method pendingMethod = ReflectCache.resolveMethod(8339181262093782302L, key);
                try {
                    pendingMethod.invoke(pending, pendingArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] nextArgs = ReflectCache.packArgs(childKey, hashSet);
            Method nextMethod = ReflectCache.resolveMethod(8339258567347562330L, key);
            try {
                nextMethod.invoke(this, nextArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static IllegalArgumentException identity(IllegalArgumentException e) {
        return e;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
