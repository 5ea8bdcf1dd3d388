package components;

/**
 * A component and the factory that creates it.
 */
public final class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
