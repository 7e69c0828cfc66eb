package com.obmevan.common.base;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

/**
 * 弹窗 Fragment 的基类，bindToLifecycle() 让请求随弹窗销毁而结束
 */
public abstract class BaseDialogFragment extends RxDialogFragment {
}
