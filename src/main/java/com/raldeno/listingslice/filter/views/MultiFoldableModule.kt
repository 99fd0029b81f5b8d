/*
 * Renders one filter section whose options are grouped into sub-modules, and picks the layout from
 * the module type: attribute and category sections list every sub-module as a foldable row, while
 * the size section shows at most four sub-modules behind a show-all toggle. All state lives with
 * the caller. Expansion, option states and the show-all flag come in as lambdas, and every change
 * goes back out through callbacks. The composables here only remember values derived from those
 * lambdas, such as the selectable options, whether they are all selected and the header suffix.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill4
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.text4
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.MultiFoldableModuleUiState
import com.raldeno.listingslice.filter.models.SubModule

/**
 * Sub-module cap for the size section before show-all is needed: with six size sub-modules, only
 * the first four render and a ShowAllLabel is added.
 */
private const val MAX_DISPLAY_SIZES_BY_CATEGORY_COUNT = 4

@Preview
@Composable
fun CategoryModulePreview() {
    // Holding a single nullable sub-module and clearing it when the open one is clicked again
    // keeps at most one sub-module expanded in the preview.
    val expandedSubModule = remember { mutableStateOf<SubModule?>(null) }
    val subModules = remember { MockSubModuleFunction(3) }
    MultiFoldableModule(type = FilterModule.CATEGORY,
        uiState = MultiFoldableModuleUiState(subModules),
        expanded = { expandedSubModule.value == it },
        onClickTitle = {
            expandedSubModule.value = if (it == expandedSubModule.value) null else it
        },
        optionStates = { emptyMap() },
        onModifyOptions = {},
        isShowAll = { false },
        onClickShowAll = {})
}

/**
 * Draws one sub-module as a header row (title, selected-label suffix, chevron), followed by its
 * option grid when expanded or a divider when collapsed.
 */
@Composable
private fun ExpandableSubModule(
    subModule: SubModule,
    expanded: (SubModule) -> Boolean,
    onClickTitle: (SubModule) -> Unit,
    optionStates: () -> Map<String, FilterOption.State>,
    onModifyOptions: (Set<FilterOption>) -> Unit
) {
    Column(
        modifier = Modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val subOptions = subModule.options
        // Maps each of this sub-module's option ids to its state, with null where the caller has
        // none. optionStates is called inside derivedStateOf, so a state change recomputes this
        // map without rebuilding it from scratch, and the remember key resets it when the option
        // list changes.
        val subOptionStates by remember(subOptions) {
            derivedStateOf {
                val states = optionStates()
                subOptions.associate { it.id to states[it.id] }
            }
        }
        // Only NORMAL options whose state does not report isActive count as selectable. These
        // drive the enabled flag, the suffix and the select-all behaviour.
        val normalOptions = remember(subOptionStates) {
            subOptions.filter { it.type == FilterOption.Type.NORMAL && subOptionStates[it.id]?.isActive != true }
                .toSet()
        }
        // On an empty set, all returns true, so allSelected is true whenever nothing is
        // selectable.
        val allSelected = remember(normalOptions, subOptionStates) {
            normalOptions.all { subOptionStates[it.id]?.isSelected == true }
        }
        val expande = expanded(subModule)
        val isEnabled = normalOptions.isNotEmpty()
        // Keyed on isEnabled, so it runs on entry and whenever selectability flips. If the last
        // selectable option goes away while the sub-module is open, it sends the same title click
        // a user would.
        LaunchedEffect(isEnabled) {
            // auto collapse if no options to select
            if (!isEnabled && expande) onClickTitle(subModule)
        }
        // Clicks are ignored while disabled, so a sub-module with nothing selectable cannot be
        // opened.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(47.dp)
                .clickNoIndication { if (isEnabled) onClickTitle(subModule) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Joins the labels of selected normal options. For example, selected labels S and M
            // give "(S/M)", and no selection gives an empty string. subOptionStates is read
            // through its State delegate inside derivedStateOf, so selection changes update the
            // suffix.
            val subModuleSuffix by remember(subModule, normalOptions) {
                derivedStateOf {
                    normalOptions.mapNotNull {
                        if (subOptionStates[it.id]?.isSelected == true) it.label else null
                    }.run {
                        if (isEmpty()) "" else joinToString("/", "(", ")")
                    }
                }
            }
            Text(
                text = subModule.title,
                color = if (isEnabled) text1 else text4,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = textStyle.body,
            )
            // weight(1f) gives the suffix all remaining width, which keeps the chevron at the
            // row's end; long suffixes are ellipsized.
            Text(
                text = subModuleSuffix,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = spacing_XXS, end = spacing_XS_PLUS),
                color = text2,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = textStyle.body,
            )
            // Rotating the down chevron 180 degrees makes it point up while expanded.
            val iconRotate by animateFloatAsState(if (expande) 180f else 0f, label = "chevron")
            Icon(
                painter = painterResource(id = com.raldeno.listingslice.R.drawable.ic_chevron_down_small),
                contentDescription = null,
                modifier = Modifier.graphicsLayer { rotationZ = iconRotate },
                tint = if (isEnabled) fill1 else fill4
            )
        }
        if (expande) {
            FilterOptionsGrid(
                options = subOptions,
                optionState = {
                    if (it.type == FilterOption.Type.SELECT_ALL) {
                        // The disabled check must come first, because allSelected is also true
                        // when there are no selectable options.
                        when {
                            // 无可选项，禁用全选按钮
                            !isEnabled -> FilterOption.State.DISABLED
                            // 已经全部选中了，显示选中的全选项
                            allSelected -> FilterOption.State.SELECTED
                            // 还有没选中的，显示未选中的全选项
                            else -> FilterOption.State.DEFAULT
                        }
                    } else {
                        // Options with no state from the caller show as DEFAULT.
                        subOptionStates[it.id] ?: FilterOption.State.DEFAULT
                    }
                },
                onClickOption = {
                    if (it.type == FilterOption.Type.SELECT_ALL) {
                        // Select-all is never sent itself; the callback gets only normal options.
                        // For example, with A selected, B unselected and C whose state has
                        // isEnabled false, the set sent is {A, B}. An option with no state counts
                        // as enabled.
                        onModifyOptions(
                            // 已经全部选中了，要将当前子模块下所有可选项去掉以取消选中状态，否则全部选中
                            if (allSelected)
                                normalOptions
                            else
                            // 选中所有可选项，包括已经选中的
                                normalOptions.filter { subOptionStates[it.id]?.isEnabled ?: true }
                                    .toSet()
                        )
                    } else {
                        // A plain option click is sent as a one-element set, the same type that
                        // select-all uses.
                        onModifyOptions(setOf(it))
                    }
                }
            )
        } else {
            HorizontalDivider()
        }
    }
}

