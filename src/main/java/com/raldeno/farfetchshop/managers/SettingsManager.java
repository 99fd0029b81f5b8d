/*
 * Holds the app's user settings (gender, launch source, notification and fingerprint switches, and
 * attribution values) in one lazily created instance. The constructor loads most fields from
 * persistence, and the setters write them back. Five setters marked @CustomDimensionTrack build an
 * AspectJ join point from a static part prepared in the static initializer and pass it to a
 * matching around helper. That helper first stores and persists the value, then reads the
 * annotation through reflection to update analytics custom dimensions. Several getters read
 * LocalizationManager, the debug settings store or persistence keys on each call instead of
 * fields. finalizeInstance drops the instance, so the next getInstance reloads everything from
 * persistence.
 */
package com.raldeno.farfetchshop.managers;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SettingsManager extends BaseManager {

    // Application source values
    public static final String DIRECT = "Direct";
    public static final String APP_DEEP_LINK = "App Deep Link";
    public static final String EMAIL_LINKING = "Email Linking";
    public static final String UNIVERSAL_LINKING = "Universal Linking";
    public static final String PUSH_NOTIFICATION = "Push notification";
    public static final String PERSONAL_SHOPPER_SHARE = "Personal Shopper Share";
    public static final String APPSFLYER_ONELINK = "OneLink";

    /**
     * Being volatile means that a thread passing the unlocked null test in getInstance sees a
     * fully constructed instance, not a partly written one.
     */
    private static volatile SettingsManager instance;
    /**
     * Loaded from APPLICATION_GENDER with 0 as the fallback argument; SearchQueryManager seeds
     * listing and simple queries with it.
     */
    private int applicationGender;
    private boolean pushNotifications;
    private boolean emailNewsletter;
    private boolean useFingerprint;
    /**
     * Loaded from APPLICATION_SOURCE with "" passed as the fallback value.
     */
    private String applicationSource;
    /**
     * Unlike the fields above, affiliate, campaign and publishSource are not read back in the
     * constructor. A new instance holds null for them until their setters run, even though those
     * setters persist them.
     */
    private String affiliate;
    private String campaign;
    private String publishSource;
    /**
     * Filled once by initJoinPoints from the static initializer, then reused by every call of the
     * matching setter to build its join point.
     */
    private static JoinPoint.StaticPart sjpSetApplicationGender = null;
    private static JoinPoint.StaticPart sjpSetApplicationSource = null;
    private static JoinPoint.StaticPart sjpSetCampaign = null;
    private static JoinPoint.StaticPart sjpSetAffiliate = null;
    private static JoinPoint.StaticPart sjpSetPublishSource = null;

    // AspectJ static join points for the setters tracked with @CustomDimensionTrack
    private static void initJoinPoints() {

        // The factory is tied to this class and its source file name, and each static part
        // describes the execution of one setter.
        Factory factory = new Factory("SettingsManager.java", SettingsManager.class);
        // Each signature is built from strings naming the setter, its declaring type and its
        // parameter type. The around helpers find @CustomDimensionTrack through these strings, so
        // renaming a setter or changing its parameter type without updating them breaks that
        // lookup.
        sjpSetApplicationGender = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setApplicationGender", "com.raldeno.farfetchshop.managers.SettingsManager", "int", "newGender", "", "void"), 90);
        sjpSetApplicationSource = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setApplicationSource", "com.raldeno.farfetchshop.managers.SettingsManager", "java.lang.String", "source", "", "void"), 109);
        sjpSetCampaign = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCampaign", "com.raldeno.farfetchshop.managers.SettingsManager", "java.lang.String", "campaign", "", "void"), 115);
        sjpSetAffiliate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAffiliate", "com.raldeno.farfetchshop.managers.SettingsManager", "java.lang.String", "affiliate", "", "void"), 121);
        sjpSetPublishSource = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPublishSource", "com.raldeno.farfetchshop.managers.SettingsManager", "java.lang.String", "publishSource", "", "void"), 127);
    }

    static {
        // This block must stay below the static field declarations. Static initializers run in
        // text order, so the "= null" initializers above would otherwise wipe out the static parts
        // after they were built.
        initJoinPoints();
    }

    private SettingsManager() {
        // Each field is read only here. Later writes to these keys by other code are not seen
        // until finalizeInstance runs and getInstance builds a new instance.
        super("SettingsManager");
        applicationGender = getFromPersistence("APPLICATION_GENDER", 0);
        applicationSource = getFromPersistence("APPLICATION_SOURCE", "");
        useFingerprint = getFromPersistence("persistence:settings:fingerprint",false);
        pushNotifications = getFromPersistence("persistence:settings:push_notifications", false);
        emailNewsletter = getFromPersistence("persistence:settings:email_newsletter", false);
    }

    /**
     * The inner null test stops two threads that both saw null from building two instances, each
     * loading persistence separately.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }

        return instance;
    }

    /**
     * Takes the class lock so it cannot interleave with creation in getInstance. References that
     * callers already hold keep pointing at the old instance and its fields.
     */
    public static void finalizeInstance() {
        synchronized (SettingsManager.class) {
            instance = null;
        }
    }

    public boolean getApplicationEmailNewsletter(){
        return emailNewsletter;
    }

    public int getApplicationGender() {
        return applicationGender;
    }

    public boolean getApplicationPushNotifications(){
        return pushNotifications;
    }

    /** The stored choice for this push category; the general push setting until one is stored. */
    public boolean isSalesPromotionsNotificationsEnabled() {
        // Unlike the general switch, this is read from persistence on each call rather than kept
        // in a field. No setter in this class writes this key or the two category keys below.
        return getFromPersistence("persistence:settings:sales_promotions_notifications", pushNotifications);
    }

    public boolean isNewArrivalsNotificationsEnabled() {
        return getFromPersistence("persistence:settings:new_arrivals_notifications", pushNotifications);
    }

    public boolean isPersonalisedRemindersNotificationsEnabled() {
        return getFromPersistence("persistence:settings:personalised_reminders_notifications", pushNotifications);
    }

    public String getApplicationSource(){
        return applicationSource;
    }

    public boolean isApplicationUseFingerprint(){
        return useFingerprint;
    }

    /** The source the app was last launched from, one of the constants above. */
    public String getLaunchSource() {
        // Returns the same field as getApplicationSource.
        return applicationSource;
    }

    /** 1 while the app runs in the dark theme, 0 in the light one. */
    public int getTheme() {
        // Under MODE_NIGHT_FOLLOW_SYSTEM with the device in night mode, the masked uiMode equals
        // UI_MODE_NIGHT_YES and the result is 1. Among explicit modes only MODE_NIGHT_YES gives 1;
        // MODE_NIGHT_NO and any other mode give 0.
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            // Resources.getSystem() gives the system-wide configuration, so an override applied to
            // a single activity's configuration does not count here.
            return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
        }
        return mode == AppCompatDelegate.MODE_NIGHT_YES ? 1 : 0;
    }

    public boolean isPushNotificationsEnabled() {
        return pushNotifications;
    }

    public boolean isEmailNotificationsEnabled() {
        return emailNewsletter;
    }

    public boolean isSmsNotificationsEnabled() {
        // Read from persistence on each call, at the key setSmsNotificationsEnabled writes, with
        // false as the fallback argument.
        return getFromPersistence("persistence:settings:sms_notifications", false);
    }

    public void setPushNotificationsEnabled(boolean enabled) {
        // Goes through the setter that updates both the field and persistence, so
        // isPushNotificationsEnabled and getApplicationPushNotifications see the change at once.
        setApplicationPushNotifications(enabled);
    }

    public void setEmailNotificationsEnabled(boolean enabled) {
        // Delegates to the newsletter setter, which also persists the value for the next instance.
        setApplicationEmailNewsletter(enabled);
    }

    public void setSmsNotificationsEnabled(boolean enabled) {
        commitToPersistence("persistence:settings:sms_notifications", enabled);
    }

    public void setFingerprintEnabled(boolean enabled) {
        // Delegates so the field and its persistence key stay in step.
        setApplicationUseFingerprint(enabled);
    }

    public int getGender() {
        // Returns the same field as getApplicationGender.
        return applicationGender;
    }

    public String getLanguage() {
        // Comes from LocalizationManager, not from this class's own state.
        return LocalizationManager.getInstance().getAppLanguage();
    }

    public String getCountryCode() {
        return LocalizationManager.getInstance().getCountryCode();
    }

    /** The login method offered: 0 email, 1 Facebook, -1 when unset. */
    public int getLoginType() {
        return getFromPersistence("APPLICATION_LOGIN_TYPE", -1);
    }

    /** The most units of one item the bag accepts. */
    public int getQuantityLimit() {
        // Read on each call, with 10 passed as the fallback argument.
        return getFromPersistence("APPLICATION_QUANTITY_LIMIT", 10);
    }

    /** The CMS key of the listing banner; null when unset. */
    public String getBannerKey() {
        // The cast selects the String overload for the null fallback argument.
        return getFromPersistence("APPLICATION_BANNER_KEY", (String) null);
    }

    public boolean isPreviewCmsEnabled(){
        // Read on each call from the debug settings store, not from this manager's own
        // persistence.
        return PersistenceDataStore.getDebugSettingsStore().get("previewCalls", false);
    }

    @CustomDimensionTrack(12)
    public void setAffiliate(String affiliate) {
        // The instance is passed as both the executing object and the target, and the new value is
        // the only argument. The cast requires the returned join point to be a
        // ProceedingJoinPoint; otherwise a ClassCastException is thrown before anything is stored.
        JoinPoint joinPoint = Factory.makeJP(sjpSetAffiliate, this, this, affiliate);
        CustomDimensionAspect aspect = CustomDimensionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        aroundSetAffiliate(this, affiliate, joinPoint, aspect, proceedingJoinPoint);
    }

    public void setApplicationEmailNewsletter(boolean emailNewsletter){
        this.emailNewsletter = emailNewsletter;
        // Persists the value just assigned so the next instance's constructor loads it.
        commitToPersistence("persistence:settings:email_newsletter", this.emailNewsletter);
    }

    @CustomDimensionTrack(0)

    public void setApplicationGender(int newGender){
        // Conversions.intObject boxes the int, because join point arguments are objects.
        JoinPoint joinPoint = Factory.makeJP(sjpSetApplicationGender, this, this, Conversions.intObject(newGender));
        CustomDimensionAspect aspect = CustomDimensionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        // For example, setApplicationGender(1) stores 1 and persists it under APPLICATION_GENDER.
        // Then annotation value 0 sets custom dimension 0 to nonLocalizedGenderText(1).
        aroundSetApplicationGender(this, newGender, joinPoint, aspect, proceedingJoinPoint);
    }

    public void setApplicationPushNotifications(boolean pushNotifications){
        this.pushNotifications = pushNotifications;
        // Persisting here is what lets the constructor and the three category getters' fallback
        // start from this value next time.
        commitToPersistence("persistence:settings:push_notifications", this.pushNotifications);
    }

    @CustomDimensionTrack(8)
    public void setApplicationSource(String source){
        // aroundSetApplicationSource stores the source, then annotation value 8 sets custom
        // dimension 8 from the stored source.
        JoinPoint joinPoint = Factory.makeJP(sjpSetApplicationSource, this, this, source);
        CustomDimensionAspect aspect = CustomDimensionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        aroundSetApplicationSource(this, source, joinPoint, aspect, proceedingJoinPoint);
    }

    public void setApplicationUseFingerprint(boolean useFingerprint){
        this.useFingerprint = useFingerprint;
        // Persisted under the key the constructor reads for useFingerprint.
        commitToPersistence("persistence:settings:fingerprint", this.useFingerprint);
    }

    @CustomDimensionTrack(9)
    public void setCampaign(String campaign) {
        JoinPoint joinPoint = Factory.makeJP(sjpSetCampaign, this, this, campaign);
        CustomDimensionAspect aspect = CustomDimensionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        aroundSetCampaign(this, campaign, joinPoint, aspect, proceedingJoinPoint);
    }

    @CustomDimensionTrack(11)
    public void setPublishSource(String publishSource) {
        JoinPoint joinPoint = Factory.makeJP(sjpSetPublishSource, this, this, publishSource);
        CustomDimensionAspect aspect = CustomDimensionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        aroundSetPublishSource(this, publishSource, joinPoint, aspect, proceedingJoinPoint);
    }

    // Stores the value, then sets each custom dimension listed in the setter's @CustomDimensionTrack
    private static final Object aroundSetAffiliate(SettingsManager binding, String affiliate, JoinPoint joinPoint, CustomDimensionAspect aspectOf, ProceedingJoinPoint pjp) {
        // The signature comes from the join point built in setAffiliate, so getMethod resolves the
        // setter from the strings in initJoinPoints.
        MethodSignature signature = (MethodSignature)pjp.getSignature();
        // Storing comes first so that any dimension read back through getInstance sees the new
        // value.
        storeAffiliate(binding, affiliate, pjp);
        Method method = signature.getMethod();
        // If the method or the annotation cannot be found, the dimensions are skipped, but the
        // value is already stored.
        if (method != null) {
            CustomDimensionTrack trackAnnotation = method.getAnnotation(CustomDimensionTrack.class);
            if (trackAnnotation != null) {
                int[] dimensions = trackAnnotation.value();
                int count = dimensions.length;

                // Dimensions are handled in the order the annotation lists them; a value outside 0
                // to 15 matches no case and is ignored.
                for(int index = 0; index < count; ++index) {
                    int val = dimensions[index];
                    switch(val) {
                        case 0:
                            // The gender is read back through getInstance rather than from
                            // binding, so it reflects the singleton's field.
                            FFTracking.setCustomDimension(0, StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            // Upper-cased with the root locale, so the device locale's case
                            // rules don't apply.
                            FFTracking.setCustomDimension(1, LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            // Dimensions 2 and 7 both take the current date from FFTracking at the
                            // time of the call.
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        case 3:
                            // Set only while signed in; the last login timestamp is converted from
                            // milliseconds to a date string.
                            if (FFAuthentication.getInstance().isSignIn()) {
                                FFTracking.setCustomDimension(3, FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            // Set only when a user is loaded, because the country code comes from
                            // that user.
                            if (UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(4, UserRepository.getInstance().getUser().getCountryCode().toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            // The currency code comes from LocalizationManager without changing
                            // case.
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 6:
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 9:
                            break;
                        case 10:
                            // Both checks are needed, since the id is read from the loaded user
                            // and is only sent while signed in.
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10, String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 11:
                            break;
                        case 12:
                            break;
                        case 13:
                            break;
                        case 14:
                            // Sends the sign-in state as the string "true" or "false".
                            FFTracking.setCustomDimension(14, String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            // Always sends "true"; as the last case it needs no break.
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                    }
                }
            }
        }

        return null;
    }

    private static final Object aroundSetApplicationSource(SettingsManager binding, String source, JoinPoint joinPoint, CustomDimensionAspect aspectOf, ProceedingJoinPoint pjp) {
        MethodSignature signature = (MethodSignature)pjp.getSignature();
        // Stores before the loop so case 8 below reads the new source, not the previous one.
        storeApplicationSource(binding, source, pjp);
        Method method = signature.getMethod();
        if (method != null) {
            CustomDimensionTrack trackAnnotation = method.getAnnotation(CustomDimensionTrack.class);
            if (trackAnnotation != null) {
                int[] dimensions = trackAnnotation.value();
                int count = dimensions.length;

                for(int index = 0; index < count; ++index) {
                    int val = dimensions[index];
                    switch(val) {
                        case 0:
                            FFTracking.setCustomDimension(0, StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            FFTracking.setCustomDimension(1, LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        case 3:
                            if (FFAuthentication.getInstance().isSignIn()) {
                                // The timestamp comes from UserRepository and is only converted
                                // while FFAuthentication reports a signed-in user.
                                FFTracking.setCustomDimension(3, FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            if (UserRepository.getInstance().getUser() != null) {
                                // Uppercased with the root locale, like dimension 1, so the result
                                // does not depend on the device locale.
                                FFTracking.setCustomDimension(4, UserRepository.getInstance().getUser().getCountryCode().toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 6:
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            // This is the case setApplicationSource's annotation value 8 reaches.
                            // setApplicationSource(PUSH_NOTIFICATION) sends "Push notification"
                            // here.
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 9:
                            break;
                        case 10:
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10, String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 11:
                            break;
                        case 12:
                            break;
                        case 13:
                            break;
                        case 14:
                            FFTracking.setCustomDimension(14, String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                    }
                }
            }
        }

        return null;
    }

    private static final Object aroundSetCampaign(SettingsManager binding, String campaign, JoinPoint joinPoint, CustomDimensionAspect aspectOf, ProceedingJoinPoint pjp) {
        MethodSignature signature = (MethodSignature)pjp.getSignature();
        // The campaign is stored and persisted under CAMPAIGN before any dimension is set.
        storeCampaign(binding, campaign, pjp);
        Method method = signature.getMethod();
        if (method != null) {
            CustomDimensionTrack trackAnnotation = method.getAnnotation(CustomDimensionTrack.class);
            if (trackAnnotation != null) {
                int[] dimensions = trackAnnotation.value();
                int count = dimensions.length;

                for(int index = 0; index < count; ++index) {
                    int val = dimensions[index];
                    switch(val) {
                        case 0:
                            FFTracking.setCustomDimension(0, StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            FFTracking.setCustomDimension(1, LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        case 3:
                            if (FFAuthentication.getInstance().isSignIn()) {
                                FFTracking.setCustomDimension(3, FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            if (UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(4, UserRepository.getInstance().getUser().getCountryCode().toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 6:
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 9:
                            break;
                        case 10:
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10, String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 11:
                            break;
                        case 12:
                            break;
                        case 13:
                            break;
                        case 14:
                            FFTracking.setCustomDimension(14, String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                    }
                }
            }
        }

        return null;
    }

    private static final Object aroundSetPublishSource(SettingsManager binding, String publishSource, JoinPoint joinPoint, CustomDimensionAspect aspectOf, ProceedingJoinPoint pjp) {
        MethodSignature signature = (MethodSignature)pjp.getSignature();
        // Persisted under the key PUBLISHER_SOURCE, which differs from the field name.
        storePublishSource(binding, publishSource, pjp);
        Method method = signature.getMethod();
        if (method != null) {
            CustomDimensionTrack trackAnnotation = method.getAnnotation(CustomDimensionTrack.class);
            if (trackAnnotation != null) {
                int[] dimensions = trackAnnotation.value();
                int count = dimensions.length;

                for(int index = 0; index < count; ++index) {
                    int val = dimensions[index];
                    switch(val) {
                        case 0:
                            FFTracking.setCustomDimension(0, StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            FFTracking.setCustomDimension(1, LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        case 3:
                            if (FFAuthentication.getInstance().isSignIn()) {
                                FFTracking.setCustomDimension(3, FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            if (UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(4, UserRepository.getInstance().getUser().getCountryCode().toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 6:
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 9:
                            break;
                        case 10:
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10, String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 11:
                            break;
                        case 12:
                            break;
                        case 13:
                            break;
                        case 14:
                            FFTracking.setCustomDimension(14, String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                    }
                }
            }
        }

        return null;
    }

    private static final Object aroundSetApplicationGender(SettingsManager binding, int newGender, JoinPoint joinPoint, CustomDimensionAspect aspectOf, ProceedingJoinPoint pjp) {
        MethodSignature signature = (MethodSignature)pjp.getSignature();
        // Stores before the loop so case 0 below converts the new gender, not the previous one.
        storeApplicationGender(binding, newGender, pjp);
        Method method = signature.getMethod();
        if (method != null) {
            CustomDimensionTrack trackAnnotation = method.getAnnotation(CustomDimensionTrack.class);
            if (trackAnnotation != null) {
                int[] dimensions = trackAnnotation.value();
                int count = dimensions.length;

                for(int index = 0; index < count; ++index) {
                    int val = dimensions[index];
                    switch(val) {
                        case 0:
                            // This is the case setApplicationGender's annotation value 0 reaches.
                            FFTracking.setCustomDimension(0, StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            FFTracking.setCustomDimension(1, LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        case 3:
                            if (FFAuthentication.getInstance().isSignIn()) {
                                FFTracking.setCustomDimension(3, FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            if (UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(4, UserRepository.getInstance().getUser().getCountryCode().toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 6:
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 9:
                            break;
                        case 10:
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10, String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 11:
                            break;
                        case 12:
                            break;
                        case 13:
                            break;
                        case 14:
                            FFTracking.setCustomDimension(14, String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                    }
                }
            }
        }

        return null;
    }

    private static final void storeApplicationGender(SettingsManager binding, int newGender, JoinPoint joinPoint) {
        // The field is assigned first and the commit persists the field, so memory and storage
        // hold the same value.
        binding.applicationGender = newGender;
        binding.commitToPersistence("APPLICATION_GENDER", binding.applicationGender);
    }

    private static final void storeAffiliate(SettingsManager binding, String affiliate, JoinPoint joinPoint) {
        binding.affiliate = affiliate;
        // Written under AFFILIATE, a key the constructor does not read back.
        binding.commitToPersistence("AFFILIATE", binding.affiliate);
    }

    private static final void storeApplicationSource(SettingsManager binding, String source, JoinPoint joinPoint) {
        binding.applicationSource = source;
        // Written under APPLICATION_SOURCE, the key the constructor loads applicationSource from.
        binding.commitToPersistence("APPLICATION_SOURCE", binding.applicationSource);
    }

    private static final void storePublishSource(SettingsManager binding, String publishSource, JoinPoint joinPoint) {
        binding.publishSource = publishSource;
        // The constructor does not read PUBLISHER_SOURCE back, so only this instance's field
        // reflects it.
        binding.commitToPersistence("PUBLISHER_SOURCE", binding.publishSource);
    }

    private static final void storeCampaign(SettingsManager binding, String campaign, JoinPoint joinPoint) {
        binding.campaign = campaign;
        // Written under CAMPAIGN, a key the constructor does not read back.
        binding.commitToPersistence("CAMPAIGN", binding.campaign);
    }


}
