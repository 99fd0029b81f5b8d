package io.opentelemetry.android.internal.services.network.data

import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

/**
 * JvmOverloads gives Java callers constructors that leave out trailing defaults. With no
 * arguments, id is UNKNOWN_CARRIER_ID and every string is null.
 */
@RequiresApi(Build.VERSION_CODES.P)
data class Carrier @JvmOverloads constructor(
    /**
     * The cellular service provider id.
     */
    val id: Int = TelephonyManager.UNKNOWN_CARRIER_ID,
    /**
     * The brand name of the cellular service provider.
     */
    val name: String? = null,

    /**
     * The Mobile Country Code (MCC) of the SIM's registered PLMN, if any.
     */
    val mobileCountryCode: String? = null,

    /**
     * The Mobile Network Code (MNC) of the SIM's registered PLMN, if any.
     */
    val mobileNetworkCode: String? = null,

    /**
     * The ISO country code equivalent of the SIM provider's country code.
     */
    val isoCountryCode: String? = null
)
