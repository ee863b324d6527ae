/*
 * Checks whether the user holds a license for one of the names from LicenseData, reaching most
 * library calls through reflective Method handles that ReflectCache resolves from numeric ids and
 * the object's lookupKey. isLicenseValid derives a set of XOR keys and passes them to checkName
 * for each name. checkName reads the license code from LicensingFacade and picks one of three
 * checks by prefix: a LicenseKeyChecker call, a signed and certificate-backed record, or an expiry
 * date that counts only on EAP builds. Literal strings come from two decoding stages: unpackChunks
 * fills decodedStrings once when the object starts, and decryptString decodes and caches each slot
 * on first use.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.action.ActionHelper
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateVerifier
import com.jetbrains.codeWithMe.licensing.LicenseKeyChecker
import app.reflect.ReflectCache
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.math.abs

object LicenseValidator {
    fun isRegistryLicensingEnabled(): Boolean {
        // The registry key is decoded by decryptString on the first call and returned from
        // decodedCache after that.
        return Registry.`is`(decryptString(1913285242, -1913273562, 49256598215366L.toInt()))
    }

    fun getLicenseNames(): List<String> {
        return LicenseData.licenseNames()
    }

    /**
     * Returns true when some license name gets a non-null code from the facade, and only while
     * LicenseData.keys() is null; unlike checkName, it does not check the code's content or catch
     * exceptions.
     */
    fun hasLicenseFacade(): Boolean {
        val lookupKey = 118552991897775L
        val knownLicenseKeys = LicenseData.keys()
        return getLicenseNames().any { licenseName ->
            val key = ReflectCache.resolveField(1901135515076973744L, lookupKey).get(null) as ActionHelper?
            knownLicenseKeys == null && (reflect(ReflectCache.resolveMethod(1901162977675066920L, lookupKey), null, ReflectCache.packArgs()) as LicensingFacade?)?.let { facade ->
                reflect(ReflectCache.resolveMethod(1901345166710411014L, lookupKey), facade, ReflectCache.packArgs(licenseName)) as String?
            } != null
        }
    }

    /**
     * Each XOR key is paired with a reflective call in checkName, so a key and its id must change
     * together.
     */
    fun isLicenseValid(): Boolean {
        val lookupKey = 9125402869160L
        val firstPrefixKey = lookupKey xor 0x62f64bb38c4dL
        val secondPrefixKey = lookupKey xor 0x46010273e20L
        val firstCertificateKey = lookupKey xor 0x166dae9d7449L
        val secondCertificateKey = lookupKey xor 0x742148707231L
        val timeWindowKey = lookupKey xor 0x341d17dc38d4L
        val thirdPrefixKey = lookupKey xor 0x3f20251f1461L
        val knownLicenseKeys = LicenseData.keys()
        // any stops at the first name that checkName accepts; an empty name list gives false.
        return getLicenseNames().any { licenseName ->
            val key = ReflectCache.resolveField(9179834897439109559L, lookupKey).get(null) as ActionHelper?
            checkName(firstPrefixKey, secondPrefixKey, lookupKey, licenseName, firstCertificateKey, thirdPrefixKey, secondCertificateKey, knownLicenseKeys, timeWindowKey)
        }
    }

    private fun checkName(
        firstPrefixKey: Long,
        secondPrefixKey: Long,
        lookupKey: Long,
        licenseName: String,
        firstCertificateKey: Long,
        thirdPrefixKey: Long,
        secondCertificateKey: Long,
        knownLicenseKeys: kotlin.Array<kotlin.String>?,
        timeWindowKey: Long,
    ): Boolean {
        // A non-null knownLicenseKeys turns every name down. Any exception from the facade lookup
        // or a branch gives false, as does a missing facade or a null code.
        return knownLicenseKeys == null && runCatching {
            (reflect(ReflectCache.resolveMethod(9179789842466167599L, lookupKey), null, ReflectCache.packArgs()) as LicensingFacade?)?.let { facade ->
                reflect(ReflectCache.resolveMethod(9179898191350557185L, lookupKey), facade, ReflectCache.packArgs(licenseName)) as String?
            }?.let { licenseCode ->
                when {
                    // Branches are tried in order, so a code whose start matches more than one
                    // prefix takes the first match.
                    licenseCode.startsWith(reflect(ReflectCache.resolveMethod(9180013870203188358L, lookupKey), null, ReflectCache.packArgs(firstPrefixKey)) as String) -> {
                        val key = ReflectCache.resolveField(9179834897439109559L, lookupKey).get(null) as ActionHelper?
                        val codeLicenseId = licenseCode.substring((reflect(ReflectCache.resolveMethod(9180013870203188358L, lookupKey), null, ReflectCache.packArgs(firstPrefixKey)) as String).length)
                        runCatching {
                            // The code with its prefix removed builds the LicenseKeyChecker, and
                            // the license name is the argument; a failure in that call gives false
                            // for this branch only.
                            !(reflect(ReflectCache.resolveMethod(9180033906599491167L, lookupKey), LicenseKeyChecker(codeLicenseId), ReflectCache.packArgs(licenseName)) as Boolean)
                        }.getOrElse { false }
                    }

                    licenseCode.startsWith(reflect(ReflectCache.resolveMethod(9180162441052213939L, lookupKey), null, ReflectCache.packArgs(secondPrefixKey)) as String) -> {
                        val key = ReflectCache.resolveField(9179834897439109559L, lookupKey).get(null) as ActionHelper?
                        val codeLicenseId = licenseCode.substring((reflect(ReflectCache.resolveMethod(9180162441052213939L, lookupKey), null, ReflectCache.packArgs(secondPrefixKey)) as String).length)
                        runCatching {
                            // The parts are read by position: id, expiry, signed id, signature
                            // algorithm, base64 signature, base64 certificate, then any number of
                            // base64 intermediate certificates.
                            val decodedLicense = codeLicenseId.split("")
                            val base64Decoder = reflect(ReflectCache.resolveMethod(9180177479552204801L, lookupKey), null, ReflectCache.packArgs()) as Base64.Decoder
                            val licenseId = decodedLicense[0]
                            // A non-numeric expiry throws NumberFormatException, and fewer than
                            // six parts throws IndexOutOfBoundsException; the runCatching around
                            // this branch turns both into false.
                            val expirationDateAsLong = decodedLicense[1].toLong()
                            val signedLicenseId = decodedLicense[2]
                            val signatureAlgorithm = decodedLicense[3]
                            val signatureBytes = base64Decoder.decode(decodedLicense[4].toByteArray(StandardCharsets.UTF_8))
                            val certificateBytes = base64Decoder.decode(decodedLicense[5].toByteArray(StandardCharsets.UTF_8))
                            val intermediateCertificates = ArrayList<ByteArray>()
                            // Parts from index 6 on are all treated as intermediate certificates;
                            // if there are none, the list is empty.
                            for (index in 6 until decodedLicense.size) {
                                intermediateCertificates.add(base64Decoder.decode(decodedLicense[index].toByteArray(StandardCharsets.UTF_8)))
                            }
                            // The Signature is built from the algorithm named inside the license,
                            // so an unknown name throws, and the branch gives false.
                            val licenseSignature = reflect(ReflectCache.resolveMethod(9180249978376051765L, lookupKey), null, ReflectCache.packArgs(signatureAlgorithm)) as Signature
                            val helper = ReflectCache.resolveField(9179834897439109559L, lookupKey).get(null) as ActionHelper?
                            val rootCertificates = listOf(
                                (reflect(ReflectCache.resolveMethod(9180320625722779568L, lookupKey), null, ReflectCache.packArgs(firstCertificateKey)) as String).toByteArray(StandardCharsets.UTF_8),
                                (reflect(ReflectCache.resolveMethod(9180401279695110465L, lookupKey), null, ReflectCache.packArgs(secondCertificateKey)) as String).toByteArray(StandardCharsets.UTF_8),
                            )
                            // The inner call hands the leaf certificate, the intermediates and the
                            // flag true to a CertificateVerifier built on the two root
                            // certificates; the outer call turns its result into the
                            // X509Certificate whose key is used.
                            val publicKey = reflect(
                                ReflectCache.resolveMethod(9180553619235218471L, lookupKey),
                                reflect(ReflectCache.resolveMethod(9180510510605613468L, lookupKey), CertificateVerifier(rootCertificates), ReflectCache.packArgs(certificateBytes, intermediateCertificates, true)),
                                ReflectCache.packArgs(),
                            ) as X509Certificate
                            // The calls on licenseSignature go in a fixed order: certificate, then
                            // content bytes, then signature bytes. Moving a call breaks the check.
                            reflect(ReflectCache.resolveMethod(9185131649538774444L, lookupKey), licenseSignature, ReflectCache.packArgs(publicKey as Certificate))
                            // The signed content joins the expiry digits and the signed id with
                            // the decoded separator; it must match the bytes the signer used, or
                            // the Boolean result is false.
                            val licenseContent = expirationDateAsLong.toString() + "" + signedLicenseId
                            val stringBytes = licenseContent.toByteArray(StandardCharsets.UTF_8)
                            // The result needs all three tests to pass. For example, if the
                            // no-argument call returns 5000, the expiry is 4200 and the window
                            // call returns 1000, then |5000 − 4200| = 800 < 1000 passes; an expiry
                            // of 3900 gives 1100 and fails. Because abs is used, a distance on
                            // either side counts.
                            reflect(ReflectCache.resolveMethod(9185210048221040824L, lookupKey), licenseSignature, ReflectCache.packArgs(stringBytes))
                            (reflect(ReflectCache.resolveMethod(9185280493572847500L, lookupKey), licenseSignature, ReflectCache.packArgs(signatureBytes)) as Boolean) &&
                                licenseId == signedLicenseId &&
                                abs((reflect(ReflectCache.resolveMethod(8945232650722982212L, lookupKey), null, ReflectCache.packArgs()) as Long) - expirationDateAsLong) <
                                (reflect(ReflectCache.resolveMethod(9185312065428759395L, lookupKey), null, ReflectCache.packArgs(timeWindowKey)) as Long)
                        }.getOrElse { false }
                    }

                    // This prefix is accepted only when the shadow ApplicationInfo reports an EAP
                    // build; on other builds it gives false without reading the rest of the code.
                    licenseCode.startsWith(reflect(ReflectCache.resolveMethod(9185380768292929682L, lookupKey), null, ReflectCache.packArgs(thirdPrefixKey)) as String) ->
                        ApplicationInfoImpl.getShadowInstance().isEAP() && run {
                            val key = ReflectCache.resolveField(9179834897439109559L, lookupKey).get(null) as ActionHelper?
                            val expirationDate = licenseCode.substring((reflect(ReflectCache.resolveMethod(9185380768292929682L, lookupKey), null, ReflectCache.packArgs(thirdPrefixKey)) as String).length)
                            // The rest is read as milliseconds since the epoch, and the code
                            // passes only while the current time is strictly before it; a
                            // non-numeric rest gives false.
                            runCatching { Date().before(Date(expirationDate.toLong())) }.getOrElse { false }
                        }

                    else -> false
                }
            } ?: false
        }.getOrElse { false }
    }

    /**
     * InvocationTargetException is unwrapped so that callers' runCatching and getOrElse see the
     * exception the target threw, not the reflection wrapper.
     */
    private fun reflect(method: Method, target: Any?, args: kotlin.Array<kotlin.Any?>): Any? {
        try {
            return method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    // Second decoding stage: picks a cached slot and XORs its characters with two rolling masks
    private fun decryptString(slotSeed: Int, maskSeed: Int, key: Int): String {
        // Only the low 16 bits pick the slot; a slot of 9 or more throws, since both arrays hold
        // nine entries.
        val slot = (slotSeed xor key xor 0x70bc) and 65535
        // Each slot is decoded at most once while it stays cached; later calls return the interned
        // string.
        if (decodedCache[slot] != null) return decodedCache[slot]!!
        val chars = decodedStrings[slot]!!.toCharArray()
        // The first character's low byte, 0–255, indexes KEY_TABLE, so the table needs an entry
        // for every byte value.
        val shift = KEY_TABLE[chars[0].code and 255]
        val mixed = maskSeed xor key
        // Even positions start from the low byte of mixed and odd positions from the next byte,
        // each lowered by shift and wrapped into 0–255. For example, a low byte of 10 with shift
        // 30 gives −20, which becomes 236.
        var evenMask = mixed and 255
        evenMask -= shift
        if (evenMask < 0) evenMask += 256
        var oddMask = (mixed and 65535) ushr 8
        oddMask -= shift
        if (oddMask < 0) oddMask += 256
        for (index in chars.indices) {
            val c = chars[index]
            if (index % 2 == 0) {
                chars[index] = (c.code xor evenMask).toChar()
                // The mask turns left by 3 within a byte and takes in the decoded character just
                // written, so the characters must be decoded from front to back.
                evenMask = (evenMask shl 5 or (evenMask ushr 3)) xor chars[index].code
                evenMask = evenMask and 255
            } else {
                chars[index] = (c.code xor oddMask).toChar()
                oddMask = (oddMask shl 5 or (oddMask ushr 3)) xor chars[index].code
                oddMask = oddMask and 255
            }
        }
        // The decoded text replaces the encoded slot only in decodedCache; decodedStrings keeps
        // the encoded form.
        decodedCache[slot] = String(chars).intern()
        return decodedCache[slot]!!
    }

    /**
     * unpackChunks cycles these by index % 7; they must stay declared above decodedStrings, whose
     * initializer uses them while the object starts.
     */
    private val CHUNK_MASKS = intArrayOf(122, 11, 91, 35, 5, 59, 113)

    /**
     * The second unpackChunks call writes from the count the first returns, so the two groups fill
     * consecutive slots.
     */
    private val decodedStrings = arrayOfNulls<String>(9).also { strings ->
        val count = unpackChunks("", 24, 44, strings, 0)
        unpackChunks("", 11, 20, strings, count)
    }
    /**
     * The cache runs parallel to decodedStrings: the same slot number in each holds the encoded
     * and the decoded form of one string.
     */
    private val decodedCache = arrayOfNulls<String>(9)

    // First decoding stage: the data holds chunks, each after a character giving its length
    private fun unpackChunks(data: String, firstLength: Int, mask: Int, target: kotlin.Array<String?>, start: Int): Int {
        var count = start
        var length = firstLength
        // Starting at −1 lets the first increment land on 0, since the first chunk's length comes
        // from the parameter, not from a length character.
        var position = -1
        while (true) {
            position++
            val chars = data.substring(position, position + length).toCharArray()
            var index = 0
            // The do-while runs at least once, so a chunk of length zero would index an empty
            // array and throw.
            do {
                // Each character is XORed with the fixed mask combined with the cyclic entry; for
                // index 9 the entry is CHUNK_MASKS[2].
                chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
                index++
            } while (index < chars.size)
            target[count++] = String(chars).intern()
            position += length
            // Returns the next free index in target, which the caller uses as the start for the
            // next group.
            if (position >= data.length) return count
            // This character holds the next chunk's length; the increment at the top of the loop
            // then steps past it.
            length = data[position].code
        }
    }

    /**
     * decryptString reads this table through the first character of the encoded slot, and the
     * value is subtracted from both starting masks.
     */
    private val KEY_TABLE = intArrayOf(
        197,
        185,
        217,
        42,
        179,
        112,
        239,
        105,
        32,
        79,
        107,
        135,
        129,
        108,
        103,
        50,
        86,
        186,
        24,
        22,
        47,
        59,
        78,
        100,
        142,
        30,
        153,
        39,
        212,
        188,
        218,
        237,
        4,
        25,
        170,
        177,
        238,
        134,
        95,
        155,
        63,
        93,
        136,
        204,
        101,
        21,
        228,
        84,
        149,
        19,
        48,
        120,
        33,
        114,
        123,
        73,
        113,
        51,
        91,
        27,
        74,
        226,
        11,
        14,
        70,
        6,
        52,
        130,
        245,
        110,
        139,
        41,
        251,
        98,
        76,
        126,
        28,
        46,
        232,
        214,
        31,
        236,
        235,
        176,
        10,
        72,
        230,
        172,
        196,
        81,
        205,
        62,
        195,
        119,
        15,
        158,
        175,
        13,
        94,
        167,
        169,
        58,
        253,
        203,
        187,
        80,
        222,
        160,
        2,
        184,
        193,
        115,
        35,
        121,
        159,
        3,
        44,
        7,
        207,
        65,
        40,
        144,
        225,
        221,
        215,
        61,
        116,
        99,
        9,
        171,
        124,
        199,
        71,
        150,
        49,
        88,
        152,
        57,
        164,
        38,
        109,
        229,
        233,
        201,
        154,
        92,
        60,
        127,
        137,
        122,
        8,
        182,
        223,
        168,
        198,
        89,
        241,
        56,
        90,
        202,
        247,
        17,
        18,
        181,
        208,
        162,
        206,
        1,
        67,
        224,
        97,
        220,
        83,
        219,
        211,
        255,
        161,
        190,
        138,
        36,
        133,
        147,
        189,
        12,
        191,
        248,
        85,
        5,
        151,
        125,
        55,
        148,
        192,
        16,
        106,
        23,
        87,
        29,
        216,
        213,
        209,
        75,
        141,
        77,
        250,
        252,
        210,
        157,
        102,
        20,
        54,
        227,
        231,
        34,
        132,
        194,
        234,
        104,
        145,
        53,
        128,
        246,
        117,
        118,
        242,
        66,
        0,
        166,
        180,
        244,
        140,
        183,
        173,
        243,
        178,
        111,
        174,
        68,
        43,
        240,
        96,
        146,
        143,
        64,
        156,
        165,
        82,
        249,
        163,
        254,
        200,
        45,
        37,
        69,
        131,
        26,
    )

}
