/*
 * Builds a modal dialog in one of four shapes (title with two buttons, title with one button,
 * title with content and two buttons, or a caller's inflated layout with two buttons) and reports
 * taps through a ClickCallBack. Each constructor calls a matching createDialog overload, which
 * sets mType, sets the content view, lets initView look up views by id, fills or hides them, and
 * finally wires the buttons in setDataAndListener. A button tap sets isNoDismissCallBack, closes
 * the dialog through the owning Activity, then calls doOk or doCancel. Any other dismissal calls
 * doDismiss instead.
 */
package com.obmevan.common.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmevan.common.R;

/**
 * 通用弹窗
 */
public class CommonDialogView extends Dialog {

    /**
     * Filled by initView. In mType 1, mTitle and mContent are never looked up and stay null.
     */
    private TextView mTitle,mContent,mLeftBnt,mRightBnt;
    private Context mContext;
    /**
     * Public, so callers may swap it after construction; when null, taps and dismissals only close
     * the dialog.
     */
    public ClickCallBack mCallBack;
    /**
     * 0 selects the layouts with title or content views; 1 selects the custom-container layout,
     * where only the buttons and divider are looked up.
     */
    private int mType;
    /**
     * Hidden whenever either button is hidden, so a lone button shows no divider.
     */
    private View mSecondLine;
    /**
     * Never reset, so once a button has been tapped, any later dismissal of this instance also
     * skips doDismiss.
     */
    private boolean isNoDismissCallBack;

    /**
     * 通用类型弹窗
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param left 按钮显示信息
     * @param right 按钮显示信息
     * @param listener 按钮点击事件
     */
    public CommonDialogView(Context context, String title, String content, String left, String right, int titleColor, int contentColor, int leftColor, int rightColor, ClickCallBack listener){
        super(context, R.style.dialog_normal);
        createDialog(context,title,content,left,right,titleColor,contentColor,leftColor,rightColor,listener);
    }

    /**
     * 单按钮弹窗，标题以HTML格式显示
     * @param context 上下文
     * @param title 内容
     * @param right 显示信息
     * @param listener 按钮点击事件
     */
    public CommonDialogView(Context context, String title, String right, int titleColor,int rightColor, boolean isHtml, ClickCallBack listener){
        super(context, R.style.dialog_normal);
        createDialog(context,title,right,titleColor,rightColor,isHtml,listener);
    }

    /**
     * 标题加左右按钮类型弹窗，标题以HTML格式显示
     * @param context 上下文
     * @param title 标题
     * @param left 显示信息
     * @param right 显示信息
     * @param listener 按钮点击事件
     */
    public CommonDialogView(Context context, String title, String left, String right, int titleColor, int leftColor, int rightColor, ClickCallBack listener){
        super(context, R.style.dialog_normal);
        createDialog(context,title,left,right,titleColor,leftColor,rightColor,listener);
    }
    /**
     * 业务回调
     */
    public interface ClickCallBack{
        /**
         * Called after the right button closes the dialog.
         */
        void doOk();
        /**
         * Called after the left button closes the dialog.
         */
        void doCancel();
        /**
         * Called when the dialog is dismissed without a button tap, for example by the back key.
         */
        void doDismiss();
    }

