package app.offer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import paywall.PaywallAction;
import revive.app.feature.subscription.presentation.SubscriptionResult;

public final class SubscriptionCallback implements Function0 {
   public final int $kind;
   public final SubscriptionViewModel $viewModel;

   public SubscriptionCallback(SubscriptionViewModel viewModel, int kind) {
      this.$kind = kind;
      this.$viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Kinds 0, 1 and 2 close the paywall (the view model's LoadAction). Any value outside 0–2
      // takes the default branch.
      switch (this.$kind) {
         case 0:
            this.$viewModel.onEvent(PaywallAction.LoadAction.INSTANCE);
            return Unit.INSTANCE;
         case 1:
            this.$viewModel.onEvent(PaywallAction.LoadAction.INSTANCE);
            return Unit.INSTANCE;
         case 2:
            this.$viewModel.onEvent(PaywallAction.LoadAction.INSTANCE);
            return Unit.INSTANCE;
         default:
            // Builds a successful result from the current source and screen state.
            SubscriptionViewModel viewModel = this.$viewModel;
            // This branch returns the effect instead of passing it to onEvent, so the caller
            // must deliver it (sendEffect).
            return new SubscriptionEffect.NavigateBack(new SubscriptionResult(true, viewModel.getSource().route, viewModel.getScreenState().getPayload()));
      }
   }
}
