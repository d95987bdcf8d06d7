/*
 * Runs under Robolectric and checks CharsetUtils and FormatUtils by their outputs on small inputs:
 * fallbacks for null or unknown charsets, emptiness rules, hex formatting and a negative duration.
 */
package com.lorlator.safe.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    @Test
    public void recodeStringGivesTheDefaultForNullOrAnUnsupportedCharset() {
        assertEquals("abc", CharsetUtils.recodeString("abc", "UTF-8", "default"));
        assertEquals("default", CharsetUtils.recodeString(null, "UTF-8", "default"));
        assertEquals("default", CharsetUtils.recodeString("abc", "no-such-charset", "default"));
    }

    @Test
    public void decodeBytesGivesTheDefaultForAnUnsupportedCharset() {
        // The UTF-16BE bytes of a word with non-ASCII letters only round-trip if the named charset
        // is really used for decoding.
        byte[] bytes = "grüße".getBytes(StandardCharsets.UTF_16BE);
        assertEquals("grüße", CharsetUtils.decodeBytes(bytes, "UTF-16BE", "fallback"));
        assertEquals("fallback", CharsetUtils.decodeBytes(bytes, "no-such-charset", "fallback"));
    }

    @Test
    public void emptyText() {
        assertTrue(CharsetUtils.isEmpty(null));
        // A single space counts as not empty, so isEmpty does no trimming.
        assertFalse(CharsetUtils.isEmpty(" "));
        assertTrue(CharsetUtils.isNotEmpty("a"));
        assertFalse(CharsetUtils.isNotEmpty(""));
    }

    @Test
    public void hexOfBytesFrom0x10Up() {
        // Every byte is 0x10 or above, so each prints as two digits; the plain form is lower case
        // with no separator, and the separated form with true is upper case.
        byte[] data = {0x10, (byte) 0xab, 0x7f, (byte) 0xff};
        assertEquals("10ab7fff", FormatUtils.toHex(data));
        assertEquals("10:AB:7F:FF", FormatUtils.toHexSeparated(data, ":", true));
    }

    @Test
    public void negativeDurationIsPrintedAsIs() {
        assertEquals("-1500", FormatUtils.formatDuration(-1500L));
    }
}
