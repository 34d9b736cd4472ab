package app.startup;

/**
 * Has a single abstract method, so implementations can be supplied as lambdas.
 */
public interface Initializer {
    
    /**
     * Initialize the component.
     */
    void initialize();
}
