package util

/** The team-support tasks' name for logging.LogUtils. */
typealias LogUtils = logging.LogUtils
