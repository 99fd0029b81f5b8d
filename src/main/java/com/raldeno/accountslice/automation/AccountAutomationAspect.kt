/*
 * Tags views with content descriptions right after specific fragment and adapter methods finish,
 * using AspectJ after-advice woven into those methods. Each advice looks up child views by id in
 * the view passed to the matched method and sets a description from AccountContentDescription.
 * Because lookups use safe calls, an id missing from the layout is simply skipped.
 * ModifyProfileFragment.onSetupView is matched by two separate advices, one for the input fields
 * and one for the passed view itself.
 */
package com.raldeno.accountslice.automation

import android.os.Bundle
import android.view.View
import com.raldeno.accountslice.R
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.views.InputField
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
internal class AccountAutomationAspect {

    /**
     * The pointcut runs this only after onSetupView returns, so the layout is already in place.
     * The args clause binds the method's two arguments to the parameters below by name.
     */
    @After(
        value = "execution(* com.raldeno.accountslice.fragments.ModifyPasswordFragment.onSetupView(..)) && " +
                "args(view, savedInstanceState)"
    )
    fun applyPasswordDescriptions(view: View, savedInstanceState: Bundle?) {
        // The description goes on each InputField's inner editText, not on the InputField wrapper.
        // A field whose editText is null is left untouched.
        mapOf(
            R.id.et_old_password to AccountContentDescription.ET_CURRENT_PWD,
            R.id.et_new_password to AccountContentDescription.ET_NEW_PWD,
            R.id.et_confirm_password to AccountContentDescription.ET_CONFIRM_PWD
        ).forEach { (viewId, description) ->
            view.findViewById<InputField>(viewId)?.editText?.setContentDesc(description.value)
        }
        // The reset button is looked up as a plain View, so any view type with this id gets the
        // description.
        view.findViewById<View>(R.id.btn_reset)
            ?.setContentDesc(AccountContentDescription.BTN_RESET.value)
    }

    @After(
        value = "execution(* com.raldeno.accountslice.fragments.MeTierFragment.onSetupView(..)) && " +
                "args(view, savedInstanceState)"
    )
    fun applyTierDescriptions(view: View, savedInstanceState: Bundle?) {
        mapOf(
            R.id.tv_name to AccountContentDescription.TV_NAME,
            R.id.iv_tier_view to AccountContentDescription.IV_TIER_VIEW
        ).forEach { (viewId, description) ->
            view.findViewById<View>(viewId)?.setContentDesc(description.value)
        }
    }

    /**
     * This matches every ProfileSettingsAdapter method that takes exactly one View. The argument
     * of each such call is tagged with TV_MODIFY.
     */
    @After(
        value = "execution(* com.raldeno.accountslice.adapters.ProfileSettingsAdapter.*(android.view.View)) && " +
                "args(view)"
    )
    fun applyModifyDescription(view: View) {
        view.setContentDesc(AccountContentDescription.TV_MODIFY.value)
    }

    @After(
        value = "execution(* com.raldeno.accountslice.fragments.ModifyProfileFragment.onSetupView(..)) && " +
                "args(view, savedInstanceState)"
    )
    fun applyProfileFieldDescriptions(view: View, savedInstanceState: Bundle?) {
        mapOf(
            R.id.et_name to AccountContentDescription.ET_USERNAME,
            R.id.et_email to AccountContentDescription.ET_EMAIL,
            R.id.et_phone to AccountContentDescription.ET_PHONE,
            R.id.et_birthday to AccountContentDescription.ET_BIRTHDAY
        ).forEach { (viewId, description) ->
            view.findViewById<InputField>(viewId)?.editText?.setContentDesc(description.value)
        }
    }

    /**
     * args(view, ..) binds only the first argument, so this advice matches whatever follows it. It
     * tags the passed view itself rather than a child found by id.
     */
    @After(
        value = "execution(* com.raldeno.accountslice.fragments.ModifyProfileFragment.onSetupView(..)) && " +
                "args(view, ..)"
    )
    fun applySaveDescription(view: View) {
        view.setContentDesc(AccountContentDescription.BTN_SAVE.value)
    }
}
