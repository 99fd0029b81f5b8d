package listeners;

import android.view.View;

import com.raldeno.business.FFAddress;
import com.raldeno.business.models.ui.FFAddressText;

/** Click on an address field filled from a set of values: asks the address callback to offer them. */
public final class ColorChipClickListener implements View.OnClickListener {
    private final FFAddress address;
    private final FFAddressText addressText;
    private final String apiMapping;
    private final int kind;

    public ColorChipClickListener(FFAddress address, FFAddressText addressText, String apiMapping, int kind) {
        this.address = address;
        this.addressText = addressText;
        this.apiMapping = apiMapping;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        address.callback.onValuesSetClick(addressText, apiMapping);
    }
}
