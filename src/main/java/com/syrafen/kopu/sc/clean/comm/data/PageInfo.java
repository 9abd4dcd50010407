/*
 * Exposes a path, url, title and count through getters, alongside three mode constants; the class
 * has no constructor or setter that assigns those fields, so the getters return null or 0 by
 * default.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class PageInfo {

    /**
     * These constants are static but not final, so any code can reassign them at run time.
     */
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;

    public final String getPath() {
        return this.path;
    }

    private String path;

    public final String getUrl() {
        return this.url;
    }

    private String url;

    public final int getCount() {
        return this.count;
    }

    private int count;

    public final String getTitle() {
        return this.title;
    }

    private String title;
}
