/*
 * Lists the user's saved credit card tokens from CheckoutManager as radio cards, and puts the card
 * currently held by CheckoutManager first. The checked radio in cardsGroup is the selection, and
 * the parent fragment reads it through getSelectedToken, getSelectedCard and getSecurityCode when
 * saving. Tokens that force a CVV request show an inline confirmation panel on selection; a
 * confirmed CVV is stored per token in cvvByToken, and the panel is not opened again for that
 * token. The add button and the edit listeners push AddEditCreditCardFragment.
 */
package com.raldeno.checkout.fragments.payments.creditcard;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.CreditCardDataSource;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.ui.FFCheckoutRadioCard;
import com.raldeno.checkout.ui.FFCheckoutRadioCardsGroup;
import com.raldeno.checkout.ui.FFCheckoutWarning;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.HashMap;
import java.util.Set;

/**
 * Fragment that shows a list of the user's saved Credit Cards.
 */
public class CreditCardListFragment extends FFChildFragment<CreditCardDataSource> implements FFBaseCallback {

    public static final String TAG = "CreditCardListFragment";
    private FFCheckoutRadioCardsGroup cardsGroup;
    /**
     * CVVs are keyed by token, filled either by the confirmation panel or by the data source's
     * edited card; lookups rely on PaymentToken equality.
     */
    private final HashMap<PaymentToken, CreditCard> cvvByToken = new HashMap<>();
    /**
     * The card whose CVV panel was handled last, so its panel can be hidden and cleared when
     * another card is chosen.
     */
    private FFCheckoutRadioCard selectedCard = null;


