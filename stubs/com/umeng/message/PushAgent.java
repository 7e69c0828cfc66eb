// Stand-in for Umeng push's com.umeng.message.PushAgent. The push SDK is served, but registering
// a device needs Umeng's push server, which can't be reached here; so this plain stand-in takes
// the SDK's place for the members the app calls. The device token that the push server would
// hand back is made on the device.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /**
     * Registers this device for push messages; the callback gets its device token.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }
}
