/*
 * Maps game mode keys to leaderboard IDs read from string resources; the map is built once, from
 * the first Activity passed to getInstance, and then shared.
 */
package com.zalbevo.lib.beatt;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import xmlj.chaij.rw.sum.R;

public class EnumConstant {
	
	private static EnumConstant s_instance;
	  
    private Map<String, String> mmap;

	/**
	 * Once the instance exists, later act arguments are ignored.
	 */
	public static EnumConstant getInstance(Activity act) {

		if (s_instance == null) {
			s_instance = new EnumConstant();
			s_instance.init(act);

		}
		return s_instance;
	}
	private void init(Activity act){
		
		mmap = new HashMap<>();
		mmap.put(Light.MINUTE_SCORE.getKey(),act.getString(R.string.leaderboard_minute_score));
		mmap.put(Light.MINUTE_COMBO.getKey(),act.getString(R.string.leaderboard_minute_combo));
		mmap.put(Light.NORMAL_SCORE.getKey(),act.getString(R.string.leaderboard_normal_score));
        
	}
	/**
	 * Returns null for any key other than the three Light keys. Matching is case-sensitive, so
	 * normal_score misses normal_Score.
	 */
	public String getScoreType(String type){
		
		return mmap.get(type);
	}
    public enum Light{ 
        MINUTE_SCORE("minute_Score"),
        MINUTE_COMBO("minute_combo"),
        NORMAL_SCORE("normal_Score");

        private String key;

		Light(String key){ 
            this.key = key; 
        } 
        public String getKey(){ 
            return key; 
        } 
        /**
         * Changing a key after init does not update mmap, which keeps the old key.
         */
        public void setKey(String key){ 
            this.key = key; 
        } 

        @Override 
        public String toString() { 
            return key; 
        } 
        
    }
    
   
}
