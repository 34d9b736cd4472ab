/*
 * Factory whose create returns a new CreatedComponent on every call.
 */
package app.creators;

public final class ObjectCreatorB extends factories.InstanceFactory {
    @Override // factories.InstanceFactory
    public final Object create() {
        return new components.CreatedComponent();
    }

}
