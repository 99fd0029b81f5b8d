/*
 * Builds an FFContactUsInfo from a PageDTO by copying the phone number and footer text from the
 * first component of its first entry.
 */
package com.raldeno.business.mappers

import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.contentapi.models.bwcontents.ContactUsInfoDTO
import com.raldeno.contentapi.models.homepage.PageDTO

class ContactUsInfoMapper: BaseMapper<PageDTO, FFContactUsInfo>() {

    @Throws(NullPointerException::class)
    override fun map(fromObject: PageDTO): FFContactUsInfo {

        val ffContactUsInfo = FFContactUsInfo()

        // With no entries or no components, the default FFContactUsInfo is returned unchanged.
        if (fromObject.entries.isNotEmpty()) {
            val componentsList = fromObject.entries[0].components
            if (componentsList != null && componentsList.isNotEmpty()) {
                // If the first component is of any other type, this cast throws
                // ClassCastException.
                val component = componentsList[0] as ContactUsInfoDTO
                ffContactUsInfo.phoneNumber = component.phoneNumber
                ffContactUsInfo.footerText = component.footerText
            }
        }

        return ffContactUsInfo

    }
}
