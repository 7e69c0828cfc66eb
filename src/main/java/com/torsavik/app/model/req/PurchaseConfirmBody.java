package com.torsavik.app.model.req;

import java.util.List;

/**
 * Request body confirming a purchase: the transfer cards, the uploaded payment proofs and the
 * total amount. sub_id 0 means a new sub purchase under main_id.
 */
public class PurchaseConfirmBody {

    /**
     * Total of all card amounts, as decimal text.
     */
    private String amount;
    private List<CardInfoBean> card_info;
    private List<String> pay_proof;
    private int main_id;
    private int sub_id;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCard_info(List<CardInfoBean> card_info) {
        this.card_info = card_info;
    }

    public void setPay_proof(List<String> pay_proof) {
        this.pay_proof = pay_proof;
    }

    public void setMain_id(int main_id) {
        this.main_id = main_id;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    /**
     * One card the money was transferred from, with the amount sent from it.
     */
    public static class CardInfoBean {

        private String amount;
        private String bank;
        private String card;
        private String name;

        public CardInfoBean() {
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
