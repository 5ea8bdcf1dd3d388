package persistence;

public final class StoreConfig {
    // Most events one load returns.
    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
