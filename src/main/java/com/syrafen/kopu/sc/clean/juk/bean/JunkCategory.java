package com.syrafen.kopu.sc.clean.juk.bean;

/**
 * A junk folder rule: its key and the name shown for it
 */
public class JunkCategory {
    public String key;
    public String name;
    public boolean recommended;
    public boolean suffixOnly;

    public JunkCategory(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
