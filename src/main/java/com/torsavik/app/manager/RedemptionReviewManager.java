/*
 * Routes a tap on a purchase or redemption list item to the activity that continues that item's
 * flow. onBuyJump picks a subscribe screen from the purchase's contract status and, for status 2,
 * from its check status, amount-confirm flag and confirm flag. onRedemptionJump opens the
 * redemption form for check statuses 0 to 3. Each started screen gets the product id and the list
 * item itself as extras, so the item types must be accepted by putExtra. The manager holds no
 * state and is reached through a lazily created singleton.
 */
package com.torsavik.app.manager;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.RansomListRes;
import com.torsavik.app.view.activity.ApplyRedemptionActivity;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedConfirmShareActivity;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedDoubleRecordActivity;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedInvestorsActivity;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedSignContractActivity;

public class RedemptionReviewManager {
    private RedemptionReviewManager(){

    }

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call,
     * which gives lazy, thread-safe creation without locks.
     */
    private static class SingletonClassInstance {
        private static final RedemptionReviewManager instance = new RedemptionReviewManager();
    }

    public static RedemptionReviewManager getInstance(){
        return RedemptionReviewManager.SingletonClassInstance.instance;
    }


    /**
     * data and data.getMain() must be non-null, since both are read before any branch. Trace for
     * contract_status 2: check_status 0, 1 or 3 opens the double record screen. check_status 2
     * with amount_is_confirm 1 and is_confirm 0 or 1 opens the confirm share screen. Any other
     * is_confirm or amount_is_confirm value also opens the double record screen. An unknown
     * check_status opens the sign contract screen.
     */
    public void onBuyJump(Activity activity, PrrchaseListRes.ListBean data) {
        switch (data.getMain().getContract_status()) {
            // 合同状态（0：未签合格投资者认定书，1：未签合格投资者协议，2：认证中，3：已验证合格）
            case 0: {
                Intent ssi = new Intent(activity, SubscribeQualifiedInvestorsActivity.class);
                ssi.putExtra("product_id_key", data.getProduct_id());
                ssi.putExtra("prrchaselistres_listbean", data);
                ActivityUtils.startActivity(ssi);
                break;
            }
            case 1: {
                Intent sqs = new Intent(activity, SubscribeQualifiedSignContractActivity.class);
                sqs.putExtra("product_id_key", data.getProduct_id());
                sqs.putExtra("prrchaselistres_listbean", data);
                ActivityUtils.startActivity(sqs);
                break;
            }
            case 2: {
                switch (data.getMain().getCheck_status()) {
                    case 0:{
                        Intent sqdr = new Intent(activity, SubscribeQualifiedDoubleRecordActivity.class);
                        sqdr.putExtra("product_id_key", data.getProduct_id());
                        sqdr.putExtra("prrchaselistres_listbean", data);
                        ActivityUtils.startActivity(sqdr);
                        break;
                    }
                    case 1: {
                        Intent sqdr = new Intent(activity, SubscribeQualifiedDoubleRecordActivity.class);
                        sqdr.putExtra("product_id_key", data.getProduct_id());
                        sqdr.putExtra("prrchaselistres_listbean", data);
                        ActivityUtils.startActivity(sqdr);
                        break;
                    }
                    case 2: {
                        // Only amount_is_confirm 1 goes on to the is_confirm check; 0, 2 and any
                        // other value return to the double record screen.
                        switch (data.getAmount_is_confirm()) {
                            case 0: {
                                Intent sqdr = new Intent(activity, SubscribeQualifiedDoubleRecordActivity.class);
                                sqdr.putExtra("product_id_key", data.getProduct_id());
                                sqdr.putExtra("prrchaselistres_listbean", data);
                                ActivityUtils.startActivity(sqdr);
                                break;
                            }
                            case 1: {
                                switch (data.getIs_confirm()) {
                                    case 0:{
                                        Intent sqdr = new Intent(activity, SubscribeQualifiedConfirmShareActivity.class);
                                        sqdr.putExtra("product_id_key", data.getProduct_id());
                                        sqdr.putExtra("prrchaselistres_listbean", data);
                                        ActivityUtils.startActivity(sqdr);
                                        break;
                                    }
                                    case 1: {
                                        // 跳转股权确认书界面
                                        Intent sqdr = new Intent(activity, SubscribeQualifiedConfirmShareActivity.class);
                                        sqdr.putExtra("product_id_key", data.getProduct_id());
                                        sqdr.putExtra("prrchaselistres_listbean", data);
                                        ActivityUtils.startActivity(sqdr);
                                        break;
                                    }
                                    default:{
                                        Intent sqdr = new Intent(activity, SubscribeQualifiedDoubleRecordActivity.class);
                                        sqdr.putExtra("product_id_key", data.getProduct_id());
                                        sqdr.putExtra("prrchaselistres_listbean", data);
                                        ActivityUtils.startActivity(sqdr);
                                        break;
                                    }
                                }
                                // Without this break, control would fall into case 2 below and
                                // start a second double record activity.
                                break;
                            }
                            case 2: {
                                Intent sqdr = new Intent(activity, SubscribeQualifiedDoubleRecordActivity.class);
                                sqdr.putExtra("product_id_key", data.getProduct_id());
                                sqdr.putExtra("prrchaselistres_listbean", data);
                                ActivityUtils.startActivity(sqdr);
                                break;
                            }
                            default:{
                                Intent sqdr = new Intent(activity, SubscribeQualifiedDoubleRecordActivity.class);
                                sqdr.putExtra("product_id_key", data.getProduct_id());
                                sqdr.putExtra("prrchaselistres_listbean", data);
                                ActivityUtils.startActivity(sqdr);
                                break;
                            }
                        }
                        // Without this break, control would fall into case 3 and start another
                        // double record activity.
                        break;
                    }
                    case 3: {
                        Intent sqdr = new Intent(activity, SubscribeQualifiedDoubleRecordActivity.class);
                        sqdr.putExtra("product_id_key", data.getProduct_id());
                        sqdr.putExtra("prrchaselistres_listbean", data);
                        ActivityUtils.startActivity(sqdr);
                        break;
                    }
                    default:{
                        Intent sqs = new Intent(activity, SubscribeQualifiedSignContractActivity.class);
                        sqs.putExtra("product_id_key", data.getProduct_id());
                        sqs.putExtra("prrchaselistres_listbean", data);
                        ActivityUtils.startActivity(sqs);
                        break;
                    }
                }
                break;
            }
            // contract_status 3 and any unlisted value start nothing, so the tap has no visible
            // effect.
            default:
                break;
        }
    }

    public void onRedemptionJump(Activity activity, RansomListRes.ListBean data) {
        /**
         * 审核中状态下（1,2,3）都是跳转到申请界面去查看记录，0则正常申请赎回
         */
        switch (data.getCheck_status()) {
            case 0:
            case 1:
            case 2:
            case 3: {
                Intent ar = new Intent(activity, ApplyRedemptionActivity.class);
                // Both ids go out as strings through String.valueOf, so the receiving screen must
                // read them as strings. onBuyJump, by contrast, passes the product id as the
                // getter returns it.
                ar.putExtra("product_id_key", String.valueOf(data.getProduct_id()));
                ar.putExtra("purchase_id_key", String.valueOf(data.getPurchase_id()));
                // "重新申请" sends main_id_key with ransomApply; it is the main record of the holding.
                if (data.getPurchase() != null) ar.putExtra("main_id_key", String.valueOf(data.getPurchase().getMain_id()));
                ar.putExtra("ransomlistres_listbean_key", data);
                ActivityUtils.startActivity(ar);
            }
        }
    }
}
