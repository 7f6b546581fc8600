package com.lorvanix.firebase

/**
 * EventBus event carrying a pushed chat text to the open chat screen.
 */
class Message(val message: String)
