package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

/**
 * Stand-in for reCAPTCHA Enterprise's Tasks client (the recaptcha SDK is not served here):
 * executes an action and yields the reCAPTCHA token.
 */
interface RecaptchaTasksClient {
    fun executeTask(recaptchaAction: RecaptchaAction): Task<String>

    fun executeTask(recaptchaAction: RecaptchaAction, timeout: Long): Task<String>
}
