/*
 * Collects the size and scale attributes of a product variant into five strings. equals and
 * hashCode compare size id, size description, scale id and scale description, and leave out the
 * scale abbreviation. simpleEquals is a looser match on size id and size description only.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.products.VariantAttribute;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class VariantSizeAttr implements Serializable {

    private String sizeId, sizeDescription, scaleId, scaleDescription, scaleAbbreviation;

    /**
     * A null list leaves all five fields null. Each attribute fills the field for its type and
     * other types are ignored; if a type appears twice, the later value wins.
     */
    public VariantSizeAttr(List<VariantAttribute> variantAttributes) {
        if (variantAttributes == null) {
            return;
        }

        for (VariantAttribute variantAttribute : variantAttributes) {
            switch (variantAttribute.getType()) {
                case SIZE:
                    sizeId = variantAttribute.getValue();
                    break;
                case SIZE_DESCRIPTION:
                    sizeDescription = variantAttribute.getValue();
                    break;
                case SCALE_ABBREVIATION:
                    scaleAbbreviation = variantAttribute.getValue();
                    break;
                case SCALE:
                    scaleId = variantAttribute.getValue();
                    break;
                case SCALE_DESCRIPTION:
                    scaleDescription = variantAttribute.getValue();
                    break;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Uses the same four fields as hashCode, so equal objects hash alike.
        if (obj == null || VariantSizeAttr.class != obj.getClass())
            return false;
        return Objects.equals(sizeId, ((VariantSizeAttr) obj).sizeId) &&
                Objects.equals(sizeDescription, ((VariantSizeAttr) obj).sizeDescription) &&
                Objects.equals(scaleId, ((VariantSizeAttr) obj).scaleId) &&
                Objects.equals(scaleDescription, ((VariantSizeAttr) obj).scaleDescription);
    }

    public String getScaleAbbreviation() {
        return scaleAbbreviation;
    }

    public String getScaleDescription() {
        return scaleDescription;
    }

    public String getScaleId() {
        return scaleId;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public String getSizeId() {
        return sizeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sizeId, sizeDescription, scaleId, scaleDescription);
    }

    /**
     * obj must not be null. When this description is non-null, a description of "OS" on obj
     * matches it, which makes the match one-sided: with "M" here and "OS" on obj it returns true,
     * but the reverse call compares "OS" with "M" and returns false. When this description is
     * null, obj's must be null too, and "OS" does not match.
     */
    public boolean simpleEquals(Object obj) {
        if (VariantSizeAttr.class != obj.getClass())
            return false;
        boolean equalsDescription;
        if( sizeDescription == null ){
            equalsDescription = ((VariantSizeAttr) obj).sizeDescription == null;
        } else  {
            // "OS" on the other side matches any description
            if(!"OS".equals(((VariantSizeAttr) obj).sizeDescription))
                equalsDescription = sizeDescription.equals(((VariantSizeAttr) obj).sizeDescription);
            else {
                equalsDescription = true;
            }
        }


        return Objects.equals(sizeId, ((VariantSizeAttr) obj).sizeId) &&
                equalsDescription;
    }
}
