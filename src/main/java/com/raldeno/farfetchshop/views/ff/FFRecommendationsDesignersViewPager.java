/*
 * Base for a designer carousel: a ViewPager paired with a page indicator, both found in a layout
 * that subclasses supply. The constructor does not call init, so subclasses must; init inflates,
 * finds the pager and indicator, then initCarousel has the subclass fill mAdapter before attaching
 * it. Page selection is pushed to the indicator, and touches on the indicator are fed to a gesture
 * detector. Binding a list of designers with a click listener is left to setData in subclasses.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.viewpager.FFRecommendationsDesignersViewPagerAdapter;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFPageIndicator;

import java.util.List;

public abstract class FFRecommendationsDesignersViewPager<T> extends FrameLayout
{
	/**
	 * Stored for subclasses to use; this class itself never invokes it.
	 */
	protected OnDesignerClickListener mOnDesignerClickListener;

	protected ViewPager                             mViewPager;
	protected FFPageIndicator mPageIndicator;
	protected FFRecommendationsDesignersViewPagerAdapter mAdapter;

	public FFRecommendationsDesignersViewPager(Context context, AttributeSet attrs)
	{
		super( context, attrs );
	}

	public interface OnDesignerClickListener
	{
		void onPageClick(String designerName, int position);
	}

	/* ----------------------
	  SETUP
	---------------------- */

	protected void init()
	{
		View view = LayoutInflater.from( getContext() ).inflate( getLayout(), this, true );

		mViewPager = view.findViewById( R.id.recommendations_designers_pager );
		mPageIndicator = view.findViewById(R.id.recommendations_designers_indicator);

		initCarousel();
	}

	/**
	 * The returned layout must contain views with the recommendations_designers_pager and
	 * recommendations_designers_indicator ids, or the lookups in init yield null and initCarousel
	 * cannot attach the adapter.
	 */
	protected abstract int getLayout();

	protected abstract int getPageMargin();

	/**
	 * Despite the name and void return, implementations must assign mAdapter, because initCarousel
	 * hands whatever mAdapter holds to the pager right after this call.
	 */
	protected abstract void getAdapter();

	public void initCarousel()
	{
		getAdapter();

		mViewPager.setAdapter( mAdapter );
		mViewPager.setPageMargin(getPageMargin());
		// Keeps three pages on each side of the current one built, so nearby designer pages are
		// not recreated while swiping.
		mViewPager.setOffscreenPageLimit( 3 );

		GestureDetectorCompat gestureDetector = new GestureDetectorCompat( getContext(), new GestureDetector.OnGestureListener()
		{
			@Override
			public boolean onDown( MotionEvent e )
			{
				return false;
			}

			@Override
			public void onShowPress( MotionEvent e )
			{

			}

			@Override
			public boolean onSingleTapUp( MotionEvent e )
			{
				return true;
			}

			@Override
			public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
			{
				return false;
			}

			@Override
			public void onLongPress( MotionEvent e )
			{

			}

			@Override
			public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
			{
				return false;
			}
		} );

		mPageIndicator.setOnTouchListener( ( view, motionEvent ) -> handleCarouselTouch( gestureDetector, view, motionEvent ) );

		mViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
			{

			}

			@Override
			public void onPageSelected( int position )
			{
				if( mPageIndicator != null )
				{
					mPageIndicator.setSelectedPage( position );
				}
			}

			@Override
			public void onPageScrollStateChanged( int state )
			{

			}
		} );
	}

	private static boolean handleCarouselTouch( GestureDetectorCompat gestureDetector, View view, MotionEvent motionEvent )
	{
		return gestureDetector.onTouchEvent( motionEvent );
	}

	/* ----------------------
	  SETDATA
	---------------------- */

	public abstract void setData( List<T> designersList, OnDesignerClickListener onDesignerClickListener );
}
