/*
 * Holds the user's qualified-investor applications and their count; each entry reports its review
 * status, a refusal reason and the submitted asset proofs as strings.
 */
package com.torsavik.app.model.res;

import java.util.List;

/**
 * The user's qualified-investor applications.
 */
public class QualifiedApplyListRes {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * 0 审核中, 1 通过, 2 未通过.
         */
        private int status;
        private String refuse_reason;
        /**
         * A list of strings, one per submitted proof; null until filled.
         */
        private List<String> asset_certification;

        public int getStatus() {
            return status;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public List<String> getAsset_certification() {
            return asset_certification;
        }
    }
}
