package di;

public interface Container {
    /**
     * Returns the instance registered for the given type.
     */
    Object get(Class<?> type);
}
