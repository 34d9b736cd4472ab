/*
 * Lets kotlinx.serialization write and read an OnboardingFull as a structure with two elements,
 * route and then full. It does this by giving SourceFieldsSerializer a serial name, an ordered
 * field list and two hooks. `values` splits a source into that ordered list, `create` rebuilds one
 * from it, and the base class does all encoding and decoding.
 */
package app.offer;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Serializer of the onboarding source ({@link OnboardingFull}, serial name
 * "…SubscriptionSource.Onboarding"): its route and its full flag, both required.
 */
public final class OnboardingFullSerializer extends SourceFieldsSerializer<OnboardingFull> {
   public static final OnboardingFullSerializer INSTANCE = new OnboardingFullSerializer();
   /**
    * Static fields initialize in textual order, so this must stay below INSTANCE; above it,
    * INSTANCE would still be null here.
    */
   public static final SerialDescriptor descriptor = INSTANCE.getDescriptor();

   private OnboardingFullSerializer() {
      // Both serializers are non-nullable, so the base class's deserialize throws
      // SerializationException when either route or full is absent.
      super("revive.app.feature.subscription.presentation.SubscriptionSource.Onboarding", Arrays.<Pair<String, KSerializer<?>>>asList(
            new Pair<>("route", BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE)),
            new Pair<>("full", BuiltinSerializersKt.serializer(kotlin.jvm.internal.BooleanCompanionObject.INSTANCE))));
   }

   @Override
   protected List<Object> values(OnboardingFull value) {
      return Arrays.<Object>asList(value.route, value.full);
   }

   @Override
   protected OnboardingFull create(List<?> values) {
      // Index 0 is route and 1 is full, matching the field list and `values`; swapping either side
      // breaks the casts.
      return new OnboardingFull(3, (String) values.get(0), (Boolean) values.get(1));
   }
}
