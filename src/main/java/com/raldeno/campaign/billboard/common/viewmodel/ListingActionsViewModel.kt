/*
 * Backs the item-listing screens: it keeps per-component UI state (selected category, expanded
 * pagers), answers favorite-brand and wish-list membership queries, performs navigation, and turns
 * user actions into `categoryEvents` carrying an `OmniPageActions` code and a string payload.
 * Favorite brands come from `preferenceRepo` through `refreshTrigger` and `switchMap`, and
 * preference events received from `EventBus` push the trigger again so the map is re-fetched. The
 * instance registers for account, setting and wish-list events when it is created, and
 * `unregisterEvents` removes all three registrations.
 */
package com.raldeno.campaign.billboard.common.viewmodel

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.common.getWishListRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserPreference
import com.raldeno.appservice.wishlist.WishList
import com.raldeno.appservice.wishlist.WishListEvent
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.appservice.wishlist.WishListItemDeleteRequest
import com.raldeno.appservice.wishlist.WishListItemState
import com.raldeno.campaign.R
import com.raldeno.campaign.billboard.common.actions.ItemListingActions
import com.raldeno.campaign.billboard.common.actions.ModuleClickModel
import com.raldeno.campaign.billboard.common.uimodel.TitlePagersItem
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.navigations.NavigateParameter
import com.raldeno.pandakit.repos.PreferenceRepository
import com.raldeno.pandakit.utils.addItemToWishListWithLogin
import java.util.Locale
import kotlinx.coroutines.launch

