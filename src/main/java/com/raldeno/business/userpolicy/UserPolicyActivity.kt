/*
 * Activity that reads a PolicyTypes extra, finds the matching raw resource by name and builds its
 * layout in code: a back button above a scroll view holding a text view. It registers
 * PolicyContentObserver on policyContent, starts the load through the view model and keeps the
 * returned Disposable. onDestroy disposes it and removes the observer.
 */
package com.raldeno.business.userpolicy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.raldeno.business.R
import com.raldeno.business.userpolicy.vm.UserPolicyViewModel
import io.reactivex.disposables.Disposable

/**
 * Shows one policy: its HTML raw resource "policy_<type>" (e.g. policy_privacy) rendered as text,
 * under a back button. Closes at once when the resource is missing.
 */
class UserPolicyActivity : AppCompatActivity() {

    private val viewModel = UserPolicyViewModel()
    private val contentObserver = PolicyContentObserver(this)
    private var contentDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a PolicyTypes, falls back to TERMS_AND_CONDITIONS.
        val type = intent.getSerializableExtra(EXTRA_POLICY_TYPE) as? PolicyTypes ?: PolicyTypes.TERMS_AND_CONDITIONS
        // TERMS_AND_CONDITIONS looks up "policy_terms_and_conditions". getIdentifier returns 0
        // when no raw resource has that name.
        val htmlResId = resources.getIdentifier("policy_${type.name.lowercase()}", "raw", packageName)
        if (htmlResId == 0) {
            finish()
            // Returning right after finish stops the layout from being built and the load from
            // starting.
            return
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ImageButton(this@UserPolicyActivity).apply {
                setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
                setOnClickListener(BackClickListener(this@UserPolicyActivity))
            })
            addView(ScrollView(this@UserPolicyActivity).apply {
                addView(TextView(this@UserPolicyActivity).apply { id = R.id.tv_term_main_content })
            })
        })
        // observeForever is not tied to the lifecycle, so only the removal in onDestroy detaches
        // this observer.
        viewModel.policyContent.observeForever(contentObserver)
        contentDisposable = viewModel.getPolicyContent(resources, htmlResId)
    }

    override fun onDestroy() {
        contentDisposable?.dispose()
        viewModel.policyContent.removeObserver(contentObserver)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_POLICY_TYPE = "policy_type"

        fun show(context: Context, type: PolicyTypes) {
            // A non-activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires to start
            // an activity from outside one.
            context.startActivity(
                Intent(context, UserPolicyActivity::class.java)
                    .putExtra(EXTRA_POLICY_TYPE, type)
                    .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
