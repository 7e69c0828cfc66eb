/*
 * Declares one callback that receives an int index from its caller.
 */
package com.obmevan.common.widgets.dialog;

public interface DialogClickCallBack {

    void callBack(int index);
}
