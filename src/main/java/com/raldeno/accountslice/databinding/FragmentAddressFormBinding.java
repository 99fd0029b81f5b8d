/*
 * Holds the views of fragment_address_form for typed access. inflate builds the layout and passes
 * its root to bind, which finds each of the thirteen required views by id in a fixed order. The
 * first missing view stops binding with a NullPointerException naming its resource, so a layout
 * without btn_switch fails before any later view is looked up. The root itself is kept as the
 * FrameLayout that getRoot returns.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.accountslice.R;
import com.raldeno.farfetchshop.views.ff.FFAddressMessageView;

/** View binding of fragment_address_form.xml. */
public final class FragmentAddressFormBinding implements ViewBinding {
    /**
     * The inflated layout's top view, cast from the bound root; it is not one of the id lookups.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout addressesLayout;
    /**
     * Typed as plain View, so callers must cast to use anything beyond View methods.
     */
    @NonNull
    public final View btnSave;
    @NonNull
    public final View btnSwitch;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View etAddressLine3;
    @NonNull
    public final View etDropDown;
    @NonNull
    public final View etFirstName;
    @NonNull
    public final View etInput;
    @NonNull
    public final View etLastName;
    /**
     * The only et_ field typed as TextView, so its text can be read or set without a cast.
     */
    @NonNull
    public final TextView etPhone;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final FFAddressMessageView messageView;
    @NonNull
    public final TextView tvAddMoreAddress;

    /**
     * Private: instances come only from bind, so every field has passed its null check.
     */
    private FragmentAddressFormBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addressesLayout, @NonNull View btnSave, @NonNull View btnSwitch, @NonNull LinearLayout container, @NonNull View etAddressLine3, @NonNull View etDropDown, @NonNull View etFirstName, @NonNull View etInput, @NonNull View etLastName, @NonNull TextView etPhone, @NonNull LinearLayout llContent, @NonNull FFAddressMessageView messageView, @NonNull TextView tvAddMoreAddress) {
        this.rootView = rootView;
        this.addressesLayout = addressesLayout;
        this.btnSave = btnSave;
        this.btnSwitch = btnSwitch;
        this.container = container;
        this.etAddressLine3 = etAddressLine3;
        this.etDropDown = etDropDown;
        this.etFirstName = etFirstName;
        this.etInput = etInput;
        this.etLastName = etLastName;
        this.etPhone = etPhone;
        this.llContent = llContent;
        this.messageView = messageView;
        this.tvAddMoreAddress = tvAddMoreAddress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddressFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching is done by hand below, so bind still
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_address_form, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddressFormBinding bind(@NonNull View rootView) {
        // findViewById on the root checks the root itself and then descendants at any depth,
        // returning the first view with that id.
        LinearLayout addressesLayout = rootView.findViewById(R.id.addresses_layout);
        if (addressesLayout == null) {
            // getResourceName turns the id into package:type/name, so the message ends with
            // something like :id/addresses_layout.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.addresses_layout)));
        }
        // Each following lookup repeats the same check, so bind reports only the first missing id
        // in this order.
        View btnSave = rootView.findViewById(R.id.btn_save);
        if (btnSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_save)));
        }
        View btnSwitch = rootView.findViewById(R.id.btn_switch);
        if (btnSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_switch)));
        }
        LinearLayout container = rootView.findViewById(R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container)));
        }
        View etAddressLine3 = rootView.findViewById(R.id.et_address_line3);
        if (etAddressLine3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_address_line3)));
        }
        View etDropDown = rootView.findViewById(R.id.et_drop_down);
        if (etDropDown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_drop_down)));
        }
        View etFirstName = rootView.findViewById(R.id.et_first_name);
        if (etFirstName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_first_name)));
        }
        View etInput = rootView.findViewById(R.id.et_input);
        if (etInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_input)));
        }
        View etLastName = rootView.findViewById(R.id.et_last_name);
        if (etLastName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_last_name)));
        }
        // The generic findViewById infers TextView, so a view of another class under et_phone
        // throws ClassCastException here.
        TextView etPhone = rootView.findViewById(R.id.et_phone);
        if (etPhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_phone)));
        }
        LinearLayout llContent = rootView.findViewById(R.id.ll_content);
        if (llContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ll_content)));
        }
        FFAddressMessageView messageView = rootView.findViewById(R.id.message_view);
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.message_view)));
        }
        TextView tvAddMoreAddress = rootView.findViewById(R.id.tv_add_more_address);
        if (tvAddMoreAddress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_add_more_address)));
        }
        // The root is cast to FrameLayout; any other root class throws ClassCastException after
        // all lookups have succeeded.
        return new FragmentAddressFormBinding((FrameLayout) rootView, addressesLayout, btnSave, btnSwitch, container, etAddressLine3, etDropDown, etFirstName, etInput, etLastName, etPhone, llContent, messageView, tvAddMoreAddress);
    }
}
