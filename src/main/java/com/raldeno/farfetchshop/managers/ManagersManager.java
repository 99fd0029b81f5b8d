/*
 * Process-wide singleton that holds the app's repositories and runs startup initialisation and
 * periodic refresh. initAll builds one Rx chain: user storage and system feature toggles run
 * together, a fixed sequence of repository requests follows, and the main configuration request
 * comes last, with its failure turned into a result value. Success sets initialized and posts a
 * ManagerRefreshedEvent. refreshManagerData reloads tenant options and configuration no more than
 * once per five minutes, using refreshing and lastRefreshTime as shared state, and reposts the
 * resulting event. The constructor registers the instance on the default EventBus.
 */
package com.raldeno.farfetchshop.managers;

import android.content.Context;

import com.raldeno.codeguards.FeatureToggleRepository;
import com.raldeno.common.di.annotations.TemporaryComponent;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.data.events.ManagerRefreshedEvent;
import com.raldeno.data.managers.CategoryTreeManager;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.data.repositories.benefits.BenefitsRepository;
import com.raldeno.data.repositories.configuration.ConfigurationRepository;
import com.raldeno.data.repositories.orders.OrdersRepository;
import com.raldeno.data.repositories.preferences.PreferencesRepository;
import com.raldeno.data.repositories.sales.SalesRepository;
import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.data.repositories.tenant.TenantRepositoryImpl;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.domain.usecase.push.SyncPushPreferencesUseCase;
import com.raldeno.domain.usecase.push.UpdatePushUserIdUseCase;
import com.raldeno.farfetchshop.events.background.ComingFromBackgroundEvent;
import com.raldeno.farfetchshop.events.background.GoingToBackgroundEvent;
import com.raldeno.farfetchshop.helpers.AppLaunchPerformanceBuilder;
import com.raldeno.farfetchshop.helpers.AppLaunchPerformanceBuilderKt;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

@TemporaryComponent
public class ManagersManager
{
	/**
	 * volatile is what makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	public static volatile ManagersManager instance;

	/**
	 * Stops overlapping refreshes. It is set in refreshManagerData and cleared in the refresh
	 * observer's callbacks.
	 */
	public boolean refreshing = false;
	public boolean initialized = false;
	/**
	 * Starts at 0, so the first refresh always passes the five-minute check.
	 */
	public long lastRefreshTime;

	public final UserRepository userRepository;
	public final OrdersRepository ordersRepository;
	public final SalesRepository salesRepository;
	public final BagRepository bagRepository;
	public final PreferencesRepository preferencesRepository;
	public final LocalizationRepository localizationRepository;
	public final ConfigurationRepository configurationRepository;
	public final SearchRepository searchRepository;

	public final SyncPushPreferencesUseCase syncPushPreferencesUseCase;
	public final UpdatePushUserIdUseCase updatePushUserIdUseCase;

	/**
	 * Checks once without the lock and again inside it, so at most one instance is created even
	 * when threads race.
	 */
	public static ManagersManager getInstance()
	{
		if (instance == null)
		{
			synchronized (ManagersManager.class)
			{
				if (instance == null)
				{
					instance = new ManagersManager();
				}
			}
		}
		return instance;
	}

	public ManagersManager()
	{
		userRepository = DIFactory.getInstance(UserRepository.class);
		ordersRepository = DIFactory.getInstance(OrdersRepository.class);
		salesRepository = DIFactory.getInstance(SalesRepository.class);
		bagRepository = DIFactory.getInstance(BagRepository.class);
		preferencesRepository = DIFactory.getInstance(PreferencesRepository.class);
		localizationRepository = DIFactory.getInstance(LocalizationRepository.class);
		configurationRepository = DIFactory.getInstance(ConfigurationRepository.class);
		searchRepository = DIFactory.getInstance(SearchRepository.class);
		syncPushPreferencesUseCase = DIFactory.getInstance(SyncPushPreferencesUseCase.class);
		updatePushUserIdUseCase = DIFactory.getInstance(UpdatePushUserIdUseCase.class);

		// Registration picks up the onEventMainThread handlers at the end of this class by name
		// and event parameter type.
		EventBus.getDefault().register(this);

	}

