/*
 * A result group: its JunkType is the row data, and its item rows are listed under it.
 */
package com.syrafen.kopu.sc.clean.juk.model;

import java.util.ArrayList;
import java.util.List;

public class JunkGroup extends BaseJunk {
    public List<BaseJunk> items = new ArrayList<>();

    public JunkGroup(JunkType type) {
        super(type);
    }
}
