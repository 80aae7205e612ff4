package logging

/** AdInjectionLoop's name for LogUtils. */
typealias Logger = LogUtils
