package com.raldeno.paymentsapi.interfaces;

import com.raldeno.paymentsapi.api.interfaces.CreditsAPI;
import com.raldeno.paymentsapi.api.interfaces.PaymentsAPI;
import com.raldeno.paymentsapi.api.interfaces.TransactionsAPI;
import com.raldeno.paymentsapi.api.interfaces.UsersPaymentsAPI;

/**
 * Groups the credits, payments, transactions and user payments sub-APIs behind one object.
 * setApiLanguage takes a culture code despite its name. The three setters take plain strings, and
 * nothing in this interface checks them.
 */
public interface PaymentAPI {

    /**
     * Sets the country for the Payment API.
     * @param pCountry The country to be set.
     */
    void setApiCountry(String pCountry);

    /**
     * Sets the culture used in the API.
     * @param pCultureCode The culture to be set.
     */
    void setApiLanguage(String pCultureCode);

    /**
     * Sets the currency used in the API.
     * @param pCurrency The currency to be set.
     */
    void setApiCurrency(String pCurrency);

    /**
     * Gets the Credits API.
     * @return The Credits API.
     */
    CreditsAPI getCreditsAPI();

    /**
     * Gets the Payments API.
     * @return The Payments API.
     */
    PaymentsAPI getPaymentsApi();

    /**
     * Gets the Transactions API.
     * @return The Transactions API.
     */
    TransactionsAPI getTransactionsApi();

    /**
     * Gets the Users Payments API.
     * @return The Users Payments API.
     */
    UsersPaymentsAPI getUsersPaymentsApi();
}
