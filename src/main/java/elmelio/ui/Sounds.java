/*
 * Loads a fixed set of raw sound resources into a shared SoundPool and plays them on request when
 * the settings allow. The constructor builds the pool and preloads every resource through the
 * per-sound getters. Each getter loads its resource once and later returns the cached SoundPool
 * id. Play takes one of those ids and starts it on its own thread at a volume taken from the
 * system stream.
 */
package elmelio.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sounds {
	
	private static SoundPool soundPool;
	/**
	 * Keys are resource ids and values are the ids returned by SoundPool.load; the raw HashMap
	 * stores Objects, so the getters cast values back to Integer.
	 */
	private static HashMap soundPoolMap;
	private Context context;
	private AppSettings settings;
	
	public Sounds(Context context, AppSettings _settings) {
		this.context = context;		
		this.settings = _settings;

		// Both fields are static, so building another Sounds replaces the pool and cache for every
		// instance; the old pool is released. At most two sounds play at once.
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap();
		
		// Preloading here means that later getter calls take the cached branch and return ids
		// without loading again.
		this.InitAllSounds();
	}
	
	/**
	 * The getters are called only to load the sounds; the ids they return are discarded.
	 */
	private void InitAllSounds() {
		NewSound();
		ConnectSound();
		UpgradeSound();
		BreakSound();
		DropSound();
		PaperShiftSound();
		DrawSound();
		WinSound();
		LostSound();
	}
	
	public int NewSound() {
		int id = R.raw.sound_new;
		int num = 0;

		// SoundPool.load decodes asynchronously, so a new id may not play until its loading
		// finishes.
		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	public int ConnectSound() {
		int id = R.raw.sound_connect;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	public int UpgradeSound() {
		int id = R.raw.sound_upgrade;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	public int BreakSound() {
		int id = R.raw.sound_break;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;		
	}
	
	public int DropSound() {
		int id = R.raw.sound_drop;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	public int PaperShiftSound() {
		int id = R.raw.sound_paper_shift;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	public int DrawSound() {
		int id = R.raw.sound_draw;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	public int WinSound() {
		int id = R.raw.sound_win;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	public int LostSound() {
		int id = R.raw.sound_lost;
		int num = 0;

		if(!soundPoolMap.containsKey(id)) {
			num = soundPool.load(context, id, 1);				
			soundPoolMap.put(id, num);
		}
		else {
			num = (Integer)soundPoolMap.get(id);
		}
		
		return num;
	}
	
	/**
	 * The argument must be an id from one of the getters, not a resource id; if settings is null
	 * or sounds are off, nothing plays.
	 */
	public void Play(int sound) {		
		if( settings != null && settings.getPlaySounds() ) {		
			new Thread() {
				public void run() {
					try{
						float actual = settings.Audio.getStreamVolume(AudioManager.STREAM_SYSTEM);
						float max = settings.Audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

						// For example, a system volume of 5 out of 15 gives 0.33 for both
						// channels, even though the pool plays on the music stream.
						float volume = actual / max;

						// Priority 1, loop 0 plays once, and rate 1f is normal speed.
						soundPool.play(sound, volume, volume, 1, 0, 1f);
					}
					catch(Exception e) {}					
				}				
			}.start();			
		}
	}	
}
