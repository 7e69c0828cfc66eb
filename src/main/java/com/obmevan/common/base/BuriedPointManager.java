/*
 * Process-wide singleton holding tracking state: request ids, product and cart dwell times and an
 * order-source value. getInstance runs entirely under the class lock, so concurrent first calls
 * get the one shared instance.
 */
package com.obmevan.common.base;

import java.util.ArrayList;

public class BuriedPointManager {


    private BuriedPointManager() {

    }

    /**
     * 请求id列表
     */
    private ArrayList<String> requestIdList = new ArrayList<String>();

    /**
     * 商品停留时间
     */
    private Long productTime = 0L;


    /**
     * 购物车停留时间
     */
    private Long cartTime = 0L;

    /**
     * Holds 0 until setOrderFrom is called.
     */
    private int orderFrom = 0;

    private static BuriedPointManager mBuriedPointManager;

    /**
     * Returns the live list, not a copy, so callers' changes alter the shared state seen by every
     * other caller.
     */
    public ArrayList<String> getRequestIdList() {
        return requestIdList;
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static BuriedPointManager getInstance() {
        synchronized (BuriedPointManager.class) {
            if (mBuriedPointManager == null) {
                synchronized (BuriedPointManager.class) {
                    if (mBuriedPointManager == null) {
                        mBuriedPointManager = new BuriedPointManager();
                    }
                }
            }
            return mBuriedPointManager;
        }
    }

    public void setProductTime(Long productTime) {
        this.productTime = productTime;
    }

    public Long getProductTime() {
        return productTime;
    }

    public int getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }
}
