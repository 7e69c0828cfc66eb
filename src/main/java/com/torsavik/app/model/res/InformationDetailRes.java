package com.torsavik.app.model.res;

/**
 * Same endpoint as InfomationDetail; only Api names it and nothing reads it.
 */
public class InformationDetailRes {
}
