package referral

/**
 * What AppComponentImpl.referralRepository() gives (SwitchProvider ids 16, 27, 50, 57). No screen
 * in this tree opens it: SwitchProvider only constructs it.
 */
class ReferralRepository
