/*
 * A ListView with a pull-to-refresh header and a load-more footer, both hidden by negative padding
 * equal to their measured heights. A downward drag while the first row is visible stretches the
 * header at half the finger distance and steps currentState between Pull_Down and
 * Release_Reafresh; lifting in Release_Reafresh enters Refreshing and calls onPullDownRefresh. The
 * list is its own scroll listener: onScroll records the first visible row and whether the end is
 * reached, and onScrollStateChanged then reveals the footer and calls onLoadMoring. The caller
 * must call onRefreshFinish when a load completes, because only that hides the header and footer
 * and clears the busy state.
 */
package com.nx.viewlibrary.customlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nx.controllibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener{

    private final String TAG = "RefreshListView";
    private OnRefreshListener mOnRefreshListener;// 刷新的接口
    /**
     * -1 means no start point is recorded; ACTION_MOVE then takes its own position as the start,
     * covering drags whose down event the list never saw.
     */
    private int downY=-1;
    private View headerView;
    /**
     * The header is hidden at a top padding of minus this height and fully shown at padding 0.
     */
    private int headerViewHeight;
    private ImageView ivArrow;
    private ProgressBar mProgressBar;
    private TextView tvState,tvLastUpdateTime;

    public enum DisplayMode {
        Pull_Down, Release_Reafresh, Refreshing
    }
    /**
     * Pull_Down and Release_Reafresh swap as the header padding crosses 0, Refreshing follows a
     * release, and only onRefreshFinish returns to Pull_Down.
     */
    private DisplayMode currentState = DisplayMode.Pull_Down; // 默认状态下拉刷新

    private Animation upAnimation;
    private Animation downAnimation;

    private View footerView;
    private int footerViewHeight;

    private boolean isToBottom = false; // 是否到底部
    /**
     * Blocks a second onLoadMoring while one is pending; the showNoMoreData methods also set it,
     * which stops further loads while their footer is shown.
     */
    private boolean isLoadMoring = false; // 是否正在加载更多
    /**
     * Updated in onScroll; the header is position 0, so a pull only starts when this is 0.
     */
    private int firstVisibleItemPosition;

    /**
     * Head false hands all touches to plain ListView handling, and Foot false stops load-more; the
     * header and footer views are added either way.
     */
    private boolean Head=true;
    private boolean Foot=true;
    private LinearLayout ll_nomore;
    private LinearLayout moreing;
    private boolean nomoreDate=false;//没有更多数据的标识,当有更多数据时,重新置为false.当上拉没有更多数据后,置为true,当需要重新显示点击查看更多时置为false

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        initFooter();
        // ListView keeps one OnScrollListener, so setting another later would cut off the bottom
        // detection and the forwarded onScrollListener calls.
        setOnScrollListener(this);
    }

    private void initFooter(){
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        // The footer is not attached yet and has no layout height, so it is measured by hand
        // first.
        measureItem(footerView);
        footerViewHeight = footerView.getMeasuredHeight();
        // A negative bottom padding of the full height collapses the footer out of view until a
        // load shows it at padding 0.
        footerView.setPadding(0, 0, 0, -footerViewHeight);// 默认隐藏
        ll_nomore=(LinearLayout)footerView.findViewById(R.id.ll_nomore);
        moreing=(LinearLayout)footerView.findViewById(R.id.ll_moreing);
        moreing.setVisibility(VISIBLE);
        ll_nomore.setVisibility(GONE);
        addFooterView(footerView);
    }

    private void initHeader(){
        headerView = View.inflate(getContext(), R.layout.listview_header, null);
        ivArrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
        mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
        tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);
        ivArrow.setMinimumWidth(50);
        tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime()); // 初始化刷新时间

        measureItem(headerView);
        headerViewHeight = headerView.getMeasuredHeight();// 获取到头布局的 高度
        Log.i(TAG, "头布局的高度: " + headerViewHeight);
        addHeaderView(headerView);
        // Dragging moves this top padding from the negative height toward 0 and beyond.
        headerView.setPadding(0, -headerViewHeight, 0, 0);// 隐藏头布局
        initAnimation();
    }

    // 初始化动画
    private void initAnimation() {
        // Turns the arrow 180 degrees about its centre; fillAfter keeps it flipped after the
        // animation ends.
        upAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(500);
        upAnimation.setFillAfter(true);

        // Starts from the flipped -180 and turns a further half circle, so the arrow ends upright
        // again.
        downAnimation = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(500);
        downAnimation.setFillAfter(true);
    }

    /**
     * A parent spec of 0 is UNSPECIFIED, so the width is unconstrained unless lp.width is a fixed
     * size; the height is exact for a positive lp.height, otherwise the content decides it.
     */
    private void measureItem(View child){
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Views inflated with a null root carry no layout params, so MATCH_PARENT width and
        // WRAP_CONTENT height are assumed.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isOnTouch = false;
        if(!Head){//如果没有添加头部
            isOnTouch = super.onTouchEvent(ev);
        }else{
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves during a refresh return false without reaching ListView, so the list
                    // does not scroll while the header is pinned open.
                    if (currentState == DisplayMode.Refreshing) {
                        return isOnTouch;
                    }
                    if (downY == -1) {
                        downY = (int) ev.getY();
                    }
                    int moveY = (int) ev.getY();
                    // Finger travel is halved: with a 200 px header, a 300 px drag gives diff 150
                    // and padding -50 (still Pull_Down), 400 px gives padding 0, and 402 px gives
                    // padding 1, which switches to Release_Reafresh.
                    int diff = (moveY - downY) / 2;
                    int paddingTop = -headerViewHeight + diff;
                    // Upward moves, or any move once the list has scrolled off the header, skip
                    // this block and scroll the list normally through super.
                    if (firstVisibleItemPosition == 0 && diff > 0) {
                        //处于第一条
                        if (paddingTop > 0 && currentState == DisplayMode.Pull_Down) {
                            // 下拉状态 进入 松开刷新
                            currentState = DisplayMode.Release_Reafresh;
                            // The state is refreshed only on a change, so the arrow animation
                            // starts once per crossing rather than on every move.
                            refreshHeaderViewState();
                        } else if (paddingTop < 0 && currentState == DisplayMode.Release_Reafresh) {
                            // 松开刷新 进入 下拉状态
                            currentState = DisplayMode.Pull_Down;
                            refreshHeaderViewState();
                        }
                        //显示头部
                        headerView.setPadding(0, paddingTop, 0, 0);
                        // Consuming the move without super stops the list from scrolling while the
                        // header stretches.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    downY = -1;
                    if (currentState == DisplayMode.Pull_Down) {
                        // A release short of the threshold snaps the header back out of view.
                        headerView.setPadding(0, -headerViewHeight, 0, 0);
                    } else if(currentState == DisplayMode.Release_Reafresh) {
                        currentState = DisplayMode.Refreshing;
                        refreshHeaderViewState();
                        // Padding 0 keeps the header fully visible for the whole refresh.
                        headerView.setPadding(0, 0, 0, 0);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onPullDownRefresh(); // 通知界面下拉刷新
                        }
                    }
                    break;
            }
            // Down, up and ordinary moves still go through ListView, so clicks, scrolling and
            // flings keep working.
            isOnTouch = super.onTouchEvent(ev);
        }

        return isOnTouch;
    }

    /**
     * Resets the header only in Refreshing and the footer only when isLoadMoring is set, so a call
     * when idle does nothing; it also hides a footer shown by showNoMoreData.
     */
    public void onRefreshFinish(){
        if (currentState == DisplayMode.Refreshing) {
            currentState = DisplayMode.Pull_Down;
            headerView.setPadding(0, -headerViewHeight, 0, 0);
            mProgressBar.setVisibility(View.GONE);
            // refreshHeaderViewState hid the arrow and cleared its rotation, so it comes back
            // upright.
            ivArrow.setVisibility(VISIBLE);
            tvState.setText("下拉刷新");
            tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
        }
        if(isLoadMoring){
            isLoadMoring = false;
            footerView.setPadding(0, 0, 0, -footerViewHeight);
        }
    }

    /**
     * Shows the no-more row; isLoadMoring true stops onScrollStateChanged from asking for more
     * until hideNoMoreData or onRefreshFinish clears it.
     */
    public void showNoMoreData(){
        nomoreDate=true;
        isLoadMoring=true;
        moreing.setVisibility(GONE);
        ll_nomore.setVisibility(VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
    }

    /**
     * Shows the loading row with the footer open and also sets isLoadMoring, so it likewise blocks
     * new load requests.
     */
    public void showNoMoreData1(){
        nomoreDate=false;
        isLoadMoring=true;
        moreing.setVisibility(VISIBLE);
        ll_nomore.setVisibility(GONE);
        footerView.setPadding(0, 0, 0, 0);
    }

    /**
     * Puts the footer back into its initial hidden, loading-row state, so reaching the bottom can
     * start a load again.
     */
    public void hideNoMoreData(){
        nomoreDate=false;
        isLoadMoring=false;
        moreing.setVisibility(VISIBLE);
        ll_nomore.setVisibility(GONE);
        footerView.setPadding(0, 0, 0, -footerViewHeight);
    }



    private String getLastUpdateTime() {
        // Uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());

    }

    /**
     * Pull_Down plays downAnimation, which assumes the arrow is already flipped; onTouchEvent only
     * calls it for Pull_Down when coming back from Release_Reafresh.
     */
    private void refreshHeaderViewState() {
        if (currentState == DisplayMode.Pull_Down) {
            ivArrow.startAnimation(downAnimation);
            tvState.setText("下拉刷新");
        } else if (currentState == DisplayMode.Release_Reafresh) {
            ivArrow.startAnimation(upAnimation);
            tvState.setText("松开刷新");
        } else if (currentState == DisplayMode.Refreshing) {
            // The filled rotation is cleared before the arrow is hidden, so it does not reappear
            // flipped.
            ivArrow.clearAnimation();
            ivArrow.setVisibility(GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvState.setText("正在刷新中..");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(Foot){
            // Fires when scrolling stops or a fling begins while the end is in view and no load is
            // pending.
            if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && !isLoadMoring && isToBottom) {
                isLoadMoring = true;
                Log.i(TAG,"加载更多信息");
                footerView.setPadding(0, 0, 0, 0);// 显示
                // Jumps to the end of the list so the newly opened footer scrolls into view.
                setSelection(getCount());
                if (mOnRefreshListener!=null) {
                    mOnRefreshListener.onLoadMoring();// 通知调用者去加载更多
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        firstVisibleItemPosition = firstVisibleItem;
        if (mOnRefreshListener!=null) {
            mOnRefreshListener.onScrollListener(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
        // Lists that fit on screen never count as at the bottom: with 5 rows all visible, 0 + 5 ==
        // 5 holds but 5 > 5 fails, so load-more never fires. The totals include the header and
        // footer rows.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > visibleItemCount) {
            isToBottom = true; // 到达底边
        } else {
            isToBottom = false;
        }
    }

    /**
     * 设置是否需要刷新头部或底部
     */
    public void setHeadAndFoot(boolean Head,boolean Foot){
        this.Head=Head;
        this.Foot = Foot;
    }

    /**
     * 设置刷新接口
     */
    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener){
        this.mOnRefreshListener = mOnRefreshListener;
    }

    /**
     * 添加空布局
     */
    public void addEmptyView(int icon_noData,String tv_noData) {
        // The list must already sit in a ViewGroup parent; each call adds one more view to that
        // parent.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.default_empty_view, null, false);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) getParent()).addView(emptyView);
        ImageView ivnodata = (ImageView) emptyView.findViewById(R.id.iv_nodata);
        // -1 means no icon and hides the image.
        if (icon_noData != -1) {
            ivnodata.setBackgroundResource(icon_noData);
        } else {
            ivnodata.setVisibility(GONE);
        }

        TextView tvNoData = (TextView) emptyView.findViewById(R.id.tv_nodata);
        tvNoData.setText(tv_noData);
        // ListView then shows this view instead of itself whenever the adapter is empty.
        setEmptyView(emptyView);
    }

    /**
     * 添加空布局
     */
    public void addEmptyView(int layoutId) {
        // Same as the other overload, with the caller's layout.
        View emptyView = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) getParent()).addView(emptyView);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setEmptyView(emptyView);
    }

    /**
     * 设置空布局的点击事件
     * @param onClickListener
     */
    public void setEmptyClickListener(OnClickListener onClickListener) {
        View emptyView = getEmptyView();
        if (emptyView != null) {
            emptyView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置空布局的点击事件
     */
    public void setEmptyClickListener(int viewResId, OnClickListener onClickListener) {
        // Unlike the overload above, this needs an empty view to be set already.
        View emptyChildView = getEmptyView().findViewById(viewResId);
        if (emptyChildView != null) {
            emptyChildView.setOnClickListener(onClickListener);
        }
    }


    public void setEmptyVisibility(int visibility) {
        View emptyView = getEmptyView();
        emptyView.setVisibility(visibility);

    }

    public void setEmptyChildVisibility(int resId,int visibility){
        View emptyView = getEmptyView();
        View childView = emptyView.findViewById(resId);
        childView.setVisibility(visibility);
    }


    /**
     * A missing child is only logged, and the list is returned so calls can be chained.
     */
    public ListView setEmptyText(int viewId, String text) {
        TextView view = getEmptyChildView(viewId);
        if (view == null) {
            Log.e("ViewHolder", "没有找到控件:" + viewId + " - " + text);
        } else {
            view.setText(text);
        }
        return this;
    }

    public ListView setEmptyImageResource(int viewId, int drawableId) {
        ImageView view = getEmptyChildView(viewId);
        if (view == null) {
            Log.e("ViewHolder", "没有找到控件:" + viewId + " - " + drawableId);
        } else {
            view.setImageResource(drawableId);
        }
        return this;
    }
    public ListView setEmptyImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getEmptyChildView(viewId);
        if (view == null) {
            Log.e("ViewHolder", "没有找到控件:" + viewId + " - ");
        } else {
            view.setImageBitmap(bm);
        }
        return this;
    }

    /**
     * The cast is unchecked, so a mismatched type fails with ClassCastException where the caller
     * assigns the result.
     */
    public <T extends View> T getEmptyChildView(int viewId) {
        View view = getEmptyView().findViewById(viewId);
        return (T) view;
    }

}
