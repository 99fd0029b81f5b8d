/*
 * Keeps the user's bag and its available-item count in two BehaviorSubjects, so late subscribers
 * immediately get the latest values. requestBagRefresh fetches the bag through BagRx and sorts its
 * items newest first. It publishes both subjects only when the result differs from the cached bag
 * according to isSameAs. Add, update and remove go straight to BagRx with the user's bagId, and
 * the subjects change only through requestBagRefresh. A one-shot flag records that a published bag
 * had unavailable items until didItemsBecomeUnavailable reads and clears it.
 */
package com.raldeno.data.repositories.bag

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.common.rx.BagRx
import com.raldeno.core.performance.PerformanceCustomTraces
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.mappers.bag.toDomain
import com.raldeno.sdk.enums.ShippingMode
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO
import com.raldeno.sdk.models.checkout.BagItemUpdateDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Collections

class BagRepositoryImpl(
        private val userRepository: UserRepository
) : BagRepository {

    /**
     * Set when a newly published bag reports hadUnavailableItems; cleared when read or by a clean
     * refresh.
     */
    private var itemsBecameUnavailable = false
    override var queuedMessage: String? = null

    private val bagItemCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val bagSubject = BehaviorSubject.create<Bag>()

    override val bag: Bag?
        get() = bagSubject.value

    override val bagItemCount: Observable<Int>
        get() = bagItemCountSubject

    override val bagItemCountValue: Int?
        get() = bagItemCountSubject.value

    override val bagObservable: BehaviorSubject<Bag>
        get() = bagSubject

    /**
     * The bag id comes from requireUser, and the cached bag is left unchanged until the next
     * refresh.
     */
    override fun removeFromBag(bagItemId: Int): Completable {
        return BagRx
                .removeBagItem(userRepository.requireUser().bagId, bagItemId)
    }


    override fun addBagItem(
            bagId: String?,
            addItemRequest: BagAddItemRequestDTO
    ): Observable<BagItem> {
        // An explicit bagId takes precedence; otherwise the current user's bag id is used.
        val localBagId = bagId ?: userRepository.requireUser().bagId
        return BagRx.addBagItem(localBagId, addItemRequest)
                .map { it.toDomain() }
    }

    /**
     * Read-and-reset: a second call returns false unless a refresh has set the flag again in
     * between.
     */
    override fun didItemsBecomeUnavailable(): Boolean {
        val available = itemsBecameUnavailable
        itemsBecameUnavailable = false
        return available
    }

    override fun requestBagRefresh(forceReload: Boolean, clean: Boolean): Completable {
        PerformanceCustomTraces.startPerformanceTrace("Bag Loading")
        // This one empty Bag is the placeholder published for forceReload and also the bag
        // published when clean is true.
        val defaultBag = Bag()
        if (forceReload) {
            // Publishing the empty bag first clears what subscribers show while the fetch runs,
            // and it becomes the cached value that the fetched bag is compared against.
            bagSubject.onNext(defaultBag)
        }
        // The Completable completes or fails with the getBag stream; the emitted bags only drive
        // the side effects below.
        return Completable.fromObservable(
                BagRx.getBag(
                        userRepository.requireUser().bagId,
                        ShippingMode.ByBundle
                )
                        .doOnNext { userBagDTO ->
                            val bag =
                                    if (clean) {
                                        itemsBecameUnavailable = false
                                        // With clean, the server response is discarded and the
                                        // empty bag is published instead.
                                        defaultBag
                                    } else {
                                        userBagDTO.toDomain()
                                    }
                            Collections.sort(bag.items, BagItemComparator())
                            val currentBag = bagSubject.value
                            // Nothing is emitted when the fetched bag matches the cached one, so
                            // subscribers get no duplicate updates.
                            if (currentBag == null || !bag.isSameAs(currentBag)) {
                                if (bag.hadUnavailableItems) {
                                    itemsBecameUnavailable = true
                                }
                                // Sums the quantities of available items only; for example,
                                // quantities 2 and 3 where the second item is unavailable give a
                                // count of 2.
                                var count = 0
                                // Picks only available items
                                val items = bag.items
                                        .filter { it.isAvailable() }
                                items.forEach { count += it.quantity }
                                // The count is emitted before the bag, so a bag subscriber reading
                                // bagItemCountValue already sees the matching count.
                                bagItemCountSubject.onNext(count)
                                bagSubject.onNext(bag)
                            }
                        }
                        .doOnError {
                            AppLogger.tag(TAG).e(it)
                        }
                        .doFinally {
                            // doFinally runs on completion, error or disposal, so the trace
                            // started above is always stopped.
                            PerformanceCustomTraces.stopPerformanceTrace("Bag Loading")
                        }
        )
    }

    override fun updateBagItem(
            itemId: Int,
            newQuantity: Int,
            newSize: Int,
            newSizeScale: Int
    ): Completable {
        val bagItemUpdateDTO = BagItemUpdateDTO()
        bagItemUpdateDTO.apply {
            quantity = newQuantity
            scale = newSizeScale
            size = newSize
        }
        return BagRx.updateBagItem(
                userRepository.requireUser().bagId,
                itemId,
                bagItemUpdateDTO
        )
    }

    companion object {

        private val TAG = "BagRepositoryImpl"

        @Volatile
        private var sharedInstance: BagRepositoryImpl? = null

        @JvmStatic
        fun getInstance(): BagRepositoryImpl {
            // Builds the instance lazily on first use, with a UserRepository obtained from
            // DIFactory and passed to checkInstance before the non-null assertion.
            sharedInstance ?: kotlin.run {
                val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java)
                val userRepository = instance as? UserRepository
                DIFactory.checkInstance(userRepository, UserRepository::class.java)

                sharedInstance = BagRepositoryImpl(userRepository!!)
            }

            return sharedInstance!!
        }
    }
}
