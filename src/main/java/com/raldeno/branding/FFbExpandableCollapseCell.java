/*
 * A vertical cell with a header of text and a right icon over a swappable content ViewGroup that
 * animates open and shut by driving the content's layout height between 0 and a stored
 * contentHeight. setContentView must run first, because until content is set, expand, collapse and
 * the add/remove helpers do nothing. After setContentView, a one-shot pre-draw callback applies
 * the default expanded state and records the laid-out height. collapseContent saves the current
 * height before animating to 0, and expandContent animates from 0 back to that stored value, so
 * both share contentHeight, expanded and collapsing.
 */
package com.raldeno.branding;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FFbExpandableCollapseCell extends LinearLayout {
    private ViewGroup content;
    /**
     * Becomes true at the end of an expand animation or in the pre-draw callback, and false only
     * at the end of a collapse animation.
     */
    private boolean expanded = false;
    /**
     * Target height in pixels for the next expand, written by the pre-draw callback,
     * collapseContent and updateContentHeight.
     */
    private int contentHeight = 0;
    private TextView headerText;
    private ImageView rightIcon;
    private CellLayoutListener cellListener;
    private boolean expandedByDefault = false;
    /**
     * Stays true for the length of a collapse animation so repeated collapse calls start no second
     * animator.
     */
    private boolean collapsing = false;

    public FFbExpandableCollapseCell(final Context context) {
        super(context);
        this.initView(context, null, 0);
    }

    public FFbExpandableCollapseCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public FFbExpandableCollapseCell(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }

    /**
     * Null-checked so state changes do not throw if the icon view is absent.
     */
    private void setRightIcon(final int rightIconResId) {
        if (this.rightIcon != null) {
            this.rightIcon.setImageResource(rightIconResId);
        }
    }

    public void addOnContent(final View child) {
        // Index -1 makes ViewGroup.addView append the child at the end.
        this.addOnContent(child, -1);
    }

    public void collapseContent() {
        if ((this.content != null) && this.expanded && !this.collapsing) {
            this.collapsing = true;
            this.setRightIcon(R.drawable.ffb_ic_collapse_arrow_black_24);
            // Reads the live height so the next expand returns to the size the content has right
            // now.
            this.contentHeight = this.content.getHeight();

            // Runs from the current height to 0, so content 300 pixels high shrinks to 0 over the
            // medium animation time.
            final ValueAnimator valueAnimator = this.createHeightAnimator(this.contentHeight, 0);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(final Animator animator) {
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    // expanded turns false only here, at the end of the animation. Until then
                    // expandContent stays blocked.
                    FFbExpandableCollapseCell.this.collapsing = false;
                    FFbExpandableCollapseCell.this.content.setVisibility(View.GONE);
                    FFbExpandableCollapseCell.this.expanded = false;
                    if (FFbExpandableCollapseCell.this.cellListener != null) {
                        FFbExpandableCollapseCell.this.cellListener.onCellCollapsed(FFbExpandableCollapseCell.this);
                    }
                }

                @Override
                public void onAnimationRepeat(final Animator animator) {
                }

                @Override
                public void onAnimationStart(final Animator animator) {
                    if (FFbExpandableCollapseCell.this.cellListener != null) {
                        FFbExpandableCollapseCell.this.cellListener.onCellCollapseStart(FFbExpandableCollapseCell.this);
                    }
                }
            });
            valueAnimator.start();
        }
    }

    public void expandContent() {
        if ((this.content != null) && !this.expanded) {
            this.setRightIcon(R.drawable.ffb_ic_expanded_arrow);
            // Made visible first so the growing height has something to draw, since a collapse
            // leaves it GONE.
            this.content.setVisibility(View.VISIBLE);

            // Starts at 0 and ends at the stored contentHeight, so content collapsed from 300
            // grows from 0 back to 300.
            final ValueAnimator valueAnimator = this.createHeightAnimator(0, this.contentHeight);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(final Animator animator) {
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    // expanded is set before the listener runs, so isExpanded() returns
                    // true inside onCellExpanded.
                    FFbExpandableCollapseCell.this.expanded = true;
                    if (FFbExpandableCollapseCell.this.cellListener != null) {
                        FFbExpandableCollapseCell.this.cellListener.onCellExpanded(FFbExpandableCollapseCell.this);
                    }
                }

                @Override
                public void onAnimationRepeat(final Animator animator) {
                }

                @Override
                public void onAnimationStart(final Animator animator) {
                    if (FFbExpandableCollapseCell.this.cellListener != null) {
                        FFbExpandableCollapseCell.this.cellListener.onCellExpandStart(FFbExpandableCollapseCell.this);
                    }
                }
            });
            valueAnimator.start();
        }
    }

    public ViewGroup getContent() {
        return this.content;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void removeFromContent(final View child) {
        // A null child is ignored, such as one looked up by an id with no match. Only
        // contentHeight is recomputed here, and the content's layout params are left as they are,
        // unlike in addOnContent.
        if (this.content != null && child != null) {
            this.content.removeView(child);
            this.updateContentHeight();
        }
    }

    public void setCellListener(final CellLayoutListener cellListener) {
        this.cellListener = cellListener;
    }

    /**
     * A null argument keeps the current content but still registers the callback below.
     */
    public void setContentView(@Nullable final ViewGroup newContent) {
        if (newContent != null) {
            if (this.content != null) {
                // The old content is detached so the cell holds one content view at a time.
                this.removeView(this.content);
            }
            this.content = newContent;
            // Added after the inflated header, so it sits below it in this vertical layout.
            this.addView(this.content);
        }
        // When the content is added to this cell, we need to collect its height and update the
        // collapsed state of the layout. We need to wait until the layout is fully measured before updating the height
        // of the content so using the ViewTreeObserver.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the callback runs for a single frame only.
                FFbExpandableCollapseCell.this.getViewTreeObserver().removeOnPreDrawListener(this);
                if (FFbExpandableCollapseCell.this.content == null) {
                    return true;
                }

                // Skipped once the cell is expanded, so a later setContentView keeps the open
                // state and icon.
                if (!FFbExpandableCollapseCell.this.expanded) {
                    if (FFbExpandableCollapseCell.this.expandedByDefault) {
                        FFbExpandableCollapseCell.this.content.setVisibility(View.VISIBLE);
                        FFbExpandableCollapseCell.this.setRightIcon(R.drawable.ffb_ic_expanded_arrow);
                        FFbExpandableCollapseCell.this.expanded = true;
                    } else {
                        FFbExpandableCollapseCell.this.setRightIcon(R.drawable.ffb_ic_collapse_arrow_black_24);
                        FFbExpandableCollapseCell.this.content.setVisibility(View.GONE);
                    }
                }
                // Runs after layout, so getHeight still reports the just-laid-out height even if
                // the content was set GONE above; that height becomes the expand target.
                FFbExpandableCollapseCell.this.contentHeight = FFbExpandableCollapseCell.this.content.getHeight();
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    public void setText(final String text) {
        if (this.headerText != null) {
            this.headerText.setText(text);
        }
    }

    /**
     * The index follows ViewGroup.addView rules, where -1 appends.
     */
    public void addOnContent(final View child, final int index) {
        if (this.content != null) {
            this.content.addView(child, index);
            this.updateContentHeight();
            // When the cell is open, the content's height is pinned to the new sum so it resizes
            // at once; when it is closed, the sum waits for the next expand.
            if (this.expanded) {
                final ViewGroup.LayoutParams layoutParams = this.content.getLayoutParams();
                layoutParams.height = this.contentHeight;
                this.content.setLayoutParams(layoutParams);
            }
        }
    }

    public void setText(@StringRes final int resource) {
        if (this.headerText != null) {
            this.headerText.setText(resource);
        }
    }

    private void updateContentHeight() {
        // Sums each child's declared layout height; wrap_content and match_parent children count
        // their measured height instead. For example, children
        // declared 48 and 56 pixels give 104.
        this.contentHeight = 0;
        if (this.content != null) {
            for (int i = 0; i < this.content.getChildCount(); i++) {
                final View childView = this.content.getChildAt(i);
                // Measures at up to this cell's width with unbounded height so wrap_content
                // children get a measured height; measureChildWithMargins casts the child's layout
                // params to MarginLayoutParams, so children must carry them.
                this.measureChildWithMargins(childView, MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.AT_MOST), 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                // Only the base height field is read, so any LayoutParams type works.
                final ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                this.contentHeight += layoutParams.height >= 0 ? layoutParams.height : childView.getMeasuredHeight();
            }
        }
    }

    public void removeFromContent(@IdRes final int childId) {
        if (this.content != null) {
            // findViewById can also match the content view itself or a deeper descendant; a miss
            // yields null, which the other overload ignores.
            final View child = this.content.findViewById(childId);
            this.removeFromContent(child);
        }
    }

    private void initView(final Context context, final AttributeSet attrs, final int defStyle) {
        // Vertical so the inflated header sits above the content added later.
        this.setOrientation(VERTICAL);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ffb_expandable_collapse_cell, this, true);
        this.headerText = this.findViewById(R.id.ff_expand_collapse_text);
        this.rightIcon = this.findViewById(R.id.ff_expand_collapse_right_icon);

        // Attribute defaults are expand false, no header text, textStyle 0 (which leaves the
        // typeface as inflated), color ffb_black and the collapse arrow icon.
        final TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.FFbExpandableCollapseCell, defStyle, 0);
        this.expandedByDefault = attributes.getBoolean(R.styleable.FFbExpandableCollapseCell_expand, false);

        final String text = attributes.getString(R.styleable.FFbExpandableCollapseCell_header_text);
        if (text != null) {
            this.headerText.setText(text);
        }

        final int style = attributes.getInt(R.styleable.FFbExpandableCollapseCell_android_textStyle, 0);
        if (style != 0) {
            this.headerText.setTypeface(null, style);
        }

        final int textColor = attributes.getColor(R.styleable.FFbExpandableCollapseCell_android_textColor, ContextCompat.getColor(this.getContext(), R.color.ffb_black));
        this.headerText.setTextColor(textColor);

        // This icon lasts only until the first state change, because expand, collapse and the
        // pre-draw callback each set their own arrow.
        final int iconResInt = attributes.getResourceId(R.styleable.FFbExpandableCollapseCell_icon, R.drawable.ffb_ic_collapse_arrow_black_24);
        this.rightIcon.setImageResource(iconResInt);

        // Recycled after the last read, so the TypedArray must not be used after this line.
        attributes.recycle();
    }

    private ValueAnimator createHeightAnimator(final int start, final int end) {
        final ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(valueAnimator -> {
            // Each frame writes the value into the content's height and reapplies the params to
            // request a layout, so the last frame leaves a fixed pixel height in place of
            // wrap_content.
            final int value = (Integer) valueAnimator.getAnimatedValue();

            final ViewGroup.LayoutParams layoutParams = this.content.getLayoutParams();
            layoutParams.height = value;
            this.content.setLayoutParams(layoutParams);
        });

        // The duration comes from the platform's medium animation time resource.
        animator.setDuration(this.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        return animator;
    }

    /**
     * Only onCellExpanded must be implemented; the other three methods do nothing by default.
     */
    public interface CellLayoutListener {
        void onCellExpanded(FFbExpandableCollapseCell cell);

        default void onCellExpandStart(FFbExpandableCollapseCell cell) {
        }

        default void onCellCollapseStart(FFbExpandableCollapseCell cell) {
        }

        default void onCellCollapsed(FFbExpandableCollapseCell cell) {
        }
    }

}
