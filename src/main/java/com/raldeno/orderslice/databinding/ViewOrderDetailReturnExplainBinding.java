/*
 * Gives typed access to the thirteen required children of view_order_detail_return_explain under a
 * ConstraintLayout root: a Group, three ImageViews, two Spaces and seven TextViews. Either inflate
 * overload creates the view tree and hands it to bind, which looks up each child by id in a fixed
 * order and builds the holder only once all thirteen are found. The first missing id aborts with a
 * NullPointerException that names that resource. Keep the layout and this class in step: a
 * required view added to or removed from the XML needs a matching field, constructor parameter and
 * lookup.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.orderslice.R;

public final class ViewOrderDetailReturnExplainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so changing
   * visibility on this field shows or hides that set together.
   */
  @NonNull
  public final Group ticketGroup;

  @NonNull
  public final ImageView prepareIcon;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final ImageView waitingIcon;

  /**
   * A Space takes up layout room but draws nothing; it is still a required lookup, so removing it
   * from the layout makes bind fail.
   */
  @NonNull
  public final Space prepareSpace;

  @NonNull
  public final Space ticketSpace;

  @NonNull
  public final TextView prepareDescText;

  @NonNull
  public final TextView prepareTitleText;

  @NonNull
  public final TextView ticketDescText;

  @NonNull
  public final TextView ticketTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView waitingDescText;

  @NonNull
  public final TextView waitingTitleText;

  /**
   * The constructor only stores the references it is given and does no lookups or checks, so code
   * that calls it directly instead of bind must pass views from the same tree as rootView.
   */
  public ViewOrderDetailReturnExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group ticketGroup, @NonNull ImageView prepareIcon, @NonNull ImageView ticketIcon,
      @NonNull ImageView waitingIcon, @NonNull Space prepareSpace, @NonNull Space ticketSpace,
      @NonNull TextView prepareDescText, @NonNull TextView prepareTitleText,
      @NonNull TextView ticketDescText, @NonNull TextView ticketTitleText,
      @NonNull TextView titleText, @NonNull TextView waitingDescText,
      @NonNull TextView waitingTitleText) {
    this.rootView = rootView;
    this.ticketGroup = ticketGroup;
    this.prepareIcon = prepareIcon;
    this.ticketIcon = ticketIcon;
    this.waitingIcon = waitingIcon;
    this.prepareSpace = prepareSpace;
    this.ticketSpace = ticketSpace;
    this.prepareDescText = prepareDescText;
    this.prepareTitleText = prepareTitleText;
    this.ticketDescText = ticketDescText;
    this.ticketTitleText = ticketTitleText;
    this.titleText = titleText;
    this.waitingDescText = waitingDescText;
    this.waitingTitleText = waitingTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderDetailReturnExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params from the XML root are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderDetailReturnExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from the parent, while the
    // actual attaching is left to the branch below.
    View root = inflater.inflate(R.layout.view_order_detail_return_explain, parent, false);
    // A true attachToParent with a null parent fails on the dereference, so callers asking to
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderDetailReturnExplainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The group is checked first; if it is missing, the message names group_ticket and no later
      // view is looked up.
      id = R.id.group_ticket;
      Group ticketGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketGroup == null) {
        break missingId;
      }

      id = R.id.iv_prepare;
      ImageView prepareIcon = ViewBindings.findChildViewById(rootView, id);
      if (prepareIcon == null) {
        break missingId;
      }

      id = R.id.iv_ticket;
      ImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = R.id.iv_waiting;
      ImageView waitingIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitingIcon == null) {
        break missingId;
      }

      id = R.id.space_prepare;
      Space prepareSpace = ViewBindings.findChildViewById(rootView, id);
      if (prepareSpace == null) {
        break missingId;
      }

      id = R.id.space_ticket;
      Space ticketSpace = ViewBindings.findChildViewById(rootView, id);
      if (ticketSpace == null) {
        break missingId;
      }

      id = R.id.tv_prepare_desc;
      TextView prepareDescText = ViewBindings.findChildViewById(rootView, id);
      if (prepareDescText == null) {
        break missingId;
      }

      id = R.id.tv_prepare_title;
      TextView prepareTitleText = ViewBindings.findChildViewById(rootView, id);
      if (prepareTitleText == null) {
        break missingId;
      }

      id = R.id.tv_ticket_desc;
      TextView ticketDescText = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescText == null) {
        break missingId;
      }

      id = R.id.tv_ticket_title;
      TextView ticketTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_waiting_desc;
      TextView waitingDescText = ViewBindings.findChildViewById(rootView, id);
      if (waitingDescText == null) {
        break missingId;
      }

      id = R.id.tv_waiting_title;
      TextView waitingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (waitingTitleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewOrderDetailReturnExplainBinding((ConstraintLayout) rootView, ticketGroup,
          prepareIcon, ticketIcon, waitingIcon, prepareSpace, ticketSpace, prepareDescText,
          prepareTitleText, ticketDescText, ticketTitleText, titleText, waitingDescText,
          waitingTitleText);
    }
    // This is reached only through a break, so id is the first lookup that failed. For example, if
    // only tv_waiting_title is absent, the twelve earlier lookups succeed and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
