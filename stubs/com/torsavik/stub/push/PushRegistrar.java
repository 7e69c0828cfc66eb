// Stand-in for the Umeng push service (its push SDK is not served here): registering this device
// with the push server, which answers with a device token. Here the token is made on the device.
package com.torsavik.stub.push;

import android.content.Context;

import java.util.UUID;

public class PushRegistrar {

    public interface OnRegisterListener {
        void onSuccess(String deviceToken);

        void onFailure(String msg);
    }

    public static void register(Context context, OnRegisterListener listener) {
        listener.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }
}
