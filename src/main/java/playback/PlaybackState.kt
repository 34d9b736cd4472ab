package playback

/** Whether a video is playing (DefaultProvider kind 12 starts one that is not). */
class PlaybackState(val isPlaying: Boolean)