    public static CreditCardListFragment newInstance() {
        return new CreditCardListFragment();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout_credit_card_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardsGroup = (FFCheckoutRadioCardsGroup) view.findViewById(R.id.credit_cards_group);
        // Needs cardsGroup to be assigned first, since updateUIView rebuilds its children.
        updateUIView();
        ((Button) view.findViewById(R.id.add_new_card_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null argument with true opens the add/edit screen for a new card.
                executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                        AddEditCreditCardFragment.newInstance(null, true), "AddEditCreditCardFragment"));
            }
        });
    }

    @Override
    public boolean registerToEventBus() {
        // Returns false, so this fragment opts out of event bus registration.
        return false;
    }

    protected void updateUIView() {

        Set<PaymentToken> paymentTokens = getUserPaymentTokens();

        // When the token set is null, the group is left untouched and the card held by
        // CheckoutManager is not added either.
        if(paymentTokens != null) {
            // Each call rebuilds the whole group, so repeated updates do not duplicate cards.
            cardsGroup.removeAllViews();

            for(PaymentToken tok : paymentTokens) {
                final FFCheckoutRadioCard card = new FFCheckoutRadioCard(getContext());
                final PaymentToken token = tok;

                card.setCreditCardInfo(token);
                card.disableEditButton();

                // Get payment method image drawable and set it to view.
                int paymentDrawable = CreditCardUtils.getDrawableByPaymentMethodId(token.getPaymentMethodId());
                // A drawable id of 0 or less means no image was found, so the image is skipped but
                // the icon is still shown.
                if (paymentDrawable > 0) {
                    card.setCreditCardImage(ContextCompat.getDrawable(getContext(), paymentDrawable));
                }
                card.showCardIcon();

                card.setEditClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                                AddEditCreditCardFragment.newInstance(token), "AddEditCreditCardFragment"));
                    }
                });

                card.setRadioButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCvvValidation(card, token);
                    }
                });

                cardsGroup.addView(card);

                // A CVV the data source already holds for this token is restored before
                // showCvvValidation, so the panel stays closed when a CVV is known.
                if(mDataSource.isSelectedPayment(token)) {

                    cardsGroup.check(card.getRadioButtonId());
                    CreditCard editCard = mDataSource.getEditedCard(token);

                    if(editCard != null) {
                        cvvByToken.put(token, editCard);
                    }

                    showCvvValidation(card, token);

                }

                // If token is expired, disable the Card view.
                if(token.getTokenExpired()) {
                    card.disableCard();
                }
            }

            // The card held by CheckoutManager gets its own radio card. Its edit action reopens it
            // with its saved-as-token flag and its payment method.
            final CheckoutManager checkoutManager = CheckoutManager.getInstance();
            final CreditCard creditCard = checkoutManager.getCreditCard();

            if(creditCard != null) {
                final FFCheckoutRadioCard card = new FFCheckoutRadioCard(getContext());
                card.setCreditCardInfo(creditCard);

                if(checkoutManager.getSelectedPaymentMethod() != null) {

                    // Get payment method image drawable and set it to view.
                    int paymentDrawable = CreditCardUtils.getDrawableByPaymentMethodId(
                        checkoutManager.getSelectedPaymentMethod().getId());

                    if (paymentDrawable > 0) {
                        card.setCreditCardImage(ContextCompat.getDrawable(getContext(), paymentDrawable));
                    }
                    card.showCardIcon();
                }

                card.setEditClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddEditCreditCardFragment
                                .newInstance(creditCard, checkoutManager.hasPaymentSavedAsToken(), checkoutManager.getSelectedPaymentMethod()),
                                "AddEditCreditCardFragment"));
                    }
                });

                // Add this Card always as the first View.
                cardsGroup.addView(card, 0);

                // It is checked only when the data source reports it as the selected payment.
                // Because it was inserted at index 0, it appears above the token cards.
                if (mDataSource.isSelectedPayment(creditCard)) {
                    cardsGroup.check(card.getRadioButtonId());
                }
            }

        }
    }

    /**
     * Returns null when nothing is checked or when the checked view is not an FFCheckoutRadioCard.
     */
    public PaymentToken getSelectedToken() {
        View v = cardsGroup.getCheckedView();

        return (v == null || !(v instanceof FFCheckoutRadioCard)) ? null : ((FFCheckoutRadioCard)v).getToken();
    }

    public CreditCard getSelectedCard() {
        View v = cardsGroup.getCheckedView();
        return (v == null || !(v instanceof FFCheckoutRadioCard)) ? null : ((FFCheckoutRadioCard)v).getCard();
    }

    /**
     * Returns null when no CVV was confirmed or restored for this token.
     */
    public CreditCard getSecurityCode(PaymentToken token) {
        return cvvByToken.get(token);
    }

    @Nullable
    private Set<PaymentToken> getUserPaymentTokens() {
        return CheckoutManager.getInstance().getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD);
    }

    private void showCvvValidation(final FFCheckoutRadioCard card, final PaymentToken token) {
        // Switching cards hides the previous card's CVV panel and clears its entered code.
        // Choosing the same card again leaves it as it is.
        if(selectedCard != null && selectedCard != card) {
            selectedCard.findViewById(R.id.request_cvv_validation_layout).setVisibility(View.GONE);
            FFCheckoutWarning v = (FFCheckoutWarning) selectedCard.findViewById(R.id.security_code_confirmation_layout);
            v.clearSecurityCode();
        }

        selectedCard = card;

        // The panel opens only when the token forces a CVV request and none is stored. The
        // visibility check keeps a second click from attaching the listener again.
        if(token.getForceCvvRequest() && cvvByToken.get(token) == null) {
            final View layout = card.findViewById(R.id.request_cvv_validation_layout);

            if(layout.getVisibility() != View.VISIBLE) {
                layout.setVisibility(View.VISIBLE);
                final FFCheckoutWarning confirmationLayout = (FFCheckoutWarning) layout.findViewById(R.id.security_code_confirmation_layout);

                confirmationLayout.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKeyBoard(false);
                        // The confirmed CVV is wrapped in a new CreditCard that holds only the
                        // CVV. The panel then collapses.
                        CreditCard card = new CreditCard();
                        card.setCardCvv(confirmationLayout.getSecurityCode().toString());
                        cvvByToken.put(token, card);
                        AnimationUtils.createCollapseAnimator(layout, 0).start();
                    }
                });
            }
        }
    }
}
