/*
 * Checks the gates on the home tab. For a logged-out user, a product, a video's favourite and the
 * bell each start LoginActivity, and no membership popup appears. For a member, a product opens
 * its detail screen directly.
 */
package com.torsavik.app.view.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.app.view.activity.login.LoginActivity;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The login and membership gate in front of products, favourites and messages on the home tab. */
public class MembershipGateTest extends AppTestBase {

    @Test
    public void loggedOutUserIsSentToLogin() {
        MainActivity main = startApp();
        RecyclerView products = main.findViewById(R.id.mRlvStartProductList);
        RecyclerView videos = main.findViewById(R.id.mRlvRoadShowList);
        waitUntil(() -> count(products) > 0 && count(videos) > 0);
        tap(row(products, 0));
        nextStarted(LoginActivity.class);
        tap(row(videos, 0).findViewById(R.id.mIvFavorites));
        nextStarted(LoginActivity.class);
        tap(main.findViewById(R.id.mIvHomeMsg));
        nextStarted(LoginActivity.class);
        // Logged-out taps go only to login, never to the membership popup.
        assertNull(popup(main));
    }

    @Test
    public void memberOpensTheProduct() {
        registerAndLogIn("13861000601");
        becomeMember();
        MainActivity main = startApp();
        RecyclerView products = main.findViewById(R.id.mRlvStartProductList);
        waitUntil(() -> count(products) > 0);
        // For a member, row 1 of the star products opens the product whose id is 2, with no popup
        // in between.
        tap(row(products, 1));
        ProductDetailBean product = nextStarted(ProductDetailActivity.class).getParcelableExtra("product_detail_key");
        assertEquals(2, product.getId());
    }
}
