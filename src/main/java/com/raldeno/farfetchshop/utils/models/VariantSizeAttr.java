/*
 * Pulls the size, size description, scale and scale description out of a list of variant
 * attributes so they can be compared. equals and hashCode both use all four fields and treat null
 * safely, so instances can serve as keys in hash-based collections. matchesSize is a looser test
 * over size and size description only.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.products.VariantAttribute;

import java.io.Serializable;
import java.util.List;

public class VariantSizeAttr implements Serializable {

    private String size, sizeDescription;
    private String scale, scaleDescription;

    /**
     * A null list leaves all four fields null. When the list holds two attributes of the same
     * type, the later one wins, and types outside these four are skipped.
     */
    public VariantSizeAttr(List<VariantAttribute> variantAttributes) {

        if (variantAttributes != null) {

            for (VariantAttribute varAttr : variantAttributes) {

                switch (varAttr.getType()) {

                    case SIZE:
                        size = varAttr.getValue();
                        break;
                    case SIZE_DESCRIPTION:
                        sizeDescription = varAttr.getValue();
                        break;
                    case SCALE:
                        scale = varAttr.getValue();
                        break;
                    case SCALE_DESCRIPTION:
                        scaleDescription = varAttr.getValue();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // XOR of the four field hashes, with 0 for null, so equal objects always hash alike;
        // because XOR ignores order, size M with scale EU hashes the same as size EU with scale M,
        // which is only a collision.
        return (size == null ? 0 : size.hashCode()) ^ (sizeDescription == null ? 0 : sizeDescription.hashCode())
                ^ (scale == null ? 0 : scale.hashCode()) ^ (scaleDescription == null ? 0 : scaleDescription.hashCode());
    }

    @Override
    public boolean equals(Object obj) {

        boolean ret = false;

        // Check if the passed object is also a VariantSizeAttr object
        if (obj != null && this.getClass() == obj.getClass()) {

            // Each field check counts two nulls as equal and a null against a non-null as unequal.
            boolean sizeOK = (this.size == null) ? (((VariantSizeAttr) obj).size == null) : this.size.equals(((VariantSizeAttr) obj).size);
            boolean sizeDescOK = (this.sizeDescription == null) ? (((VariantSizeAttr) obj).sizeDescription == null)
                    : this.sizeDescription.equals(((VariantSizeAttr) obj).sizeDescription);
            boolean scaleOK = (this.scale == null) ? (((VariantSizeAttr) obj).scale == null) : this.scale.equals(((VariantSizeAttr) obj).scale);
            boolean scaleDescOK = (this.scaleDescription == null) ? (((VariantSizeAttr) obj).scaleDescription == null)
                    : this.scaleDescription.equals(((VariantSizeAttr) obj).scaleDescription);

            ret = sizeOK && sizeDescOK && scaleOK && scaleDescOK;
        }

        return ret;
    }

    /**
     * Compares only size and size description and ignores scale; an argument of any other class
     * gives false.
     */
    public boolean matchesSize(Object obj) {

        boolean ret = false;

        // Check if the passed object is also a VariantSizeAttr object
        if (this.getClass() == obj.getClass()) {

            boolean sizeOK = (this.size == null) ? (((VariantSizeAttr) obj).size == null) : this.size.equals(((VariantSizeAttr) obj).size);

            // An "OS" size description on the passed object matches any size description
            boolean sizeDescOK = (this.sizeDescription == null) ? (((VariantSizeAttr) obj).sizeDescription == null) : ("OS".equals(((VariantSizeAttr) obj).sizeDescription)) ? true
                    : this.sizeDescription.equals(((VariantSizeAttr) obj).sizeDescription);

            // Example: this holds size 40 with description EU and the other holds size 40 with OS,
            // so the result is true; swapped, this side's OS against EU gives false, so the test
            // is not symmetric. A null description on this side still needs null on the other.
            ret = sizeOK && sizeDescOK;
        }

        return ret;
    }

    public String getSize() {
        return size;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public String getScale() {
        return scale;
    }

    public String getScaleDescription() {
        return scaleDescription;
    }
}
