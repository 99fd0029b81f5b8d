/*
 * Loads a gender-specific KOL list from the repository, turns it into UI models and publishes
 * Loading, Success or Failure states through resultLiveData. Construction starts the first fetch.
 * Each fetch cancels the previous job and clears the shared kolList. It then adds an optional
 * header followed by item models and posts success. Next it asks the repository to batch-load
 * products for the items and posts the same list again. Failures other than cancellation are
 * logged and mapped to a message. Listener callbacks forward clicks to analytics tracking.
 */
package com.raldeno.campaign.newuserzone.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.campaign.newuserzone.analytics.KOLListAspect
import com.raldeno.campaign.newuserzone.models.KOLCTAType
import com.raldeno.campaign.newuserzone.models.KOLHeaderModel
import com.raldeno.campaign.newuserzone.models.KOLItemModel
import com.raldeno.campaign.newuserzone.models.KOLListUIModel
import com.raldeno.campaign.newuserzone.models.KOLListener
import com.raldeno.campaign.newuserzone.repositories.NewUserZoneRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class KOLViewModel(private val genderType: GenderType, private val newUserZoneRepo: NewUserZoneRepository) : ViewModel(),
    KOLListener {
    val resultLiveData: MutableLiveData<Result<List<KOLListUIModel>>> = MutableLiveData()
    /**
     * The same list instance is posted in every Success, so observers see whatever it holds at the
     * moment they read it.
     */
    private var kolList: MutableList<KOLListUIModel> = mutableListOf()
    private var fetchJob: Job? = null

    init {
        fetchKOLList()
    }

    suspend fun fetchBatchProducts(items: List<KOLItemModel>) {
        newUserZoneRepo.fetchBatchProducts(items, viewModelScope)
        // This runs after the repository call returns, giving observers a second Success with the
        // same list.
        resultLiveData.postValue(Result.Success(kolList))
    }

    fun fetchKOLList() {
        resultLiveData.postValue(Result.Loading())
        // Cancelling first keeps two fetches from clearing and appending to kolList at the same
        // time.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            try {
                kolList.clear()
                val kolListEntity = newUserZoneRepo.fetchKOLList(genderType)
                kolListEntity.header?.run {
                    kolList.add(KOLHeaderModel(title, description))
                }
                // Entries for which fromListItem returns null are dropped, and a null items field
                // adds nothing, which leaves at most the header.
                kolListEntity.items?.mapNotNull {
                    KOLItemModel.fromListItem(it, genderType)
                }?.let {
                    kolList.addAll(it)
                }
                resultLiveData.postValue(Result.Success(kolList))
                // The header model is excluded, so only item models go to product loading.
                val batchProducts = kolList.filterIsInstance<KOLItemModel>()
                fetchBatchProducts(batchProducts)
            } catch (e: Exception) {
                // A cancelled fetch posts nothing, so a newer call's Loading state is not
                // overwritten by a failure.
                if (e is CancellationException) return@launch
                Logger.error("fetch kol list error", e)
                val errorMsg = when (e) {
                    is NoInternetException -> e.message
                    else -> {
                        val device = Device
                        // For example, a generic error with networkType WIFI shows the generic
                        // message, while a null or NONE network type shows the no-internet
                        // message.
                        if (device.networkType != null && device.networkType != NetworkType.NONE) {
                            CommonException.Generic().message!!
                        } else {
                            NoInternetException().message
                        }
                    }
                }
                resultLiveData.postValue(Result.Failure(errorMsg))
            }
        }
    }

    override fun onViewAllClick() {
        openKOLListPage()
    }

    override fun onProductClick(productId: String?) {
        KOLListAspect.aspectOf().trackImageClick(productId)
    }

    override fun onItemClick(name: String?, product: ProductSummary, type: KOLCTAType, position: Int) {
        KOLListAspect.aspectOf().trackKolCta(name, product, type, position)
    }
}
