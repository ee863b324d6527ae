package com.jetbrains.codeWithMe.certpath;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LicenseToken {

    private static final String EMPTY = "";
    private static final CertPathBuilder primaryKey;
    private static final CertPathBuilder secondaryKey;

    private static final Function<Map<String,JsonElement>,String> licenseId;
    private static final Function<Map<String,JsonElement>,String> productCode;
    private static final Function<Map<String,JsonElement>,String> email;
    private static final Function<Map<String,JsonElement>,String> organization;
    private static final Function<Map<String,JsonElement>,String> customerName;
    private static final Function<Map<String,JsonElement>,Boolean> trial;
    private static final Function<Map<String,JsonElement>,String> productName;
    private static final Function<Map<String,JsonElement>,String> edition;
    private static final Function<Map<String,JsonElement>,Integer> seats;
    private static final Function<Map<String,JsonElement>,Boolean> autoRenew;
    private static final Function<Map<String,JsonElement>,Iterable<Map<String,JsonElement>>> addons;
    private static final Function<Map<String,JsonElement>,String> plan;
    private static final Function<Map<String,JsonElement>,LocalDate> issueDate;
    private static final Function<Map<String,JsonElement>,LocalDate> expiryDate;
    private static final Function<Map<String,JsonElement>,Boolean> perpetual;
    private static final Function<Map<String,JsonElement>,Map<String,JsonElement>> metadata;
    private static final Function<Map<String,JsonElement>,String> language;
    private static final Function<Map<String,JsonElement>,String> region;
    private static final Function<Map<String,JsonElement>,String> version;

    private final String token;
    private final Map<String, JsonElement> json;

    private static final String[] strings;
    private static final String[] decodedStrings;

    static {
        // Unpack the string table: every chunk after the first is preceded by its length
        // and masked with the key of its block.
        String[] encrypted = new String[24];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0015';
        int position = -1;
        while (true) {
            position++;
            encrypted[count++] = unmask(packed.substring(position, position + chunkLength), 62);
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        packed = "";
        packedLength = packed.length();
        chunkLength = '\u000b';
        position = -1;
        while (true) {
            position++;
            encrypted[count++] = unmask(packed.substring(position, position + chunkLength), 67);
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        strings = encrypted;
        decodedStrings = new String[24];

        int seed = (int) 42585191408767L;
        primaryKey = CertPathBuilder.createPrimary();
        secondaryKey = CertPathBuilder.createSecondary();
        licenseId = stringFunction(decode(590601420 + (char) -11418, 590601420 + (char) -13894, seed));
        productCode = stringFunction(decode(590601420 + (char) -11417, -590601420 + -(char) -3257, seed));
        email = stringFunction(decode(590601420 + (char) -11408, 590601420 + (char) -2295, seed));
        organization = stringFunction(decode(590601420 + (char) -11407, 590732490 - (char) -6380, seed));
        customerName = stringFunction(decode(590601420 + (char) -11406, -590732490 - -(char) -7487, seed));
        trial = booleanFunction(decode(590601420 + (char) -11405, 590601420 + (char) -5977, seed));
        productName = stringFunction(decode(590601420 + (char) -11412, 590601420 + (char) -9441, seed));
        edition = stringFunction(decode(590601420 + (char) -11411, -590601420 + -(char) -18292, seed));
        seats = intFunction(decode(590601420 + (char) -11410, 590601420 + (char) -23338, seed));
        autoRenew = booleanFunction(decode(590601420 + (char) -11409, 590601420 + (char) -14994, seed));
        addons = iterableFunction(decode(590601420 + (char) -11432, 590732490 - (char) -8192, seed));
        plan = stringFunction(decode(590601420 + (char) -11431, 590601420 + (char) -5839, seed));
        issueDate = dateFunction(decode(590601420 + (char) -11430, 590601420 + (char) -7063, seed));
        expiryDate = dateFunction(decode(590601420 + (char) -11429, -590601420 + -(char) -549, seed));
        perpetual = booleanFunction(decode(590601420 + (char) -11436, -590601420 + -(char) -22142, seed));
        metadata = fieldFunction(decode(590601420 + (char) -11435, 590601420 + (char) -11822, seed), e -> {
            if (!(e instanceof JsonObject)) {
                return Collections.emptyMap();
            }
            return (JsonObject) e;
        });
        language = stringFunction(decode(590601420 + (char) -11420, 590601420 + (char) -6140, seed));
        region = stringFunction(decode(590601420 + (char) -11434, 590732490 - (char) -7737, seed));
        version = stringFunction(decode(590601420 + (char) -11433, -590601420 + -(char) -4051, seed));
    }

    public LicenseToken(final String token) throws Exception {
        this(token, false);
    }

    public LicenseToken(final String token, final boolean primaryKeyUsed) throws Exception {
        this.token = token;

        var parts = token.split(EMPTY);
        if(parts.length != 4) {
            throw new TokenException(decode(1023001350 - (char) -16726, -1023001350 - -(char) -28650, (int) 127561551663127L));
        }

        var jsStr = decrypt(parts[1], parts[2], parts[3], primaryKeyUsed);
        var element = Json.Default.parseToJsonElement(jsStr);
        if (!(element instanceof JsonObject)) {
            throw new TokenException(decode(1023001350 - (char) -16727, 1023001350 - 22985, (int) 127561551663127L));
        }

        this.json = (JsonObject)element;
        if (!parts[0].equals(this.getLicenseId())) {
            throw new TokenException(decode(1023001350 - (char) -16728, 1023001350 - (char) -23889, (int) 127561551663127L));
        }
    }

    public static LicenseToken createIfMatches(final String licenseString, final Iterable<String> prospectiveCodes) {
        try {
            if (licenseString != null) {
                HashSet<String> codes = new HashSet<>();
                for (String prospectiveCode : prospectiveCodes) {
                    codes.add(prospectiveCode);
                }

                if (!codes.isEmpty()) {
                    var token = new LicenseToken(licenseString);
                    Iterator<String> addonIterator = token.getAddons().iterator();

                    String code;
                    do {
                        if (!addonIterator.hasNext()) {
                            return null;
                        }

                        code = addonIterator.next();
                    } while(!codes.contains(code));

                    return token;
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public String getToken() {
        return this.token;
    }

    @Nullable
    public String getEmail() {
        return (String)email.apply(this.json);
    }

    @Nullable
    public String getLicenseId() {
        return (String)licenseId.apply(this.json);
    }

    @Nullable
    public String getOrganization() {
        return (String)organization.apply(this.json);
    }

    @Nullable
    public String getEdition() {
        return (String)edition.apply(this.json);
    }

    @Nullable
    public String getProductName() {
        return (String)productName.apply(this.json);
    }

    public boolean isTrial() {
        return java.lang.Boolean.TRUE.equals(trial.apply(this.json));
    }

    public boolean isAutoRenew() {
        return java.lang.Boolean.TRUE.equals(autoRenew.apply(this.json));
    }

    @Nullable
    public String getPlan() {
        return (String)plan.apply(this.json);
    }

    @Nullable
    public String getCountry() {
        return (String)region.apply(this.json);
    }

    public int getSeats() {
        var result = seats.apply(this.json);
        return result == null ? 0 : result;
    }

    @NotNull
    public Iterable<String> getAddons() {
        var iter = addons.apply(this.json);
        Iterable<String> res = StreamSupport.stream(iter.spliterator(), false)
                .map(m -> (String)productCode.apply(m))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        return res;
    }

    @Nullable
    public LocalDate getDate(String code) {
        var entry = this.findEntry(code);
        return issueDate.apply(entry);
    }

    @Nullable
    public LocalDate getDateValue(String code) {
        var entry = this.findEntry(code);
        return expiryDate.apply(entry);
    }

    public boolean hasFlag(String code) {
        java.lang.Boolean b = java.lang.Boolean.TRUE;
        var entry = this.findEntry(code);
        return b.equals(perpetual.apply(entry));
    }

    public boolean isExpired(String code) {
        Map<String, JsonElement> entry = this.findEntry(code);
        if (entry.isEmpty()) {
            return true;
        }

        LocalDate expiry = expiryDate.apply(entry);
        if (expiry == null) {
            return false;
        }

        LocalDate today = LocalDate.now();
        boolean expired = expiry.isBefore(today);
        if (expired) {
            int gracePeriod = this.getSeats();

            expired = expiry.plusDays((long)(gracePeriod + 1)).isBefore(today);
        }

        return expired;
    }

    public int getInt(String code) {
        try {
            var raw = getValue(code, decode(-1286976330 - -461, 1286976330 + 1958, (int) 30836578196171L));
            return raw == null ? -1 : Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Nullable
    public Boolean getBoolean(String code) {
        var raw = version.apply(metadata.apply(this.findEntry(code)));
        return raw == null ? null : java.lang.Boolean.parseBoolean(raw);
    }

    @Nullable
    public String getString(String code) {
        return (String)language.apply(metadata.apply(this.findEntry(code)));
    }

    @Nullable
    public String getValue(String code, String property) {
        Function<Map<String, JsonElement>, String> prop = decode(2040628830 - 30548, 2040628830 - 2676, (int) 111868758809413L).equals(property) ? customerName : stringFunction(property);
        Map<String, JsonElement> entry = this.findEntry(code);
        return prop.apply(metadata.apply(entry));
    }

    @NotNull
    private Map<String,JsonElement> findEntry(String code) {

        Iterable<Map<String,JsonElement>> entries = addons.apply(this.json);
        for (var me : entries) {
            if (code.equals(productCode.apply(me))) {
                return me;
            }
        }

        return Collections.emptyMap();
    }

    private static String decrypt(String bytes, String sig, String para, boolean isPrimaryKey) throws Exception {

        ByteSink sink = new ByteSink();
        var cpb = isPrimaryKey ? primaryKey : secondaryKey;
        var c = cpb.validate(Base64.getDecoder().decode(para), Collections.emptySet(), false);
        var sc = c.load().process();
        sink.init(sc);
        byte[] data = Base64.getDecoder().decode(bytes);
        sink.putBytes(data, 0, data.length);
        if (sink.validate(Base64.getDecoder().decode(sig))) {
            return new String(data, StandardCharsets.UTF_8);
        } else {
            throw new TokenException(decode(-1063633050 - -(char) -4717, 1063501980 + (char) -12534, (int) 132898109487287L));
        }
    }

    private static Function<Map<String,JsonElement>,Integer> intFunction(String field) {
        return fieldFunction(field, e -> {
            if (e instanceof JsonPrimitive) {
                JsonPrimitive p = (JsonPrimitive)e;
                if (!p.isString()) {
                    try {
                        return Integer.parseInt(((JsonPrimitive)e).getContent());
                    } catch (NumberFormatException ignored) {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
    }

    private static Function<Map<String,JsonElement>,String> stringFunction(String field) {
        return fieldFunction(field, e -> e instanceof JsonPrimitive && ((JsonPrimitive)e).isString() ? ((JsonPrimitive)e).getContent() : null);
    }

    private static Function<Map<String,JsonElement>,java.lang.Boolean> booleanFunction(String field) {
        return fieldFunction(field, e -> e instanceof JsonPrimitive && !((JsonPrimitive)e).isString() ? java.lang.Boolean.parseBoolean(((JsonPrimitive)e).getContent()) : null);
    }

    private static Function<Map<String,JsonElement>,LocalDate> dateFunction(String field) {
        return fieldFunction(field, e -> e instanceof JsonPrimitive && ((JsonPrimitive)e).isString() ? parseDate(((JsonPrimitive)e).getContent()) : null);
    }

    @Nullable
    public static LocalDate parseDate(@NotNull String content) {
        try {
            var str = LocalDate.parse(content);
            return str;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Function<Map<String,JsonElement>,Iterable<Map<String,JsonElement>>> iterableFunction(String field) {
        return fieldFunction(field, e -> {
            if (!(e instanceof JsonArray)) {
                return Collections.emptyList();
            }
            return StreamSupport.stream(((JsonArray)e).spliterator(), false)
                    .map(o -> o instanceof JsonObject ? (Map<String, JsonElement>)(JsonObject)o : null)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        });
    }

    private static <T> Function<Map<String, JsonElement>,T> fieldFunction(String field, Function<JsonElement,T> creator) {
        return (source) -> creator.apply(source.get(field));
    }

    // Removes the positional mask from one chunk of the packed string table.
    private static String unmask(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 41;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 9;
                    break;
                case 4:
                    mask = 116;
                    break;
                case 5:
                    mask = 50;
                    break;
                default:
                    mask = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // Decodes a string table entry on first use and caches it; the first character selects the key offset.
    private static String decode(int localSrc, int keyIdx, int slot) {
        int index = (localSrc ^ slot ^ 0x544b) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = strings[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 20;
                    break;
                case 1:
                    offset = 222;
                    break;
                case 2:
                    offset = 207;
                    break;
                case 3:
                    offset = 19;
                    break;
                case 4:
                    offset = 47;
                    break;
                case 5:
                    offset = 5;
                    break;
                case 6:
                    offset = 89;
                    break;
                case 7:
                    offset = 103;
                    break;
                case 8:
                    offset = 201;
                    break;
                case 9:
                    offset = 46;
                    break;
                case 10:
                    offset = 72;
                    break;
                case 11:
                    offset = 58;
                    break;
                case 12:
                    offset = 18;
                    break;
                case 13:
                    offset = 165;
                    break;
                case 14:
                    offset = 227;
                    break;
                case 15:
                    offset = 66;
                    break;
                case 16:
                    offset = 132;
                    break;
                case 17:
                    offset = 215;
                    break;
                case 18:
                    offset = 52;
                    break;
                case 19:
                    offset = 119;
                    break;
                case 20:
                    offset = 3;
                    break;
                case 21:
                    offset = 64;
                    break;
                case 22:
                    offset = 28;
                    break;
                case 23:
                    offset = 117;
                    break;
                case 24:
                    offset = 206;
                    break;
                case 25:
                    offset = 128;
                    break;
                case 26:
                    offset = 164;
                    break;
                case 27:
                    offset = 9;
                    break;
                case 28:
                    offset = 34;
                    break;
                case 29:
                    offset = 44;
                    break;
                case 30:
                    offset = 42;
                    break;
                case 31:
                    offset = 29;
                    break;
                case 32:
                    offset = 184;
                    break;
                case 33:
                    offset = 2;
                    break;
                case 34:
                    offset = 156;
                    break;
                case 35:
                    offset = 182;
                    break;
                case 36:
                    offset = 242;
                    break;
                case 37:
                    offset = 221;
                    break;
                case 38:
                    offset = 69;
                    break;
                case 39:
                    offset = 35;
                    break;
                case 40:
                    offset = 77;
                    break;
                case 41:
                    offset = 255;
                    break;
                case 42:
                    offset = 248;
                    break;
                case 43:
                    offset = 101;
                    break;
                case 44:
                    offset = 92;
                    break;
                case 45:
                    offset = 144;
                    break;
                case 46:
                    offset = 224;
                    break;
                case 47:
                    offset = 1;
                    break;
                case 48:
                    offset = 169;
                    break;
                case 49:
                    offset = 135;
                    break;
                case 50:
                    offset = 14;
                    break;
                case 51:
                    offset = 7;
                    break;
                case 52:
                    offset = 25;
                    break;
                case 53:
                    offset = 43;
                    break;
                case 54:
                    offset = 32;
                    break;
                case 55:
                    offset = 186;
                    break;
                case 56:
                    offset = 50;
                    break;
                case 57:
                    offset = 61;
                    break;
                case 58:
                    offset = 65;
                    break;
                case 59:
                    offset = 129;
                    break;
                case 60:
                    offset = 131;
                    break;
                case 61:
                    offset = 104;
                    break;
                case 62:
                    offset = 49;
                    break;
                case 63:
                    offset = 12;
                    break;
                case 64:
                    offset = 86;
                    break;
                case 65:
                    offset = 253;
                    break;
                case 66:
                    offset = 166;
                    break;
                case 67:
                    offset = 59;
                    break;
                case 68:
                    offset = 81;
                    break;
                case 69:
                    offset = 74;
                    break;
                case 70:
                    offset = 136;
                    break;
                case 71:
                    offset = 109;
                    break;
                case 72:
                    offset = 185;
                    break;
                case 73:
                    offset = 204;
                    break;
                case 74:
                    offset = 23;
                    break;
                case 75:
                    offset = 45;
                    break;
                case 76:
                    offset = 180;
                    break;
                case 77:
                    offset = 190;
                    break;
                case 78:
                    offset = 139;
                    break;
                case 79:
                    offset = 24;
                    break;
                case 80:
                    offset = 121;
                    break;
                case 81:
                    offset = 15;
                    break;
                case 82:
                    offset = 149;
                    break;
                case 83:
                    offset = 147;
                    break;
                case 84:
                    offset = 93;
                    break;
                case 85:
                    offset = 76;
                    break;
                case 86:
                    offset = 187;
                    break;
                case 87:
                    offset = 210;
                    break;
                case 88:
                    offset = 217;
                    break;
                case 89:
                    offset = 152;
                    break;
                case 90:
                    offset = 146;
                    break;
                case 91:
                    offset = 231;
                    break;
                case 92:
                    offset = 33;
                    break;
                case 93:
                    offset = 160;
                    break;
                case 94:
                    offset = 159;
                    break;
                case 95:
                    offset = 51;
                    break;
                case 96:
                    offset = 85;
                    break;
                case 97:
                    offset = 199;
                    break;
                case 98:
                    offset = 71;
                    break;
                case 99:
                    offset = 236;
                    break;
                case 100:
                    offset = 157;
                    break;
                case 101:
                    offset = 112;
                    break;
                case 102:
                    offset = 153;
                    break;
                case 103:
                    offset = 63;
                    break;
                case 104:
                    offset = 247;
                    break;
                case 105:
                    offset = 38;
                    break;
                case 106:
                    offset = 233;
                    break;
                case 107:
                    offset = 97;
                    break;
                case 108:
                    offset = 173;
                    break;
                case 109:
                    offset = 240;
                    break;
                case 110:
                    offset = 78;
                    break;
                case 111:
                    offset = 237;
                    break;
                case 112:
                    offset = 219;
                    break;
                case 113:
                    offset = 148;
                    break;
                case 114:
                    offset = 209;
                    break;
                case 115:
                    offset = 8;
                    break;
                case 116:
                    offset = 95;
                    break;
                case 117:
                    offset = 194;
                    break;
                case 118:
                    offset = 151;
                    break;
                case 119:
                    offset = 218;
                    break;
                case 120:
                    offset = 90;
                    break;
                case 121:
                    offset = 177;
                    break;
                case 122:
                    offset = 238;
                    break;
                case 123:
                    offset = 67;
                    break;
                case 124:
                    offset = 110;
                    break;
                case 125:
                    offset = 17;
                    break;
                case 126:
                    offset = 250;
                    break;
                case 127:
                    offset = 188;
                    break;
                case 128:
                    offset = 4;
                    break;
                case 129:
                    offset = 126;
                    break;
                case 130:
                    offset = 62;
                    break;
                case 131:
                    offset = 216;
                    break;
                case 132:
                    offset = 0;
                    break;
                case 133:
                    offset = 198;
                    break;
                case 134:
                    offset = 37;
                    break;
                case 135:
                    offset = 195;
                    break;
                case 136:
                    offset = 243;
                    break;
                case 137:
                    offset = 107;
                    break;
                case 138:
                    offset = 56;
                    break;
                case 139:
                    offset = 125;
                    break;
                case 140:
                    offset = 105;
                    break;
                case 141:
                    offset = 145;
                    break;
                case 142:
                    offset = 205;
                    break;
                case 143:
                    offset = 48;
                    break;
                case 144:
                    offset = 143;
                    break;
                case 145:
                    offset = 98;
                    break;
                case 146:
                    offset = 200;
                    break;
                case 147:
                    offset = 82;
                    break;
                case 148:
                    offset = 100;
                    break;
                case 149:
                    offset = 229;
                    break;
                case 150:
                    offset = 141;
                    break;
                case 151:
                    offset = 140;
                    break;
                case 152:
                    offset = 88;
                    break;
                case 153:
                    offset = 249;
                    break;
                case 154:
                    offset = 16;
                    break;
                case 155:
                    offset = 234;
                    break;
                case 156:
                    offset = 155;
                    break;
                case 157:
                    offset = 124;
                    break;
                case 158:
                    offset = 158;
                    break;
                case 159:
                    offset = 241;
                    break;
                case 160:
                    offset = 225;
                    break;
                case 161:
                    offset = 60;
                    break;
                case 162:
                    offset = 130;
                    break;
                case 163:
                    offset = 123;
                    break;
                case 164:
                    offset = 162;
                    break;
                case 165:
                    offset = 10;
                    break;
                case 166:
                    offset = 178;
                    break;
                case 167:
                    offset = 212;
                    break;
                case 168:
                    offset = 179;
                    break;
                case 169:
                    offset = 11;
                    break;
                case 170:
                    offset = 115;
                    break;
                case 171:
                    offset = 134;
                    break;
                case 172:
                    offset = 68;
                    break;
                case 173:
                    offset = 214;
                    break;
                case 174:
                    offset = 235;
                    break;
                case 175:
                    offset = 137;
                    break;
                case 176:
                    offset = 99;
                    break;
                case 177:
                    offset = 239;
                    break;
                case 178:
                    offset = 118;
                    break;
                case 179:
                    offset = 122;
                    break;
                case 180:
                    offset = 172;
                    break;
                case 181:
                    offset = 57;
                    break;
                case 182:
                    offset = 31;
                    break;
                case 183:
                    offset = 27;
                    break;
                case 184:
                    offset = 202;
                    break;
                case 185:
                    offset = 30;
                    break;
                case 186:
                    offset = 251;
                    break;
                case 187:
                    offset = 127;
                    break;
                case 188:
                    offset = 54;
                    break;
                case 189:
                    offset = 142;
                    break;
                case 190:
                    offset = 111;
                    break;
                case 191:
                    offset = 138;
                    break;
                case 192:
                    offset = 114;
                    break;
                case 193:
                    offset = 55;
                    break;
                case 194:
                    offset = 161;
                    break;
                case 195:
                    offset = 176;
                    break;
                case 196:
                    offset = 196;
                    break;
                case 197:
                    offset = 106;
                    break;
                case 198:
                    offset = 83;
                    break;
                case 199:
                    offset = 252;
                    break;
                case 200:
                    offset = 163;
                    break;
                case 201:
                    offset = 26;
                    break;
                case 202:
                    offset = 189;
                    break;
                case 203:
                    offset = 22;
                    break;
                case 204:
                    offset = 13;
                    break;
                case 205:
                    offset = 53;
                    break;
                case 206:
                    offset = 228;
                    break;
                case 207:
                    offset = 39;
                    break;
                case 208:
                    offset = 108;
                    break;
                case 209:
                    offset = 203;
                    break;
                case 210:
                    offset = 70;
                    break;
                case 211:
                    offset = 75;
                    break;
                case 212:
                    offset = 167;
                    break;
                case 213:
                    offset = 113;
                    break;
                case 214:
                    offset = 220;
                    break;
                case 215:
                    offset = 21;
                    break;
                case 216:
                    offset = 244;
                    break;
                case 217:
                    offset = 154;
                    break;
                case 218:
                    offset = 91;
                    break;
                case 219:
                    offset = 171;
                    break;
                case 220:
                    offset = 181;
                    break;
                case 221:
                    offset = 87;
                    break;
                case 222:
                    offset = 120;
                    break;
                case 223:
                    offset = 80;
                    break;
                case 224:
                    offset = 245;
                    break;
                case 225:
                    offset = 197;
                    break;
                case 226:
                    offset = 183;
                    break;
                case 227:
                    offset = 6;
                    break;
                case 228:
                    offset = 168;
                    break;
                case 229:
                    offset = 36;
                    break;
                case 230:
                    offset = 226;
                    break;
                case 231:
                    offset = 193;
                    break;
                case 232:
                    offset = 79;
                    break;
                case 233:
                    offset = 96;
                    break;
                case 234:
                    offset = 102;
                    break;
                case 235:
                    offset = 246;
                    break;
                case 236:
                    offset = 41;
                    break;
                case 237:
                    offset = 94;
                    break;
                case 238:
                    offset = 40;
                    break;
                case 239:
                    offset = 116;
                    break;
                case 240:
                    offset = 208;
                    break;
                case 241:
                    offset = 150;
                    break;
                case 242:
                    offset = 211;
                    break;
                case 243:
                    offset = 230;
                    break;
                case 244:
                    offset = 232;
                    break;
                case 245:
                    offset = 213;
                    break;
                case 246:
                    offset = 175;
                    break;
                case 247:
                    offset = 133;
                    break;
                case 248:
                    offset = 223;
                    break;
                case 249:
                    offset = 170;
                    break;
                case 250:
                    offset = 191;
                    break;
                case 251:
                    offset = 84;
                    break;
                case 252:
                    offset = 192;
                    break;
                case 253:
                    offset = 73;
                    break;
                case 254:
                    offset = 174;
                    break;
                default:
                    offset = 254;
                    break;
            }
            int mixed = keyIdx ^ slot;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

}
