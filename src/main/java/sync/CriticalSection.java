package sync;

public interface CriticalSection {
    /**
     * Runs the guarded work and returns its result.
     */
    Object execute();
}
