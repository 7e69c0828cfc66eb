/*
 * Wraps one RansomListRes.ListBean as ransom, with a plain getter and setter and no other logic.
 */
package com.torsavik.app.model.res;

public class RansomDetailRes {


    private RansomListRes.ListBean ransom;

    public RansomListRes.ListBean getRansom() {
        return ransom;
    }

    public void setRansom(RansomListRes.ListBean ransom) {
        this.ransom = ransom;
    }


}
