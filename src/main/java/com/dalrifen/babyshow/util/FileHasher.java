/*
 * Computes a file's MD5 by streaming it through MessageDigest in 1 KB chunks and renders the
 * 16-byte digest as a 32-character lowercase hex string, returning null if reading or hashing
 * fails.
 */
package com.dalrifen.babyshow.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {
    public static String md5HexOfFile(String filePath)  {
        String result = null;

        byte[] b = null;

        try {
            b = md5Digest(filePath);
        } catch (Exception e) {
            // Any I/O or algorithm failure becomes a null return, not an exception.
            return result;
        }

        if (b == null) {
            return result;
        }
        result = "";
        for (int i=0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits and dropping the first keeps two with a leading
            // zero, so byte 0x0a becomes "10a" and then "0a".
            result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result;
    }

    private static byte[] md5Digest(String filePath) throws IOException, NoSuchAlgorithmException {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        fis = new FileInputStream(filePath);
        md5 = MessageDigest.getInstance("MD5");

        // Reads until the stream returns -1 and feeds the digest only the bytes actually read.
        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                md5.update(buffer, 0, numRead);
            }
        } while (numRead != -1);
        fis.close();

        return md5.digest();
    }
}
