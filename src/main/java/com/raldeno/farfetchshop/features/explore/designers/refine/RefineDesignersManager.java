/*
 * Holds process-wide state for the designer refine screen in one lazily created instance: the
 * current search query and the last saved list of designer sections. The query starts as a
 * designers-page search filtered by the app's department and is replaced through init. The list
 * object never changes; saveDesigners only swaps its contents, so anyone holding the result of
 * getDesigners sees the new entries.
 */
package com.raldeno.farfetchshop.features.explore.designers.refine;

import androidx.annotation.NonNull;

import com.raldeno.common.Constants;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.domainmodels.brand.Brand;
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RefineDesignersManager {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager.
     */
    public static volatile RefineDesignersManager instance;
    public final ArrayList<SectionRecyclerUIModel<Brand>> designers;
    public FFSearchQuery currentQuery;

    public RefineDesignersManager(SettingsRepository settingsRepository) {
        currentQuery = SearchQueryHelper.buildProductNewSearchQuery(Constants.AppPage.DESIGNERS,
                Collections.singletonList(new FFFilterValue(settingsRepository.getApplicationDepartment())));
        designers = new ArrayList<>();
    }

    public static RefineDesignersManager getInstance() {
        // Checked once without the lock and again inside it, so threads racing here build a single
        // manager between them.
        if (instance == null) {
            synchronized (RefineDesignersManager.class) {
                if (instance == null) {
                    instance = new RefineDesignersManager(DIFactory.getInstance(SettingsRepository.class));
                }
            }
        }

        return instance;
    }

    @NonNull
    public FFSearchQuery getCurrentQuery() {
        return currentQuery;
    }

    /**
     * getCurrentQuery is marked non-null, so callers should pass a non-null query.
     */
    public void init(FFSearchQuery query) {
        currentQuery = query;
    }

    public List<SectionRecyclerUIModel<Brand>> getDesigners() {
        return designers;
    }

    public void saveDesigners(List<SectionRecyclerUIModel<Brand>> data) {
        // Clears before adding, so a null argument makes addAll throw after the list has already
        // been emptied.
        designers.clear();
        designers.addAll(data);
    }

}
