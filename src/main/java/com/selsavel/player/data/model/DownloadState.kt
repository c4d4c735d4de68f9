/*
 * Tracks one download as idle, starting, percent progress, a finished file path or an error
 * message.
 */
package com.selsavel.player.data.model

sealed class DownloadState {
    data object Idle : DownloadState()
    data object Starting : DownloadState()
    data class Downloading(val percent: Int) : DownloadState()
    data class Done(val filePath: String) : DownloadState()
    data class Error(val message: String) : DownloadState()
}
