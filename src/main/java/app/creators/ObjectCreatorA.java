/*
 * Factory whose create returns a new CreatedObject on every call.
 */
package app.creators;

public final class ObjectCreatorA extends factories.InstanceFactory {
    @Override // factories.InstanceFactory
    public final Object create() {
        return new objects.CreatedObject();
    }
}
