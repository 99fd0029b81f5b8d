/*
 * Declares product reads as Retrofit Calls: several getProductById overloads that add
 * excludeDetails, currency and size options, plus attributes, fitting information, outfits,
 * variant measurements and group variations. One deprecated overload hands the product to a
 * RequestCallback instead of returning a Call.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.products.FittingInformationDTO;
import com.raldeno.sdk.models.products.OutfitDTO;
import com.raldeno.sdk.models.products.ProductAttributeDTO;
import com.raldeno.sdk.models.products.ProductDTO;
import com.raldeno.sdk.models.products.ProductGroupingVariationDTO;
import com.raldeno.sdk.models.products.VariantMeasurementDTO;
import com.raldeno.toolkit.http.RequestCallback;

import java.util.List;

import retrofit2.Call;

public interface ProductAPI {

    Call<ProductDTO> getProductById(int productId);

    Call<ProductDTO> getProductById(int productId, String currency);

    Call<ProductDTO> getProductById(int productId,
                                             boolean excludeDetails,
                                             String currency);

    Call<ProductDTO> getProductById(int productId, boolean excludeDetails);

    Call<List<ProductAttributeDTO>> getAttributesById(int productId);

    Call<List<FittingInformationDTO>> getProductFittingInformation(int productId);

    Call<List<OutfitDTO>> getOutfitById(int productId);

    /**
     * The widest overload; sizeId is a boxed Integer, so it alone among these arguments can be
     * null.
     */
    Call<ProductDTO> getProductById(int productId,
                                             boolean excludeDetails,
                                             String currency,
                                             Integer sizeId);

    @Deprecated
    void getProductById(int productId, RequestCallback<ProductDTO> callback);

    Call<List<VariantMeasurementDTO>> getVariantsMeasurementsByProductId(int productId);

    /**
     * The id parameter is named productId, and fields lists the ProductGroupingVariationDTO.Field
     * values passed with it.
     */
    Call<List<ProductGroupingVariationDTO>> getVariationsByProductGroupId(
            int productId,
            List<ProductGroupingVariationDTO.Field> fields
    );
}
