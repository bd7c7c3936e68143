package dialog

/** The state of a mod file's download. */
enum class DownloadState { LOADING, SUCCESS, ERROR }
