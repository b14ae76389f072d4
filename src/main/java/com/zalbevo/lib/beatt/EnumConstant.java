package com.zalbevo.lib.beatt;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import xmlj.chaij.rw.sum.R;

public class EnumConstant {
	
	private static EnumConstant s_instance;
	  
    private Map mmap;

	public static EnumConstant getInstance(Activity act) {

		if (s_instance == null) {
			s_instance = new EnumConstant();
			s_instance.init(act);

		}
		return s_instance;
	}
	private void init(Activity act){
		
		mmap = new HashMap();
		mmap.put(Light.MINUTE_SCORE.getClor(),act.getString(R.string.leaderboard_minute_score));
		mmap.put(Light.MINUTE_COMBO.getClor(),act.getString(R.string.leaderboard_minute_combo));
		mmap.put(Light.NORMAL_SCORE.getClor(),act.getString(R.string.leaderboard_normal_score));
        
	}
	public String getScoreType(String type){
		
		String rts = (String) mmap.get(type);
		return rts;
	}
    public enum Light{ 
        MINUTE_SCORE("minute_Score"),
        MINUTE_COMBO("minute_combo"),
        NORMAL_SCORE("normal_Score");

        private String clor;

		Light(String clor){ 
            this.clor = clor; 
        } 
        public String getClor(){ 
            return clor; 
        } 
        public void setClor(String clor){ 
            this.clor = clor; 
        } 

        @Override 
        public String toString() { 
            return clor; 
        } 
        
    }
    
   
}