	/**
	 * True only after an initAll chain succeeds; an error in that chain sets it back to false.
	 */
	public boolean areManagersInitialized()
	{
		return initialized;
	}

	/**
	 * The returned Single is cold. The deferred steps run only once it is subscribed, and each
	 * subscription starts a full initialisation.
	 */
	public Single<Boolean> initAll(AppLaunchPerformanceBuilder appLaunchPerformanceBuilder)
	{
		final BenefitsRepository benefitsRepository = DIFactory.getInstance(BenefitsRepository.class);
		final CategoryTreeManager categoryTreeManager = CategoryTreeManager.INSTANCE;
		final FeatureToggleRepository featureToggleRepository = DIFactory.getInstance(FeatureToggleRepository.class);
		return initAllRxOptimized(configurationRepository, userRepository, salesRepository, benefitsRepository, categoryTreeManager, featureToggleRepository,appLaunchPerformanceBuilder);

	}

	/** initAll as a jdeferred promise for the older callers, resolved on the main thread. */
	public Promise<Boolean, Object, Void> initAll(Context context)
	{
		// Resolves with the chain's Boolean, which is false when the final configuration request
		// succeeded and true when it failed. An error in any earlier step rejects the promise.
		DeferredObject<Boolean, Object, Void> deferred = new DeferredObject<>();
		// The cast selects the Single overload instead of calling this method again, and passes no
		// performance builder.
		initAll((AppLaunchPerformanceBuilder) null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(deferred::resolve, deferred::reject);
		return deferred.promise();
	}

	/**
	 * The null context is never read by initAll(Context).
	 */
	public Promise<Boolean, Object, Void> initialize()
	{
		return initAll((Context) null);
	}

	public Single<Boolean> initAllRxOptimized(
			final ConfigurationRepository configurationRepo,
			final UserRepository userRepo,
			final SalesRepository salesRepo,
			final BenefitsRepository benefitsRepo,
			final CategoryTreeManager categoryTreeManager,
			final FeatureToggleRepository featureToggleRepository,
			final AppLaunchPerformanceBuilder appLaunchPerformanceBuilder)
	{
		final List<Completable> completableRequests = new ArrayList<>();

		// userRepository.init() and initSystemToggles() are called right away to build their
		// Completables. Every later step is deferred until its turn. Storage init and the
		// localisation and PayPal steps use the manager's own fields; the other steps use the
		// arguments.
		final Completable encryptedPrefs = userRepository.init();
		completableRequests.add(AppLaunchPerformanceBuilderKt.measurePerformance(encryptedPrefs, AppLaunchPerformanceBuilder.Type.FIRST_PARTY_API, appLaunchPerformanceBuilder));
		final Completable featureToggles = featureToggleRepository.initSystemToggles();
		completableRequests.add(AppLaunchPerformanceBuilderKt.measurePerformance(featureToggles, AppLaunchPerformanceBuilder.Type.FIRST_PARTY_API, appLaunchPerformanceBuilder));
		// merge subscribes to both requests at once and completes when both complete. An error
		// from either ends the chain before any later step runs.
		final Completable calls = Completable.merge(completableRequests);
		// The order is localisation, PayPal configuration, post-launch user setup, category tree,
		// benefit categories, legal configurations, product badges, footer, user init, feature
		// toggles, sales. Each step is wrapped in defer so its repository call is made only after
		// the previous step finishes. The Single results are ignored; flatMap is used only for
		// ordering. The footer request is told whether a user exists at that moment. Finally,
		// errors from the configurations request become true, so success handling still runs.
		return calls
				.andThen(Completable.defer(() -> localizationRepository.init().ignoreElement()))
				.andThen(Completable.defer(() -> configurationRepository.requestPaypalConfiguration()))
				.andThen(Completable.defer(() -> userRepo.postLaunchInitializationUser(localizationRepository)))
				.andThen(Single.defer(() -> categoryTreeManager.init(categoryTreeManager.nextExpirationPolicyWithRandomDelay()))
						.flatMap(ignored -> Single.defer(benefitsRepo::requestBenefitCategories))
						.flatMap(__ -> Single.defer(() -> configurationRepo.requestLegalConfigurationsSingle()))
						.flatMap(___ -> Single.defer(() -> configurationRepo.requestProductBadgesConfigurationSingle()))
						.flatMap(___ -> Single.defer(() -> configurationRepo.requestFooterContentSingle(userRepo.getUser() != null)))
						.flatMap(___ -> Single.defer(() -> userRepo.initUser(benefitsRepo)))
						.flatMap(___ -> Single.defer(featureToggleRepository::initWithRx))
						.flatMap(___ -> Single.defer(salesRepo::requestAllSales)))
				.flatMap(ignored -> AppLaunchPerformanceBuilderKt.measurePerformance(Single.defer(configurationRepo::requestConfigurationsSingle), AppLaunchPerformanceBuilder.Type.FIRST_PARTY_API, appLaunchPerformanceBuilder).map(___ -> false).onErrorResumeNext(throwable -> Single.just(true)))
				.doOnSuccess(ignored ->
				{
					if (appLaunchPerformanceBuilder != null) appLaunchPerformanceBuilder.sideConfigResponseTime();
					// Set even when the final configuration request failed, because that failure
					// was turned into a value.
					initialized = true;
					EventBus.getDefault().post(new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.OTHER, false));
				})
				.doOnError(___ -> initialized = false);
	}

