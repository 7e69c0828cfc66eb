package com.torsavik.app.model.res;

/**
 * Answer of banner/search; only Api names it and nothing reads it.
 */
public class BannerSearchRes {
}
