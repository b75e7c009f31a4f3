/*
 * Delivers a listener callback on an Activity's UI thread after a delay, either once or repeatedly
 * at a fixed period, on top of java.util.Timer. Enable builds a new Timer and schedules OnTick on
 * its background thread; OnTick posts the listener call to the UI thread and, in one-shot mode,
 * disables the timer again. Delay, period and one-shot mode are read only when Enable schedules,
 * so set them before starting. The static helpers either start a throwaway one-shot timer or run a
 * listener on the calling thread and pad its run time.
 */
package elmelio.games;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityTimer
{
	private boolean m_Enabled;
	private Timer m_Timer;
	private long m_Delay;
	private long m_Period;
	private GeneralListener m_Listener;
	private boolean m_FireOnce;
	private Activity m_Activity;
	/**
	 * Lets the anonymous Runnable in OnTick hand the outer timer to the listener, since inside it
	 * "this" is the Runnable.
	 */
	private ActivityTimer _self;

	/**
	 * With no Activity set, OnTick never calls the listener until setActivity supplies one.
	 */
	public ActivityTimer()
	{
		m_Delay = 0;
		m_Period = 1000;
		m_Listener = null;
		m_FireOnce = false;
		_self = this;
	}

	public ActivityTimer(final Activity activity)
	{
		m_Activity = activity;
		m_Delay = 0;
		m_Period = 1000;
		m_Listener = null;
		m_FireOnce = false;
		_self = this;
	}

	/**
	 * No reference is returned; the timer stays alive through its own Timer thread until it fires
	 * and disables itself.
	 */
	public static void StartOnce(final Activity activity, final long delay, final GeneralListener listener)
	{
		final ActivityTimer timer = new ActivityTimer(activity);
		timer.setDelay(delay);
		timer.setFireOnlyOnce(true);
		timer.setActionListener(listener, true);
	}

	/**
	 * Runs the listener synchronously with a null parameter and sleeps for the shortfall: a 30 ms
	 * listener with a 100 ms minimum gets 70 ms of sleep.
	 */
	public static void EnsureExecutingTime(final long minTimeToExecute, final GeneralListener listener)
	{
		if (listener != null)
		{
			//make sure the event processing takes at least the given time
			final TimeWatcher watch = new TimeWatcher();
			watch.Start();
			listener.OnEvent(null);
			watch.Suspend();
			
			if (watch.getDuration().Ticks < minTimeToExecute)
			{
				SafeSleep(minTimeToExecute - watch.getDuration().Ticks);
			}
		}
	}
	/**
	 * An interruption ends the sleep early and is only printed, so the caller may return before
	 * the full time has passed.
	 */
	public static void SafeSleep(final long time)
	{
		try
		{
			Thread.sleep(time);
		}
		catch (final InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean isEnabled()
	{
		return m_Enabled;
	}
	
	/**
	 * Acts only when the state changes; enabling runs Disable first, so the new schedule starts
	 * from a fresh Timer.
	 */
	public synchronized void setEnabled(final boolean enabled)
	{
		if (m_Enabled != enabled)
		{
			Disable();
			if (enabled)
				Enable();
		}
	}
	
	private synchronized void Enable()
	{
		if (!m_Enabled)
		{
			m_Enabled = true;
			// A new Timer each time, because a cancelled java.util.Timer cannot take new tasks.
			m_Timer = new Timer();
			if (m_FireOnce)
			{
				m_Timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						OnTick();
					}
				}, m_Delay);
			}
			else
			{
				// This form repeats with a fixed delay of m_Period ms between runs, starting after
				// m_Delay.
				m_Timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						OnTick();
					}
				}, m_Delay, m_Period);
			}
		}
	}

	private synchronized void Disable()
	{
		if (m_Enabled)
		{
			m_Enabled = false;
			if (m_Timer != null)
			{
				m_Timer.cancel();
				m_Timer.purge();
				m_Timer = null;
			}
		}
	}
	
	/**
	 * Runs on the Timer's background thread, so the listener must be posted to the UI thread.
	 */
	private void OnTick()
	{
		if ((m_Activity != null) && m_Listener != null)
		{
			m_Activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					m_Listener.OnEvent(_self);
				}
			});
		}

		// Clearing m_Enabled after a one-shot lets start() schedule it again later.
		if (m_FireOnce)
		{
			Disable();
		}
	}
	
	public long getDelay()
	{
		return m_Delay;
	}
	
	public void setDelay(final long delay)
	{
		m_Delay = delay;
	}
	
	public long getPeriod()
	{
		return m_Period;
	}
	
	/**
	 * A running schedule keeps its old period; the new value applies on the next Enable.
	 */
	public void setPeriod(final long period)
	{
		if (m_Period != period)
		{
			m_Period = period;
		}
	}
	
	public Activity getActivity()
	{
		return m_Activity;
	}
	
	public void setActivity(final Activity activity)
	{
		if (m_Activity != activity)
		{
			m_Activity = activity;
		}
	}
	
	public GeneralListener getActionListener()
	{
		return m_Listener;
	}
	
	public void setActionListener(final GeneralListener listener)
	{
		m_Listener = listener;
	}
	
	public void setActionListener(final GeneralListener listener, final boolean start)
	{
		m_Listener = listener;
		if (start)
			start();
	}
	
	/**
	 * Does nothing while enabled, so new settings need setEnabled(false) before they take effect.
	 */
	public void start()
	{
		if (!m_Enabled)
			Enable();
	}
	
	public boolean isFireOnlyOnce()
	{
		return m_FireOnce;
	}
	
	public void setFireOnlyOnce(final boolean fireOnce)
	{
		m_FireOnce = fireOnce;
	}
}
