/*
 * Steps through a copy of the source tracks with a wrapping index. playTrack disposes the current
 * Music, opens the next one and registers this object for completion. onCompletion then reports
 * the finished track and advances. A track that fails to load is reported through onError and
 * skipped, and five failures in a row end in onGiveUp. The listener is optional, since every call
 * on it is guarded by a null check.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.peltelin.bluecoloringbook.records.FileRecord;

/** Plays a list of music tracks one after another, looping back to the start,
 * and reports finished tracks and errors to a {@link Listener}.
 * @see Listener */
public class PlaylistPlayer implements Music.OnCompletionListener, Disposable {

    public interface Listener {
        void onTrackFinished(FileRecord track);
        void onError(Throwable error);
        void onGiveUp();
    }

    final private static String logTag = PlaylistPlayer.class.getSimpleName();

    /**
     * Playback reads only queue, a copy made in the constructor, so later changes to the source
     * array do not change the play order.
     */
    final private Array<FileRecord> source;
    final private Array<FileRecord> queue;
    private FileRecord currentTrack;
    private Music music;
    /**
     * Starts at 0; resume with no Music loaded plays queue[index], which is the first track or the
     * one last stopped.
     */
    private int index = 0;
    private Listener listener;
    /**
     * How many more load failures in a row are allowed before giving up.
     */
    private int retries = 5;

    public PlaylistPlayer(Array<FileRecord> source) {
        this.source = source;
        queue = new Array<>(this.source);
    }

    public boolean isPlaying() {
        return music != null && music.isPlaying();
    }

    public void pause() {
        if (music != null)
            music.pause();
    }

    public void resume() {
        // After stop() the Music is gone, so this restarts the current track from its beginning.
        if (music != null) music.play();
        else playTrack(queue.get(index));
    }

    /** Plays the next track. */
    public void playNext() {
        playTrack(nextTrack());
    }

    /** Plays the previous track. */
    public void playPrevious() {
        playTrack(previousTrack());
    }

    public void stop() {
        if (music != null) {
            music.stop();
            music.dispose();
            music = null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private FileRecord nextTrack() {
        int size = queue.size;
        // With 3 tracks, index 2 becomes (2+1+3)%3 = 0. The queue must not be empty, because a
        // size of 0 makes the modulo throw.
        index = (index + 1 + size) % size;
        return queue.get(index);
    }

    private FileRecord previousTrack() {
        int size = queue.size;
        // With 3 tracks, index 0 becomes (0-1+3)%3 = 2.
        index = (index - 1 + size) % size;
        return queue.get(index);
    }

    private void playTrack(FileRecord track) {
        // Gives up after too many tracks in a row failed to load
        if (retries <= 0) {
            resetRetries();
            if (listener != null)
                listener.onGiveUp();
            return;
        }
        try {
            // Releases the previous Music first, so only one track is open at a time.
            stop();
            this.currentTrack = track;
            FileHandle handle = track.getHandle();
            music = Gdx.audio.newMusic(handle);
            music.setOnCompletionListener(this);
            Gdx.app.debug(logTag, "playing " + handle.name());
            music.play();
            // A successful load restores the count, so only consecutive failures lead to giving
            // up.
            resetRetries();
        }
        catch (GdxRuntimeException ex) {
            if (listener != null)
                listener.onError(ex);
            retries -= 1;
            // Tries the following track at once; the recursion depth is bounded by retries.
            playTrack(nextTrack());
        }
    }

    private void resetRetries() {
        retries = 5;
    }

    @Override
    public void onCompletion(Music music) {
        // currentTrack is still the track that just ended, because playNext runs only after this
        // report.
        if (listener != null)
            listener.onTrackFinished(currentTrack);
        playNext();
    }

    @Override
    public void dispose() {
        if (music != null) music.dispose();
    }
}
