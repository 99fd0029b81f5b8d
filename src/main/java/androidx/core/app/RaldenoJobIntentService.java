package androidx.core.app;

/**
 * Dequeuing work here never throws a SecurityException to the caller. A null result is read as no
 * pending work.
 */
public abstract class RaldenoJobIntentService extends JobIntentService {

    @Override
    public final JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            // Dequeuing work can throw a SecurityException; treat it as no pending work.
            return null;
        }
    }
}
