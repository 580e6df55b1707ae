// Stand-in for the attribution SDK's log levels.
package com.adjust.sdk

enum class LogLevel { VERBOSE, SUPRESS }
