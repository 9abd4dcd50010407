/*
 * Measures on-disk size by running an external command on a path and reading the leading number it
 * prints, and reads the text of the first entry in a zip archive. Callers use the lazily created
 * shared instance. getSizeBytes is synchronized, so one instance runs at most one size command at
 * a time, and it scales the parsed figure by 1024. I/O failures give 0 or a fallback string.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class FileSizeHelper {
    private static FileSizeHelper instance;
    String label = StringDecoder.decode("");

    public static FileSizeHelper getInstance() {
        if (instance == null) {
            instance = new FileSizeHelper();
        }
        return instance;
    }

    /**
     * Runs the decoded command prefix followed by the path and collects all of its standard
     * output. It then parses the text before the first tab as a long. Empty output or an
     * IOException gives 0. A first field that is not a plain number makes parseLong throw out of
     * this method, and the process is destroyed in finally either way.
     */
    private long runCommandForSize(String path) {
        long fileSize = 0;
        String command = StringDecoder.decode("") + path;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            InputStream inputStream = process.getInputStream();
            int count;
            byte[] buffer = new byte[1024];
            while ((count = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            byteArrayOutputStream.flush();

            String ret = new String(byteArrayOutputStream.toByteArray());

            // the first tab-separated field of the output is the size
            if (!TextUtils.isEmpty(ret)) {
                String array[] = ret.split("\t");
                if (array != null && array.length > 0) {
                    // For output "12\t/data/x" this gives 12, which getSizeBytes turns into 12288.
                    fileSize = Long.parseLong(array[0]);
                }
            }

        } catch (IOException e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return fileSize;
    }

    /**
     * Positions on the first entry only and reads it fully into memory as text in the platform
     * default charset. An archive with no entries ends the loop at once and gives "". On an
     * IOException the decoded fallback string is returned, and the stream is closed in finally.
     */
    private String readZipEntry(String zipPath) {
        String content = "";

        ZipInputStream zin = null;

        try {
            zin = new ZipInputStream(new FileInputStream(new File(zipPath)));
            zin.getNextEntry();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int count;
            byte[] buffer = new byte[1024];
            while ((count = zin.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();

            content = byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
            content = StringDecoder.decode("");
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;

    }

    String readZipContent(String path) {
        return readZipEntry(path);
    }


    /**
     * Treats the figure as kibibytes. A parse failure inside runCommandForSize is caught and
     * printed here and reported as 0, the same as empty output.
     */
    public synchronized long getSizeBytes(String path) {
        long size = 0;
        try {
            size = runCommandForSize(path) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }
}
