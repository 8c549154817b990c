/*
 * Plays back a path of map positions, using a SeekBar as the cursor. Progress i stands for point
 * i, and each step reports the pair (i, i+1). play posts playStep on a Handler; playStep advances
 * one point per run and does not post itself again. Continuous playback therefore depends on
 * schedule() being called again after each step. Seek-bar moves made while paused are reported
 * through onSeekStep, while steps made during playback go through onStep.
 */
package com.minerix.iot_hardware.main.device.trace;

import android.os.Handler;
import android.widget.SeekBar;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public abstract class TrackPlaybackController {

    private SeekBar seekBar;
    private boolean playing = false;
    private List<LatLng> positions;
    private Handler handler = new Handler();

    public TrackPlaybackController(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * The path must not be empty. A single point gives a max of 0, so no step is ever reported.
     * pause() runs first to cancel a step still queued for the old path.
     */
    public void setPath(List<LatLng> path) {
        positions = path;
        pause();
        seekBar.setMax(positions.size() - 1);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During playback, playStep calls onStep itself, so this check stops the same move
                // being reported twice. At max there is no next point to pair with.
                if (!playing) {
                    if (progress < seekBar.getMax()) {
                        onSeekStep(positions.get(progress), positions.get(progress + 1));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar stops playback, so the user's drag is reported as seek steps.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void toggle() {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Starting at the end rewinds to 0 first. playing is already true at that point, so the rewind
     * does not trigger onSeekStep.
     */
    public void play() {
        setPlaying(true);
        if (seekBar.getProgress() == seekBar.getMax()) {
            seekBar.setProgress(0);
        }
        schedule();
    }

    /**
     * removeCallbacks drops any step that has been posted but has not run yet.
     */
    public void pause() {
        setPlaying(false);
        handler.removeCallbacks(playStep);
    }

    /**
     * onPlayingChanged is called on every call, even when the value does not change.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        onPlayingChanged(this.playing);
    }

    /**
     * Pausing first makes the progress change go through the listener's onSeekStep branch.
     */
    public void previous() {
        pause();
        int p = seekBar.getProgress();
        if (p != 0) {
            seekBar.setProgress(p - 1);
        }
    }

    /**
     * For example, at p = 3 with max 5 the progress becomes 4, and the listener reports positions
     * 4 and 5.
     */
    public void next() {
        pause();
        int p = seekBar.getProgress();
        if (p != seekBar.getMax()) {
            seekBar.setProgress(p + 1);
        }
    }

    protected abstract void onStep(LatLng from, LatLng to);

    protected abstract void onPlayingChanged(boolean playing);

    /**
     * Does nothing while paused, so a schedule() that arrives after pause() does not restart
     * playback.
     */
    public void schedule() {
        if (playing) {
            handler.post(playStep);
        }
    }

    // Advances playback by a single point; stops once the end is reached
    private Runnable playStep = new Runnable() {
        @Override
        public void run() {
            // Example with max 5: progress 2 moves the bar to 3 and reports positions 2 and 3;
            // once progress reaches 5, the next run pauses.
            int progress = seekBar.getProgress();
            if (progress == seekBar.getMax()) {
                pause();
            } else {
                progress = seekBar.getProgress();
                seekBar.setProgress(seekBar.getProgress() + 1);
                onStep(positions.get(progress), positions.get(progress + 1));
            }
        }
    };

    /**
     * Receives moves made through the bar, previous or next while playback is paused.
     */
    protected abstract void onSeekStep(LatLng from, LatLng latLng);

}
