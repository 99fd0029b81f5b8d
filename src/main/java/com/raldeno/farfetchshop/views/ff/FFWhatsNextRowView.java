/*
 * Builds a row of icon, title and description by inflating ff_whats_next_row_view into this
 * LinearLayout. When the row is declared in XML, the three views are filled from its styled
 * attributes. All three constructors go through init().
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

public class FFWhatsNextRowView extends LinearLayout {

    public static final String TAG = FFWhatsNextRowView.class.getSimpleName();

    private ImageView icon;
    private TextView title;
    private TextView description;

    public FFWhatsNextRowView(Context context) {
        super(context);

        init(context, null);
    }

    public FFWhatsNextRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public FFWhatsNextRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ff_whats_next_row_view, this, true);

        icon = findViewById(R.id.whats_next_row_icon);
        title = findViewById(R.id.whats_next_row_title);
        description = findViewById(R.id.whats_next_row_description);

        // The code-only constructor passes null, which leaves the three views exactly as the
        // layout defines them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FFWhatsNextRowView);

            try {
                // The numbers are positions in the FFWhatsNextRowView styleable array, so
                // reordering that array changes which attribute lands in which view. A missing
                // icon attribute yields resource id 0.
                icon.setImageResource(a.getResourceId(1, 0));
                title.setText(a.getString(2));
                description.setText(a.getString(0));
            } catch (Exception e) {
                AppLogger.getInstance().log(LogLevel.ERROR, TAG, e);
            } finally {
                // recycle() is in finally so that the TypedArray is released even when filling the
                // views throws.
                a.recycle();
            }
        }
    }
}