/**
 * Renders the sub-modules in collection order, all sharing the same callbacks. Each sub-module
 * derives its own state independently.
 */
@Composable
private fun MultiExpandableModule(
    subModules: Collection<SubModule>,
    expanded: (SubModule) -> Boolean,
    onClickTitle: (SubModule) -> Unit,
    optionStates: () -> Map<String, FilterOption.State>,
    onModifyOptions: (Set<FilterOption>) -> Unit
) {
    subModules.forEach {
        ExpandableSubModule(
            subModule = it,
            expanded = expanded,
            onClickTitle = onClickTitle,
            optionStates = optionStates,
            onModifyOptions = onModifyOptions
        )
    }
}

/**
 * Public entry point. Any module type other than ATTRIBUTE, CATEGORY or SIZE renders an empty
 * animated column.
 */
@Composable
fun MultiFoldableModule(
    type: FilterModule,
    uiState: MultiFoldableModuleUiState,
    expanded: (SubModule) -> Boolean,
    onClickTitle: (SubModule) -> Unit,
    optionStates: () -> Map<String, FilterOption.State>,
    onModifyOptions: (Set<FilterOption>) -> Unit,
    isShowAll: (String) -> Boolean,
    onClickShowAll: (String) -> Unit
) {
    Column(
        modifier = Modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (type) {
            FilterModule.ATTRIBUTE,
            FilterModule.CATEGORY -> {
                MultiExpandableModule(
                    uiState.subModules, expanded, onClickTitle, optionStates, onModifyOptions
                )
            }
            FilterModule.SIZE -> {
                // The caller's show-all flag and its click are keyed by the module type's name, so
                // each section can keep its own flag.
                SizeByCategoryModule(
                    uiState,
                    expanded,
                    onClickTitle,
                    optionStates,
                    onModifyOptions,
                    isShowAll = { isShowAll(type.name) },
                    onClickShowAll = { onClickShowAll(type.name) }
                )
            }
            else -> {}
        }
    }
}

@Composable
private fun SizeByCategoryModule(
    state: MultiFoldableModuleUiState,
    expanded: (SubModule) -> Boolean,
    onClickTitle: (SubModule) -> Unit,
    optionStates: () -> Map<String, FilterOption.State>,
    onModifyOptions: (Set<FilterOption>) -> Unit,
    isShowAll: () -> Boolean,
    onClickShowAll: () -> Unit
) {
    // The flag is read once per composition and used both for the visible slice and for the
    // label's expanded state.
    val isShowAll = isShowAll()
    val isOverflow = state.subModules.size > MAX_DISPLAY_SIZES_BY_CATEGORY_COUNT
    // isOverflow is not a key because it follows directly from state.subModules, which already is
    // one.
    val displayModules = remember(isShowAll, state.subModules) {
        if (isShowAll || !isOverflow)
            state.subModules
        else
            state.subModules.take(MAX_DISPLAY_SIZES_BY_CATEGORY_COUNT)
    }
    // 仅有一个子模块Size是无标题分类
    if (displayModules.size == 1) {
        // A single displayed sub-module is drawn as a bare grid, with no header or folding.
        // Because the cap is four, this happens only when there is exactly one sub-module.
        FilterOptionsGrid(
            modifier = Modifier.padding(top = spacing_S),
            options = displayModules.first().options,
            optionState = { optionStates()[it.id] ?: FilterOption.State.DEFAULT },
            onClickOption = {
                onModifyOptions(setOf(it))
            }
        )
    } else {
        // Two to four sub-modules, or all of them when show-all is on, render as foldable rows
        // followed by spacing.
        MultiExpandableModule(
            displayModules, expanded, onClickTitle, optionStates, onModifyOptions
        )
        HorizontalSpacer(spacing_S_PLUS)
        // The label stays visible whenever there are more than four sub-modules, so the user can
        // switch back and forth, and its expanded state mirrors isShowAll.
        if (isOverflow) {
            ShowAllLabel(expanded = { isShowAll }, onClick = onClickShowAll)
        }
    }
}
