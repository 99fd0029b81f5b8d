/*
 * Gives callers the four text views of fragment_social_share as fields instead of repeated
 * lookups. inflate builds the layout and hands the root to bind. bind finds each child by id in a
 * fixed order and builds the binding only when all four are found; otherwise it throws, naming the
 * first id it could not find.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.pandakit.R;

/** Holds the views of fragment_social_share. */
public final class FragmentSocialShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWechatTip;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatMoments;

  @NonNull
  public final TextView tvWebPage;

  /**
   * Private, so the only way to get a binding is bind, which has already found each view.
   */
  private FragmentSocialShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWechatTip, @NonNull TextView tvWechat, @NonNull TextView tvWechatMoments, @NonNull TextView tvWebPage) {
    this.rootView = rootView;
    this.tvWechatTip = tvWechatTip;
    this.tvWechat = tvWechat;
    this.tvWechatMoments = tvWechatMoments;
    this.tvWebPage = tvWebPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and its root's layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; addView below does the attaching,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_social_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialShareBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view it looked
    // for.
    missingId: {
      id = R.id.tv_wechat_tip;
      TextView tvWechatTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatTip == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.tv_wechat_moments;
      TextView tvWechatMoments = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatMoments == null) {
        break missingId;
      }

      id = R.id.tv_web_page;
      TextView tvWebPage = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentSocialShareBinding((LinearLayout) rootView, tvWechatTip, tvWechat, tvWechatMoments, tvWebPage);
    }
    // This gives the full resource name, such as "<package>:id/tv_wechat" when tv_wechat was the
    // first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
