/*
 * Adds pull-to-refresh and load-more behaviour to a list through a pull state kept in pullState
 * and driven by touch and scroll callbacks. onTouchEvent records where a touch starts, stretches
 * the header's top padding while PULLING, and on release either snaps the header away or enters
 * PULL_REFRESH and calls the listener. onScroll switches the header text and arrow between RELEASE
 * and PULLING as the header moves. One OnRefreshListener serves both refresh and load-more, and
 * onLoadComplete resets header and footer afterwards. The list is its own scroll listener and
 * forwards callbacks to one set through setOnScrollListener, with onScroll forwarded only while
 * refresh is enabled.
 */
package com.renrelix.android.fw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrelix.android.fw.AppConstants;
import com.renrelix.android.fw.DrawableIds;
import com.renrelix.android.fw.LayoutIds;
import com.renrelix.android.fw.ViewIds;
import com.renrelix.android.fw.adapter.BaseListAdapter;

/**
 * ListView with a pull-down header at position 0 and a load-more footer. setSelection(1) is used
 * throughout to scroll the header out of view; without the header the list starts at 0.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener scrollListener;

    private final static int IDLE = 1;
    private final static int RELEASE = 2;
    private final static int PULLING = 3;

    /**
     * Package-visible, as pullState is, so RefreshClickListener can ignore a header click while a
     * refresh is showing.
     */
    final static int PULL_REFRESH = 4;
    /**
     * Set in onScroll when the last row is visible, and read in onScrollStateChanged when
     * scrolling goes idle to trigger loadMore.
     */
    private boolean atBottom = false;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean scrollToBottomEnabled = true;
    private boolean footerHidden = true;

    /**
     * Top padding from the inflated layout, restored by resetPadding after a pull has stretched
     * it.
     */
    private int headerPaddingTop;
    /**
     * Measured once in initView. The pull thresholds compare header edges against it.
     */
    private int headerHeight;
    private int touchStartY;
    private int scrollState;
    int pullState;

    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    private LayoutInflater inflater;

    private RelativeLayout headerView;
    private TextView headerText;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView headerSubText;

    private RelativeLayout footerView;
    private RelativeLayout footerTextContainer;
    private RelativeLayout footerProgressContainer;

    private OnRefreshListener listener;
    private BaseListAdapter adapter;
    /**
     * Set when a fling reaches the header, so later frames of that fling keep pushing it off
     * screen. Cleared on any touch and when scrolling goes idle.
     */
    private boolean selectionPending;

    public PullToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The arrow turns about its own centre. fillAfter keeps the final angle after the 250 ms
        // rotation.
        rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250L);
        rotateUpAnimation.setFillAfter(true);
        
        rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250L);
        rotateDownAnimation.setFillAfter(true);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is passed as parent only to resolve layout params; addHeaderView attaches the
        // view.
        headerView = (RelativeLayout) inflater.inflate(LayoutIds.headerLayout, this, false);

        headerText = (TextView) headerView.findViewById(ViewIds.headerText);
        arrowImage = (ImageView) headerView.findViewById(ViewIds.arrowImage);
        progressBar = (ProgressBar) headerView.findViewById(ViewIds.progressBar);
        headerSubText = (TextView) headerView.findViewById(ViewIds.headerSubText);
        
        arrowImage.setMinimumHeight(50);
        headerView.setOnClickListener(new RefreshClickListener(this));
        headerPaddingTop = headerView.getPaddingTop();
        
        footerView = (RelativeLayout) inflater.inflate(LayoutIds.footerLayout, this, false);
        footerTextContainer = (RelativeLayout) footerView.findViewById(ViewIds.footerTextContainer);
        footerProgressContainer = (RelativeLayout) footerView.findViewById(ViewIds.footerProgressContainer);
        footerView.setOnClickListener(new LoadMoreClickListener(this));
        
        pullState = IDLE;
        // Header and footer are added before any setAdapter call, which older ListView versions
        // require.
        addHeaderView(headerView);
        addFooterView(footerView);
        // super is used because this class's setOnScrollListener only stores a listener to forward
        // to.
        super.setOnScrollListener(this);

        // The header has not been laid out yet, so it is measured by hand to get headerHeight.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
    }

    /**
     * Measures with no parent limit: a parent spec of 0 is UNSPECIFIED, so the width is exact only
     * for a fixed layout width. The height is exact for a positive layout height and unbounded
     * otherwise.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        int childHeightSpec;
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    private void resetPadding() {
        headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());

    }

    /**
     * Does nothing when already IDLE. Otherwise it restores the padding and idle text, and hides
     * both the arrow and the spinner.
     */
    private void resetHeader() {
        if (pullState != IDLE) {
            pullState = IDLE;
            resetPadding();
            headerText.setText(AppConstants.IDLE_TEXT);
            arrowImage.setImageResource(DrawableIds.pullArrow);
            arrowImage.clearAnimation();            
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets PULL_REFRESH, which stops pull handling in onScroll and onTouchEvent and blocks header
     * clicks until onLoadComplete calls resetHeader. The arrow drawable cleared here is set again
     * by resetHeader.
     */
    final void showRefreshing() {
        resetPadding();
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        headerText.setText(AppConstants.REFRESHING_TEXT);
        pullState = PULL_REFRESH;
    }

    final void callRefresh() {
    	Log.d("PullToRefreshListView", "callRefresh");
        if (listener != null) {            
        	listener.onRefresh();
        }
    }

    /**
     * 显示刷新中的头部并请求刷新, 与点击头部相同
     */
    public final void startRefresh() {
        showRefreshing();
        callRefresh();
    }

    /**
     * 结束加载: 头部回到初始状态, 底部恢复文字并隐藏
     */
    public final void onLoadComplete() {
        resetHeader();
        footerTextContainer.setVisibility(View.VISIBLE);
        footerProgressContainer.setVisibility(View.GONE);
        setFooterHidden(true);
    }
    
    /**
     * With no listener, the footer keeps its text. Otherwise it shows progress until
     * onLoadComplete switches it back. It calls the same onRefresh as a header refresh, so the
     * call alone does not tell the listener which one was asked for.
     */
    final void loadMore() {
        if (listener != null) {
        	footerTextContainer.setVisibility(View.GONE);
        	footerProgressContainer.setVisibility(View.VISIBLE);
        	
            listener.onRefresh();            
        }
    }

    /**
     * Clearing refreshEnabled also turns off all pull handling, and selections fall back to
     * position 0.
     */
    public final void hideHeader() {
        refreshEnabled = false;
        headerView.setVisibility(View.GONE);
        removeHeaderView(headerView);
    }

    public final void setRefreshAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        setAdapter(this.adapter);
    }

    public final void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    
    public final void setFooterHidden(boolean hidden) {
        footerHidden = hidden;
        footerView.setVisibility(footerHidden ? View.GONE : View.VISIBLE);
    }
    
    /**
     * With loadMoreEnabled false, reaching the bottom no longer calls loadMore.
     */
    public final void hideFooter() {
		loadMoreEnabled = false;
		footerView.setVisibility(View.GONE);
		removeFooterView(footerView);
	}
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Position 1 is the first adapter item when the header is present.
        setSelection(refreshEnabled ? 1 : 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (refreshEnabled) {
            if ((scrollState == SCROLL_STATE_TOUCH_SCROLL) && (pullState != PULL_REFRESH)) {
                // With the header in view, two moves switch the state to RELEASE: a header whose
                // bottom is under headerHeight + 20 px while its top is above the list, or a
                // PULLING header whose bottom drops under that mark. A header placed neither way
                // and not PULLING switches to PULLING, the only state from which ACTION_UP starts
                // a refresh.
                if (firstVisibleItem == 0) {
                    arrowImage.setVisibility(View.VISIBLE);
                    if ((headerView.getBottom() < (headerHeight + 20)) && (headerView.getTop() < 0) || (pullState == PULLING)) {
                        if ((headerView.getBottom() < (headerHeight + 20)) && (pullState != RELEASE)) {
                            headerText.setText(AppConstants.RELEASE_TEXT);
                            if (pullState != IDLE) {
                                arrowImage.clearAnimation();
                                arrowImage.startAnimation(rotateDownAnimation);
                            }
                            pullState = RELEASE;
                        }
                    } else {
                        headerText.setText(AppConstants.PULL_DOWN_TEXT);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(rotateUpAnimation);
                        pullState = PULLING;
                    }
                } else {
                    // The header has scrolled out, so the state goes back to IDLE.
                    arrowImage.setVisibility(View.GONE);
                    resetHeader();
                }
            } else if ((scrollState == SCROLL_STATE_FLING) && (firstVisibleItem == 0) && (pullState != PULL_REFRESH)) {
                setSelection(1);
                selectionPending = true;
            } else if (selectionPending && (scrollState == SCROLL_STATE_FLING)) {
                setSelection(1);
            }

            if (scrollListener != null) {
            	scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }            
        }
        // Computed even when refresh is disabled. ListView counts include the header and footer
        // views.
        atBottom = scrollToBottomEnabled && (firstVisibleItem + visibleItemCount) == (totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for onScroll, which branches on it.
        this.scrollState = scrollState;

        if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            selectionPending = false;

            // Each time scrolling comes to rest with the last row visible, loadMore runs.
            if (loadMoreEnabled && atBottom) {
                loadMore();
            }
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled) {
            int y = (int) event.getY();
            // Any touch ends the jump-back of an earlier fling.
            selectionPending = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // Turns the scroll bar back on if a move turned it off.
                    if (!isVerticalScrollBarEnabled()) {
                        setVerticalScrollBarEnabled(true);
                    }
                    // On release at the top with no refresh running, there are two outcomes. A
                    // header that is partly hidden or not PULLING is reset and hidden again with
                    // setSelection(1), provided its bottom is under headerHeight or its top is at
                    // or above the list edge. A fully shown PULLING header starts a refresh.
                    if ((getFirstVisiblePosition() == 0) && (pullState != PULL_REFRESH)) {
                        if (((headerView.getBottom() < headerHeight) && (headerView.getTop() < 0)) || (pullState != PULLING)) {
                            if ((headerView.getBottom() < headerHeight) || (headerView.getTop() <= 0)) {
                                resetHeader();
                                setSelection(1);
                            }
                        } else {
                            pullState = PULL_REFRESH;
                            showRefreshing();

                            callRefresh();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the batched historical samples of the move are used, not the current
                    // point, and only while PULLING.
                    int historySize = event.getHistorySize();
                    for (int i = 0; i < historySize; i++) {
                        if (pullState != PULLING) {
                            continue;
                        }
                        if (isVerticalFadingEdgeEnabled()) {
                            setVerticalScrollBarEnabled(false);
                        }
                        // Drag distance beyond headerHeight, divided by 1.7. With headerHeight 60,
                        // dragging 230 px gives (230 - 60) / 1.7 = 100 px of padding, and dragging
                        // 26 px gives -20.
                        int topPadding = (int) ((((int) event.getHistoricalY(i)) - touchStartY - headerHeight) / 1.7);
                        headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
                    }
            }
        }
        // Always passed to super, so normal list scrolling still happens.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Every new adapter starts scrolled past the header.
        setSelection(refreshEnabled ? 1 : 0);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // Only stored: the list stays the registered listener and forwards to this one.
        this.scrollListener = scrollListener;
    }

}
