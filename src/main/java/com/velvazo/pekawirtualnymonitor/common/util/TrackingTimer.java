/*
 * Timer that records each task passed to any of its six scheduling overloads, so callers can ask
 * whether anything has been scheduled. Cancelling or purging clears the record. The list is not
 * trimmed when a task runs or is cancelled on its own, so hasPendingTasks stays true after a
 * one-shot task finishes, until cancel or purge is called.
 */
package com.velvazo.pekawirtualnymonitor.common.util;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrackingTimer extends Timer {

    List<TimerTask> tasks = Lists.newArrayList();

    public boolean hasPendingTasks() {
        return !tasks.isEmpty();
    }

    @Override
    public void cancel() {
        // Clears the record first, so hasPendingTasks returns false right after cancel.
        tasks.clear();
        super.cancel();
    }

    @Override
    public int purge() {
        tasks.clear();
        return super.purge();
    }

    @Override
    public void schedule(TimerTask task, Date time) {
        // The task is recorded before super.schedule runs, so it stays listed even when the timer
        // rejects it with an exception.
        tasks.add(task);
        super.schedule(task, time);
    }

    @Override
    public void schedule(TimerTask task, long delay) {
        tasks.add(task);
        super.schedule(task, delay);
    }

    @Override
    public void schedule(TimerTask task, long delay, long period) {
        tasks.add(task);
        super.schedule(task, delay, period);
    }

    @Override
    public void schedule(TimerTask task, Date time, long period) {
        tasks.add(task);
        super.schedule(task, time, period);
    }

    @Override
    public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        tasks.add(task);
        super.scheduleAtFixedRate(task, delay, period);
    }

    @Override
    public void scheduleAtFixedRate(TimerTask task, Date firstTime, long period) {
        tasks.add(task);
        super.scheduleAtFixedRate(task, firstTime, period);
    }
}
