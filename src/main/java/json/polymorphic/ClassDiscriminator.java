/*
 * Runtime-retained annotation carrying one discriminator string, readable through reflection.
 */
package json.polymorphic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassDiscriminator {
    String discriminator();
}
