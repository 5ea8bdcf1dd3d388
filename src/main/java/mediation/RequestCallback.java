package mediation;

/**
 * Told the outcome of a mediation request.
 */
public interface RequestCallback {
}