    /**
     * Must run after setContentView, because findViewById searches the current content view; an id
     * missing from the layout leaves its field null, which the createDialog overloads check before
     * use.
     */
    private void initView(){
        if(mType==0) {
            mTitle = (TextView) findViewById(R.id.common_dialog_title);
            mContent = (TextView) findViewById(R.id.common_dialog_content);
            mRightBnt = (TextView) findViewById(R.id.common_dialog_right);
            mLeftBnt = (TextView) findViewById(R.id.common_dialog_left);
            mSecondLine = findViewById(R.id.common_dialog_line2);
        }else if(mType==1){
            mRightBnt = (TextView) findViewById(R.id.common_dialog_right);
            mLeftBnt = (TextView) findViewById(R.id.common_dialog_left);
            mSecondLine = findViewById(R.id.common_dialog_line2);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
    /**
     * 标题加左右按钮
     * @param title 标题
     * @param left 左边按钮
     * @param right 右边按钮
     */
    private void createDialog(Context context, String title, String left, String right,int titleColor, int leftColor, int rightColor, ClickCallBack listener){
        mType = 0;
        mContext = context;
        setContentView(R.layout.common_dialog_title_two_btn_layout);
        mCallBack = listener;
        initView();
        // An empty title leaves the view at its layout default visibility rather than hiding it,
        // unlike the title-and-content overload.
        if(null!=mTitle&& !TextUtils.isEmpty(title)){
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(Html.fromHtml(title));
            // 0 means "keep the layout's colour", so fully transparent black cannot be requested
            // through these arguments.
            if(titleColor!=0){
                mTitle.setTextColor(titleColor);
            }
        }
        if(null!=mLeftBnt){
            if(!TextUtils.isEmpty(left)){
                mLeftBnt.setVisibility(View.VISIBLE);
                mLeftBnt.setText(left);
                if(leftColor!=0){
                    mLeftBnt.setTextColor(leftColor);
                }
            }else{
                // An empty left label hides both the button and the divider, leaving only the
                // right button.
                mLeftBnt.setVisibility(View.GONE);
                if(null!=mSecondLine){
                    mSecondLine.setVisibility(View.GONE);
                }
            }
        }
        if(null!=mRightBnt){
            if(!TextUtils.isEmpty(right)){
                mRightBnt.setVisibility(View.VISIBLE);
                mRightBnt.setText(right);
                if(rightColor!=0){
                    mRightBnt.setTextColor(rightColor);
                }
            }else{
                mRightBnt.setVisibility(View.GONE);
                if(null!=mSecondLine){
                    mSecondLine.setVisibility(View.GONE);
                }
            }
        }
        // Runs last because it calls setOnClickListener on both buttons without null checks; a
        // layout lacking either id would throw here.
        setDataAndListener();
    }


    /**
     * 标题加单个右边按钮，标题以html格式显示
     * @param title 标题
     * @param right 右边按钮
     */
    private void createDialog(Context context, String title, String right,int titleColor, int rightColor, boolean isHtml, ClickCallBack listener){
        mType = 0;
        mContext = context;
        setContentView(R.layout.common_dialog_title_two_btn_layout);
        mCallBack = listener;
        initView();
        if(null!=mTitle&& !TextUtils.isEmpty(title)){
            mTitle.setVisibility(View.VISIBLE);
            if(titleColor!=0){
                mTitle.setTextColor(titleColor);
            }
            // With isHtml true, "<b>Hi</b>" shows a bold Hi; with false, the tags appear
            // literally.
            if(isHtml){
                mTitle.setText(Html.fromHtml(title));
            }else{
                mTitle.setText(title);
            }
        }
        // In single-button mode the left button and divider are always hidden, whatever the layout
        // defaults.
        if(null!=mLeftBnt){
            mLeftBnt.setVisibility(View.GONE);
        }
        if(null!=mSecondLine){
            mSecondLine.setVisibility(View.GONE);
        }
        // An empty right label leaves the button with its layout defaults, so it may still be
        // visible and tappable.
        if(null!=mRightBnt&& !TextUtils.isEmpty(right)){
            mRightBnt.setVisibility(View.VISIBLE);
            if(rightColor!=0){
                mRightBnt.setTextColor(rightColor);
            }
            mRightBnt.setText(right);
        }
        setDataAndListener();
    }

    /**
     * 标题内容左右按钮类型弹窗
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param left 按钮显示信息
     * @param right 按钮显示信息
     * @param listener 按钮点击事件
     */
    private void createDialog(Context context,String title, String content, String left, String right, int titleColor, int contentColor, int leftColor, int rightColor, ClickCallBack listener){
        mType = 0;
        mContext = context;
        setContentView(R.layout.common_dialog_title_content_two_btn_layout);
        mCallBack = listener;
        initView();
        // Here an empty title is explicitly hidden, so the content moves up.
        if(null!=mTitle){
            if(!TextUtils.isEmpty(title)){
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(Html.fromHtml(title));
                if(titleColor!=0){
                    mTitle.setTextColor(titleColor);
                }
            }else{
                mTitle.setVisibility(View.GONE);
            }
        }
        if(null!=mContent){
            if(!TextUtils.isEmpty(content)){
                mContent.setVisibility(View.VISIBLE);
                // Content is parsed as HTML as well; plain text containing "<" may lose characters
                // to tag parsing.
                mContent.setText(Html.fromHtml(content));
                if(contentColor!=0){
                    mContent.setTextColor(contentColor);
                }
            }else{
                mContent.setVisibility(View.GONE);
            }
        }
        if(null!=mLeftBnt){
            if(!TextUtils.isEmpty(left)){
                mLeftBnt.setVisibility(View.VISIBLE);
                mLeftBnt.setText(left);
                if(leftColor!=0){
                    mLeftBnt.setTextColor(leftColor);
                }
            }else{
                mLeftBnt.setVisibility(View.GONE);
                if(null!=mSecondLine){
                    mSecondLine.setVisibility(View.GONE);
                }
            }
        }
        if(null!=mRightBnt){
            if(!TextUtils.isEmpty(right)){
                mRightBnt.setVisibility(View.VISIBLE);
                mRightBnt.setText(right);
                if(rightColor!=0){
                    mRightBnt.setTextColor(rightColor);
                }
            }else{
                mRightBnt.setVisibility(View.GONE);
                if(null!=mSecondLine){
                    mSecondLine.setVisibility(View.GONE);
                }
            }
        }
        setDataAndListener();
    }


    /**
     * 自定义内容布局加左右按钮类型弹窗
     * @param layoutId 内容布局
     * @param left 左边按钮
     * @param right 右边按钮
     */
    public CommonDialogView(Context context,int layoutId, String left, String right, int leftColor, int rightColor, ClickCallBack listener){
        super(context, R.style.dialog_normal);
        createDialog(context,layoutId,left,right,leftColor,rightColor,listener);
    }
    /**
     * @param layoutId 内容布局，加入到弹窗容器中
     * @param left 左边按钮
     * @param right 右边按钮
     */
    private void createDialog(Context context, int layoutId, String left, String right,int leftColor, int rightColor, ClickCallBack listener){
        mType = 1;
        mContext = context;
        setContentView(R.layout.common_dialog_two_btn_layout);
        // Inflated without a parent, so the root's XML layout parameters are not applied; the next
        // two lines replace them with full width and wrap-content height.
        View mContainerView = LayoutInflater.from(context).inflate(layoutId,null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainerView.setLayoutParams(mLayoutParams);
        // The container must exist in common_dialog_two_btn_layout, otherwise addView throws on
        // null.
        ViewGroup mContainer = (ViewGroup) findViewById(R.id.common_dialog_container);
        mContainer.addView(mContainerView);
        mCallBack = listener;
        initView();
        if(null!=mLeftBnt){
            if(!TextUtils.isEmpty(left)){
                mLeftBnt.setVisibility(View.VISIBLE);
                mLeftBnt.setText(left);
                if(leftColor!=0){
                    mLeftBnt.setTextColor(leftColor);
                }
            }else{
                mLeftBnt.setVisibility(View.GONE);
                if(null!=mSecondLine){
                    mSecondLine.setVisibility(View.GONE);
                }
            }
        }
        if(null!=mRightBnt){
            if(!TextUtils.isEmpty(right)){
                mRightBnt.setVisibility(View.VISIBLE);
                mRightBnt.setText(right);
                if(rightColor!=0){
                    mRightBnt.setTextColor(rightColor);
                }
            }else{
                mRightBnt.setVisibility(View.GONE);
                if(null!=mSecondLine){
                    mSecondLine.setVisibility(View.GONE);
                }
            }
        }
        setDataAndListener();
    }

    /**
     * The right button maps to doOk and the left to doCancel, regardless of their labels.
     */
    private void setDataAndListener(){
        mRightBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before close so that the dismiss override skips doDismiss, and a tap reports
                // only one callback.
                isNoDismissCallBack = true;
                // When this runs on the UI thread, runOnUiThread runs dismiss immediately, so the
                // dialog is gone before doOk is called.
                close();
                if(null!= mCallBack){
                    mCallBack.doOk();
                }
            }
        });
        mLeftBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                close();
                if(null!= mCallBack){
                    mCallBack.doCancel();
                }
            }
        });
    }

    public void close(){
        // A context that is not an Activity throws ClassCastException here; the null check only
        // covers a null context.
        final Activity activity = (Activity) mContext;
        if(null==activity){
            return;
        }
        // While the Activity is finishing, no dismissal is posted and the dialog stays as it is.
        if(!activity.isFinishing()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The isShowing guard stops a second dismiss when close runs after the dialog
                    // is already gone.
                    if(isShowing()){
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mCallBack!=null && !isNoDismissCallBack){
            mCallBack.doDismiss();
        }
    }

}
