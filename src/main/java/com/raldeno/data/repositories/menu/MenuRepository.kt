package com.raldeno.data.repositories.menu

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.requests.ContentRequest
import com.raldeno.domainmodels.menu.CategoryMegaNav
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface MenuRepository {

    /**
     * Loads the menu request.
     * Returns the saved menu if there is one, otherwise loads the menu request from the server.
     *
     * @param requestInfo [CoreMediaContentRequest]
     *
     * @return [Single] saved menu values
     */
    fun loadMenu(requestInfo: ContentRequest): Single<List<CategoryMegaNav>>

    /**
     * Drops any saved menu so the next loadMenu goes to the server again.
     */
    fun clearManager()

    /**
     * In MenuRepositoryImpl this is true only after a non-empty menu has loaded.
     */
    fun hasMenuSaved(): Boolean
}
