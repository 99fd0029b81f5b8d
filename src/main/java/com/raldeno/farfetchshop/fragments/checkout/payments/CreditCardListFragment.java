/*
 * Shows the user's saved credit card tokens from CheckoutManager as radio cards, plus one extra
 * row for an unsaved card held by CheckoutManager. The parent reads the checked row through
 * getSelectedToken and getSelectedCard. Selecting a token that forces a CVV expands an inline
 * field, and the entered CVV is kept in cardCredentials by token, which getCardFor hands to the
 * parent. A token already selected in the data source is checked during setup and its stored card
 * is preloaded, so the CVV is not asked again. The edit and add buttons open
 * AddEditCreditCardFragment variants.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.CreditCardDataSource;
import com.raldeno.farfetchshop.fragments.FFChildFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.utils.CreditCardUtils;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.views.ff.FFCheckoutRadioCard;
import com.raldeno.farfetchshop.views.ff.FFCheckoutRadioCardsGroup;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.ff.FFSecurityCodeConfirmation;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.HashMap;
import java.util.Set;

public class CreditCardListFragment extends FFChildFragment<CreditCardDataSource> {
    /**
     * Maps a token to a card carrying its CVV. It is filled at setup from the data source or when
     * a CVV is confirmed. Lookups use PaymentToken's equals and hashCode.
     */
    private final HashMap<PaymentToken, CreditCard> cardCredentials = new HashMap<>();
    private FFCheckoutRadioCardsGroup cardsGroup;
    /**
     * The row whose CVV panel may be open, kept so it can be collapsed and cleared when another
     * row is picked.
     */
    private FFCheckoutRadioCard selectedCard = null;

    public static CreditCardListFragment newInstance() {
        return new CreditCardListFragment();
    }

    protected boolean isSingleChoice() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // cardsGroup is only looked up inside the branch below, when the token set is non-null.
        Set<PaymentToken> creditCardTokens = loadTokens();

        if (creditCardTokens != null) {
            cardsGroup = (FFCheckoutRadioCardsGroup) view.findViewById(R.id.credit_cards_list_card);
            for (final PaymentToken token : creditCardTokens) {
                final FFCheckoutRadioCard card = new FFCheckoutRadioCard(getContext());
                card.setCreditCardInfo(token);

                // An icon is applied only for a positive resource id, but the image area is shown
                // either way.
                int creditCardImageId = CreditCardUtils.getCardIconResForMethod(token.getPaymentMethodId());
                if (creditCardImageId > 0) {
                    card.setCreditCardImage(ContextCompat.getDrawable(getContext(), creditCardImageId));
                }
                card.showCardImage();

                card.setEditClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFragment(AddEditCreditCardFragment.newInstanceFromToken(token), "AddEditCreditCardFragment");
                    }
                });

                card.setRadioButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCard(card, token);
                    }
                });

                cardsGroup.addView(card);

                // The stored card is put in the map before selectCard runs, so selectCard finds it
                // and does not open the CVV panel.
                if (dataSource.isSelectedToken(token)) {
                    cardsGroup.check(card.getRadioButtonId());

                    CreditCard savedCard = dataSource.getCardForToken(token);
                    if (savedCard != null) {
                        cardCredentials.put(token, savedCard);
                    }
                    selectCard(card, token);
                }

                // Expired tokens are still added, and may still be checked, before being disabled.
                if (token.getTokenExpired()) {
                    card.disable();
                }
            }

            final CheckoutManager manager = CheckoutManager.getInstance();

            // The extra row is the card held by CheckoutManager rather than a saved token. It gets
            // an icon only when a default payment method exists.
            final CreditCard creditCard = manager.getCreditCard();
            if (creditCard != null) {
                FFCheckoutRadioCard card = new FFCheckoutRadioCard(getContext());
                card.setCreditCardInfo(creditCard);

                if (manager.getDefaultPaymentMethod() != null) {
                    int creditCardImageId = CreditCardUtils.getCardIconResForMethod(manager.getDefaultPaymentMethod().getId());
                    if (creditCardImageId > 0) {
                        card.setCreditCardImage(ContextCompat.getDrawable(getContext(), creditCardImageId));
                    }
                    card.showCardImage();
                }

                card.setEditClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing reopens the card with the current save-as-token flag and default
                        // method, so the form keeps those choices.
                        showFragment(
                            AddEditCreditCardFragment
                                .newInstanceWithBoolean(creditCard, manager.getSavePaymentAsToken(), manager.getDefaultPaymentMethod()),
                            "AddEditCreditCardFragment");
                    }
                });

                cardsGroup.addView(card);
                // This row is checked only when the data source accepts the card.
                if (dataSource.canUseNewCard(creditCard)) {
                    cardsGroup.check(card.getRadioButtonId());
                }
            }
        }

        ((FFFontButton) view.findViewById(R.id.add_new_credit_card)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a blank card form with the flag set to true.
                showFragment(AddEditCreditCardFragment.newInstanceForCard(null, true), "AddEditCreditCardFragment");
            }
        });
    }

    /**
     * Returns null when nothing is checked or the checked view is not a radio card.
     */
    public PaymentToken getSelectedToken() {
        View tokenView = cardsGroup.getCheckedView();
        if (tokenView != null && tokenView instanceof FFCheckoutRadioCard) {
            return ((FFCheckoutRadioCard) tokenView).getToken();
        }
        return null;
    }

    public CreditCard getSelectedCard() {
        View cardView = cardsGroup.getCheckedView();
        if (cardView != null && cardView instanceof FFCheckoutRadioCard) {
            return ((FFCheckoutRadioCard) cardView).getCard();
        }
        return null;
    }

    /**
     * Returns null until a CVV has been confirmed for the token or a saved card was preloaded.
     */
    public CreditCard getCardFor(PaymentToken token) {
        return cardCredentials.get(token);
    }

    private Set<PaymentToken> loadTokens() {
        return CheckoutManager.getInstance().getPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD);
    }

    /**
     * Switching rows hides the previous row's CVV panel and clears its code, so a half-typed CVV
     * does not stay on an unselected card.
     */
    private void selectCard(final FFCheckoutRadioCard newSelectedCard, final PaymentToken paymentToken) {
        if (selectedCard != null && selectedCard != newSelectedCard) {
            View rootView = selectedCard.findViewById(R.id.expanded_card_view);
            rootView.setVisibility(View.GONE);

            FFSecurityCodeConfirmation cvvEditText = (FFSecurityCodeConfirmation) selectedCard.findViewById(R.id.edit_cvv_view);
            cvvEditText.clearCode();
        }
        selectedCard = newSelectedCard;

        // a CVV is asked for only once per token
        if (paymentToken.getForceCvvRequest() && cardCredentials.get(paymentToken) == null) {
            // The panel is only expanded and wired when it is hidden, so clicking the open row
            // again changes nothing.
            final View cvvContainer = newSelectedCard.findViewById(R.id.expanded_card_view);
            if (cvvContainer.getVisibility() != View.VISIBLE) {
                cvvContainer.setVisibility(View.VISIBLE);
                final FFSecurityCodeConfirmation confirmation = (FFSecurityCodeConfirmation) cvvContainer.findViewById(R.id.edit_cvv_view);
                confirmation.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRefreshing(false);
                        // The stored card holds only the CVV. The parent pairs it with the token
                        // through getCardFor.
                        CreditCard creditCard = new CreditCard();
                        creditCard.setCardCvv(confirmation.getSecurityCode().toString());
                        cardCredentials.put(paymentToken, creditCard);
                        // Collapses the CVV panel with an animation once the code is stored.
                        AnimationUtils.createVisibilityAnimator(cvvContainer, 0).start();
                    }
                });
            }
        }
    }
}
