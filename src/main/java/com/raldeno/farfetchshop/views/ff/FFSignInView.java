/*
 * Sign-in prompt with create-account, sign-in and close controls; each constructor inflates the
 * layout into this view and keeps references to the three controls, and callers attach a click
 * listener to each. runDismissAnimation fades and collapses the whole view.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.Animator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;
import com.raldeno.ui.animations.AnimationUtils;

public class FFSignInView extends ConstraintLayout
{
	Button createAccountButton;
	Button signInButton;
	ImageView closeIcon;

	public FFSignInView( Context context )
	{
		super( context );
		init( context );
	}

	public FFSignInView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init( context );
	}

	public FFSignInView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
		init( context );
	}

	public void setCreateAccountListener( OnClickListener createAccountListener )
	{
		createAccountButton.setOnClickListener( createAccountListener );
	}

	public void setSignInListener( OnClickListener signInListener )
	{
		signInButton.setOnClickListener( signInListener );
	}

	public void setCloseListener( OnClickListener closeListener )
	{
		closeIcon.setOnClickListener( closeListener );
	}

	/**
	 * Must run before any setter, since the three control fields stay null until it does.
	 */
	public void init( Context context )
	{
		View view = inflate( context, R.layout.ff_sign_in_view, this );
		createAccountButton = view.findViewById( R.id.ff_sign_in_create_account_button );
		signInButton = view.findViewById( R.id.ff_sign_in_sign_in_button );
		closeIcon = view.findViewById( R.id.ff_sign_in_close_icon );
	}

	/**
	 * Uses an accelerate-decelerate curve and the platform's short animation time as duration;
	 * what fadeOutAndCollapse changes on the view is decided by AnimationUtils.
	 */
	public void runDismissAnimation()
	{
		Animator animator = AnimationUtils.fadeOutAndCollapse( this );
		animator.setInterpolator( new AccelerateDecelerateInterpolator() );
		animator.setDuration( getResources().getInteger( android.R.integer.config_shortAnimTime ) );
		animator.start();
	}
}
