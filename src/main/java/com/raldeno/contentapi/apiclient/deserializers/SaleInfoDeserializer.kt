/*
 * Turns a sale landing payload into a SaleInfo whose modules each carry a type and a list of
 * images. For every element of the components array it reads fields, then walks images, fields,
 * image and assets. It makes one Image per asset from its source and size.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.salesLanding.Image
import com.raldeno.contentapi.models.salesLanding.SaleInfo
import com.raldeno.contentapi.models.salesLanding.SaleModule
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SaleInfoDeserializer: JsonDeserializer<SaleInfo> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SaleInfo {
        val saleInfo = SaleInfo()
        // A null element returns an empty SaleInfo instead of throwing.
        if(json == null) return saleInfo
        val moduleArray = json.asJsonObject.getAsJsonArray("components")
        val modules = mutableListOf<SaleModule>()
        moduleArray.forEach {
            val saleModule = SaleModule()
            val asJsonObject = it.asJsonObject.getAsJsonObject("fields")
            saleModule.type = JsonUtils.getAsString(asJsonObject, "value", "type")

            val imageArray = mutableListOf<Image>()
            // Each level of this path must exist. Only the final assets array may be missing, and
            // then the module gets an empty image list.
            val images = asJsonObject.asJsonObject.getAsJsonObject("images")
            val imageFields = images.asJsonObject.getAsJsonObject("fields")
            val mImage = imageFields.asJsonObject.getAsJsonObject("image")
            val assets = mImage.asJsonObject.getAsJsonArray("assets")
            if (null != assets) {
                assets.forEach { asset ->
                    val image = Image()
                    image.url = asset?.asJsonObject?.get("source")?.asString
                    // A missing size is passed as an empty string rather than null.
                    image.setSize(asset?.asJsonObject?.get("size")?.asString.orEmpty())
                    imageArray.add(image)
                }
            }
            saleModule.images = imageArray
            modules.add(saleModule)
        }

        saleInfo.modules = modules
        return saleInfo
    }
}
