package com.syrafen.kopu.sc.clean.juk.model;

/**
 * A row of the result list: a group (data is its JunkType) or an item (data is its JunkItem)
 */
public class BaseJunk {
    private Object data;

    public BaseJunk(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public JunkItem getJunkItem() {
        return (JunkItem) data;
    }
}
