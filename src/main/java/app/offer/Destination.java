/*
 * Base for navigation destinations, each holding a route string. DestinationCompanion.serializer()
 * returns the serializer held in serializers$delegate, which is built once on first read, and
 * write$Self encodes route.
 */
package app.offer;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.screens.SourceDescriptorSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

import org.jetbrains.annotations.NotNull;

@Serializable
@StabilityInferred(parameters = 0)
public abstract class Destination {
   @NotNull
   public static final DestinationCompanion Companion = new DestinationCompanion();
   public static final Lazy serializers$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(1));
   public final String route;

   public Destination(String route) {
      this.route = route;
   }

   /**
    * The int argument is never read; both constructors only store route.
    */
   public Destination(String route, int i) {
      this.route = route;
   }

   /**
    * route is written at element index 0 of serialDesc, so the descriptor used must list route
    * first.
    */
   public static final void write$Self$projectbase_2_7X0XL_android_2_7X0XL_R8_prodRelease(Destination self, CompositeEncoder output, SerialDescriptor serialDesc) {
      output.encodeStringElement(serialDesc, 0, self.route);
   }
}
