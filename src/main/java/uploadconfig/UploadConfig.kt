package uploadconfig

import config.ConfigSource

/**
 * Upload settings of SwitchProvider ids 16 and 27. No screen in this tree opens it: SwitchProvider
 * only constructs it.
 */
class UploadConfig(
    configSource: ConfigSource,
)
