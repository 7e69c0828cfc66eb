package com.torsavik.app.model.res;

import com.torsavik.app.model.bean.ProductDetailBean;

import java.util.List;

/**
 * One page of products with the total count.
 */
public class ProductListDataRes {

    private int count;
    private List<ProductDetailBean> list;

    public int getCount() {
        return count;
    }

    public List<ProductDetailBean> getList() {
        return list;
    }
}
