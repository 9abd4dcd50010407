/*
 * Turns byte counts into short display text by choosing a power of 1024 (the KiB, MiB or GiB
 * threshold) and dividing by it, then formatting with a pattern from StringDecoder. formatSize
 * produces the number, getSizeUnit picks a suffix using the same thresholds, and
 * formatSizeWithUnit joins the two. An English-locale formatter is preferred, so the decimal point
 * is a period.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 文件大小单位转换
 *
 */
public class FileSizeUtil {
    /**
     * Below 1 MiB the value is always divided by 1024, so 512 gives 0.5. Within each unit, one of
     * two patterns is chosen by whether the scaled value reaches 100.
     */
    public static String formatSize(int size) {
        final NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);

        float tmp = 0;
        if (size >= (1024 * 1024 * 1024F)) {
            tmp = size / (1024 * 1024 * 1024F);
            if (tmp >= 100) {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
                // The English-locale instance is used when it is a DecimalFormat. Otherwise the
                // default-locale df built above keeps its own pattern.
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(tmp);
            } else {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(tmp);
            }
        } else if (size >= (1024 * 1024)) {
            tmp = size / (1024 * 1024F);
            if (tmp >= 100) {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(tmp);
            } else {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(tmp);
            }
        } else {
            tmp = size / 1024F;
            if (tmp >= 100) {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(tmp);
            } else {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                return df.format(tmp);
            }
        }
    }

    /**
     * Zero returns a fixed decoded string early. Below 1024 the byte count is formatted unscaled,
     * and negative values also land in that branch.
     */
    public static String formatSize(long size) {
        if (0 == size) {
            return StringDecoder.decode("");
        } else {
            double tmp = 0;
            if (size >= 1024 * 1024 * 1024F) {
                tmp = size / (1024 * 1024 * 1024F);
            } else if (size >= 1024 * 1024F) {
                tmp = size / (1024 * 1024F);
            } else if (size >= 1024F) {
                tmp = size / 1024F;
            } else {
                tmp = size;
            }
            final NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            if (nf instanceof DecimalFormat) {
                df = (DecimalFormat) nf;
                df.applyPattern(StringDecoder.decode(""));
            }
            String rs = df.format(tmp);
            // The result is cut to at most four characters. A point at index 3 keeps only the
            // integer part, so "123.4" becomes "123", while "12.34" becomes "12.3" and "1.234"
            // becomes "1.23".
            if (3 == rs.indexOf('.')) {
                return rs.substring(0, 3);
            }
            int length = (rs.length() >= 4) ? 4 : rs.length();
            return rs.substring(0, length);
        }
    }

    /**
     * Returns 3 at or above 1 GiB, 2 at or above 1 MiB, and 1 for everything else, including zero
     * and negatives. For example, 5,000,000 gives 2.
     */
    public static int getSizeUnitIndex(long size) {
        int i;
        if (size >= 1024 * 1024 * 1024F) {
            i = 3;
        } else if (size >= 1024 * 1024) {
            i = 2;
        } else {
            i = 1;
        }
        return i;

    }

    /**
     * Positive counts under 1024 get their own suffix. Zero and negative sizes return the empty
     * string.
     */
    public static String getSizeUnit(long size) {
        String unit = "";
        if (size >= 1024 * 1024 * 1024F) {
            unit = StringDecoder.decode("");
        } else if (size >= 1024 * 1024) {
            unit = StringDecoder.decode("");
        } else if (size >= 1024) {
            unit = StringDecoder.decode("");
        } else if (size > 0) {
            unit = StringDecoder.decode("");
        }
        return unit;
    }

    /**
     * Zero is checked first, so only the decoded zero text is returned. Other sizes concatenate
     * formatSize and getSizeUnit, which share the 1024-based thresholds so the number and suffix
     * agree. For example, 2048 is divided by 1024 and takes the suffix for 1024 and up.
     */
    public static String formatSizeWithUnit(long size) {
        if (0 == size) {
            return StringDecoder.decode("");
        }
        return (formatSize(size) + getSizeUnit(size));
    }
}
