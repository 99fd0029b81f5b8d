/*
 * Runs the designers refine screen, with a gender radio group and a column of price-type cells
 * whose choices go to the presenter (mDataSource), which edits a pending query. The show-designers
 * button commits that query and finishes the activity with it. The lifecycle methods
 * onViewCreated, onResume, onStop, onHiddenChanged and onDestroyView do not run their bodies
 * directly. Each builds an AspectJ join point and hands ExploreDesignersRefineAspect a closure
 * whose run calls the matching static callSuper method. onViewCreated's closure binds the two
 * group fields, and onActivityCreated, which the fragment lifecycle calls after onViewCreated,
 * depends on them being set.
 */
package com.raldeno.farfetchshop.features.explore.designers.refine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldeno.branding.FFbListCell;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.views.explore.designers.refine.ExploreDesignersRefineAspect;
import com.raldeno.farfetchshop.tracker.views.explore.designers.refine.ExploreDesignersRefineCollect;
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener;
import com.raldeno.ui.models.FilterByOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ExploreDesignersRefineFragment extends FFParentFragment<ExploreDesignersRefinePresenter>
    implements View.OnClickListener {

  public static final String TAG = "ExploreDesignersRefineFragment";

  // Join point descriptors used by the tracking aspect
  private static JoinPoint.StaticPart onViewCreatedPart = null;
  private static JoinPoint.StaticPart onResumePart = null;
  private static JoinPoint.StaticPart onStopPart = null;
  private static JoinPoint.StaticPart onHiddenChangedPart = null;
  private static JoinPoint.StaticPart onDestroyViewPart = null;
  private static JoinPoint.StaticPart finishWithExtrasPart = null;

  /**
   * Plain ViewGroup, not a RadioGroup: the FFbListCell children are added in onActivityCreated,
   * and single selection among them is kept by hand in onClick.
   */
  private ViewGroup filterByRadioGroup;
  private RadioGroup genderRadioGroup;
  /**
   * Links each price-type cell to its option, so onClick can find every cell to deselect and the
   * option to apply; it is emptied in callSuperOnDestroyView so cells from a destroyed view are
   * not kept.
   */
  private final Map<FFbListCell, FilterByOptions> cellOptions = new HashMap<>();

  static {
    // Runs once at class load, so every static part exists before any lifecycle method passes it
    // to Factory.makeJP.
    createStaticParts();
  }

  private static void createStaticParts() {
    Factory factory = new Factory("ExploreDesignersRefineFragment.java", ExploreDesignersRefineFragment.class);
    onViewCreatedPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onViewCreated",
            "com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment",
            "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 45);
    onResumePart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onResume",
            "com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment", "", "",
            "", "void"), 76);
    onStopPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onStop",
            "com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment", "", "",
            "", "void"), 82);
    onHiddenChangedPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onHiddenChanged",
            "com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment", "boolean",
            "hidden", "", "void"), 94);
    onDestroyViewPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onDestroyView",
            "com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment", "", "",
            "", "void"), 137);
    finishWithExtrasPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "finishWithExtras",
            "com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment",
            "com.raldeno.farfetchshop.models.FFSearchQuery", "searchQuery", "", "void"), 163);
  }

  public static ExploreDesignersRefineFragment newInstance() {
    return new ExploreDesignersRefineFragment();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Set here rather than in callSuperOnViewCreated, after the initial setChecked calls, so
    // restoring the saved gender does not call onRefineGender. Radio ids map to gender codes 0, 1
    // and 3; any other id, such as the -1 a RadioGroup reports when cleared, changes nothing.
    genderRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.explore_designers_refine_women_radio_button:
          mDataSource.onRefineGender(0);
          break;
        case R.id.explore_designers_refine_men_radio_button:
          mDataSource.onRefineGender(1);
          break;
        case R.id.explore_designers_refine_kids_radio_button:
          mDataSource.onRefineGender(3);
          break;
        default:
          break;
      }
    });

    // Price types come from the manager's current query, not from the presenter's edited copy, so
    // the cells show what is already applied.
    List<Integer> priceTypes = mDataSource.getCurrentQueryPriceTypes();
    for (FilterByOptions item : mDataSource.getFilterByOptions()) {
      FFbListCell cell = new FFbListCell(getContext());
      cell.setText(getString(item.resId));
      cell.setOnClickListener(new DebounceClickListener(this));
      // With no price type in the query, no cell starts selected.
      if (priceTypes.isEmpty()) {
        cell.setSelected(false);
      } else {
        // Uses List.equals, so a cell is selected only when its values match the query's in both
        // content and order; the same values in another order select none.
        cell.setSelected(item.values.equals(priceTypes));
      }
      cellOptions.put(cell, item);
      filterByRadioGroup.addView(cell);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the price-type cells register this listener through DebounceClickListener; any other
    // view is ignored.
    if (!(v instanceof FFbListCell)) {
      return;
    }

    FFbListCell cell = (FFbListCell) v;

    // Clicking the cell that is already selected returns early, so the same filter is not applied
    // again.
    if (cell.isSelected()) {
      return;
    }

    // Deselects every cell before selecting the clicked one, which keeps at most one cell
    // selected.
    for (FFbListCell tempCell : cellOptions.keySet()) {
      tempCell.setSelected(false);
    }

    cell.setSelected(true);
    mDataSource.addFilterBy(cellOptions.get(cell));
  }

  @Override
  public int getResourceLayout() {
    return R.layout.fragment_explore_designers_refine;
  }

  @Override
  public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
    try {
      // The state array order (fragment, view, bundle, join point) must match the casts in
      // OnViewCreatedClosure.run, or run fails with a ClassCastException.
      JoinPoint point = Factory.makeJP(onViewCreatedPart, this, this, view, savedInstanceState);
      ExploreDesignersRefineAspect aspect = ExploreDesignersRefineAspect.aspectOf();
      Object[] state = {this, view, savedInstanceState, point};
      aspect.onCreateViewAdvice(new OnViewCreatedClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void onResume() {
    try {
      JoinPoint point = Factory.makeJP(onResumePart, this, this);
      ExploreDesignersRefineAspect aspect = ExploreDesignersRefineAspect.aspectOf();
      Object[] state = {this, point};
      aspect.onResumeAdvice(new OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void onStop() {
    try {
      JoinPoint point = Factory.makeJP(onStopPart, this, this);
      ExploreDesignersRefineAspect aspect = ExploreDesignersRefineAspect.aspectOf();
      Object[] state = {this, point};
      aspect.onStopAdvice(new OnStopClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
    try {
      // hidden is boxed both for the join point arguments and for state[1], which
      // OnHiddenChangedClosure unboxes.
      JoinPoint point = Factory.makeJP(onHiddenChangedPart, this, this, Conversions.booleanObject(hidden));
      ExploreDesignersRefineAspect aspect = ExploreDesignersRefineAspect.aspectOf();
      Object[] state = {this, Conversions.booleanObject(hidden), point};
      aspect.onHiddenChangeAdvice(new OnHiddenChangedClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void onDestroyView() {
    try {
      JoinPoint point = Factory.makeJP(onDestroyViewPart, this, this);
      ExploreDesignersRefineAspect aspect = ExploreDesignersRefineAspect.aspectOf();
      Object[] state = {this, point};
      aspect.onDestroyViewAdvice(new OnDestroyViewClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @ExploreDesignersRefineCollect("Search Query")
  private void finishWithExtras(@TrackParam("Search Query") FFSearchQuery searchQuery) {
    // Unlike the lifecycle methods, this one runs the collect-event advice first and then
    // continues inline; no closure is involved.
    JoinPoint point = Factory.makeJP(finishWithExtrasPart, this, this, searchQuery);
    ExploreDesignersRefineAspect.aspectOf().exploreDesignersRefineCollectEventAdvice(point);
    Bundle args = new Bundle();
    // The query is sent back under the key "CurrentSearchQuery"; the caller has to read the same
    // key.
    args.putSerializable("CurrentSearchQuery", searchQuery);
    getActivityCallback().finishActivityWithExtras(args);
  }

  /**
   * Holds the real onViewCreated body; point is received but unused. The group fields are set only
   * if the aspect's advice runs the closure.
   */
  static final void callSuperOnViewCreated(ExploreDesignersRefineFragment fragment, View view,
      Bundle savedInstanceState, JoinPoint point) {
    fragment.super$onViewCreated(view, savedInstanceState);
    fragment.filterByRadioGroup =
        view.findViewById(R.id.explore_designers_refine_filter_by_radio_group);
    fragment.genderRadioGroup = view.findViewById(R.id.explore_designers_refine_gender_radio_group);
    Button showDesignersButton = view.findViewById(
        R.id.explore_designers_refine_show_designers_button);
    RadioButton womenRadioButton = view.findViewById(
        R.id.explore_designers_refine_women_radio_button);
    RadioButton menRadioButton = view.findViewById(
        R.id.explore_designers_refine_men_radio_button);
    RadioButton kidsRadioButton = view.findViewById(
        R.id.explore_designers_refine_kids_radio_button);

    // Example: a query with gender values [2, 1] gives 1, so only the men button is checked; -1
    // leaves all three unchecked.
    int gender = fragment.mDataSource.getCurrentQueryGender();
    womenRadioButton.setChecked(gender == 0);
    menRadioButton.setChecked(gender == 1);
    kidsRadioButton.setChecked(gender == 3);

    // With no activity callback, the click does nothing, and refine is not called, so the
    // manager's query stays unchanged.
    showDesignersButton.setOnClickListener(v -> {
      if (fragment.getActivityCallback() != null) {
        // refine commits the edited query to the manager and returns it for the result bundle.
        fragment.finishWithExtras(fragment.mDataSource.refine());
      }
    });
  }

  static final void callSuperOnResume(ExploreDesignersRefineFragment fragment, JoinPoint point) {
    fragment.super$onResume();
  }

  static final void callSuperOnStop(ExploreDesignersRefineFragment fragment, JoinPoint point) {
    fragment.super$onStop();
  }

  static final void callSuperOnHiddenChanged(ExploreDesignersRefineFragment fragment, boolean hidden,
      JoinPoint point) {
    fragment.super$onHiddenChanged(hidden);
  }

  static final void callSuperOnDestroyView(ExploreDesignersRefineFragment fragment, JoinPoint point) {
    // Emptied before the superclass teardown, so a recreated view starts onActivityCreated with an
    // empty map.
    fragment.cellOptions.clear();
    fragment.super$onDestroyView();
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Private bridges to the superclass methods, needed because the static callSuper methods cannot
   * use super themselves.
   */
  private void super$onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  private void super$onResume() {
    super.onResume();
  }

  private void super$onStop() {
    super.onStop();
  }

  private void super$onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  private void super$onDestroyView() {
    super.onDestroyView();
  }
}
