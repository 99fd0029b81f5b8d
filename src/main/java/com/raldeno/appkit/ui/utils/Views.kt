package com.raldeno.appkit.ui.utils

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Shows [text], or hides the view (gone) when it is null or empty. */
fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    isGone = text.isNullOrEmpty()
}

/** Shows [text], or hides the view (invisible) when it is null or empty. */
fun TextView.setTextOrInvisible(text: CharSequence?) {
    this.text = text
    isInvisible = text.isNullOrEmpty()
}

fun ImageView.setImageOrGone(@DrawableRes resId: Int?) {
    resId?.let { setImageResource(it) }
    isGone = resId == null
}

fun ImageView.setImageOrInvisible(@DrawableRes resId: Int?) {
    resId?.let { setImageResource(it) }
    isInvisible = resId == null
}

fun View.setVisibleOrGone(visible: Boolean) {
    isVisible = visible
}

fun TextView.addStrikeThru() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.addUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/** Multiplies the image with [color], so white backgrounds take that colour. */
fun ImageView.applyBlendColor(color: Int) {
    setColorFilter(color, PorterDuff.Mode.MULTIPLY)
}

fun ImageView.clearBlendColor() {
    clearColorFilter()
}

/** Loads [url] (a URL string, Uri or File) with Glide, showing [placeholder] meanwhile. */
fun ImageView.load(url: Any?, @DrawableRes placeholder: Int? = null) {
    Glide.with(this).load(url).apply { placeholder?.let { placeholder(it) } }.into(this)
}

/** Grows the touch area of this view by [size] pixels on each side, through its parent. */
fun View.increaseTouchArea(size: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-size, -size)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/** Makes each [spanText] occurrence clickable; [needExpandAndResetText] keeps the link colour off. */
fun Spannable.setClickSpan(spanText: String, needExpandAndResetText: Boolean = true, clickAction: () -> Unit) {
    val start = toString().indexOf(spanText)
    if (spanText.isEmpty() || start < 0) return
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = clickAction()

        override fun updateDrawState(ds: TextPaint) {
            if (!needExpandAndResetText) ds.color = ds.linkColor
            ds.isUnderlineText = true
        }
    }, start, start + spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun RecyclerView.clearDecorations() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** Calls [listener] with the tapped item view, its adapter position and its holder. */
fun RecyclerView.onItemClick(listener: (View, Int, RecyclerView.ViewHolder) -> Unit) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (!detector.onTouchEvent(e)) return false
            val child = rv.findChildViewUnder(e.x, e.y) ?: return false
            val holder = rv.getChildViewHolder(child)
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener(child, position, holder)
            return false
        }
    })
}

/** Sets [listener] on every view of the group. */
fun Group.addOnClickListener(listener: (View) -> Unit) {
    val root = parent as? View ?: return
    referencedIds.forEach { id -> root.findViewById<View>(id)?.setOnClickListener(listener) }
}

/** The visible fragment added last, looking into nested fragments. */
fun FragmentManager.getTopFragment(): Fragment? {
    val top = fragments.lastOrNull { it.isVisible } ?: return null
    return top.childFragmentManager.getTopFragment() ?: top
}

fun getTopFragment(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.getTopFragment()

/** A value bound to the fragment's view: it is cleared when the view is destroyed. */
fun <T> Fragment.viewLifecycle(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        value = null
    }
}
