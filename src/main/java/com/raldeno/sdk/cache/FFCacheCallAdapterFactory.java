/*
 * Retrofit CallAdapter factory that hands adapter choice to a list of other factories. For service
 * methods with the Cache annotation, it wraps the chosen adapter so that each adapted call records
 * its cache lifetimes in a map shared with the wrapper.
 */
package com.raldeno.sdk.cache;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class FFCacheCallAdapterFactory extends CallAdapter.Factory {

    public final List adapterFactories;
    public final Map cachePropertiesById;

    public FFCacheCallAdapterFactory(List<CallAdapter.Factory> adapterFactories, Map<Integer, CacheProperties> cachePropertiesMap) {
        this.adapterFactories = adapterFactories;
        this.cachePropertiesById = cachePropertiesMap;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Cache cache = null;
        // Takes the first Cache annotation found; if it stays null, the method is not cached.
        for (Annotation annotation : annotations) {
            if (Cache.class == annotation.annotationType()) {
                cache = (Cache) annotation;
                break;
            }
        }
        // The first factory that returns a non-null adapter wins; if none does, returning null
        // lets Retrofit try its next factory.
        for (int i = 0; i < adapterFactories.size(); i++) {
            CallAdapter<?, ?> adapter = ((CallAdapter.Factory) adapterFactories.get(i)).get(returnType, annotations, retrofit);
            if (adapter != null) {
                if (cache != null) {
                    // Built fresh on each lookup from the annotation values, with units taken as
                    // given.
                    CacheProperties cacheProperties = new CacheProperties.Builder()
                            .maxAge(cache.maxAge(), cache.maxAgeUnit())
                            .maxStale(cache.maxStale(), cache.maxStaleUnit())
                            .build();

                    return new FFCacheWrappingCallAdapter(adapter, this.cachePropertiesById, cacheProperties);
                }

                return adapter;
            }
        }

        return null;
    }
}
