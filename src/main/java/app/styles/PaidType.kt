package app.styles

/** Whether a style needs a subscription ([avatars.PaidType]), under the name the terms screen imports it by. */
typealias PaidType = avatars.PaidType
