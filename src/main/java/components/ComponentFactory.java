package components;

import di.Container;

public interface ComponentFactory {
    /**
     * Creates the component, resolving what it depends on through the container.
     */
    Object create(Container container);
}
