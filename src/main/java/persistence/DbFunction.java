package persistence;

public interface DbFunction {
    /**
     * Runs against the given database and returns its result.
     */
    Object apply(Object db);
}
