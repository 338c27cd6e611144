/*
 * Tracks one pull gesture across touch events. startY of -1 means no pull is under way, isReady
 * records whether the latest move went far enough, and isRefreshing blocks new pulls until
 * onRefreshComplete resets it and folds the header.
 */
package com.selvitia.cp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh: its one header of its own shows while the list is pulled down
 * from the top, and a release past the header's height calls onRefresh. The header stays open until
 * onRefreshComplete.
 */
public class MyListView extends ListView {
    private TextView headerView;
    private int headerHeight;
    private int bottomPadding;
    private float startY = -1;
    private boolean isReady = false;
    private boolean isRefreshing = false;
    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        bottomPadding = (int) (16 * getResources().getDisplayMetrics().density);
        // The header is measured at offset 0, so its height includes the text and bottom padding
        // but no negative top padding; only then is it folded away.
        setHeaderOffset(0);
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        setHeaderOffset(-headerHeight);
        addHeaderView(headerView);
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        headerView.setText("下拉刷新");
        setHeaderOffset(-headerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull may start only when the first row is at the top and no refresh is
                // running; otherwise startY is -1 and later moves are ignored.
                startY = getFirstVisiblePosition() == 0 && !isRefreshing ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0 && ev.getY() > startY) {
                    // The header follows half the finger's travel.
                    int pulled = (int) (ev.getY() - startY) / 2;
                    // Example: a down at y 10 and a move to 1010 give (int) 1000 / 2 = 500 pixels.
                    // The header is ready once that reaches headerHeight, and its top padding
                    // becomes 500 - headerHeight.
                    isReady = pulled >= headerHeight;
                    headerView.setText(isReady ? "松开刷新" : "下拉刷新");
                    setHeaderOffset(pulled - headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY >= 0) {
                    startY = -1;
                    // Without a listener, a ready pull just folds the header, as a short pull
                    // does.
                    if (isReady && refreshListener != null) {
                        isReady = false;
                        isRefreshing = true;
                        headerView.setText("正在刷新...");
                        setHeaderOffset(0);
                        refreshListener.onRefresh();
                    } else {
                        setHeaderOffset(-headerHeight);
                    }
                }
                break;
        }
        // Always passed on to ListView, so scrolling and item taps keep working during a pull.
        return super.onTouchEvent(ev);
    }

    /**
     * A top padding of -headerHeight folds the header to nothing, 0 shows it whole.
     */
    private void setHeaderOffset(int top) {
        headerView.setPadding(0, top, 0, bottomPadding);
    }
}
