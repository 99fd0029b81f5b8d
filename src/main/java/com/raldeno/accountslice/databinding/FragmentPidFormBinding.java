/*
 * Holds the fragment_pid_form root together with nineteen required children, six of which are
 * stored as nested bindings rather than as views. inflate builds the tree and passes its root to
 * bind. bind looks up each id in field order, from tv_pid_desc to btn_save_passport. For v_front,
 * v_back and the four view_pid_ ids, it wraps the found view at once with
 * ViewPidUploadBinding.bind or ViewPidNoticeBinding.bind. The first id that finds no view ends the
 * lookup with a NullPointerException naming it, so a returned binding has every field set.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.accountslice.databinding.ViewPidNoticeBinding;
import com.raldeno.accountslice.databinding.ViewPidUploadBinding;
import com.raldeno.appkit.ui.views.InputField;

/** Holds the views of fragment_pid_form. */
public final class FragmentPidFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPidDesc;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final InputField etChooseCredentials;

  @NonNull
  public final ConstraintLayout clPidId;

  @NonNull
  public final InputField etInputName;

  @NonNull
  public final InputField etInputPid;

  @NonNull
  public final TextView tvPidUploadTips;

  @NonNull
  public final TextView tvPicDesc;

  /**
   * Holds a binding built by ViewPidUploadBinding.bind from the view with id v_front, not that
   * view itself; vBack is built the same way from v_back.
   */
  @NonNull
  public final ViewPidUploadBinding vFront;

  @NonNull
  public final ViewPidUploadBinding vBack;

  @NonNull
  public final TextView tvUploadPidTips;

  /**
   * Each of the four ViewPidNoticeBinding fields is built by ViewPidNoticeBinding.bind from the
   * view with the matching id: view_pid_right, view_pid_lack, view_pid_fussy and view_pid_flash.
   */
  @NonNull
  public final ViewPidNoticeBinding viewPidRight;

  @NonNull
  public final ViewPidNoticeBinding viewPidLack;

  @NonNull
  public final ViewPidNoticeBinding viewPidFussy;

  @NonNull
  public final ViewPidNoticeBinding viewPidFlash;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout llPassport;

  @NonNull
  public final TextView tvPidSample;

  @NonNull
  public final Button btnSavePassport;

  /**
   * Private, so instances come only from bind, which passes the nested bindings, not their views,
   * for the six wrapped slots.
   */
  private FragmentPidFormBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPidDesc, @NonNull ImageView ivInfo, @NonNull InputField etChooseCredentials, @NonNull ConstraintLayout clPidId, @NonNull InputField etInputName, @NonNull InputField etInputPid, @NonNull TextView tvPidUploadTips, @NonNull TextView tvPicDesc, @NonNull ViewPidUploadBinding vFront, @NonNull ViewPidUploadBinding vBack, @NonNull TextView tvUploadPidTips, @NonNull ViewPidNoticeBinding viewPidRight, @NonNull ViewPidNoticeBinding viewPidLack, @NonNull ViewPidNoticeBinding viewPidFussy, @NonNull ViewPidNoticeBinding viewPidFlash, @NonNull Button btnSave, @NonNull LinearLayout llPassport, @NonNull TextView tvPidSample, @NonNull Button btnSavePassport) {
    this.rootView = rootView;
    this.tvPidDesc = tvPidDesc;
    this.ivInfo = ivInfo;
    this.etChooseCredentials = etChooseCredentials;
    this.clPidId = clPidId;
    this.etInputName = etInputName;
    this.etInputPid = etInputPid;
    this.tvPidUploadTips = tvPidUploadTips;
    this.tvPicDesc = tvPicDesc;
    this.vFront = vFront;
    this.vBack = vBack;
    this.tvUploadPidTips = tvUploadPidTips;
    this.viewPidRight = viewPidRight;
    this.viewPidLack = viewPidLack;
    this.viewPidFussy = viewPidFussy;
    this.viewPidFlash = viewPidFlash;
    this.btnSave = btnSave;
    this.llPassport = llPassport;
    this.tvPidSample = tvPidSample;
    this.btnSavePassport = btnSavePassport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPidFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPidFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout root itself; parent, when given,
    // supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pid_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPidFormBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at a break it always holds the first id that
    // failed; for example, if both iv_info and btn_save are absent, the error names iv_info.
    missingId: {
      id = R.id.tv_pid_desc;
      TextView tvPidDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPidDesc == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.et_choose_credentials;
      InputField etChooseCredentials = ViewBindings.findChildViewById(rootView, id);
      if (etChooseCredentials == null) {
        break missingId;
      }

      id = R.id.cl_pid_id;
      ConstraintLayout clPidId = ViewBindings.findChildViewById(rootView, id);
      if (clPidId == null) {
        break missingId;
      }

      id = R.id.et_input_name;
      InputField etInputName = ViewBindings.findChildViewById(rootView, id);
      if (etInputName == null) {
        break missingId;
      }

      id = R.id.et_input_pid;
      InputField etInputPid = ViewBindings.findChildViewById(rootView, id);
      if (etInputPid == null) {
        break missingId;
      }

      id = R.id.tv_pid_upload_tips;
      TextView tvPidUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPidUploadTips == null) {
        break missingId;
      }

      id = R.id.tv_pic_desc;
      TextView tvPicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPicDesc == null) {
        break missingId;
      }

      id = R.id.v_front;
      // Looked up as a plain View because only the wrapping binding is stored; the null check
      // still applies, so an absent v_front stops bind here.
      View vFront = ViewBindings.findChildViewById(rootView, id);
      if (vFront == null) {
        break missingId;
      }
      // The sub-binding is built immediately, before the later ids are checked, so its bind has
      // already run even if a later lookup then fails.
      ViewPidUploadBinding binding_vFront = ViewPidUploadBinding.bind(vFront);

      id = R.id.v_back;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }
      ViewPidUploadBinding binding_vBack = ViewPidUploadBinding.bind(vBack);

      id = R.id.tv_upload_pid_tips;
      TextView tvUploadPidTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPidTips == null) {
        break missingId;
      }

      id = R.id.view_pid_right;
      View viewPidRight = ViewBindings.findChildViewById(rootView, id);
      if (viewPidRight == null) {
        break missingId;
      }
      // Every notice view follows the same steps: find it, check it for null, then wrap it with
      // ViewPidNoticeBinding.bind.
      ViewPidNoticeBinding binding_viewPidRight = ViewPidNoticeBinding.bind(viewPidRight);

      id = R.id.view_pid_lack;
      View viewPidLack = ViewBindings.findChildViewById(rootView, id);
      if (viewPidLack == null) {
        break missingId;
      }
      ViewPidNoticeBinding binding_viewPidLack = ViewPidNoticeBinding.bind(viewPidLack);

      id = R.id.view_pid_fussy;
      View viewPidFussy = ViewBindings.findChildViewById(rootView, id);
      if (viewPidFussy == null) {
        break missingId;
      }
      ViewPidNoticeBinding binding_viewPidFussy = ViewPidNoticeBinding.bind(viewPidFussy);

      id = R.id.view_pid_flash;
      View viewPidFlash = ViewBindings.findChildViewById(rootView, id);
      if (viewPidFlash == null) {
        break missingId;
      }
      ViewPidNoticeBinding binding_viewPidFlash = ViewPidNoticeBinding.bind(viewPidFlash);

      id = R.id.btn_save;
      // Assigning the lookup result to a Button variable throws ClassCastException if the view
      // with this id is of another type.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ll_passport;
      LinearLayout llPassport = ViewBindings.findChildViewById(rootView, id);
      if (llPassport == null) {
        break missingId;
      }

      id = R.id.tv_pid_sample;
      TextView tvPidSample = ViewBindings.findChildViewById(rootView, id);
      if (tvPidSample == null) {
        break missingId;
      }

      id = R.id.btn_save_passport;
      Button btnSavePassport = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePassport == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; several neighbours share
      // a type (TextView, InputField, ViewPidNoticeBinding), so a swap would still compile but
      // bind the wrong view to a field.
      return new FragmentPidFormBinding((LinearLayout) rootView, tvPidDesc, ivInfo, etChooseCredentials, clPidId, etInputName, etInputPid, tvPidUploadTips, tvPicDesc, binding_vFront, binding_vBack, tvUploadPidTips, binding_viewPidRight, binding_viewPidLack, binding_viewPidFussy, binding_viewPidFlash, btnSave, llPassport, tvPidSample, btnSavePassport);
    }
    // Turns the failing id into its resource name for the exception text; a failed final lookup,
    // for instance, reports the name of btn_save_passport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
