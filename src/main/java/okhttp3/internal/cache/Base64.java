/*
 * Converts byte arrays to standard Base64 text with '=' padding, and Base64 text back to a String.
 * Both directions use two tables filled once in the static block: ENCODE_TABLE maps each 6-bit
 * value to a letter, digit, '+' or '/', and DECODE_TABLE maps ASCII characters back, with -1 for
 * anything outside that alphabet. decode first squeezes out spaces, tabs and line breaks, then
 * turns each group of four characters into three bytes, and allows padding only in the last group.
 * A bad character, a bad length or non-zero leftover bits makes decode return null instead of
 * throwing.
 */
package okhttp3.internal.cache;

/**
 * Base64 encoding of byte arrays and decoding of Base64 text.
 */
public final class Base64 {

    /**
     * Only characters below this bound can index DECODE_TABLE, so isBase64Char checks it before
     * the lookup.
     */
    private final static int ASCII_LIMIT = 0x80;

    /**
     * Sixty-four symbols, so '+' and '/' take the last two values, 62 and 63.
     */
    private final static int SIX_BIT_LIMIT = 0x40;

    /**
     * One group is three input bytes, which make four 6-bit characters.
     */
    private final static int BITS_PER_GROUP = 24;

    /**
     * Used three ways: as the four characters per group, as a shift by four bits, and, minus one,
     * as the mask 3 for a byte's low two bits.
     */
    private final static int QUARTET_BITS = 4;

    /**
     * The remainder in bits when two bytes are left over after the full groups.
     */
    private final static int NIBBLE_BITS = 16;

    /**
     * The remainder when one byte is left over; BYTE_BITS * BYTE_BITS - 1 gives 63, the mask for a
     * low six-bit value.
     */
    private final static int BYTE_BITS = 8;

    /**
     * -128 is 0x80 as a signed byte, so ANDing with it tests a byte's sign bit.
     */
    private final static int SIGN_BIT_MASK = -128;

    private final static char PAD_CHAR = '=';
    private final static boolean URL_SAFE = false;


