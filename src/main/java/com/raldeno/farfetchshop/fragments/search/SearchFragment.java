/*
 * Runs a search screen made of a text field, a tabbed pager of search pages, and a stop-word
 * search. Edits to the field, debounced, toggle a clear button and feed a suggestion stream. Views
 * are bound in onViewCreated and the pager adapter is created later in onActivityCreated, so
 * handlers that use the adapter depend on that order. A submitted search goes through the
 * presenter and emits a loading state first. On success it either adds a product listing or tells
 * the current tab's page to show no-results content.
 */
package com.raldeno.farfetchshop.fragments.search;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.branding.FFbTabLayout;
import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.search.SearchCallback;
import com.raldeno.farfetchshop.datasources.search.SearchPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.views.ff.EditTextWithKeyboardListener;
import com.raldeno.farfetchshop.views.viewpager.SearchAdapter;
import com.raldeno.toolkit.rx.RxResult;
import com.raldeno.toolkit.rx.RxTextChangeObservable;

import io.reactivex.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SearchFragment extends FFParentFragment<SearchPresenter> implements SearchCallback {
    public static final String TAG = "SearchFragment";

    /**
     * Carries each debounced text value out through updateSuggestionsObs; as a PublishSubject, a
     * subscriber only receives values emitted after it subscribes.
     */
    private final PublishSubject<CharSequence> suggestionsSubject = PublishSubject.create();

    @TrackField("searchTerm")
    private EditTextWithKeyboardListener mSearchInputText;
    private ImageView clearTextButton;

    private FFbTabLayout tabLayout;
    private ViewPager viewPager;
    private SearchAdapter adapter;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = (FFbTabLayout) view.findViewById(R.id.tab_layout_search);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_search);

        mSearchInputText = (EditTextWithKeyboardListener) view.findViewById(R.id.search_input);
        clearTextButton = (ImageView) view.findViewById(R.id.search_clear_text);
        // The click listener is attached only when the layout supplies the clear button.
        if (clearTextButton != null) {
            clearTextButton.setOnClickListener(this::clearSearchText);
        }

        mSearchInputText.setOnEditorActionListener(this::onEditorAction);
        mSearchInputText.setOnTouchListener(this::onSearchInputTouch);

        // Debounce emits only after typing pauses for 300 ms, so quickly typing "shoe" yields one
        // emission rather than four. observeOn moves delivery back to the main thread because the
        // handler changes view visibility.
        addDisposable(RxTextChangeObservable.textChanges(mSearchInputText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchTextChanged));
    }

    private void clearSearchText(View view) {
        mSearchInputText.setText("");
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits either on release of a hardware Enter key or on the keyboard's search action,
        // and only when the field holds text; returning false leaves the editor's default handling
        // in place.
        if (((event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || (actionId == EditorInfo.IME_ACTION_SEARCH))
                && !TextUtils.isEmpty(mSearchInputText.getText())) {
            searchForStopWord();
        }
        return false;
    }

    private boolean onSearchInputTouch(View v, MotionEvent event) {
        // Returning false lets the touch still reach the field, so focus and cursor placement work
        // as usual.
        dismissNotification();

        return false;
    }

    private void onSearchTextChanged(CharSequence value) throws Exception {
        // The clear button shows only while there is text to clear.
        clearTextButton.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);

        suggestionsSubject.onNext(value);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new SearchAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so tab pages keep their
        // state when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // The stored gender setting is parsed to an int: 0 selects the first tab and 1 the second,
        // while any other value leaves the pager on its default page.
        switch (Integer.valueOf(SettingsManager.getInstance().getApplicationGender())) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(@TrackParam(value = "hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the screen becomes visible again, the selected tab's page refreshes its
            // recent-searches section.
            SearchGenderFragment fragment = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.updateRecentSearchesContainer(true);
            }
        }
    }

    public void onSearchCompleted(boolean foundProducts) {
        // When products were found, a listing is added, titled from the typed text and using the
        // presenter's query. Otherwise the current tab's page swaps recommendations for a
        // no-results message and popular searches, plus the extra searches section when
        // is90MDCountry holds.
        String text = mSearchInputText.getText().toString();
        if (foundProducts) {
            executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                    ProductsListFragment.newInstance(mDataSource.getSearchTitle(text),
                            mDataSource.getSearchQuery()),
                    "ProductsListFragment"));
        } else {
            SearchGenderFragment fragment = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.hideRecommendations();
                fragment.showNoResults(text);
                fragment.updatePopularSearchesContainer(true);
                if (LocalizationManager.getInstance().is90MDCountry()) {
                    fragment.updateDelivery90SearchesContainer(true);
                }
            }
        }
    }

    public Observable<CharSequence> updateSuggestionsObs() {
        return suggestionsSubject;
    }

    @Override
    public void searchForStopWord() {
        // The search is scoped to the gender mapped from the currently selected tab.
        int gender = GenderUtils.getGenderForTab(viewPager.getCurrentItem());
        addDisposable(mDataSource.searchForStopWord(mSearchInputText.getText().toString(), gender)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(this::onSearchResult));
    }

    private void onSearchResult(RxResult result) throws Exception {
        // The spinner is on only for LOADING; for example, loading then success turns it on and
        // then off.
        showMainLoading(result.status == RxResult.Status.LOADING);
        switch (result.status) {
            case SUCCESS:
                // A SUCCESS with null data only hides the spinner. Otherwise the data is read as a
                // Boolean meaning products were found, and the keyboard is then hidden.
                if (result.data != null) {
                    onSearchCompleted((Boolean) result.data);
                    showKeyBoard(false);
                }
                break;
            case ERROR:
                mDataSource.onFullScreenError(result.requestError);
                break;
        }
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_search;
    }
}
