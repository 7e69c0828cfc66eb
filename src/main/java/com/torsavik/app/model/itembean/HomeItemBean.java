package com.torsavik.app.model.itembean;

/**
 * Page type of HomeBannerView's banner, which binds nothing from it yet.
 */
public class HomeItemBean {
}
