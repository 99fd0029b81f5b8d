/*
 * Shows a list of orders that loads more pages as it scrolls, switching between a placeholder
 * image, an empty state with a start shopping button, and the list itself. The data source loads
 * pages and calls back onOrdersLoaded, which fills the adapter and runs the fades; scrolling and
 * error recovery request further pages. onViewCreated, onResume, onStop and onOrdersLoaded each
 * build an AspectJ join point and hand a closure to an OrderHistoryAspect around advice. Their
 * real work therefore lives in the matching Body methods and runs only when the advice proceeds.
 */
package com.raldeno.farfetchshop.fragments.orders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.OrdersDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.OrdersListCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment;
import com.raldeno.farfetchshop.models.FFOrder;
import com.raldeno.farfetchshop.tracker.views.orders.history.OrderHistoryAspect;
import com.raldeno.farfetchshop.tracker.views.orders.history.OrderHistoryCollect;
import com.raldeno.core.utils.listeners.EndlessRecyclerOnScrollListener;
import com.raldeno.farfetchshop.views.adapters.OrdersAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the OrdersListCallback for its OrdersDataSource and as the row click listener for the
 * adapter.
 */
public class OrdersFragment extends FFParentFragment<OrdersDataSource> implements OrdersListCallback, FFBaseRecyclerAdapter.OnRecyclerItemClickListener {
    // Join point descriptors for the woven OrderHistoryAspect advice
    private static JoinPoint.StaticPart viewCreatedStaticPart = null;
    private static JoinPoint.StaticPart resumeStaticPart = null;
    private static JoinPoint.StaticPart stopStaticPart = null;
    private static JoinPoint.StaticPart ordersLoadedStaticPart = null;

    static {
        // The static block sits after the four null-initialised fields because static initializers
        // run in text order; placed earlier, those field initialisers would reset the parts to
        // null.
        initStaticParts();
    }

    public static final String TAG = "OrdersFragment";
    /**
     * View references bound in onViewCreatedBody; they stay null until the view exists.
     */
    private ProgressBar bottomProgressBar;
    View emptyOrderView;
    RecyclerView ordersList;
    ImageView placeholderView;
    /**
     * Created only when the orders RecyclerView is found, so a non-null adapter also means
     * ordersList is non-null, which onOrdersLoadedBody relies on.
     */
    private OrdersAdapter adapter;

    public static OrdersFragment newInstance() {
        return new OrdersFragment();

    }

    /**
     * Treats an empty adapter as no page loaded yet; requires the adapter built in
     * onViewCreatedBody, since it is not null-checked here.
     */
    public boolean isFirstRequest() {
        return adapter.getItemCount() == 0;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_orders_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the activity exists; true is the same first-request flag that
        // removeError derives from isFirstRequest.
        mDataSource.loadOrders(true);
    }

