/*
 * Shows a dimming mask over an activity's decor view that outlines a target view's rectangle and
 * carries an inflated hint layout. A touch release or a back-key release closes it. show builds
 * the MaskView through onCreateView, which positions the target rect, sets alpha and padding and
 * registers this object as key and touch listener, then adds the mask to the decor view. Dismissal
 * removes the mask, calls onDismiss, then onDestroy drops the listener and the mask's children.
 * mTargetView must be set before show, and either dismiss path needs show to have run because
 * mMaskView is lateinit.
 */
package com.raldeno.homeslice.views.tooltips

import android.app.Activity
import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.raldeno.homeslice.R

class ToolTips : View.OnKeyListener, View.OnTouchListener {
    private lateinit var mMaskView: MaskView
    lateinit var mTargetView: View
    var mOnVisibilityChangedListener: OnVisibilityChangedListener? = null
    /**
     * Alpha copied onto the mask's fill paint, from 0 to 255; the default 0xff gives an opaque
     * fill.
     */
    var mAlpha = 0xff
    var mPadding = 0

    /**
     * Does nothing once the mask is detached, because removeView leaves its parent null, so a
     * repeat call neither notifies nor clears twice.
     */
    private fun dismiss() {
        val parent = mMaskView.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(mMaskView)
            if (mOnVisibilityChangedListener != null) {
                mOnVisibilityChangedListener!!.onDismiss()
            }
            onDestroy()
        }
    }

    private fun getHintView(inflater: LayoutInflater?): View? {
        var hintView: View? = null
        if (inflater != null) {
            hintView = inflater.inflate(R.layout.tool_tips, null)
        }
        // 算自定义提示View的将要显示的位置
        if (hintView != null) {
            val params = MaskView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setOffsetX(0)
            params.setOffsetY(24)
            hintView.layoutParams = params
        }
        return hintView
    }

    // 获取目标元素的坐标、长、宽等参数（矩形）
    private fun getViewAbsRect(view: View, parentX: Int, parentY: Int): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val rect = Rect()
        // Left and top come from the window location, and right and bottom add the measured size.
        // A view at (100, 200) measuring 50 by 40 gives (100, 200, 150, 240) before the offset.
        rect[location[0], location[1], location[0] + view.measuredWidth] =
            location[1] + view.measuredHeight
        // 坐标转换
        rect.offset(-parentX, -parentY)
        return rect
    }

    private fun onCreateView(activity: Activity?): MaskView {
        // With a null activity, decorViewLocation stays (0, 0) and the rect keeps plain window
        // coordinates.
        val contentViewGroup = activity?.window?.decorView as? ViewGroup
        val decorViewLocation = IntArray(2)
        contentViewGroup?.getLocationInWindow(decorViewLocation)

        //创建
        val absRect = getViewAbsRect(mTargetView, decorViewLocation[0], decorViewLocation[1])
        val mView = MaskView(activity)
        //配置
        mView.mFullingPaint.alpha = mAlpha
        mView.mPadding = this.mPadding
        mView.mTargetRect.set(absRect)
        // Registering this object routes back keys and touches on the mask to onKey and onTouch.
        mView.setOnKeyListener(this)
        mView.setOnTouchListener(this)
        val hintView = getHintView(activity?.layoutInflater)
        mView.addView(hintView)

        return mView
    }

    private fun onDestroy() {
        mOnVisibilityChangedListener = null
        mMaskView.removeAllViews()
    }

    /**
     * Detaches and clears like dismiss but skips the onDismiss callback.
     */
    fun dismissOnDestroy() {
        val parent = mMaskView.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(mMaskView)
            onDestroy()
        }
    }

    override fun onKey(
        v: View, keyCode: Int, event: KeyEvent
    ): Boolean {
        // Only the back key's release closes the tip, and returning true consumes it; every other
        // key returns false.
        if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.action) {
            dismiss()
            return true
        }
        return false
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_UP == event.action) {
            dismiss()
        }
        // Returning true for every event consumes all touches, so none pass through the mask to
        // the views below.
        return true
    }

    fun show(activity: Activity?) {
        // Each call builds a new mask and replaces the reference, so an earlier mask that is still
        // attached can no longer be dismissed through this object.
        mMaskView = onCreateView(activity)
        val decorView = activity?.window?.decorView

        (decorView as? ViewGroup)?.addView(mMaskView)

        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener!!.onShown()
        }
    }
}
