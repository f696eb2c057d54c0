/*
 * Checks the encoding server call bodies use: a nano protobuf message is serialised, passed
 * through Rc4Cipher.rc4Core, then passed through it again to get the bytes back. It also checks
 * that separate calls on the same input give the same output.
 */
package com.dalrifen.babyshow.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalrifen.babyshow.event.message.AlbumInfo;
import com.dalrifen.babyshow.event.message.Dimensions;
import com.dalrifen.babyshow.util.Rc4Cipher;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

import org.junit.Test;

/** The body every server call rests on: a message written, enciphered, deciphered and read back. */
public class WireFormatTest {

    @Test
    public void albumInfoSurvivesTheCipheredWire() throws Exception {
        AlbumInfo sent = new AlbumInfo();
        sent.title = "album-7";
        sent.cover = "Summer";
        // A negative count and a timestamp above 32 bits check that signed and 64-bit values
        // survive the round trip.
        sent.count = -3;
        sent.timestamp = 1L << 40;
        sent.extra = "http://127.0.0.1/cover.jpg";
        sent.dimensions = new Dimensions();
        sent.dimensions.top = 1;
        sent.dimensions.bottom = 1;

        byte[] plain = MessageNano.toByteArray(sent);
        byte[] body = Rc4Cipher.rc4Core(plain);
        // The body must differ from the plain bytes, and a second rc4Core call must restore them,
        // since the same keystream applied twice cancels out.
        assertFalse(Arrays.equals(plain, body));
        assertArrayEquals(plain, Rc4Cipher.rc4Core(body));

        AlbumInfo read = MessageNano.mergeFrom(new AlbumInfo(), Rc4Cipher.rc4Core(body));
        assertEquals("album-7", read.title);
        assertEquals("Summer", read.cover);
        assertEquals(-3, read.count);
        assertEquals(1L << 40, read.timestamp);
        assertEquals("http://127.0.0.1/cover.jpg", read.extra);
        // left is never set, so it reads back as its default 0.
        assertEquals(0, read.dimensions.left);
        assertEquals(1, read.dimensions.top);
        assertEquals(1, read.dimensions.bottom);
    }

    @Test
    public void cipherIsStandardRc4WithAFreshStreamPerMessage() throws Exception {
        String key = Rc4Cipher.cipherKey;
        try {
            // A known key is set and the real one restored in finally, so other tests keep their
            // key.
            Rc4Cipher.cipherKey = "Key";
            byte[] expected = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};
            assertArrayEquals(expected, Rc4Cipher.rc4Core("Plaintext".getBytes("US-ASCII")));
            // Identical output twice shows each call starts its keystream afresh instead of
            // continuing it.
            assertArrayEquals(expected, Rc4Cipher.rc4Core("Plaintext".getBytes("US-ASCII")));
        } finally {
            Rc4Cipher.cipherKey = key;
        }
    }
}
