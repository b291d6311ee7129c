/*
 * Computes a keyed HMAC over a byte array and returns its leading bytes. The constructor checks
 * the FipsCheck condition, key length and algorithm name, fixes the longest output allowed, and
 * prepares a Mac through macs.
 */
package app.screens

import crypto.ThreadLocalMac
import prf.Prf
import support.FipsCheck
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import javax.crypto.spec.SecretKeySpec

/**
 * The HMAC based [Prf] (library internals) that class merging fused into the spreadsheet formula
 * parser. The formula engine itself is built from src/main/java/app/screens/FormulaParser.kt.
 */
class FormulaParser : Prf {
    lateinit var algorithm: String
        private set
    lateinit var key: SecretKeySpec
        private set
    private lateinit var macs: ThreadLocalMac
    private var maxTagSize = 0

    @Throws(GeneralSecurityException::class)
    constructor(algorithm: String, key: SecretKeySpec) {
        macs = ThreadLocalMac(this)
        if (!FipsCheck.isCompatible(2)) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        this.algorithm = algorithm
        this.key = key
        // A 15 byte key throws; 16 bytes or more pass, with no upper limit here.
        if (key.encoded.size < 16) {
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")
        }
        // The limit is the full output in bytes; names must match exactly, so HMACSHA256 allows 32
        // and hmacsha256 throws.
        maxTagSize = when (algorithm) {
            "HMACSHA1" -> 20
            "HMACSHA224" -> 28
            "HMACSHA256" -> 32
            "HMACSHA384" -> 48
            "HMACSHA512" -> 64
            else -> throw NoSuchAlgorithmException("unknown Hmac algorithm: $algorithm")
        }
        // Creates this thread's Mac right away.
        macs.get()
    }

    @Throws(InvalidAlgorithmParameterException::class)
    override fun compute(input: ByteArray, outputLength: Int): ByteArray {
        if (outputLength > maxTagSize) {
            throw InvalidAlgorithmParameterException("tag size too big")
        }
        // update and doFinal must reach the same Mac; with HMACSHA256 and outputLength 16, the
        // first 16 of 32 bytes are returned.
        macs.get().update(input)
        return macs.get().doFinal().copyOf(outputLength)
    }
}
