/*
 * Fetches the size scales for one category ID from the SDK as a Single list.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.sizeguides.SizeScalesDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object SizeScalesRx {

    fun getSizeScales(categoryId: Int): Single<List<SizeScalesDTO>> {
        return RxUtils.executeCallToSingle(FFSdk.sizeScalesApi.getSizeScales(categoryId))
    }

}
