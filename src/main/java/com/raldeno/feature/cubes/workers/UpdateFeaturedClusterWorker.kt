/*
 * Background worker that publishes one featured shopping cluster to the Engage service. It checks
 * that the service is available, loads the home content, and picks a random hero module whose
 * reference is a brand. It turns that hero into shopping data and publishes it as the featured
 * cluster. Every step after the availability check runs in listeners and subscriptions, so the
 * worker reports its result before any of them finish, and their errors are only printed.
 */
package com.raldeno.feature.cubes.workers

import android.content.Context
import android.net.Uri
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.domain.usecase.home.GetHomeContentUseCase
import com.raldeno.feature.cubes.CubesHelper
import com.raldeno.feature.cubes.usecases.CreateShoppingDataFromModuleUseCase
import com.google.android.engage.common.datamodel.Image
import com.google.android.engage.shopping.datamodel.ShoppingEntity
import com.google.android.engage.shopping.service.AppEngageShoppingClient
import io.reactivex.rxjava3.core.Single

class UpdateFeaturedClusterWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : RxWorker(
    context,
    workerParams
) {

    override fun createWork(): Single<Result> {
        // Only exceptions thrown while creating the client or registering the listeners reach the
        // catch; later failures cannot turn the result into failure.
        return try {
            val shoppingClient = AppEngageShoppingClient(context)

            shoppingClient.isServiceAvailable()
                .addOnSuccessListener { isAvailable ->
                    if (isAvailable) {
                        loadHome(shoppingClient)
                    }
                }
                .addOnFailureListener { e -> e.printStackTrace() }

            // Success is returned as soon as the listeners are registered, even if the service
            // later proves unavailable or publishing fails.
            Single.just(Result.success())
        } catch (e: Exception) {
            e.printStackTrace()
            Single.just(Result.failure())
        }

    }

    private fun loadHome(client: AppEngageShoppingClient) {
        // An error from the home content is only printed.
        // The subscription is not tied to the worker's lifetime.
        GetHomeContentUseCase().invoke()
            .subscribe({ entries ->
                onHomeContentLoaded(client, entries.data as List<*>)
            }, { e -> e.printStackTrace() })
    }

    // Publishes a randomly picked brand hero module as the featured cluster
    private fun onHomeContentLoaded(client: AppEngageShoppingClient, entries: List<*>) {
        // Yields null when no hero has a brand reference, including when entries is empty, so
        // nothing is published then.
        val heroDTO = entries.filterIsInstance<HeroDTO>()
            .filter {
                it.reference?.type == ReferenceType.BRAND
            }
            .randomOrNull()

        if (heroDTO != null) {
            // The conversion may return null for this hero, and then nothing is published either.
            val shoppingData = CreateShoppingDataFromModuleUseCase()(
                heroDTO
            )

            if (shoppingData != null) {
                val shoppingEntity = ShoppingEntity.Builder()
                    .setTitle(shoppingData.title)
                    .setCallout(shoppingData.callout)
                    .addPosterImage(
                        Image.Builder()
                            .setImageUri(Uri.parse(shoppingData.imageAsset.source))
                            .setImageWidthInPixel(shoppingData.imageAsset.width)
                            .setImageHeightInPixel(shoppingData.imageAsset.height)
                            .build()
                    )
                    .setActionLinkUri(Uri.parse(shoppingData.deeplinkUrl))
                    .build()

                // Only the task's exception is printed; a successful publish leaves no trace here.
                client.publishFeaturedCluster(CubesHelper.buildFeaturedRequestWith(shoppingEntity))
                    .addOnCompleteListener { task ->
                        task.exception?.printStackTrace()
                    }
            }
        }
    }
}
