package app.terms

import app.styles.PaidType
import app.styles.StyleSource
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion.Style

/** The terms-agreement screen's arguments: the avatar [style] about to be made, from where, paid or free. */
data class TermsAgreementArgs(val paidType: PaidType, val styleSource: StyleSource, val style: Style)
