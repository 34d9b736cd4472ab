package customavatar

import android.content.Context
import contentsource.ContentProviderSource
import coroutines.AppDispatchers
import dagger.hilt.android.internal.modules.ApplicationContextModule
import httpclient.HttpClientWrapper

/**
 * A dependency of SwitchProvider ids 12 and 53's view models. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class CustomAvatarSource(
    context: Context,
    httpEngine: HttpClientWrapper,
    imageProcessor: ImageProcessor,
    metadataRepository: ContentProviderSource,
    applicationContextModule: ApplicationContextModule,
    dispatchers: AppDispatchers,
)
