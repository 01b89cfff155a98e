/*
 * Converts between bytes and Base64 text using the standard 64-character alphabet with '='
 * padding. encode packs each three bytes into a 24-bit value and writes four 6-bit characters,
 * adding a space after every 15 groups. decode runs decodeInto, which skips whitespace between
 * groups and maps each character back through base64Value. Because decodeInto skips those spaces,
 * encode's output decodes back to the original bytes.
 */
package com.bratevel.common.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64Codec
 *
 */
public final class Base64Codec {
    /**
     * The index is the 6-bit value: 0-25 are upper case, 26-51 lower case, 52-61 digits, 62 is '+'
     * and 63 is '/'.
     */
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * '=' maps to 0 so that a padded group still sums to a 24-bit value; any character outside the
     * alphabet throws a RuntimeException.
     */
    private static int base64Value(char c) {
        if (c >= 'A' && c <= 'Z')
            return (c - 'A');

        if (c >= 'a' && c <= 'z')
            return (c - 'a') + 26;

        if (c >= '0' && c <= '9')
            return (c - '0') + 26 + 26;

        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Encodes the bytes, inserting a space after every 15 groups of four characters.
     *
     * @param octetString
     * @return
     */
    public static String encode(byte[] octetString) {
        int bits24;
        int bits6;

        StringBuffer out = new StringBuffer((octetString.length * 3) / 2);

        int i = 0;
        int length = octetString.length;
        int code = 0;
        // Handles whole three-byte groups only. For lengths 0, 1 and 2 the bound is not positive,
        // so the loop is skipped and i stays 0.
        for (i = 0; i < length - 2; i += 3) {
            bits24 = (octetString[i] & 0xFF) << 16;
            bits24 |= (octetString[i + 1] & 0xFF) << 8;
            bits24 |= (octetString[i + 2] & 0xFF);

            bits6 = (bits24 & 0x00FC0000) >> 18;
            out.append(alphabet[bits6]);
            bits6 = (bits24 & 0x0003F000) >> 12;
            out.append(alphabet[bits6]);
            bits6 = (bits24 & 0x00000FC0) >> 6;
            out.append(alphabet[bits6]);
            bits6 = (bits24 & 0x0000003F);
            out.append(alphabet[bits6]);

            // A space follows each 15th group (60 characters), so a 45-byte input ends with a
            // trailing space.
            code += 1;
            if (code >= 15) {
                out.append(" ");
                code = 0;
            }
        }

        if (i == 0 + length - 2) {
            bits24 = (octetString[i] & 0xFF) << 16;
            bits24 |= (octetString[i + 1] & 0xFF) << 8;

            bits6 = (bits24 & 0x00FC0000) >> 18;
            out.append(alphabet[bits6]);
            bits6 = (bits24 & 0x0003F000) >> 12;
            out.append(alphabet[bits6]);
            bits6 = (bits24 & 0x00000FC0) >> 6;
            out.append(alphabet[bits6]);

            out.append("=");
        } else if (i == 0 + length - 1) {
            bits24 = (octetString[i] & 0xFF) << 16;

            bits6 = (bits24 & 0x00FC0000) >> 18;
            out.append(alphabet[bits6]);
            bits6 = (bits24 & 0x0003F000) >> 12;
            out.append(alphabet[bits6]);

            out.append("==");
        }

        return out.toString();
    }

    private static void decodeInto(String base64, OutputStream out)
            throws IOException {
        int bits24;

        int i = 0;
        final int length = base64.length();
        for (;;) {
            // Characters at or below ' ' are skipped only before a group, so the four characters
            // of each group must be contiguous.
            while (i < length && base64.charAt(i) <= ' ')
                i++;

            if (i == length)
                break;

            bits24 = base64Value(base64.charAt(i)) << 18;
            bits24 += base64Value(base64.charAt(i + 1)) << 12;
            bits24 += base64Value(base64.charAt(i + 2)) << 6;
            bits24 += base64Value(base64.charAt(i + 3));

            out.write((bits24 >> 16) & 0xFF);
            // '=' in the third place means the group carried one byte. Padding also ends the whole
            // decode, so any text after a padded group is ignored.
            if (base64.charAt(i + 2) == '=')
                break;

            out.write((bits24 >> 8) & 0xFF);
            if (base64.charAt(i + 3) == '=')
                break;

            out.write(bits24 & 0xFF);
            i += 4;
        }
    }


    public static byte[] decode(String base64) {
        ByteArrayOutputStream barr = new ByteArrayOutputStream();
        try {
            decodeInto(base64, barr);
        } catch (IOException x) {
            // A RuntimeException from base64Value is not caught here and reaches the caller
            // unchanged.
            throw new RuntimeException();
        }
        byte[] abyte = barr.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out
            // above.
            barr.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return abyte;
    }
}
