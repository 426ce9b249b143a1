package com.fenbevik.common.player

import android.content.Context
import android.media.MediaPlayer
import com.fenbevik.common.NavanaUtils
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

//Class for playing Audio Feedback
class AudioFilePlayer @Inject constructor (var mContext: Context)
{

    // instance for MediaPlayer
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    var currentState: PlayerState? = null
    private var listener: AudioFilePlayerListener? = null

    fun setAudioPlayerListener(listener: AudioFilePlayerListener){
        this.listener = listener
    }

    fun play(
        audioType: AudioManager.AudioType, languageCode: String,
        utteranceID: String, value: String, isFullPath: Boolean
    ) {
        // With isFullPath the value is used as the path as given; otherwise it is a file name
        // under the audio directory for the language.
        val fullPath: String = if (isFullPath) {
            value
        } else {
            NavanaUtils.getAudioDirectory(
                mContext.filesDir
                    .absolutePath
            ) + "/" + languageCode + "/" + value
        }

        try {
            if (audioType == AudioManager.AudioType.LOCAL) {

                // For LOCAL audio the value must be a raw resource id; a non-numeric value throws
                // NumberFormatException, which the catch below reports as an audio error.
                val afd = mContext.resources.openRawResourceFd(value.toInt())
                    ?: throw IOException("Resource Not Found")

                // A player still in STARTED or PREPARING must be reset before setDataSource, or
                // MediaPlayer throws IllegalStateException.
                if(currentState == PlayerState.STARTED || currentState == PlayerState.PREPARING){
                    mediaPlayer.reset()
                }
                try {
                    // below method will set the
                    // audio source using FileDescriptor
                    mediaPlayer.setDataSource(
                        afd.fileDescriptor,
                        afd.startOffset,
                        afd.length
                    )
                    currentState = PlayerState.INITIALIZED
                } finally {
                    // closing the file descriptor, also when setDataSource throws
                    afd.close()
                }
            } else if (audioType == AudioManager.AudioType.REMOTE) {
                if(currentState == PlayerState.STARTED || currentState == PlayerState.PREPARING){
                    mediaPlayer.reset()
                }
                // below method is used to set the
                // data source which will be our file name
                mediaPlayer.setDataSource(fullPath)
                currentState = PlayerState.INITIALIZED
            }

            // after setting the fie name and path we will
            // call method which will prepare our media player
            currentState = PlayerState.PREPARING
            // prepareAsync returns at once; playback begins in the prepared listener.
            mediaPlayer.prepareAsync()
            if (Timber.treeCount() > 0) Timber.i("Preparing media to play")

            // Listeners are set after prepareAsync and again on every call, each replacing the
            // previous one.
            mediaPlayer.setOnPreparedListener { mp ->
                // after preparing method we will start our media player.
                currentState = PlayerState.PREPARED
                mp.start()
                if (Timber.treeCount() > 0) Timber.i("Playing audio")
                currentState = PlayerState.STARTED
                listener?.onAudioStart(utteranceID)
            }

            // Reset on completion puts the player back in its idle state so the next play can set
            // a new source.
            mediaPlayer.setOnCompletionListener { mp ->
                mp.reset()
                if (Timber.treeCount() > 0) Timber.i("Audio complete")
                currentState = PlayerState.PLAYBACK_COMPLETE
                listener?.onAudioStop(utteranceID)
            }

            mediaPlayer.setOnErrorListener { mp, _, _ ->
                mp.reset()
                if (Timber.treeCount() > 0) Timber.e("Error playing audio")
                currentState = PlayerState.ERROR
                listener?.onAudioError(utteranceID, FileNotFoundException("Unable to play media file"))
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener, which would report a stop after this error.
                true
            }

        } catch (e: Exception) {
            // Errors thrown while setting up are reported to the listener with the same utterance
            // id as the async callbacks.
            listener?.onAudioError(utteranceID, e)
        }
    }

    // will stop playback if audio is playing
    fun stop() {
        try {
            // Only a player in STARTED is stopped; stopping in other states would raise
            // IllegalStateException. A player still PREPARING is only reset, which also drops its
            // pending prepared callback, so playback does not start after the stop.
            if (currentState == PlayerState.STARTED) {
                mediaPlayer.stop()
                mediaPlayer.reset()
                if (Timber.treeCount() > 0) Timber.i("Requesting audio playback to stop")
                currentState = PlayerState.STOPPED
            } else if (currentState == PlayerState.PREPARING) {
                mediaPlayer.reset()
                currentState = PlayerState.STOPPED
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tracks the last state this class set, not the state MediaPlayer reports.
     */
    enum class PlayerState{
        ERROR,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        STOPPED,
        PLAYBACK_COMPLETE
    }
}
