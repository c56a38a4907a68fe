/*
 * Runs a once-per-second countdown for a DepartureScreen and asks it to reload departures when the
 * countdown ends. start schedules tick on a java.util.Timer; tick reports each remaining value
 * and, at zero, reloads and stops. Listener calls run on the Timer's own thread.
 */
package com.velvazo.pekawirtualnymonitor.service;

import com.velvazo.pekawirtualnymonitor.activity.DepartureScreen;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RefreshTimer {

  private DepartureScreen listener;
  
  private final int minCountdown = 0;
  private final int tickPeriodMs = 1000;
  private final int initialCountdown = 5;
  private int remainingTicks = 0;
  
  private Timer timer = new Timer();
  
  public RefreshTimer(final DepartureScreen listener) {
    this.listener = listener;
  }
  
  private void log(final String message) {
    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Date currDate = new Date();
    System.out.println(df.format(currDate) + " " + message);
  }

  public void start() {
    // Cancelling first means a second start restarts the countdown rather than adding another
    // task. stop replaces the Timer because a cancelled Timer cannot schedule again.
    stop();
    
    log("start timer");
    if (timer != null) {
      remainingTicks = initialCountdown;
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          tick();
        }
      }, 0, tickPeriodMs);
      log("timer scheduled");
    }
  }
  
  public void stop() {
    log("stop timer");
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = new Timer();
      log("timer stopped");
    }
  }

  final synchronized void tick() {
    // With initialCountdown 5, the listener sees 5, 4, 3, 2 and 1 on successive ticks, then 0 on
    // the sixth tick, which also triggers the reload and the stop.
    if (remainingTicks > minCountdown) {
      onCountdownChanged(remainingTicks);
      remainingTicks--;
    } else {
      onCountdownChanged(remainingTicks);
      onCountdownFinished();
      this.stop();
    }
  }
  
  protected void onCountdownChanged(int remainingTicks) {
    log("refreshingTimerValueChanged " + remainingTicks);
    listener.setRefreshProgress(remainingTicks);
  }
  
  protected void onCountdownFinished() {
    log("refreshData");
    listener.reloadDepartures();
  }
}