    /**
     * Every entry starts at -1, so any character the static block does not assign reads as
     * invalid.
     */
    private final static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];

    @SuppressWarnings("WeakerAccess")
    private final static char[] ENCODE_TABLE = new char[SIX_BIT_LIMIT];

    static {
        int idx;
        int idxs;
        for (idx = 0; idx < ASCII_LIMIT; idx += 1) {
            DECODE_TABLE[idx] = -1;
        }
        // 'A' to 'Z' map to 0 to 25, so 'C' gives 2.
        for (idx = 'Z'; idx >= 'A'; idx -= 1) {
            DECODE_TABLE[idx] = (byte) (idx - 'A');
        }
        for (idx = 'z'; idx >= 'a'; idx -= 1) {
            // 'a' to 'z' map to 26 to 51, so 'b' gives 27.
            DECODE_TABLE[idx] = (byte) (idx - 'a' + 26);
        }
        for (idx = '9'; idx >= '0'; idx -= 1) {
            // '0' to '9' map to 52 to 61.
            DECODE_TABLE[idx] = (byte) (idx - '0' + 52);
        }
        DECODE_TABLE['+'] = SIX_BIT_LIMIT - 2;
        DECODE_TABLE['/'] = SIX_BIT_LIMIT - 1;
        // ENCODE_TABLE is the exact inverse of the decode entries set above.
        for (idx = 0; idx <= 25; idx += 1) {
            ENCODE_TABLE[idx] = (char) ('A' + idx);
        }
        for (idx = 26, idxs = 0; idx <= 51; idx += 1, idxs += 1) {
            ENCODE_TABLE[idx] = (char) ('a' + idxs);
        }
        for (idx = 52, idxs = 0; idx <= 61; idx += 1, idxs += 1) {
            ENCODE_TABLE[idx] = (char) ('0' + idxs);
        }
        ENCODE_TABLE[SIX_BIT_LIMIT - 2] = '+';
        ENCODE_TABLE[SIX_BIT_LIMIT - 1] = '/';
    }

    /**
     * The bound test comes first, so characters of 128 and above never index the table; '=' maps
     * to -1, so padding does not count as a Base64 character.
     */
    private static boolean isBase64Char(char ch) {
        return ch < ASCII_LIMIT && DECODE_TABLE[ch] != -1;
    }

    private static boolean isPadding(char ch) {
        return PAD_CHAR == ch;
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * Compacts the array in place and returns the new length; characters past that length are
     * leftovers that decode never reads. A null array gives 0.
     */
    private static int stripWhitespace(char[] encoded) {
        int fromIdx = 0;
        int toIdx = 0;
        if (null == encoded) {
            return 0;
        }
        int length = encoded.length;
        for (; fromIdx < length; fromIdx += 1) {
            if (!isWhitespace(encoded[fromIdx])) {
                encoded[toIdx] = encoded[fromIdx];
                toIdx += 1;
            }
        }
        return toIdx;
    }

    @SuppressWarnings("WeakerAccess")
    public static String decode(String inp) {
        char[] encoded;
        int encodedLen;
        int quadsLen;
        if (null == inp) {
            return null;
        } else {
            encoded = inp.toCharArray();
            encodedLen = stripWhitespace(encoded);
            // The length after stripping must be a multiple of four; a six-character input returns
            // null.
            if (0 != encodedLen % QUARTET_BITS) {
                return null;
            } else {
                quadsLen = encodedLen / QUARTET_BITS;
                // Empty or all-whitespace input gives an empty string.
                if (0 == quadsLen) {
                    return "";
                } else {
                    // Sized for full groups; a padded last group is copied into a shorter array
                    // instead.
                    byte[] res = new byte[quadsLen * 3];
                    byte byte1;
                    byte byte2;
                    byte byte3;
                    byte byte4;

                    int idxEncoded = 0;
                    int idxs = 0;
                    int quad = 0;
                    // Every group but the last is decoded here, because only the last may carry
                    // padding.
                    for (quad = 0; quad < quadsLen - 1; quad += 1) {
                        char c1 = encoded[idxEncoded++];
                        char c2 = encoded[idxEncoded++];
                        // Padding inside an earlier group is not a Base64 character, so it makes
                        // decode return null.
                        if (!isBase64Char(c1) || !isBase64Char(c2)) {
                            return null;
                        }
                        byte1 = DECODE_TABLE[c1];
                        byte2 = DECODE_TABLE[c2];
                        c1 = encoded[idxEncoded++];
                        c2 = encoded[idxEncoded++];
                        if (!isBase64Char(c1) || !isBase64Char(c2)) {
                            return null;
                        }
                        byte3 = DECODE_TABLE[c1];
                        byte4 = DECODE_TABLE[c2];
                        // Four 6-bit values a, b, c and d become the bytes a<<2|b>>4,
                        // (b&15)<<4|c>>2 and c<<6|d; the values 16, 20, 9 and 3 give the bytes 65,
                        // 66 and 67.
                        res[idxs++] = (byte) (byte1 << 2 | byte2 >> 4);
                        res[idxs++] = (byte) ((byte2 & 0xf) << 4 | byte3 >> 2 & 0xf);
                        res[idxs++] = (byte) (byte3 << 6 | byte4);
                    }

                    char c1 = encoded[idxEncoded++];
                    char c2 = encoded[idxEncoded++];
                    if (!isBase64Char(c1) || !isBase64Char(c2)) {
                        return null;
                    } else {
                        byte1 = DECODE_TABLE[c1];
                        byte2 = DECODE_TABLE[c2];

                        c1 = encoded[idxEncoded++];
                        c2 = encoded[idxEncoded++];
                        if (!isBase64Char(c1) || !isBase64Char(c2)) {
                            if (isPadding(c1) && isPadding(c2)) {
                                // xX==
                                if (0 != (byte2 & 0xf)) {
                                    return null; // last 4 bits should be zero
                                }
                                // After the loop, quad is quadsLen - 1, so quad * 3 counts the
                                // bytes already written, and idxs holds the same number.
                                byte[] trimmed = new byte[quad * 3 + 1];
                                System.arraycopy(res, 0, trimmed, 0, quad * 3);
                                trimmed[idxs++] = (byte) (byte1 << 2 | byte2 >> 4);
                                // new String(byte[]) decodes the bytes with the platform's default
                                // charset.
                                return new String(trimmed);
                            } else if (!isPadding(c1) && isPadding(c2)) {
                                // xxX=
                                if (!isBase64Char(c1)) {
                                    return null;
                                }
                                byte3 = DECODE_TABLE[c1];
                                // One pad character leaves two output bytes, so the low two bits
                                // of the third value must be zero.
                                if (0 != (byte3 & 0x3)) {
                                    return null; // last 2 bits should be zero
                                }
                                byte[] trimmed = new byte[quad * 3 + 2];
                                System.arraycopy(res, 0, trimmed, 0, quad * 3);
                                trimmed[idxs++] = (byte) (byte1 << 2 | byte2 >> 4);
                                trimmed[idxs++] = (byte) ((byte2 & 0xf) << 4 | byte3 >> 2 & 0xf);
                                return new String(trimmed);
                            } else {
                                return null; // an error like "xx%%" or "xx=x"
                            }
                        } else {
                            byte3 = DECODE_TABLE[c1];
                            byte4 = DECODE_TABLE[c2];
                            res[idxs++] = (byte) (byte1 << 2 | byte2 >> 4);
                            res[idxs++] = (byte) ((byte2 & 0xf) << 4 | byte3 >> 2 & 0xf);
                            res[idxs++] = (byte) (byte3 << 6 | byte4);
                            return new String(res);
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static String encode(byte[] inp) {
        char[] res;
        int bits, groups, remainderBits;

        if (null == inp) {
            return null;
        } else {
            // An empty array gives an empty string.
            bits = BYTE_BITS * inp.length;
            if (0 == bits) {
                return "";
            }
            remainderBits = bits % BITS_PER_GROUP;
            groups = bits / BITS_PER_GROUP;
            // The group count is rounded up; 5 bytes are 40 bits, which is one full group plus a
            // remainder of 16, so 8 characters.
            res = new char[(0 != remainderBits ? groups + 1 : groups) * QUARTET_BITS];

            byte byte1;
            byte byte2;
            byte byte3;

            int idx = 0;
            int idxs = 0;
            int idxEncoded = 0;
            for (idx = 0, idxEncoded = 0; idx < groups; idx += 1) {
                byte1 = inp[idxEncoded++];
                byte2 = inp[idxEncoded++];
                byte3 = inp[idxEncoded++];
                // The second byte's low four bits and the first byte's low two bits feed the
                // second and third characters.
                int byte2Part = (byte) (byte2 & 0xf);
                int byte1Part = (byte) (byte1 & (QUARTET_BITS - 1));
                // a negative byte shifts in sign bits; the XOR clears them
                byte hi3 = (byte) (byte1 >> 2);
                // For the byte -1 (0xFF), >> 2 still gives 0xFF, and XOR with 0xC0 leaves 0x3F,
                // which is 63, the top six bits.
                int signBit = (byte) (byte1 & SIGN_BIT_MASK);
                if (0 != signBit) {
                    hi3 ^= 0xc0;
                }
                byte hi4 = (byte) (byte2 >> 4);
                signBit = (byte) (byte2 & SIGN_BIT_MASK);
                if (0 != signBit) {
                    hi4 ^= 0xf0;
                }
                // Only the top two bits of the third byte are wanted, so 0xFC clears the six
                // sign-extended bits.
                byte hi5 = (byte) (byte3 >> 6);
                signBit = (byte) (byte3 & SIGN_BIT_MASK);
                if (0 != signBit) {
                    hi5 ^= 0xfc;
                }
                res[idxs++] = ENCODE_TABLE[hi3];
                // The bytes 65, 66 and 67 give hi3 16, then 1<<4|4 = 20, then 2<<2|1 = 9, then
                // 67&63 = 3.
                res[idxs++] = ENCODE_TABLE[byte1Part << QUARTET_BITS | hi4];
                res[idxs++] = ENCODE_TABLE[byte2Part << 2 | hi5];
                res[idxs++] = ENCODE_TABLE[byte3 & (BYTE_BITS * BYTE_BITS - 1)];
            }

            // One leftover byte gives two characters and two pad characters.
            if (BYTE_BITS == remainderBits) {
                byte1 = inp[idxEncoded++];
                byte byte1Part = (byte) (byte1 & (QUARTET_BITS - 1));
                byte byte1Hi3 = (byte) (byte1 >> 2);
                int signBit = (byte) (byte1 & SIGN_BIT_MASK);
                if (0 != signBit) {
                    byte1Hi3 ^= 0xc0;
                }
                res[idxs++] = ENCODE_TABLE[byte1Hi3];
                res[idxs++] = ENCODE_TABLE[byte1Part << QUARTET_BITS];
                res[idxs++] = PAD_CHAR;
                res[idxs++] = PAD_CHAR;

            } else if (NIBBLE_BITS == remainderBits) {
                byte1 = inp[idxEncoded++];
                byte2 = inp[idxEncoded++];
                byte byte2Part = (byte) (byte2 & (QUARTET_BITS * QUARTET_BITS - 1));
                byte byte1Part = (byte) (byte1 & (QUARTET_BITS - 1));
                byte hi6 = (byte) (byte1 >> 2);
                int signBit = (byte) (byte1 & SIGN_BIT_MASK);
                if (0 != signBit) {
                    hi6 ^= 0xc0;
                }
                byte hi4 = (byte) (byte2 >> 4);
                signBit = (byte) (byte2 & SIGN_BIT_MASK);
                if (0 != signBit) {
                    hi4 ^= 0xf0;
                }
                res[idxs++] = ENCODE_TABLE[hi6];
                res[idxs++] = ENCODE_TABLE[hi4 | byte1Part << QUARTET_BITS];
                res[idxs++] = ENCODE_TABLE[byte2Part << 2];
                res[idxs++] = PAD_CHAR;
            }

            return new String(res);
        }
    }

}
