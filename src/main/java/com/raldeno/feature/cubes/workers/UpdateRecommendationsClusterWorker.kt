/*
 * Background worker that publishes a "new in" recommendation cluster to the Engage service. After
 * the service reports itself available, it runs LoadNewInSearchUseCase and keeps a random sample
 * of the products. It maps them to shopping entities and publishes them in one cluster whose
 * action link opens the same set. As in the featured worker, success is returned before that chain
 * completes.
 */
package com.raldeno.feature.cubes.workers

import android.content.Context
import android.net.Uri
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.deeplinks.DeeplinksCreator
import com.raldeno.domain.usecase.search.GetNewInForDepartmentUseCase
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.feature.cubes.R
import com.raldeno.feature.cubes.mappers.toShoppingEntities
import com.raldeno.feature.cubes.usecases.LoadNewInSearchUseCase
import com.google.android.engage.common.datamodel.RecommendationCluster
import com.google.android.engage.service.PublishRecommendationClustersRequest
import com.google.android.engage.shopping.datamodel.ShoppingEntity
import com.google.android.engage.shopping.service.AppEngageShoppingClient
import io.reactivex.rxjava3.core.Single

class UpdateRecommendationsClusterWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : RxWorker(
    context,
    workerParams
) {

    /**
     * Maximum number of products kept from the search result before mapping.
     */
    private val entityLimit = 25

    override fun createWork(): Single<Result> {
        // The catch only sees errors thrown synchronously here; the search and the publishing
        // happen later, in listeners.
        return try {
            val shoppingClient = AppEngageShoppingClient(context)

            shoppingClient.isServiceAvailable()
                .addOnSuccessListener { isAvailable ->
                    if (isAvailable) {
                        updateRecommendationsCluster(shoppingClient)
                    }
                }
                .addOnFailureListener { e -> e.printStackTrace() }

            Single.just(Result.success())
        } catch (e: Exception) {
            e.printStackTrace()
            Single.just(Result.failure())
        }
    }

    private fun updateRecommendationsCluster(client: AppEngageShoppingClient) {
        // A failure in the search, in mapping or while building the request is logged.
        LoadNewInSearchUseCase().invoke()
            .map { search -> shuffleAndTake(search, entityLimit) }
            .map { search -> search.toShoppingEntities() }
            .doOnSuccess { imageEntities ->
                onSearchContentReceived(imageEntities, client)
            }
            .subscribe({ }, { e -> e.printStackTrace() })
    }

    /**
     * Returns a copy with a random order and at most limit entries, leaving the other fields as
     * they were. With 100 entries and a limit of 25, a random 25 remain; with 10 entries, all 10
     * remain in shuffled order.
     */
    private fun shuffleAndTake(productSearchResult: ProductSearchResult, limit: Int): ProductSearchResult {
        return productSearchResult.copy(
            products = productSearchResult.products
                .copy(
                    entries = productSearchResult.products.entries
                        .shuffled()
                        .take(limit)
                )
        )
    }

    // Publishes the given entities as the "new in" recommendation cluster
    private fun onSearchContentReceived(shoppingEntityList: List<ShoppingEntity>, client: AppEngageShoppingClient) {

        // With no entities nothing is published, so an empty cluster is never sent.
        if (shoppingEntityList.isEmpty()) {
            return
        }

        val requestBuilder = PublishRecommendationClustersRequest.Builder()

        val newInTitle = context.getString(R.string.new_in)

        // Resolved from the DI factory on each call; a null lookup fails at instance!!, and
        // because this runs inside doOnSuccess the exception reaches the subscription's error
        // consumer.
        val settingsRepository = run {
            val instance =
                DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
            DIFactory.checkInstance(instance, SettingsRepository::class.java)
            instance!!
        }
        // Uses the same department-to-set mapping as LoadNewInSearchUseCase, so the link points at
        // the set the products came from, as long as the department setting has not changed in the
        // meantime.
        val selectedSet = GetNewInForDepartmentUseCase().invoke(settingsRepository.applicationDepartment)
        // Passes the pair isGoogleCubeLink and "true" as an extra field of the link.
        val ctaDeeplink = DeeplinksCreator.createPLPSetDeeplinkWith(
            setId = selectedSet,
            title = newInTitle,
            extraFields = listOf("isGoogleCubeLink" to "true")
        )

        val recCluster = RecommendationCluster.Builder()
            .setActionUri(Uri.parse(ctaDeeplink))
            .setTitle(newInTitle)
            .apply {
                // Entities are added in the shuffled order produced by shuffleAndTake.
                for (shoppingEntity in shoppingEntityList) {
                    addEntity(shoppingEntity)
                }
            }
            .build()
        val request = requestBuilder
            .addRecommendationCluster(
                recCluster
            )
            .build()

        // The request holds only this one cluster; a failed publish is printed and not retried.
        client.publishRecommendationClusters(request)
            .addOnCompleteListener { task ->
                task.exception?.printStackTrace()
            }
    }
}
