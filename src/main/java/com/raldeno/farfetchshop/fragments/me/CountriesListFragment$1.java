/*
 * Confirm listener for the country-change dialog. A positive click builds a join point and hands
 * MeAspect a closure that calls applyCountryChange. That method switches the app country and, only
 * when LocalizationManager reports success, syncs push subscriptions and restarts the app. The
 * shared static join-point part is built once in the class initializer, before any click.
 */
package com.raldeno.farfetchshop.fragments.me;

import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

    class CountriesListFragment$1 extends ConvenienceAlertDialogListener {
        /**
         * Null until the static initializer runs initStaticParts; every join point made in
         * onPositiveButtonClicked shares it.
         */
        private static JoinPoint.StaticPart onPositiveButtonClickedStaticPart = null;

        final CountriesListFragment fragment;

        final CountryProperty property;

        static {
            initStaticParts();
        }

        CountriesListFragment$1(final CountriesListFragment fragment, final CountryProperty property) {
            this.fragment = fragment;
            this.property = property;
        }

        private static void initStaticParts() {
            Factory factory = new Factory("CountriesListFragment.java", CountriesListFragment$1.class);
            onPositiveButtonClickedStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onPositiveButtonClicked",
                            "com.raldeno.farfetchshop.fragments.me.CountriesListFragment$1", "", "", "", "void"), 132);
        }

        @Override
        @MeCollect("changeLocation")
        public void onPositiveButtonClicked() {
            // Runs the click body through MeAspect so the event is tracked.
            try {
                JoinPoint joinPoint = Factory.makeJP(onPositiveButtonClickedStaticPart, this, this);
                MeAspect aspect = MeAspect.aspectOf();
                // Index 0 is the listener and index 1 the join point; the closure's run casts them
                // back in that order, so the two must stay aligned.
                Object[] closureState = {this, joinPoint};
                aspect.meCollectEventAdvice(new CountriesListFragment$1$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // sneakyThrow always throws, so this throw never executes; it only lets a checked
                // exception from the advice leave a method that declares none.
                throw sneakyThrow(throwable);
            }
        }

        static final void applyCountryChange(CountriesListFragment$1 countriesListFragment$1, final JoinPoint joinPoint) {
            // selectedCountry is read now, at confirm time, so it reflects the fragment's latest
            // row tap rather than a value captured when the dialog opened.
            if (LocalizationManager.getInstance().changeAppCountry(countriesListFragment$1.fragment.selectedCountry, countriesListFragment$1.property)) {
                countriesListFragment$1.fragment.syncPushSubscriptions();
                countriesListFragment$1.fragment.restartApplication();
            }
        }

        // Rethrows the advice's exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
