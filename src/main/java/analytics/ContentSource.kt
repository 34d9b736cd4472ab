package analytics

/** Where an AI-video flow was opened from, under the name the analytics callers import (one enum: contentsource.ContentSource). */
typealias ContentSource = contentsource.ContentSource
