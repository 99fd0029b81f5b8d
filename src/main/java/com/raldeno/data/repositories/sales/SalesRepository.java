/*
 * Declares the sales state contract: checks for whether private, VIP private and general sales are
 * available, campaign activation by private sale id, and loading of FFSaleDateRange lists through
 * init, refreshDataRx and requestAllSales, the last two emitting a ManagerRefreshedEvent.
 */
package com.raldeno.data.repositories.sales;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.raldeno.common.di.annotations.TemporaryComponent;
import com.raldeno.data.events.ManagerRefreshedEvent;
import com.raldeno.data.model.sale.FFSaleDateRange;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

@TemporaryComponent
public interface SalesRepository {
    boolean isPrivateSaleAvailable();

    @Nullable
    boolean isSalesAvailable();

    boolean isVIPPrivateSaleAvailable();

    Completable activateSalesCampaign(final long privateSaleId, final String salesCampaignName, final boolean isActive);

    /**
     * Takes only the private sale id, unlike activateSalesCampaign, which also names one campaign
     * and its active flag.
     */
    Completable activateAllSalesCampaigns(final long privateSaleId);

    Completable init(List<FFSaleDateRange> salesInfo);

    void clear();

    Single<ManagerRefreshedEvent> refreshDataRx(List<FFSaleDateRange> rangeList);

    /**
     * Reloads the sale date ranges from the country configuration, keeping the stored ones when it
     * has none.
     */
    Single<ManagerRefreshedEvent> requestAllSales();

    /**
     * Lets tests set the ranges directly; the list must not be null.
     */
    @VisibleForTesting
    void setSalesDateRange(@NonNull List<FFSaleDateRange> salesDateRange);
}
