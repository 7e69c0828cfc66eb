package com.torsavik.app.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: search from the home title, then open a product and a news item from the results. */
public class SearchActivityTest extends AppTestBase {

    @Test
    public void searchFromHomeOpensProductAndNews() {
        registerAndLogIn("13861000101");
        becomeMember();
        MainActivity main = startApp();
        tap(main.findViewById(R.id.mTvHomeTitle));
        SearchActivity search = next(SearchActivity.class);

        // an empty key only asks for one
        tap(search.findViewById(R.id.mTvBtnSearch));
        assertEquals("请输入搜索内容", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(search, R.id.mEtSearchInput, " 量化 ");
        tap(search.findViewById(R.id.mTvBtnSearch));
        SearchResultListActivity results = next(SearchResultListActivity.class);
        assertEquals(1, ((FlexboxLayout) search.findViewById(R.id.mFblTagContainer)).getChildCount());

        // first/search: the product "拓萨量化对冲二号…", then the news whose titles hold the key
        RecyclerView list = results.findViewById(R.id.mRlvList);
        waitUntil(() -> count(list) == 4);
        tap(row(list, 0));
        ProductDetailBean product = nextStarted(ProductDetailActivity.class).getParcelableExtra("product_detail_key");
        assertEquals(2, product.getId());
        tap(row(list, 1));
        assertEquals(baseUrl() + "page/content-104.html", nextStarted(WebViewActivity.class).getStringExtra("url"));
    }
}
