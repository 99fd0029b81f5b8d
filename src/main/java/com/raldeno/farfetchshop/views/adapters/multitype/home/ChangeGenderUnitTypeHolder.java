/*
 * Type holder for the gender switch unit. It inflates the unit's layout and picks the background
 * image and button label from the model's gender. Button clicks go to the listener given at
 * construction, along with the model and the holder's current adapter position.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;
import com.raldeno.home.domain.models.FFChangeGenderUnit;

public class ChangeGenderUnitTypeHolder extends FFMultiTypeHolder<ChangeGenderUnitTypeHolder.VH, FFChangeGenderUnit> {
    /**
     * One listener shared by every view holder this type holder creates. It is not null-checked
     * and is called on each button click.
     */
    private final FFChangeGenderUnit.OnChangeGenderUnitClickListener clickListener;

    public ChangeGenderUnitTypeHolder(FFChangeGenderUnit.OnChangeGenderUnitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override public boolean isViewType(Object object) {
        return object instanceof FFChangeGenderUnit;
    }

    @Override
    public void onBindViewHolder(FFChangeGenderUnit model, VH holder) {
        holder.bind(model);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.typeholder_home_change_gender_unit, parent, false));
    }

    /**
     * An inner class, so bind can reach the outer holder's clickListener.
     */
    class VH extends FFMultiTypeAdapter.VH {
        private final ImageView backgroundImage;
        private final Button button;

        VH(View view) {
            super(view);
            backgroundImage = (ImageView)view.findViewById(R.id.change_gender_unit_bg_image);
            button = (Button)view.findViewById(R.id.change_gender_unit_button);
        }

        void bind(FFChangeGenderUnit model) {
            // Gender 0 selects the men's image and label, and any other value, such as 1, selects
            // the women's.
            if (model.getGender() == 0)  {
                backgroundImage.setImageResource(R.drawable.home_bw_cms_change_gender_men);
                button.setText(R.string.bw_home_change_gender_button_shop_men);
            } else {
                backgroundImage.setImageResource(R.drawable.home_bw_cms_change_gender_women);
                button.setText(R.string.bw_home_change_gender_button_shop_women);
            }
            // The position is read when the click happens, not at bind time, so it reflects moves
            // since the bind. It may be RecyclerView.NO_POSITION (-1) while the holder is being
            // removed.
            button.setOnClickListener(v -> clickListener.onChangeGenderUnitClick(model, getAdapterPosition()));
        }
    }
}
