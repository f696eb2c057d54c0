package com.dalrifen.babyshow.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small checks and helpers shared by the job queue, the GL pages and the photo tasks.
 */
public class Check {

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void assertTrue(boolean condition, String message, Object... args) {
        if (!condition) {
            throw new AssertionError(args.length == 0 ? message : String.format(message, args));
        }
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int clamp(int value, int min, int max) {
        return value > max ? max : value < min ? min : value;
    }

    public static float clamp(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    /** The smallest power of two that is at least n (n in 1..2^30). */
    public static int nextPowerOf2(int n) {
        if (n <= 0 || n > (1 << 30)) {
            throw new IllegalArgumentException("n is invalid: " + n);
        }
        n -= 1;
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        return n + 1;
    }

    /** Waits on the object's monitor; an interrupt only ends this wait. The caller holds the lock. */
    public static void waitWithoutInterrupt(Object object) {
        try {
            object.wait();
        } catch (InterruptedException e) {
            // the caller loops on its own condition
        }
    }

    public static boolean copyFile(File from, File to) {
        try {
            return copyFile(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the stream into the file, closing the stream; false when anything fails. */
    public static boolean copyFile(InputStream in, File to) {
        OutputStream out = null;
        try {
            File dir = to.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeSilently(in);
            closeSilently(out);
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    private static void closeSilently(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
