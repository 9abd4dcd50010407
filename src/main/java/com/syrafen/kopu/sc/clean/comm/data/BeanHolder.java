/*
 * Wraps one CleanBean so it can be passed around as a single object and read back with getBean.
 */
package com.syrafen.kopu.sc.clean.comm.data;

import com.syrafen.kopu.sc.clean.bst.bean.CleanBean;

public class BeanHolder {

    /**
     * The constructor always replaces this default CleanBean, so the field holds the argument,
     * even if that argument is null.
     */
    private CleanBean bean = new CleanBean();

    public BeanHolder(CleanBean bean) {
        this.bean = bean;
    }

    public CleanBean getBean() {
        return this.bean;
    }
}
