/*
 * Builds one shared Gson for the module the first time instance is read, then hands that same
 * object to every later caller. Creation uses double-checked locking: a volatile field, an
 * unlocked null check, a lock on the class object, and a second null check inside the lock. The
 * builder registers a list adapter for ArrayList, a model type adapter factory, and a dedicated
 * deserializer or type adapter for each listed content DTO, so any code using this Gson decodes
 * those types through them.
 */
package com.raldeno.contentapi.provider

import com.raldeno.contentapi.apiclient.deserializers.AccessDeserializer
import com.raldeno.contentapi.apiclient.deserializers.AccessLoyaltyDeserializer
import com.raldeno.contentapi.apiclient.deserializers.AccessRewardsDeserializer
import com.raldeno.contentapi.apiclient.deserializers.ContactUsCoreMediaDeserializer
import com.raldeno.contentapi.apiclient.deserializers.ContactUsDeserializer
import com.raldeno.contentapi.apiclient.deserializers.DescriptionToolDeserializer
import com.raldeno.contentapi.apiclient.deserializers.POSWidgetDeserializer
import com.raldeno.contentapi.apiclient.deserializers.PageDeserializer
import com.raldeno.contentapi.apiclient.deserializers.PremiumBrandsHeaderDeserializer
import com.raldeno.contentapi.apiclient.deserializers.TermsAndConditionsDeserializer
import com.raldeno.contentapi.apiclient.deserializers.highlight.DynamicHighlightDeserializer
import com.raldeno.contentapi.apiclient.deserializers.menu.MegaNavDeserializer
import com.raldeno.contentapi.apiclient.deserializers.menu.MenuDeserializer
import com.raldeno.contentapi.apiclient.typeadapters.CmsComponentDeserializerTypeAdapter
import com.raldeno.contentapi.apiclient.typeadapters.CollectionAdapter
import com.raldeno.contentapi.apiclient.typeadapters.EntryTypeAdapter
import com.raldeno.contentapi.apiclient.typeadapters.HomeModuleTypeAdapter
import com.raldeno.contentapi.apiclient.typeadapters.ModelTypeAdapterFactory
import com.raldeno.contentapi.models.bwcontents.AccessDTO
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemsListDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsDTO
import com.raldeno.contentapi.models.bwcontents.CMSContent
import com.raldeno.contentapi.models.bwcontents.ContactUsDTO
import com.raldeno.contentapi.models.bwcontents.ContactUsInfoDTO
import com.raldeno.contentapi.models.bwcontents.DescriptionToolInfoDTO
import com.raldeno.contentapi.models.bwcontents.EntryDTO
import com.raldeno.contentapi.models.bwcontents.POSWidgetDTO
import com.raldeno.contentapi.models.bwcontents.PremiumBrandsHeaderDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.PageDTO
import com.raldeno.contentapi.models.menu.MegaNavDTO
import com.raldeno.contentapi.models.menu.MenuDTO
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * Provider to a Gson object used in the module to achieve coherence.
 * @property gson Gson Object used by API Service to serialize and deserialize data.
 */
object GsonProvider {

    /**
     * Volatile lets a thread that sees a non-null value in the unlocked check also see the fully
     * built Gson written by another thread; without it that fast path could read a partly
     * published object.
     */
    @Volatile
    private var gson : Gson? = null

    /**
     * JvmStatic exposes this as a static getter on GsonProvider for Java callers, so they need no
     * INSTANCE reference.
     */
    @JvmStatic
    val instance : Gson?
        get() {
            // Fast path: once the Gson exists, reads skip the lock entirely.
            if(gson == null) {
                // Locking on the class object serializes first-time creation across threads.
                synchronized(GsonProvider::class.java) {
                    // A thread that waited for the lock while another thread built the Gson finds
                    // it set here and does not build a second one.
                    if(gson == null) {
                        // registerTypeAdapter binds each adapter to that exact class, not its
                        // subclasses. Gson consults later registrations first, so each DTO adapter
                        // below is tried before ModelTypeAdapterFactory for its own type.
                        gson = GsonBuilder()
                            .registerTypeAdapter(ArrayList::class.java, CollectionAdapter<Any>())
                            .registerTypeAdapterFactory(ModelTypeAdapterFactory())
                            .registerTypeAdapter(TermsAndConditionsDTO::class.java,TermsAndConditionsDeserializer())
                            .registerTypeAdapter(POSWidgetDTO::class.java,POSWidgetDeserializer())
                            .registerTypeAdapter(ContactUsInfoDTO::class.java,ContactUsDeserializer())
                            .registerTypeAdapter(AccessDTO::class.java,AccessDeserializer())
                            .registerTypeAdapter(AccessRewardsDTO::class.java,AccessRewardsDeserializer())
                            .registerTypeAdapter(AccessLoyaltyItemsListDTO::class.java,AccessLoyaltyDeserializer())
                            .registerTypeAdapter(HomeModuleDTO::class.java, HomeModuleTypeAdapter())
                            .registerTypeAdapter(EntryDTO::class.java, EntryTypeAdapter())
                            .registerTypeAdapter(DescriptionToolInfoDTO::class.java, DescriptionToolDeserializer())
                            .registerTypeAdapter(PageDTO::class.java, PageDeserializer())
                            .registerTypeAdapter(MenuDTO::class.java, MenuDeserializer())
                            .registerTypeAdapter(MegaNavDTO::class.java, MegaNavDeserializer())
                            .registerTypeAdapter(DynamicHighlightDTO::class.java, DynamicHighlightDeserializer())
                            .registerTypeAdapter(PremiumBrandsHeaderDTO::class.java, PremiumBrandsHeaderDeserializer())
                            .registerTypeAdapter(ContactUsDTO::class.java, ContactUsCoreMediaDeserializer())
                            .registerTypeAdapter(CMSContent::class.java, CmsComponentDeserializerTypeAdapter())
                            .create()
                    }
                }
            }
            // Every caller after the first receives this same cached object.
            return gson
        }
}
