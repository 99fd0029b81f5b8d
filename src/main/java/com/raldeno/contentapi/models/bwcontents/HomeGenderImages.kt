/*
 * Holds two asset lists, for women and for men, each empty by default, on a CMSComponent base, and
 * renders both lists as text.
 */
package com.raldeno.contentapi.models.bwcontents

class HomeGenderImages : CMSComponent() {
    var womanImages:List<Asset> = ArrayList()
    var manImages:List<Asset> = ArrayList()

    /**
     * Each asset prints as its url and size, and a comma follows every asset except the one that
     * compares equal to the list's last.
     */
    override fun toString(): String {
        var arg = "womanImages: ["
        womanImages.forEach {
            arg += "{source: ${it.url}, size: ${it.size}}"
            if (it != womanImages.last()){
                arg+=","
            }
        }
        arg+="], manImages: ["
        manImages.forEach {
            arg += "{source: ${it.url}, size: ${it.size}}"
            if (it != manImages.last()){
                arg+=","
            }
        }
        arg +="]"
        // With both lists empty this returns "GenderModule {womanImages: [], manImages: []}".
        return "GenderModule {$arg}"
    }


}