	public void refreshManagerData()
	{
		// Refreshes only when no refresh is running and more than 300000 ms have passed since the
		// last one. For example, with the last refresh at 1,000,000 ms, a call at 1,300,000 ms is
		// skipped and one at 1,300,001 ms proceeds.
		final ConfigurationRepository configurationRepo = DIFactory.getInstance(ConfigurationRepository.class);

		// Refresh at most once every five minutes
		if (!refreshing && lastRefreshTime + 300000L < System.currentTimeMillis())
		{
			// With country id -1 nothing is requested and refreshing stays false, so the next call
			// checks again at once.
			if (localizationRepository.getCountryId() != -1)
			{
				// Set before any request starts, so a second call during the refresh returns
				// early.
				refreshing = true;
				// The tenant options load is not observed; its outcome does not affect refreshing
				// or the timer.
				TenantRepositoryImpl.getInstance().loadAndSaveTenantOptions().subscribe();
				// The refresh runs on the io scheduler and its callbacks run on the main thread.
				// The emitted ManagerRefreshedEvent is reposted unchanged.
				configurationRepo.refresh(localizationRepository.getCountryId(), localizationRepository.getCurrencyCode())
								 .subscribeOn(Schedulers.io())
								 .observeOn(AndroidSchedulers.mainThread())
								 .doOnError(ignored -> {
								 })
								 .flatMap(downloadedResources -> Single.just(downloadedResources))
								 .subscribe(new SingleObserver<ManagerRefreshedEvent>()
								 {
									 @Override
									 public void onSubscribe(Disposable d)
									 {
									 }

									 @Override
									 public void onSuccess(ManagerRefreshedEvent downloadedResources)
									 {
										 // After a successful refresh the bag is reloaded, order
										 // tracker data is cleared and the event is posted. Only
										 // then are the timer and flag reset.
										 bagRepository.requestBagRefresh(true, false).subscribe();
										 ordersRepository.clearOrderTrackerData();
										 EventBus.getDefault().post(downloadedResources);
										 AppLogger.tag(ManagersManager.this.getClass()).d("REFRESH FINISHED");
										 lastRefreshTime = System.currentTimeMillis();
										 refreshing = false;
									 }

									 @Override
									 public void onError(Throwable e)
									 {
										 // A failure also restarts the five-minute wait, so a
										 // failed refresh is not retried straight away.
										 lastRefreshTime = System.currentTimeMillis();
										 refreshing = false;
									 }
								 });

			}
		}
	}

	/** The app came back to the foreground: refresh the managers' data (at most every five minutes). */
	public void onAppForeground()
	{
		refreshManagerData();
	}

	/**
	 * Background and foreground events are received here but trigger no work; a refresh runs only
	 * through onAppForeground or refreshManagerData.
	 */
	public void onEventMainThread(@SuppressWarnings("unused") GoingToBackgroundEvent event)
	{
	}

	public void onEventMainThread(@SuppressWarnings("unused") ComingFromBackgroundEvent event)
	{
	}
}
