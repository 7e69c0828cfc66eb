/*
 * Wires RecordVideoActivity's view fields and click handling to its layout. The constructor finds
 * each required view by id, casts it to the field's type, and routes clicks on the seven clickable
 * views to the activity's onViewClicked through debouncing listeners. It keeps those clickable
 * views so unbind can later detach their listeners, and unbind also nulls every bound field on the
 * activity. Binding must happen after setContentView, and unbind may run only once.
 */
package com.torsavik.app.view.activity.subscribe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private RecordVideoActivity target;

  /**
   * These seven views are held only so unbind can remove each click listener.
   */
  private View mTvStartRecordView;
  private View mTvCompleteView;
  private View mTvReviewRecordView;
  private View mTvSubmitReviewView;
  private View mIvReturnView;
  private View mFlImgNoticeContainerView;
  private View mIvNoticeImgView;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    // Looking up from the window's decor view covers the whole content set by setContentView, so
    // the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.mPreView = Utils.findRequiredViewAsType(source, R.id.mPreView, "field 'mPreView'", PreviewView.class);
    // Each clickable view is found once, cast to its field type, stored for unbind and given a
    // listener; the same steps repeat for the other clickable views.
    view = Utils.findRequiredView(source, R.id.mTvStartRecord, "field 'mTvStartRecord' and method 'onViewClicked'");
    target.mTvStartRecord = Utils.castView(view, R.id.mTvStartRecord, "field 'mTvStartRecord'", TextView.class);
    mTvStartRecordView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, which adds to the activity's
    // own isRecording checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.mTvRecordTime, "field 'mTvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvComplete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.mTvComplete, "field 'mTvComplete'", TextView.class);
    mTvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvReviewRecord, "field 'mTvReviewRecord' and method 'onViewClicked'");
    target.mTvReviewRecord = Utils.castView(view, R.id.mTvReviewRecord, "field 'mTvReviewRecord'", TextView.class);
    mTvReviewRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSubmitReview, "field 'mTvSubmitReview' and method 'onViewClicked'");
    target.mTvSubmitReview = Utils.castView(view, R.id.mTvSubmitReview, "field 'mTvSubmitReview'", TextView.class);
    mTvSubmitReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvReturn, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = Utils.castView(view, R.id.mIvReturn, "field 'mIvReturn'", ImageView.class);
    mIvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRecordVideoContentMsg = Utils.findRequiredViewAsType(source, R.id.mTvRecordVideoContentMsg, "field 'mTvRecordVideoContentMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFlImgNoticeContainer, "field 'mFlImgNoticeContainer' and method 'onViewClicked'");
    target.mFlImgNoticeContainer = Utils.castView(view, R.id.mFlImgNoticeContainer, "field 'mFlImgNoticeContainer'", FrameLayout.class);
    mFlImgNoticeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvNoticeImg, "field 'mIvNoticeImg' and method 'onViewClicked'");
    target.mIvNoticeImg = Utils.castView(view, R.id.mIvNoticeImg, "field 'mIvNoticeImg'", ImageView.class);
    mIvNoticeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The player gets no listener here; the activity drives it directly.
    target.mGsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mGsyVideoPlayer, "field 'mGsyVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    RecordVideoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mPreView = null;
    target.mTvStartRecord = null;
    target.mTvRecordTime = null;
    target.mTvComplete = null;
    target.mTvReviewRecord = null;
    target.mTvSubmitReview = null;
    target.mIvReturn = null;
    target.mTvRecordVideoContentMsg = null;
    target.mFlImgNoticeContainer = null;
    target.mIvNoticeImg = null;
    target.mGsyVideoPlayer = null;

    // Listeners are removed before the stored views are released, so no click reaches the activity
    // after unbinding.
    mTvStartRecordView.setOnClickListener(null);
    mTvStartRecordView = null;
    mTvCompleteView.setOnClickListener(null);
    mTvCompleteView = null;
    mTvReviewRecordView.setOnClickListener(null);
    mTvReviewRecordView = null;
    mTvSubmitReviewView.setOnClickListener(null);
    mTvSubmitReviewView = null;
    mIvReturnView.setOnClickListener(null);
    mIvReturnView = null;
    mFlImgNoticeContainerView.setOnClickListener(null);
    mFlImgNoticeContainerView = null;
    mIvNoticeImgView.setOnClickListener(null);
    mIvNoticeImgView = null;
  }
}
