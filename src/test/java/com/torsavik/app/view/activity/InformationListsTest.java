package com.torsavik.app.view.activity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.adapter.recy.HomeInfoItemRecyAdapter;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/**
 * IndustryInformationActivity and InformationDisclosureActivity: declared in the manifest, started
 * by no screen; each opens on the list its code builds.
 */
public class InformationListsTest extends AppTestBase {

    @Test
    public void eachOpensOnTheListItsCodeBuilds() {
        assertOpensOnItsList(IndustryInformationActivity.class, "行业资讯");
        assertOpensOnItsList(InformationDisclosureActivity.class, "信息披露");
    }

    private static void assertOpensOnItsList(Class<? extends Activity> screen, String title) {
        Activity activity = launch(screen);
        assertEquals(title, text(activity, R.id.tv_title_view));
        RecyclerView list = activity.findViewById(R.id.mRlvList);
        int[] types = {HomeInfoItemRecyAdapter.TYPE_LARGE_IMG, HomeInfoItemRecyAdapter.TYPE_GRAPHIC,
                HomeInfoItemRecyAdapter.TYPE_GRAPHIC, HomeInfoItemRecyAdapter.TYPE_GRAPHIC,
                HomeInfoItemRecyAdapter.TYPE_VIDEO, HomeInfoItemRecyAdapter.TYPE_GRAPHIC};
        assertEquals(types.length, count(list));
        for (int i = 0; i < types.length; i++) {
            row(list, i);
            assertEquals(types[i], list.findViewHolderForAdapterPosition(i).getItemViewType());
        }
    }
}
