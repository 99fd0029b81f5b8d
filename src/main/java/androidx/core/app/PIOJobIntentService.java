package androidx.core.app;

/**
 * When dequeuing throws a SecurityException, this returns null, which means no pending work.
 */
public abstract class PIOJobIntentService extends JobIntentService {
    @Override
    public final JobIntentService.JobServiceEngineImpl.WrapperWorkItem a() {
        try {
            return super.a();
        } catch (SecurityException e) {
            e.getMessage();
            return null;
        }
    }
}
