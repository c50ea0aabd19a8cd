/*
 * Keeps boolean notice flags in a private SharedPreferences file. Each service() call makes a new
 * wrapper over that same file. putKey stores true or removes the key on false, so hasBool reads a
 * missing key as false. hasNotice reports whether any of the four NoticeTag flags is set.
 */
package com.telnonix.seqi.ext;

import android.content.Context;
import android.content.SharedPreferences;

public class NoticeService {
	
	public interface NoticeTag{
		
		String PUSH ="_push";
		
		String GIFT ="_gift";
		
		String TOPIC_REPLY ="_topic_reply";
		
		String DT_REPLY ="_dt_reply";
		
	}
	
   private static final String CACHE_PREFS ="_burro_s_notify";

    
    private SharedPreferences cachePreferences;

	public static NoticeService service(Context context) {
		return new NoticeService(context);
	}
    
    public NoticeService(Context context) {
    	cachePreferences =context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
	}
    
    public boolean hasBool(String key){
    	return cachePreferences.getBoolean(key, false);
    }
    
    /**
     * Each call applies its own edit asynchronously and returns this, so calls can be chained.
     */
    public NoticeService putKey(String key,boolean value){
    	if (value) {
    		cachePreferences.edit().putBoolean(key, value).apply();
		}else {
			cachePreferences.edit().remove(key).apply();
		}
    	return this;
    }
    
	/**
	 * Synchronously commits a new editor with no changes; edits from putKey were already applied.
	 */
	public void commit() {
		cachePreferences.edit().commit();
	}

	public boolean hasNotice() {
		return hasBool(NoticeTag.PUSH)||hasBool(NoticeTag.GIFT)||hasBool(NoticeTag.TOPIC_REPLY)||hasBool(NoticeTag.DT_REPLY);
	}
	
}
