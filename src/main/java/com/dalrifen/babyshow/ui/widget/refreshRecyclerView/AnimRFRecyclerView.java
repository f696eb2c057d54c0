/*
 * Extends RecyclerView with a pull-down header that stretches and starts a refresh, load-more at
 * the end of the list, and a floating panel that follows the scrollbar thumb. setAdapter wraps the
 * given adapter in HeaderFooterAdapter and, while refresh is enabled, puts first a header
 * container whose inner view's layout height is the resting height. Touch events compare that
 * height with refreshTriggerHeight to drive the loading view and the refresh. onScrollChanged
 * shrinks the header, posts height messages to headerHandler, moves the panel and checks for
 * load-more. One refreshing flag covers both refresh and load-more until finishRefresh clears it.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dalrifen.babyshow.R;

import java.util.ArrayList;

public class AnimRFRecyclerView extends RecyclerView implements Runnable {

	/**
	 * Resting header height set by setHeaderImage; it is static, so all instances share it and the
	 * last header set wins.
	 */
	static int headerHeight = -1;

	/**
	 * Instance whose window last became visible; cleared when that instance detaches.
	 */
	static AnimRFRecyclerView activeInstance;

	/* header height animate duration */
	private long headerDurationMillis = 300L;
	
	private OverScrollListener scrollListener ;
	
	/* whether a touch is in progress */
	boolean touchActive = false;
	/**
	 * Both lists are handed to HeaderFooterAdapter by reference in setAdapter.
	 */
	private ArrayList headerViews = new ArrayList();
	private ArrayList footerViews = new ArrayList();
	/* callback for refresh and load more */
	private RefreshCallback loadListener;

	/**
	 * Last measure specs, kept so updateScrollBarPanel can remeasure the panel after its content
	 * changes.
	 */
	private int lastHeightSpec;
	private int lastWidthSpec;
	/**
	 * Inflated without a parent, so this view measures, lays out and draws it itself in onMeasure,
	 * onLayout and dispatchDraw.
	 */
	View scrollBarPanel = null;
	

	private int panelTop = 0;
	/* scroll panel displayed item position */
	private int panelPosition = -1;
	private Animation panelShowAnimation = null;
	Animation panelHideAnimation = null;
	
	private View loadingView;

	private Context context;

	RecyclerView.Adapter adapter;

	/* loading indicator */
	private CircleLoadingView footerView;

	/**
	 * Receives what=0 with the header container's negative top, and what=1 with the header's
	 * height above rest.
	 */
	Handler headerHandler = new AnimHandler();

	private final Handler handler = new Handler();
	/* animation of the loading view */
	private Animation loadingAnimation;
	/**
	 * loadingAnimating keeps a running spin from being restarted; loadingActive tells
	 * onChildAttachedToWindow to restart it.
	 */
	private boolean loadingAnimating;

	private boolean loadingActive;

	/**
	 * Layout height given to the built header view, from CircleLoadingView.dp2px(context, 1); it
	 * becomes the resting height.
	 */
	private int headerLayoutHeight;

	private int headerIconRes = -1;
	View headerView;
	float headerMinAlpha=0.5f;

	/**
	 * The trigger height is this ratio times the resting height: 1.5 from the constructors,
	 * replaced by 130 when setAdapter builds the header.
	 */
	private float scaleRatio;

	/* height that triggers refresh */
	int refreshTriggerHeight = -1;

	private final Runnable hideScrollBarTask = new ScrollBarHideTask(this);

	boolean refreshEnabled = true;

	/* refresh flag */
	boolean refreshing = false;

	int headerTextRes = -1;
	/* listener notified of the item position shown by the scroll bar panel */
	private ItemClickListener positionListener;

	int minHeaderHeight = -1;



	public AnimRFRecyclerView(Context context) {
		super(context, null);
		scaleRatio = 1.5f;
		scrollListener=new OverScrollDispatcher(this);
		init(context);
	}

	public AnimRFRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleRatio = 1.5f;
		scrollListener=new OverScrollDispatcher(this);
		init(context);

		TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.AnimRFRecyclerView);
		// Only this constructor reads attributes, by index within R.styleable.AnimRFRecyclerView:
		// 0 is the panel layout, 1 the show animation (default scrollbar_in) and 2 the hide
		// animation (default scrollbar_out).
		int panelLayout = att.getResourceId(0, -1);
		int panelShowAnimResId = att.getResourceId(1, R.anim.scrollbar_in);
		int panelHideAnimResId = att.getResourceId(2, R.anim.scrollbar_out);
		att.recycle();
		/* set scroll and slider */
		if (panelLayout != -1)
			setScrollBarPanel(panelLayout);
		int duration = ViewConfiguration.getScrollBarFadeDuration();
		if (panelShowAnimResId > 0) {
			panelShowAnimation = AnimationUtils.loadAnimation(getContext(), panelShowAnimResId);
		}
		if (panelHideAnimResId > 0) {
			panelHideAnimation = AnimationUtils.loadAnimation(getContext(), panelHideAnimResId);
			panelHideAnimation.setDuration(duration);
			panelHideAnimation.setAnimationListener(new ScrollBarFadeListener(this));
		}

	}

	public AnimRFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scaleRatio = 1.5f;
		scrollListener=new OverScrollDispatcher(this);
		init(context);
	}


	/**
	 * Largest of the per-span last positions, so [7, 9, 8] gives 9; the array needs at least one
	 * entry.
	 */
	private int findLastVisibleItemPosition(int[] into) {
		int last = into[0];
		for (int value : into) {
			if (value > last) {
				last = value;
			}
		}
		return last;
	}

	/**
	 * Places the panel beside the scrollbar thumb and reports the item under the thumb's middle.
	 * With height 1000, extent 1000, range 4000 and offset 1500, the thumb is 1000*1000/4000 = 250
	 * long and starts at 750*1500/3000 = 375, so its middle is 375 + 125 = 500. The thumb counts
	 * as at least twice the scrollbar width.
	 */
	private void updateScrollBarPanel(int l, int t, int oldl, int oldt) {
		int itemCount = getAdapter().getItemCount();
		int firstVisibleItem = 0;
		RecyclerView.LayoutManager manager = getLayoutManager();
		if (manager instanceof LinearLayoutManager) {
			firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
		} else if (manager instanceof GridLayoutManager) {
			firstVisibleItem = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
		}
		if (positionListener == null || scrollBarPanel == null || itemCount <= 0)
			return;

		int barWidth = getVerticalScrollbarWidth();
		int barLength = Math.round((float) getMeasuredHeight() * computeVerticalScrollExtent() / computeVerticalScrollRange());
		int barOffset = Math.round((float) (getMeasuredHeight() - barLength) * computeVerticalScrollOffset()
				/ (computeVerticalScrollRange() - computeVerticalScrollExtent()));
		int height = Math.max(2 * barWidth, barLength);
		int middle = barOffset + height / 2;
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View view = getChildAt(i);
			if (view != null && middle > view.getTop() && middle < view.getBottom()) {
				// The listener hears only changes of position; panelPosition starts at -1, so the
				// first match always reports.
				if (panelPosition != firstVisibleItem + i) {
					panelPosition = firstVisibleItem + i;
					positionListener.onItemClick(this, panelPosition, scrollBarPanel);
					// The listener may change the panel's content, so the panel is measured again
					// with the specs saved in onMeasure.
					measureChild(scrollBarPanel, lastWidthSpec, lastHeightSpec);
				}
				break;
			}
		}
		// The panel is centered on the thumb's middle, and its right edge sits one scrollbar width
		// in from the view's right edge.
		panelTop = middle - scrollBarPanel.getMeasuredHeight() / 2;
		int scrollBarPanelLeft = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
		int scrollBarPanelRight = scrollBarPanelLeft + scrollBarPanel.getMeasuredWidth();
		int scrollBarPanelBottom = panelTop + scrollBarPanel.getMeasuredHeight();
		scrollBarPanel.layout(scrollBarPanelLeft, panelTop, scrollBarPanelRight, scrollBarPanelBottom);
	}

	private void init(Context context) {
		this.context = context;
		headerLayoutHeight = CircleLoadingView.dp2px(context, 1);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// Queues run() for later so the layout manager and adapter set after construction can be
		// wired there; both must be set before it runs.
		post(this);

	}
	/**
	 * Sends grid over-scroll to the dispatcher and installs HeaderSpanSizeLookup, then requests a
	 * layout so spans are recomputed.
	 */
	private void attachManager(ScrollNotifyingGridLayoutManager manager) {
		manager.setScrollListener(scrollListener);
		manager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, manager));
		requestLayout();
	}

	private void markHeadersLayout(ScrollNotifyLayoutManager manager){
		manager.setOverScrollListener(scrollListener);
		// Walks the leading header positions, taking the child at the same index to be that
		// header, and makes it span every column.
		for (int i = 0; i < adapter.getItemCount() && ((HeaderFooterAdapter)adapter).isHeader(i); i++) {
			View view = getChildAt(i);
			StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            lp.setFullSpan(true);
            view.requestLayout();
		}
	}
	/**
	 * Unlike setLoadingVisible(false), this also clears loadingActive and hides the view.
	 */
	private void hideLoading() {
		loadingActive = false;
		if (loadingView != null) {
			loadingView.clearAnimation();
			loadingAnimating = false;
			loadingView.setVisibility(View.GONE);
		}
	}
	private void startRefreshing() {
		// refreshing is set before the callback so neither load-more nor a second pull starts
		// meanwhile; loadListener must be set.
		refreshing = true;
		loadListener.onRefresh();
	}
	private void animateHeaderToRest() {

		ValueAnimator va = null;

		int currentHeight = headerView.getLayoutParams().height;
		// Animates from the current layout height back to the static resting height, and
		// HeightAnimatorListener receives each value.
		va = ValueAnimator.ofInt(currentHeight, headerHeight);
		va.setDuration(headerDurationMillis);
		va.addUpdateListener(new HeightAnimatorListener(this));

		va.start();
	}
	final void sendHeaderHeightMessage() {
		int heightDelta = headerView.getLayoutParams().height - headerHeight;
		// Only a header stretched above rest posts what=1 with the excess: a height of 160 over a
		// rest of 100 sends 60.
		if (heightDelta > 0) {
			headerHandler.obtainMessage(1, heightDelta, 0, null).sendToTarget();
		}
	}

	/* show scrollBar 's panel */
	@Override
	protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
		// When the platform scrollbar wakes, the panel is shown, with its animation if it was
		// gone, and its hide is rescheduled.
		boolean handle = super.awakenScrollBars(startDelay, invalidate);
		if (handle && scrollBarPanel != null) {
			if (scrollBarPanel.getVisibility() == View.GONE) {
				scrollBarPanel.setVisibility(View.VISIBLE);
				if (panelShowAnimation != null)
					scrollBarPanel.startAnimation(panelShowAnimation);
			}
			// Removing the pending task first leaves a single hide scheduled, startDelay after the
			// current animation time.
			handler.removeCallbacks(hideScrollBarTask);
			handler.postAtTime(hideScrollBarTask, AnimationUtils.currentAnimationTimeMillis() + startDelay);
		}
		return handle;
	}

	public void setLoadingVisible(boolean show) {
		// The view stays visible in both branches; false only stops the spin, while hideLoading
		// hides it.
		loadingView.setVisibility(View.VISIBLE);
		if (show) {
			if (!loadingAnimating) {
				loadingActive = true;
				loadingView.startAnimation(loadingAnimation);
				loadingAnimating = true;
			}

		} else {
			loadingView.clearAnimation();
			loadingAnimating = false;
		}
	}

	@Override
	public void onChildAttachedToWindow(View view) {
		super.onChildAttachedToWindow(view);
		// Restarts the spin each time any child attaches while loading is active.
		if (loadingView != null) {
			if (loadingActive)
				loadingView.startAnimation(loadingAnimation);
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the panel sits on top of them.
		if (scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE) {
			drawChild(canvas, scrollBarPanel, getDrawingTime());
		}
	}
	/**
	 * Loads more only when scrolling is idle, a listener exists and nothing is refreshing or
	 * loading.
	 */
	public void loadMoreIfAtEnd(int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && loadListener != null && !refreshing) {
			RecyclerView.LayoutManager manager = getLayoutManager();
			int lastVisibleItem = 0;
			// The notifying grid and linear managers are tested before plain LinearLayoutManager;
			// a ScrollNotifyLayoutManager reports one last position per span, reduced here to the
			// largest.
			if (manager instanceof ScrollNotifyingGridLayoutManager) {
				lastVisibleItem = ((ScrollNotifyingGridLayoutManager) manager).findLastVisibleItemPosition();
			} else if(manager instanceof ScrollNotifyLayoutManager) {
				int[] positions = new int[((ScrollNotifyLayoutManager) manager).getSpanCount()];
				((ScrollNotifyLayoutManager) manager).findLastVisibleItemPositions(positions);
				lastVisibleItem = findLastVisibleItemPosition(positions);
			} else if (manager instanceof ScrollNotifyingLinearLayoutManager) {
				lastVisibleItem = ((ScrollNotifyingLinearLayoutManager) manager).findLastVisibleItemPosition();
			} else if (manager instanceof LinearLayoutManager) {
				lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
			}
			int itemCount = manager.getChildCount();
			// Needs at least one child laid out and the last item visible: with 20 items, a last
			// visible position of 19 triggers it.
			if (itemCount > 0 && lastVisibleItem >= manager.getItemCount() - 1) {
				if (footerViews.size() > 0)
					((View) footerViews.get(0)).setVisibility(View.VISIBLE);
				// Setting refreshing blocks further loads until finishRefresh or
				// setRefresh(false).
				refreshing = true;
				loadListener.onLoadMore();

			}
		}
	}

	/**
	 * Headers added later go into the list already given to the wrapper; a stored adapter that is
	 * not yet a HeaderFooterAdapter is wrapped here, in the field only.
	 */
	public void addHeaderView(View header) {

		headerViews.add(header);

		if (adapter != null) {
			if (!(adapter instanceof HeaderFooterAdapter)) {
				adapter = new HeaderFooterAdapter(this, headerViews, footerViews, adapter);
			}
		}

	}
	public View getScrollBarPanel() {
		return scrollBarPanel;
	}

	public void setHeaderStyle(int iconRes, int textRes) {
		headerIconRes = iconRes;
		headerTextRes = textRes;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(hideScrollBarTask);
		if (activeInstance == this)
			activeInstance = null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scrollBarPanel != null) {
			int scrollBarPanelLeft = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
			int scrollBarPanelRight = scrollBarPanelLeft + scrollBarPanel.getMeasuredWidth();
			int scrollBarPanelBottom = panelTop + scrollBarPanel.getMeasuredHeight();
			scrollBarPanel.layout(scrollBarPanelLeft, panelTop, scrollBarPanelRight, scrollBarPanelBottom);
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int height) {
		super.onMeasure(widthSpec, height);
		if (scrollBarPanel != null) {
			// Without an adapter the panel is not measured and the saved specs stay as they were.
			if (getAdapter() == null)
				return;
			lastWidthSpec = widthSpec;
			lastHeightSpec = height;
			scrollBarPanel.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			measureChild(scrollBarPanel, widthSpec, height);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Every step below runs only while a header view exists.
		if (headerView != null) {
			View header = (View) headerView.getParent();
			// A header container scrolled above the top while stretched gives back the overflow:
			// height 300, rest 100 and container top -20 leave 280.
			if (header.getTop() < 0) {
				if (headerView.getLayoutParams().height > headerHeight) {
					headerView.getLayoutParams().height += header.getTop();
					headerHandler.obtainMessage(0, header.getTop(), 0, header).sendToTarget();

				}
			}
			updateScrollBarPanel(l, t, oldl, oldt);
			sendHeaderHeightMessage();
			int scrollState = getScrollState();
			loadMoreIfAtEnd(scrollState);

			awakenScrollBars();
		}

	}

	/* down -> move -> still down -> up */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down and move only update the loading view; up, cancel and outside decide on refresh.
		// The event always goes on to RecyclerView afterwards.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE: {
			touchActive = true;
			if (loadListener != null && headerView != null) {
				// At or above the trigger the spinner runs; within 5 px of rest it is hidden; in
				// between it shows without spinning.
				if (headerView.getLayoutParams().height >= refreshTriggerHeight) {
					setLoadingVisible(true);
				} else if (headerView.getLayoutParams().height <= headerHeight + 5) {
					hideLoading();
				} else {
					setLoadingVisible(false);
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE: {
			touchActive = false;
			if (headerView != null && headerView.getLayoutParams().height > headerHeight) {
				// A release past the trigger starts a refresh only if none is running; in every
				// case a stretched header springs back to rest.
				if (headerView.getLayoutParams().height >= refreshTriggerHeight && loadListener != null && !refreshing) {
					startRefreshing();
					animateHeaderToRest();
				} else {
					animateHeaderToRest();
					if (loadListener != null) {
						hideLoading();
					}
				}
			} else {
				hideLoading();
			}

			break;
		}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE)
			activeInstance = this;
	}
	public void finishRefresh() {
		// Ends both refresh and load-more, and hides the footer loading view if set and the
		// loading view.
		refreshing = false;
		if (footerView != null)
			footerView.setVisibility(View.GONE);
		hideLoading();

	}
	
	


	@Override
	public void run() {
		// Runs from the post in init: gives the over-scroll dispatcher to whichever notifying
		// layout manager is set, then hides the first footer.
		RecyclerView.LayoutManager manager = getLayoutManager();
		// we should set onOverScrollListener to manager
		if(manager instanceof ScrollNotifyingLinearLayoutManager){
			((ScrollNotifyingLinearLayoutManager)manager).setScrollListener(scrollListener);
		}else if(manager instanceof ScrollNotifyingGridLayoutManager){
			attachManager((ScrollNotifyingGridLayoutManager)manager);
		}else if(manager instanceof ScrollNotifyLayoutManager) {
			markHeadersLayout((ScrollNotifyLayoutManager)manager);
		}
		// Casts the adapter, so setAdapter must have run before this point.
		if(((HeaderFooterAdapter)adapter).getFooterCount()>0)
		    ((View)footerViews.get(0)).setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		// A header is built only while refresh is enabled: when there are no headers, or when
		// none is set yet.
		if ((headerViews.isEmpty() || headerView == null) && refreshEnabled) {
			// The header view sits in a full-width container inserted at index 0, so it comes
			// before any other header.
			RelativeLayout v = new RelativeLayout(context);
			v.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			
			headerView = new HeaderImageView(context);
			((HeaderImageView) headerView).setStyle(headerIconRes, headerTextRes);
			v.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, headerLayoutHeight);
			// The ratio is set before setHeaderImage so that the trigger becomes 130 times the
			// resting height.
			setScaleRatio(130f);
			setHeaderImage(headerView);
			headerViews.add(0, v);
		}
		footerViews.isEmpty();
		// The passed adapter is wrapped with both lists, and the wrapper is what RecyclerView and
		// the adapter field hold.
		adapter = new HeaderFooterAdapter(this, headerViews, footerViews, adapter);
		super.setAdapter(adapter);
		this.adapter = adapter;
	}
	public void setHeaderImage(View header) {
		headerView = header;
		// A view not yet laid out has height 0, so its layout-params height is used; a measured
		// view has its layout height pinned to what it measured.
		headerHeight = headerView.getHeight();
		if (headerHeight <= 0)
			headerHeight = headerView.getLayoutParams().height;
		else
			headerView.getLayoutParams().height = headerHeight;
		// The trigger is truncated to int: a rest of 3 px gives 390 with ratio 130 and 4 with
		// ratio 1.5.
		refreshTriggerHeight = (int) (headerHeight * scaleRatio);
		
	}
	public void setHeaderImageDurationMillis(long durationMillis) {
		headerDurationMillis = durationMillis;
	}
	
	public void setHeaderImageMinAlpha(float minAlpha) {
		headerMinAlpha=minAlpha;
	}
	@Override
	public void setLayoutManager(RecyclerView.LayoutManager layout) {
		super.setLayoutManager(layout);
	}

	public void setLoadDataListener(RefreshCallback listener) {
		loadListener = listener;
	}

	public void setLoaddingView(View view) {
		loadingView = view;
		// setLoadingVisible and onChildAttachedToWindow use this view and animation, so this must
		// be called first.
		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.image_loading_rotate);

	}
	/**
	 * set scroll slider displayed item position
	 */
	public void setOnPositionChangedListener(ItemClickListener listener) {
		positionListener = listener;
	}

	/**
	 * true calls the refresh callback directly, so a listener must be set first.
	 */
	public void setRefresh(boolean refresh) {
		if (refresh)
			startRefreshing();
		else
			finishRefresh();
	}
	public void setRefreshEnable(boolean enabled) {
		refreshEnabled = enabled;

	}


	public void setScaleRatio(float scaleRatio) {
		this.scaleRatio = scaleRatio;
	}

	/**
	 * set scroll slider panel
	 * @param panelId the layout resource of the slider panel
	 */
	public void setScrollBarPanel(int panelId) {
		// The panel starts hidden, and awakenScrollBars shows it.
		scrollBarPanel = LayoutInflater.from(getContext()).inflate(panelId, null);
		scrollBarPanel.setVisibility(View.GONE);
		requestLayout();
	}

}
