/*
 * Captures List<TermsAndConditionsDTO> as a runtime Type, shared by every terms-and-conditions
 * code.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.google.gson.reflect.TypeToken

internal class TermsAndConditionsListType : TypeToken<List<TermsAndConditionsDTO>>()