class ListingActionsViewModel(private val preferenceRepo: PreferenceRepository) :
    ViewModel(), ItemListingActions, AccountEvent, SettingEvent, WishListEvent {

    /**
     * Starts with a value, so `favoriteBrandsMap` fetches once as soon as it is observed; each new
     * `Event` set here restarts that fetch through `switchMap`.
     */
    private val refreshTrigger = MutableLiveData<Event<Unit>>(Event(Unit))
    val moduleClicks: MutableLiveData<Event<ModuleClickModel>> = MutableLiveData()
    /**
     * The payload string depends on the action: a category id, a pager title, "brandId,isAdd" or a
     * product id.
     */
    val categoryEvents = MutableLiveData<Event<Pair<Int, String>>>()
    val wishListMessage: MutableLiveData<String> = MutableLiveData()
    /**
     * Written only by `onUserProfileAndBenefitsDidFetch`; observers get it read-only through
     * `refreshEvents`.
     */
    private val refreshEventsSource: MutableLiveData<Event<Unit>> = MutableLiveData()
    val refreshEvents: LiveData<Event<Unit>> get() = refreshEventsSource

    /**
     * `switchMap` fetches only while this LiveData has an active observer, so `isFavoriteBrand`
     * returns false until the fetch has emitted.
     */
    val favoriteBrandsMap: LiveData<Map<GenderType, List<String>>> =
        refreshTrigger.switchMap {
            liveData {
                try {
                    val newList = preferenceRepo.fetchFavoriteDesigners()
                    emit(newList)
                } catch (e: Exception) {
                    // On failure, an empty map is emitted so that every brand reads as not
                    // favorite instead of keeping a stale map.
                    emit(emptyMap())
                    Logger.error("Fetch favorite designer error", e)
                }
            }
        }

    /**
     * Each register here is matched by an unregister in `unregisterEvents`, which callers must
     * invoke to stop receiving events.
     */
    init {
        EventBus.register(AccountEvent::class, this)
        EventBus.register(SettingEvent::class, this)
        EventBus.register(WishListEvent::class, this)
    }

    /**
     * Current selected category id for each category component, keyed by its uuid
     */
    private val selectedCategories = mutableMapOf<String, String>()

    /**
     * Current expanded state for each titled pager, keyed by its key
     */
    private val expandedStates = mutableMapOf<String, Boolean>()

    override fun selectCategory(uuid: String, categoryId: String) {
        // The first selection for a uuid is only recorded. For example, "x" and then "y" for the
        // same uuid emits `SELECT_CATEGORY` with "y", and selecting "y" again emits nothing.
        if (selectedCategories[uuid] != null && selectedCategories[uuid] != categoryId) {
            categoryEvents.value = Event(
                Pair(OmniPageActions.SELECT_CATEGORY.value, categoryId)
            )
        }
        selectedCategories[uuid] = categoryId
    }

    override fun getSelectedCategory(uuid: String): String? {
        return selectedCategories[uuid]
    }

    /**
     * An unseen key is recorded as collapsed, so every pager starts out collapsed.
     */
    override fun isExpanded(uiModel: TitlePagersItem): Boolean {
        return expandedStates[uiModel.key] ?: run {
            expandedStates[uiModel.key] = false
            false
        }
    }

    /**
     * The analytics event is sent only for user clicks, and it is sent before the state flips.
     */
    override fun toggleExpanded(uiModel: TitlePagersItem, isTriggeredByClick: Boolean) {
        if (isTriggeredByClick) {
            categoryEvents.value = Event(
                Pair(OmniPageActions.EXPAND_CATEGORY.value, uiModel.title)
            )
        }
        // Reads through `isExpanded`, so a key that has never been seen becomes true after its
        // first toggle.
        expandedStates[uiModel.key] = !isExpanded(uiModel)
    }

    override fun isFavoriteBrand(brandId: String, genderType: GenderType): Boolean {
        return favoriteBrandsMap.value?.get(genderType)?.contains(brandId) == true
    }

    override fun isInWishList(productId: String): Boolean {
        return getWishListRepo().isInWishList(productId)
    }

    override fun openUri(uri: Uri) {
        Navigator.openUri(uri)
    }

    override fun navigate(resId: Int, args: Bundle) {
        // The index page is only navigated to when it can't be popped back to
        if (resId == R.id.indexFragment) {
            // `popBackStack` returns false when the index page is not on the back stack; only then
            // is a new copy navigated to.
            if (Navigator.current().popBackStack(resId, false).not()) {
                Navigator.current().navigate(resId, args = args)
            }
        } else Navigator.current().navigate(resId, args = args)
    }

    override fun navigateTo(parameter: NavigateParameter) {
        Navigator.current().navigate(parameter.resId, args = parameter.args)
    }

    /**
     * Runs in `viewModelScope`. The event is sent only after the repository call returns, and an
     * error is only logged. `refreshTrigger` is not touched here, so the map updates only if a
     * preference event follows.
     */
    override fun modifyFavoriteList(brandId: String, genderType: GenderType, isAdd: Boolean) {
        viewModelScope.launch {
            try {
                if (isAdd) {
                    preferenceRepo.addFavoriteDesigners(genderType, setOf(brandId))
                } else {
                    preferenceRepo.removeFavoriteDesigners(genderType, setOf(brandId))
                }

                categoryEvents.value = Event(
                    Pair(OmniPageActions.FAVORITE.value, "$brandId,$isAdd")
                )
            } catch (e: Exception) {
                Logger.error("Fav brand error $isAdd", e)
            }
        }
    }

    /**
     * There is no try/catch here. On removal, a product with no `findItemId` result is skipped,
     * but the `REMOVE_WISH_LIST_IN_OTHER_PAGE` event is still sent.
     */
    override fun modifyWishList(productId: String, isAdd: Boolean) {
        viewModelScope.launch {
            if (isAdd) {
                getWishListRepo().addItemToWishListWithLogin(
                    WishListItemAddRequest(productId, null, null)
                )
            } else {
                val wishListItemId = getWishListRepo().findItemId(productId)
                if (wishListItemId != null) {
                    getWishListRepo().deleteItem(
                        WishListItemDeleteRequest(productId, wishListItemId)
                    )
                }
            }
            // The action code is picked from `isAdd`, and the product id is the payload in both
            // cases.
            categoryEvents.value = Event(
                Pair(
                    if (isAdd) OmniPageActions.ADD_TO_WISH_LIST.value
                    else OmniPageActions.REMOVE_WISH_LIST_IN_OTHER_PAGE.value,
                    productId
                )
            )
        }
    }

    /**
     * After clearing, every pager reads as collapsed again the next time `isExpanded` is called.
     */
    fun clearExpandedStates() {
        expandedStates.clear()
    }

    override fun onModuleClicked(clickModel: ModuleClickModel) {
        moduleClicks.value = Event(clickModel)
    }

    override fun onUserProfileAndBenefitsDidFetch() {
        refreshEventsSource.value = Event(Unit)
    }

    /**
     * This and the following `super<...>` overrides only forward to that interface's
     * implementation and add no behaviour.
     */
    override fun onUserDidLogin(user: User) {
        super<AccountEvent>.onUserDidLogin(user)
    }

    override fun onUserDidUpdate(user: User) {
        super<AccountEvent>.onUserDidUpdate(user)
    }

    override fun onUserDidLogout() {
        super<AccountEvent>.onUserDidLogout()
    }

    override fun onWishListDidUpdate(wishList: WishList) {
        // Any wish-list update clears the message, while the add and remove callbacks set it to
        // the state's message.
        wishListMessage.value = null
    }

    override fun onWishListItemAdded(state: WishListItemState) {
        wishListMessage.value = state.message
    }

    override fun onWishListItemRemoved(state: WishListItemState) {
        wishListMessage.value = state.message
    }

    /**
     * Both preference callbacks push a new `Event` into `refreshTrigger`, which makes
     * `favoriteBrandsMap` fetch the favorite designers again.
     */
    override fun onUserPreferencesDidFetch(preferences: List<UserPreference>) {
        refreshTrigger.value = Event(Unit)
    }

    override fun onUserPreferenceDidUpdate(preference: UserPreference) {
        refreshTrigger.value = Event(Unit)
    }

    override fun onChangeLanguage(source: SettingEvent.Source, locale: Locale) {
        super<SettingEvent>.onChangeLanguage(source, locale)
    }

    override fun onChangeCountry(source: SettingEvent.Source, locale: Locale) {
        super<SettingEvent>.onChangeCountry(source, locale)
    }

    override fun onChangeClientGender(source: SettingEvent.Source, clientGender: GenderType) {
        super<SettingEvent>.onChangeClientGender(source, clientGender)
    }

    override fun onUpdateSubscribedPushTopics(subscribedPushTopics: Set<String>) {
        super<SettingEvent>.onUpdateSubscribedPushTopics(subscribedPushTopics)
    }

    override fun onFilterItemsDidFetch(
        wishList: WishList,
        firstPageLoad: Boolean,
        isRefreshOnceMore: Boolean
    ) {
        super<WishListEvent>.onFilterItemsDidFetch(wishList, firstPageLoad, isRefreshOnceMore)
    }

    /**
     * Uses the same three classes as `init`, so the instance is fully removed from `EventBus`.
     */
    override fun unregisterEvents() {
        EventBus.unregister(AccountEvent::class, this)
        EventBus.unregister(SettingEvent::class, this)
        EventBus.unregister(WishListEvent::class, this)
    }
}
