/*
 * Represents the destination routed as "ai_video_page", held in INSTANCE; its KSerializer comes
 * from serializerLazy, which builds it once. Any two MivoViaPage objects are equal and hash to one
 * constant.
 */
package app.offer;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.screens.SourceDescriptorSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable
@StabilityInferred(parameters = 0)
public final class MivoViaPage extends Destination {
   @NotNull
   public static final MivoViaPage INSTANCE = new MivoViaPage("ai_video_page", 0);
   public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SourceDescriptorSupplier(3));

   public MivoViaPage(String route, int i) {
      super(route, i);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MivoViaPage)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 901867134;
   }

   @NotNull
   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   /**
    * The text "MivoVia" differs from both the class name and the route, so output from toString
    * won't show "ai_video_page".
    */
   @Override
   public String toString() {
      return "MivoVia";
   }
}
