/*
 * Emits an analytics event each time OrderNpsFragment.trackPageView runs, reporting how an order
 * NPS sheet was left. The advice reads the view model's parameter and UI state and builds a map of
 * question keys to answers plus a status. It encodes that map as a JSON string and wraps it,
 * together with order and product identifiers, in an OrderNpsExitAction. The action is then
 * converted to a map and passed to tagOmniPageAction. Return-NPS sheets and other sheets differ in
 * map keys, event id and identifiers.
 */
package unnamed

import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.common.getJsonName
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.orderslice.fragments.OrderNpsFragment
import com.raldeno.orderslice.models.OrderNpsParameter
import com.raldeno.orderslice.ui.BaseQuestionUiState
import com.raldeno.orderslice.ui.options
import com.raldeno.orderslice.ui.OrderNpsViewUiState
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.overlayUniqueViewId
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.feedback.Type
import com.raldeno.pandakit.feedback.isQuestionSheetOf
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class OrderNpsFragmentAspect {

    // Option value(s) for choice questions, otherwise the answer's current value.
    fun BaseQuestionUiState.answerValueOf(): Any = when (question.type) {
        // An empty option list gives an empty string rather than null.
        Feedback.QuestionSheet.Question.Type.SINGLE_CHOICE -> options.firstOrNull()?.value ?: ""
        // Yields a list with one entry per option, with null values replaced by empty strings.
        Feedback.QuestionSheet.Question.Type.MULTIPLE_CHOICE -> {
            options.map {
                it.value ?: ""
            }
        }
        else -> {
            answer.value ?: ""
        }
    }
    @After(
        value = """execution(
                protected void com.raldeno.orderslice.fragments.OrderNpsFragment.trackPageView(
                    com.google.android.material.bottomsheet.BottomSheetDialog,
                    boolean
                )
            ) && args(*, isCancel)
        """,
    )
    @SuppressWarnings("unused")
    fun trackNpsExit(
        joinPoint: JoinPoint,
        isCancel: Boolean,
    ) {
        // A missing link here (another class, no view model or no parameter) ends the advice
        // silently, and no event is tagged.
        val fragment = joinPoint.`this` as? OrderNpsFragment ?: return
        val viewModel = fragment.viewModel ?: return
        val parameter: OrderNpsParameter = viewModel.parameter ?: return
        // Any result other than true, including null, is treated as a regular NPS sheet.
        val isReturnNps = parameter.feedback.isQuestionSheetOf(Type.RETURN_NPS) == true

        val uiState: OrderNpsViewUiState? =
            viewModel.uiState

        // Keys come from question.key for return NPS and from the question type's JSON name
        // otherwise, with null becoming an empty string. associate keeps the last value for a
        // repeated key, so two questions of one type leave only the later answer. A null uiState
        // or question list makes properties null.
        val properties: Map<String, Any?>? = uiState?.questions?.associate {
            val key = if (isReturnNps) {
                it.question.key
            } else {
                it.question.type?.getJsonName()
            } ?: ""

            key to it.answerValueOf()
        }?.toMutableMap()?.apply {
            // Added after the answers, so it overwrites any question whose key is also status.
            this["status"] = if (isCancel) "cancel" else "submit"
            if (!isReturnNps) {
                // Only regular sheets carry the sheet id, which is empty when absent.
                this["questionSheetId"] = parameter.feedback.questionSheet?.id ?: ""
            }
        }
        // The untyped Map adapter lets the values be either strings or lists.
        val propertiesAdapter = moshi.adapter(Map::class.java)

        // Return NPS reports the product id as both productId and sourceId; other sheets pass null
        // for both.
        val (omniPageAction, productId, sourceId) = if (isReturnNps) {
            Triple(
                OmniPageActions.ORDER_RETURN_NPS_EXIT,
                parameter.productId,
                parameter.productId
            )
        } else {
            Triple(
                OmniPageActions.ORDER_NPS_EXIT,
                null,
                null
            )
        }

        // Moshi turns the action into a JSON value tree, which is cast to a map (null if the
        // result is not a map); that map is what gets tagged.
        OrderNpsExitAction(
            tid = omniPageAction.tid,
            uniqueViewId = overlayUniqueViewId,
            `val` = propertiesAdapter.toJson(properties),
            productId = productId,
            sourceId = sourceId,
            orderCode = parameter.orderId,
        )
            .let(moshi.adapter(OrderNpsExitAction::class.java)::toJsonValue)
            .let { @Suppress("UNCHECKED_CAST") (it as? Map<String, Any?>) }
            .tagOmniPageAction()
    }
}
