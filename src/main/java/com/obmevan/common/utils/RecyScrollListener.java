/*
 * Reports which adapter positions are on screen when a RecyclerView stops scrolling. On
 * SCROLL_STATE_IDLE it asks the layout manager for the first and last visible positions, merging
 * per-span results for staggered grids. It passes that pair to the subclass's
 * OnScrollStopWindowShowItem. Starting a drag disposes any pending report held in mD, which
 * startCalculationTime sets when it schedules a delayed report.
 */
package com.obmevan.common.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 滑动停止 窗口内控件显示类
 */
public abstract class RecyScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Subscription of the delayed report; disposing it cancels a report not yet delivered.
     */
    private Disposable mD;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int[] positions;
            // GridLayoutManager extends LinearLayoutManager, so it has to be tested first to reach
            // its own branch; a layout manager of another type, or none, produces no callback.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                positions = findRangeGrid(manager);
                // Called at once when scrolling settles, not through the 400 ms timer.
                OnScrollStopWindowShowItem(positions);
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                positions = findRangeLinear(manager);
                OnScrollStopWindowShowItem(positions);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                positions = findRangeStaggeredGrid(manager);
                OnScrollStopWindowShowItem(positions);
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (mD != null) {
                mD.dispose();
            }
        }
    }

    // 返回滑动两头的下标
    private int[] findRangeLinear(LinearLayoutManager manager) {
        // Both are RecyclerView.NO_POSITION (-1) when nothing is visible, and that pair is passed
        // on unchanged.
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        int lastItemPosition = manager.findLastVisibleItemPosition();
        return new int[]{firstItemPosition, lastItemPosition};
    }

    // 返回滑动两头的下标
    private int[] findRangeGrid(GridLayoutManager manager) {
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        int lastItemPosition = manager.findLastVisibleItemPosition();
        return new int[]{firstItemPosition, lastItemPosition};
    }

    // 返回滑动两头的下标
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager manager) {
        // One slot per span, since each span reports its own first and last visible item.
        int[] firstItemPosition = new int[manager.getSpanCount()];
        int[] lastItemPosition = new int[manager.getSpanCount()];
        manager.findFirstVisibleItemPositions(firstItemPosition);
        manager.findLastVisibleItemPositions(lastItemPosition);
        return findRange(firstItemPosition, lastItemPosition);
    }

    /**
     * Takes the smallest first position that is not NO_POSITION and the largest last position.
     * Example: firsts {-1, 3, 2} give 2 and lasts {5, 7, -1} give 7, so {2, 7}. The second loop
     * needs no NO_POSITION check because -1 is below any real position; if every span is empty
     * both ends stay -1.
     */
    private int[] findRange(int[] firstPositions, int[] lastPositions) {
        int firstStartPosition = firstPositions[0];
        int lastReversePosition = lastPositions[0];
        for (int i = 1; i < firstPositions.length; i++) {
            if (firstPositions[i] != RecyclerView.NO_POSITION
                    && (firstStartPosition == RecyclerView.NO_POSITION || firstStartPosition > firstPositions[i])) {
                firstStartPosition = firstPositions[i];
            }
        }
        for (int i = 1; i < lastPositions.length; i++) {
            if (lastReversePosition < lastPositions[i]) {
                lastReversePosition = lastPositions[i];
            }
        }
        return new int[]{firstStartPosition, lastReversePosition};
    }

    // 滑动停止条件后的处理方法
    public abstract void OnScrollStopWindowShowItem(int[] positions);

    // 计时判断
    private void startCalculationTime(final int[] range){
        // Cancels a report still waiting, so only the latest range is delivered.
        if (mD != null) {
            mD.dispose();
        }
        // Emits range after 400 ms and delivers it on the main thread; a drag in between disposes
        // mD and drops the report.
        Observable.just(range).delay(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<int[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mD = d;
                        LogUtils.dTag("RecyScrollListener", "startTime = " + System.currentTimeMillis());
                    }

                    @Override
                    public void onNext(int[] ranges) {
                        // 状态停止，并延时后才真正执行下面的操作
                        OnScrollStopWindowShowItem(range);
                        LogUtils.dTag("RecyScrollListener", "endTime = " + System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mD != null) {
                            mD.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mD != null) {
                            mD.dispose();
                        }
                    }
                });
    }
}
