/*
 * Lists boutiques as cards in a RecyclerView with a text header, and opens a detail fragment when
 * a card is tapped. onViewCreated builds the header, adapter and click wiring. onActivityCreated,
 * which runs after it, sets the layout manager and starts loading, and removeError loads again.
 * Loaded merchants are appended to the adapter, and only a successful result with non-null data
 * makes the header and list visible. Each item click is routed through MeAspect's tracking advice,
 * which runs openBoutiqueDetail through a closure.
 */
package com.raldeno.farfetchshop.fragments.boutiques;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.boutiques.BoutiquesPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;
import com.raldeno.farfetchshop.views.adapters.BoutiquesCardsListAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.toolkit.rx.RxResult;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BoutiquesFragment extends FFParentFragment<BoutiquesPresenter>
        implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {
    public static final String TAG = "BoutiquesFragment";

    // AspectJ static join point for onRecyclerItemClick
    private static JoinPoint.StaticPart onRecyclerItemClickJoinPoint = null;

    private RecyclerView recyclerView;
    private BoutiquesCardsListAdapter adapter;
    private TextView headerView;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point describing execution of onRecyclerItemClick once, when the
     * class loads, so every click reuses it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BoutiquesFragment.java", BoutiquesFragment.class);
        onRecyclerItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRecyclerItemClick",
                        "com.raldeno.farfetchshop.fragments.boutiques.BoutiquesFragment",
                        "int:android.support.v7.widget.RecyclerView$ViewHolder", "position:viewHolder", "", "void"), 43);
    }

    /**
     * Appends to whatever the adapter already holds, and calls made before onViewCreated has
     * created the adapter are dropped.
     */
    public void addBoutiquesToShow(final List<Merchant> merchantList) {
        if (adapter != null) {
            adapter.addAll(merchantList);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        loadBoutiques();
    }

    /**
     * Does nothing when no activity callback is set. Otherwise it adds a detail fragment for the
     * merchant at the clicked position, tagged with BoutiqueDetailFragment.TAG.
     */
    static final void openBoutiqueDetail(BoutiquesFragment fragment, int position, RecyclerView.ViewHolder viewHolder, JoinPoint joinPoint) {
        if (fragment.getActivityCallback() != null) {
            final BoutiqueDetailFragment boutiqueDetailFragment = BoutiqueDetailFragment
                    .newInstance(fragment.adapter.getItem(position));

            fragment.executeFragOperation(new FragOperation(FragOperation.OP.ADD, boutiqueDetailFragment, BoutiqueDetailFragment.TAG));
        }
    }

    // Runs openBoutiqueDetail through the MeAspect tracking advice
    @MeCollect("boutiquePartners")
    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        try {
            // The join point and the state array carry the fragment, the boxed position and the
            // view holder, so the advice can record the event before the closure calls
            // openBoutiqueDetail.
            JoinPoint joinPoint = Factory.makeJP(onRecyclerItemClickJoinPoint, this, this, Conversions.intObject(position), viewHolder);
            MeAspect aspect = MeAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(position), viewHolder, joinPoint};
            aspect.meCollectEventAdvice(new BoutiquesFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The header is created first so it can be handed to the adapter a few steps later.
        createHeader(LayoutInflater.from(getContext()), getContainer());
        recyclerView = (RecyclerView) view.findViewById(R.id.boutiques_recycler_view);
        adapter = new BoutiquesCardsListAdapter(view.getContext(), mGlideRequest);
        adapter.addHeaderView(headerView);
        adapter.setRecyclerItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void removeError() {
        super.removeError();
        loadBoutiques();
    }

    private void loadBoutiques() {
        // The gender setting from SettingsManager selects which boutiques the data source loads.
        final int CategoryMale = SettingsManager.getInstance().getApplicationGender();

        addDisposable(mDataSource.loadBoutiques(CategoryMale)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> {
                    // startWith makes LOADING the first result, so the main spinner shows at once,
                    // and any later result hides it again.
                    showMainLoading(result.status == RxResult.Status.LOADING);
                    switch (result.status) {
                        case SUCCESS:
                            // A success with null data changes nothing on screen.
                            if (result.data != null) {
                                addBoutiquesToShow(result.data);
                                if(headerView != null)
                                    headerView.setVisibility(View.VISIBLE);
                                if(recyclerView != null)
                                    recyclerView.setVisibility(View.VISIBLE);
                            }
                            break;
                        case ERROR:
                            // Errors go to the data source's full-screen error handler, and other
                            // statuses are ignored.
                            mDataSource.onFullScreenError(result.requestError);
                            break;
                    }
                }));
    }

    private void createHeader(LayoutInflater layoutInflater, final ViewGroup container) {
        // The header is inflated against the container for its layout parameters but not attached
        // to it, since the adapter places it as the list header.
        headerView = (TextView) layoutInflater.inflate(R.layout.boutiques_header, container,false);
        headerView.setText(R.string.boutiques_list_header_label);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_boutiques;
    }

    public static BoutiquesFragment newInstance() {
        final BoutiquesFragment boutiqueFragment = new BoutiquesFragment();
        return boutiqueFragment;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked throwable escapes
        // without a throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(...), because the method never returns normally.
        throw (T) thrown;
    }

}
