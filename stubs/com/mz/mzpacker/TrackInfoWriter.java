// Stand-in for the maker's APK channel packer (com.mz.mzpacker): writes a "key=value" track line
// into a downloaded APK's zip comment, where an installer can read it back, leaving the entries
// (and so the signature) untouched.
package com.mz.mzpacker;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class TrackInfoWriter {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    public static void write(File apk, String key, String value) throws IOException {
        byte[] comment = (key + "=" + value).getBytes(Charset.forName("UTF-8"));
        if (comment.length > 0xffff) {
            throw new IOException("track info too long");
        }
        RandomAccessFile file = new RandomAccessFile(apk, "rw");
        try {
            long eocd = findEndOfCentralDirectory(file);
            if (eocd < 0) {
                throw new IOException("not a zip file: " + apk);
            }
            // the comment length field, then the comment, end the file
            file.seek(eocd + EOCD_SIZE - 2);
            file.write(comment.length & 0xff);
            file.write((comment.length >> 8) & 0xff);
            file.write(comment);
            file.setLength(eocd + EOCD_SIZE + comment.length);
        } finally {
            file.close();
        }
    }

    /** Reads back the value written under the key, or null. */
    public static String read(File apk, String key) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            long eocd = findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + EOCD_SIZE - 2);
            int length = file.read() | (file.read() << 8);
            byte[] comment = new byte[length];
            file.readFully(comment);
            String text = new String(comment, Charset.forName("UTF-8"));
            return text.startsWith(key + "=") ? text.substring(key.length() + 1) : null;
        } finally {
            file.close();
        }
    }

    private static long findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        long stop = Math.max(0, length - EOCD_SIZE - 0xffff);
        for (long pos = length - EOCD_SIZE; pos >= stop; pos--) {
            file.seek(pos);
            int b0 = file.read(), b1 = file.read(), b2 = file.read(), b3 = file.read();
            if ((b0 | (b1 << 8) | (b2 << 16) | (b3 << 24)) == EOCD_SIGNATURE) {
                return pos;
            }
        }
        return -1;
    }
}
