package androidx.core.app;

/**
 * Dequeuing work here never throws a SecurityException to the caller. A null result is read as no
 * pending work.
 */
public abstract class RaldenoJobIntentService extends JobIntentService {

    @Override
    public final JobIntentService.JobServiceEngineImpl.WrapperWorkItem a() {
        try {
            return super.a();
        } catch (SecurityException e) {
            // Dequeuing work can throw a SecurityException; treat it as no pending work.
            return null;
        }
    }
}
