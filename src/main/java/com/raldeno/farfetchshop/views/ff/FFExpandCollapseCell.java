/*
 * A vertical cell with a header text and a right icon that shows or hides a content ViewGroup by
 * animating that group's layout height between 0 and a stored pixel height, contentHeight.
 * setContentView installs the content and, on the next pre-draw pass, applies the starting state
 * from startExpanded and records the drawn height that expandContent later grows back to.
 * addOnContent and removeFromContent recompute that height by measuring the children. The expanded
 * flag changes only in the animation end callbacks, so while an animation runs the guards in
 * collapseContent and expandContent still see the old state.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;

public class FFExpandCollapseCell extends LinearLayout {

    private ImageView rightIcon;
    private FFFontTextView textView;

    /**
     * Null until setContentView runs; the content methods guard against null, but the pre-draw
     * listener and the height animator read it directly.
     */
    private ViewGroup content;
    private CellLayoutListener cellListener;
    private boolean expanded = false;
    /**
     * Pixel height that expandContent animates up to. It is written by the pre-draw listener, by
     * collapseContent and by updateContentHeight.
     */
    private int contentHeight = 0;

    /**
     * Read once from the styled attributes in initView, and used only by the pre-draw listener in
     * setContentView.
     */
    private boolean startExpanded = false;

    public FFExpandCollapseCell(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public FFExpandCollapseCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public FFExpandCollapseCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void setCellListener(CellLayoutListener listener) {
        cellListener = listener;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(int id) {
        if (textView != null) {
            textView.setText(id);
        }
    }

    public ViewGroup getContent() {
        return content;
    }

    /**
     * An index of -1 makes ViewGroup.addView append the view after the last child.
     */
    public void addOnContent(View view) {
        addOnContent(view, -1);
    }

    public void addOnContent(View view, int index) {
        if (content != null) {
            content.addView(view, index);
            // The total height is recomputed from all the children, not just the new one, so it
            // stays right after several additions.
            updateContentHeight();
            // Once expanded, content has a fixed pixel height from the last animation frame, so it
            // must be resized here or the new child is cut off. A collapsed cell only stores the
            // new total for its next expand.
            if (expanded) {
                //resize to the new height
                ViewGroup.LayoutParams params = content.getLayoutParams();
                params.height = contentHeight;
                content.setLayoutParams(params);
            }
        }
    }

    /**
     * Only contentHeight is updated; the layout height of an expanded content is left unchanged,
     * and the new total is used by the next expandContent.
     */
    public void removeFromContent(View view) {
        if (content != null && view != null) {
            content.removeView(view);
            updateContentHeight();
        }
    }

    public void removeFromContent(@IdRes int viewResId) {
        if (content != null) {
            // findViewById searches content and its descendants and returns null when nothing
            // matches; the other overload ignores null.
            View view = content.findViewById(viewResId);
            removeFromContent(view);
        }
    }

    /**
     * A null layout keeps the current content, but the pre-draw listener is still registered.
     */
    public void setContentView(ViewGroup layout) {
        if (layout != null) {
            // The old content is detached first so only one content group is ever a child of the
            // cell.
            if (content != null) {
                removeView(content);
            }
            content = layout;
            addView(content);
        }
        // The listener waits for the first frame after layout, so content has a real height to
        // record.
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // It unregisters itself on its first call, so each setContentView call
                        // applies the starting state only once.
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        // If the cell is already expanded, its visibility and icon are left
                        // unchanged, and only the stored height is refreshed.
                        if (!expanded) {
                            if (startExpanded) {
                                content.setVisibility(View.VISIBLE);
                                setRightIcon(R.drawable.contract_icon_black);
                                expanded = true;
                            } else {
                                setRightIcon(R.drawable.expand_icon_black);
                                expanded = false;
                                content.setVisibility(View.GONE);
                            }
                        }
                        // This is read after the visibility change but before any new layout pass,
                        // so it holds the height the content was just laid out with, even when it
                        // was just hidden.
                        contentHeight = content.getHeight();

                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
    }

    public void collapseContent() {
        if (content != null && expanded) {
            setRightIcon(R.drawable.expand_icon_black);
            // The current height is saved so the next expandContent grows back to this size.
            contentHeight = content.getHeight();
            ValueAnimator valueAnimator = createHeightAnimator(contentHeight, 0);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE is set only after the height reaches 0, so the shrink stays visible;
                    // after that the hidden content takes no space.
                    content.setVisibility(View.GONE);
                    expanded = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        }
    }

    public void expandContent() {
        if (content != null && !expanded) {
            setRightIcon(R.drawable.contract_icon_black);
            // Visibility must be restored before animating, or the growing height would not be
            // drawn. With contentHeight 300, the height steps from 0 to 300.
            content.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = createHeightAnimator(0, contentHeight);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is told only after the full height is reached, not when the
                    // expansion starts.
                    if (cellListener != null) {
                        cellListener.onCellExpanded(FFExpandCollapseCell.this);
                    }
                    expanded = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sums each child's LayoutParams.height; a MATCH_PARENT or WRAP_CONTENT child counts its
     * measured height instead, measured within the cell's width with an unbounded height. For
     * example, children of 48 and 96 give 144. Every child must carry LinearLayout.LayoutParams, or
     * the cast throws.
     */
    private void updateContentHeight() {
        contentHeight = 0;
        if (content != null) {
            for (int i = 0; i < content.getChildCount(); ++i) {
                View view = content.getChildAt(i);
                // The parent's measuring helper is used with the cell's width as an upper bound;
                // child margins are not added to the sum.
                measureChildWithMargins(view, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) view.getLayoutParams();
                contentHeight += params.height >= 0 ? params.height : view.getMeasuredHeight();
            }
        }
    }

    private void setRightIcon(@DrawableRes int resId) {
        if (rightIcon != null) {
            rightIcon.setImageResource(resId);
        }
    }

    /**
     * Shared by all three constructors: it inflates the layout into this cell, then applies the
     * styled attributes to the header views.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ff_expand_collapse_cell, this, true);

        // Both views must exist in the inflated layout, because the attribute code below uses them
        // without null checks.
        textView = (FFFontTextView) findViewById(R.id.ff_expand_collapse_text);
        rightIcon = (ImageView) findViewById(R.id.ff_expand_collapse_right_icon);

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.FFExpandCollapseCell, defStyleAttr, 0);

        // Each attribute is read by its position in the styleable array, with a default for when
        // it is absent.
        startExpanded =
                a.getBoolean(4, false);

        String text = a.getString(6);
        if (text != null) {
            textView.setText(text);
        }

        textView.setFont(a.getInt(5, 1));

        // A style of 0 keeps the typeface set by the layout. Any other value is passed as a
        // Typeface style with no family, for example 1 for bold.
        int textStyle = a.getInt(1, 0);
        if (textStyle != 0) {
            textView.setTypeface(null, textStyle);
        }

        int colorId = a.getColor(
                2,
                ContextCompat.getColor(getContext(), R.color.theme_color_primary));
        textView.setTextColor(colorId);

        // This icon stays only until the pre-draw listener in setContentView swaps it for the
        // expand or contract icon.
        int rightIconResId =
                a.getResourceId(7, R.drawable.ff_cell_plus);
        rightIcon.setImageResource(rightIconResId);

        // The TypedArray goes back to the system pool here and must not be read afterwards.
        a.recycle();
    }

    /**
     * On each frame the animated int is written into content's layout height, and the params are
     * set again so that a new layout pass runs. The duration comes from the platform's medium
     * animation time.
     */
    private ValueAnimator createHeightAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                layoutParams.height = value;
                content.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        return animator;
    }


    public interface CellLayoutListener {
        /**
         * Called when the cell is expanded (the animation is finished)
         *
         * @param cell the cell that fired the expanded action
         */
        void onCellExpanded(FFExpandCollapseCell cell);
    }
}
