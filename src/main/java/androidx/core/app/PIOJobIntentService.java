/*
 * Wraps the base dequeueWork so a SecurityException while taking queued work yields null instead.
 */
package androidx.core.app;

public abstract class PIOJobIntentService extends JobIntentService {
    @Override
    public final JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            e.getMessage();
            return null;
        }
    }
}