    @OrderHistoryCollect("orderHistoryCount")
    @Override
    public void onOrdersLoaded(@TrackParam("orderHistoryCount") List<FFOrder> ordersList, boolean filterChanged) {
        try {
            // filterChanged is boxed because the join point and closure carry Object arguments.
            JoinPoint joinPoint = Factory.makeJP(ordersLoadedStaticPart, this, this, ordersList, Conversions.booleanObject(filterChanged));
            OrderHistoryAspect aspect = OrderHistoryAspect.aspectOf();
            Object[] args = new Object[]{this, ordersList, Conversions.booleanObject(filterChanged), joinPoint};
            // The advice receives the closure; onOrdersLoadedBody runs only if the advice proceeds
            // through it.
            aspect.orderHistoryCollectEventAdvice((new OrdersFragment$AjcClosure7(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so any Throwable from the advice, checked or not,
            // propagates unchanged; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        // Ignores clicks before the adapter exists, for positions with no item, and when no
        // activity callback is attached; otherwise adds an OrderDetailsFragment for the tapped
        // order under that tag.
        if (this.adapter != null) {
            FFOrder orderItem = this.adapter.getItem(position);
            if (orderItem != null && this.getActivityCallback() != null) {
                OrderDetailsFragment orderDetailsFragment = OrderDetailsFragment.newInstance(orderItem.getOrder());
                this.executeFragOperation(new FragOperation(FragOperation.OP.ADD, orderDetailsFragment, "OrderDetailsFragment"));
            }
        }
    }

    @Override
    public void onResume() {
        try {
            // super.onResume is called inside onResumeBody, so the framework lifecycle call
            // depends on the advice proceeding.
            JoinPoint joinPoint = Factory.makeJP(resumeStaticPart, this, this);
            OrderHistoryAspect aspect = OrderHistoryAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.onResumeAdvice((new OrdersFragment$AjcClosure3(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onStop() {
        try {
            // As with onResume, super.onStop runs only inside onStopBody through the closure.
            JoinPoint joinPoint = Factory.makeJP(stopStaticPart, this, this);
            OrderHistoryAspect aspect = OrderHistoryAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.onStopAdvice((new OrdersFragment$AjcClosure5(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            // super.onViewCreated and all view binding happen in onViewCreatedBody, reached
            // through the closure.
            JoinPoint joinPoint = Factory.makeJP(viewCreatedStaticPart, this, this, view, savedInstanceState);
            OrderHistoryAspect aspect = OrderHistoryAspect.aspectOf();
            Object[] args = new Object[]{this, view, savedInstanceState, joinPoint};
            aspect.onCreateViewAdvice((new OrdersFragment$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void removeError() {
        // Clears the error, shows the main loader and retries; isFirstRequest passes true when
        // nothing has loaded yet, so a failed first page is requested again instead of a next
        // page.
        super.removeError();
        this.showMainLoading(true);
        this.mDataSource.loadOrders(this.isFirstRequest());
    }

    @Override
    public void showBottomLoader(boolean show) {
        // GONE rather than INVISIBLE, so the bar takes no space when hidden.
        this.bottomProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the views, then wires the list: a vertical LinearLayoutManager, an OrdersAdapter with
     * this as row click listener, sticky headers from the same adapter, and an endless scroll
     * listener.
     */
    final void onViewCreatedBody(View view, Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onViewCreated(view, savedInstanceState);
        bottomProgressBar = (ProgressBar) view.findViewById(R.id.ff_bottom_progress_bar);
        emptyOrderView = view.findViewById(R.id.empty_order_view);
        ordersList = (RecyclerView) view.findViewById(R.id.orders_list);
        placeholderView = (ImageView) view.findViewById(R.id.orders_placeholder);

        if (ordersList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(OrdersFragment.this.getContext());
            ordersList.setLayoutManager(layoutManager);
            adapter = new OrdersAdapter(getActivity(), mGlideRequest);
            adapter.setRecyclerItemClickListener(this);
            ordersList.setAdapter(adapter);
            ordersList.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
            ordersList.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
                @Override
                public boolean onLoadMore() {
                    // When scrolling nears the end, asks for the next page with false and passes
                    // the boolean returned by loadOrders back to the listener.
                    return mDataSource.loadOrders(false);
                }
            });
        }

        // The start shopping button replaces this screen with HomeNavFragment.
        emptyOrderView.findViewById(R.id.start_shopping_button).setOnClickListener(v ->
                executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                        HomeNavFragment.newInstance(),
                        "HomeNavFragment")));
    }

    final void onStopBody(JoinPoint joinPoint) {
        super.onStop();
    }

    final void onResumeBody(JoinPoint joinPoint) {
        super.onResume();
    }

    final void onOrdersLoadedBody(List<FFOrder> orders, boolean filterChanged, JoinPoint joinPoint) {
        // Both loaders are hidden before the null check, so a null result still stops the
        // spinners.
        showMainLoading(false);
        showBottomLoader(false);
        if (orders == null) {
            return;
        }
        if (adapter != null) {
            adapter.addAll(orders, false, true);
            // Example: a first page with zero orders and no filter change fades the placeholder
            // out, then fades the empty view in and hides the list and placeholder; with
            // filterChanged true the empty view stays hidden and the reload below runs instead.
            if (adapter.getElementsCount() == 0) {
                if (!filterChanged) {
                    fadeOutPlaceholder(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            emptyOrderView.setAlpha(0f);
                            emptyOrderView.setVisibility(View.VISIBLE);
                            emptyOrderView.animate().alpha(1f)
                                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                                    .start();
                            ordersList.setVisibility(View.GONE);
                            placeholderView.setVisibility(View.GONE);
                        }
                    });
                }
            } else if (ordersList.getVisibility() == View.GONE) {
                // Orders exist but the list is still hidden, as on the first non-empty page: fade
                // the placeholder, then fade the list in and hide the other two views; pages
                // arriving while the list is visible are only appended.
                fadeOutPlaceholder(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ordersList.setAlpha(0f);
                        ordersList.setVisibility(View.VISIBLE);
                        ordersList.animate().alpha(1f)
                                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                                .start();
                        placeholderView.setVisibility(View.GONE);
                        emptyOrderView.setVisibility(View.GONE);
                    }
                });
            }
        }
        // After a filter change, reloads, flagging a first request when the adapter is still
        // empty.
        if (filterChanged && mDataSource != null && adapter != null)
            mDataSource.loadOrders(adapter.getItemCount() == 0);
    }

    private void fadeOutPlaceholder(AnimatorListenerAdapter listenerAdapter) {
        // The listener fires when the placeholder's alpha reaches zero, so the next view appears
        // only after the fade.
        placeholderView.animate().alpha(0f)
                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(listenerAdapter)
                .start();
    }

    // Rethrows any throwable from the advice without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initStaticParts() {
        // Builds one method-execution static part per advised method from its name, declaring
        // type, parameter types and names; Factory.makeJP pairs each with the live arguments at
        // call time.
        Factory factory = new Factory("OrdersFragment.java", OrdersFragment.class);
        viewCreatedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.orders.OrdersFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 59);
        resumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.orders.OrdersFragment", "", "", "", "void"), 89);
        stopStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.orders.OrdersFragment", "", "", "", "void"), 95);
        ordersLoadedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOrdersLoaded", "com.raldeno.farfetchshop.fragments.orders.OrdersFragment", "java.util.List:boolean", "ordersList:changeFilter", "", "void"), 124);
    }
}
