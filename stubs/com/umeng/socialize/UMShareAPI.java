// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (library not served here; only
// com.umeng.umsdk:common is).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the activity results that share platforms send back. Nothing in the app starts an
 * Umeng share, so no result is ever waited for and onActivityResult has nothing to deliver.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
