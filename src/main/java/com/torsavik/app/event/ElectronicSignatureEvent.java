/*
 * Event object carrying a signature Bitmap, set by the constructor and replaceable through the
 * setter.
 */
package com.torsavik.app.event;

import android.graphics.Bitmap;

public class ElectronicSignatureEvent {
    private Bitmap mSignatureBitmap;

    public Bitmap getSignatureBitmap() {
        return mSignatureBitmap;
    }

    public void setSignatureBitmap(Bitmap signatureBitmap) {
        mSignatureBitmap = signatureBitmap;
    }

    public ElectronicSignatureEvent(Bitmap bitmap) {
        mSignatureBitmap = bitmap;
    }
}
