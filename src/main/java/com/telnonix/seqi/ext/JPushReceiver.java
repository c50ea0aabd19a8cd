/*
 * Routes JPush broadcasts by action: custom messages, received notifications and opened
 * notifications. Message text starting with "_group" posts event 3500; any other non-blank text is
 * stored as a true flag in NoticeService and posts event 1800. A received notification sets the
 * PUSH flag and posts 1800, unless its extra equals "version", which clears PUSH and sets
 * "_version" in CacheService. Opening a notification starts MainActivity and, with a non-blank
 * extra, posts event 1700 carrying it. Each event is posted 500 ms after onReceive returns,
 * through a Handler on the receiving thread's looper.
 */
package com.telnonix.seqi.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.telnonix.seqi.MainActivity;

import de.greenrobot.event.EventBus;

import org.nutz.lang.Strings;

public class JPushReceiver extends BroadcastReceiver{
	
	
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent!=null) {
			if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				  Bundle bundle = intent.getExtras();
				  // The custom message payload itself becomes the flag key below, so
				  // NoticeService.hasNotice counts it only if it equals one of the NoticeTag
				  // values.
				  String tag = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				  if (!Strings.isBlank(tag)) {
					  // Group messages store no flag; they only post the event.
					  if (tag.startsWith("_group")) {
						  new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								 EventBus.getDefault().post(BurroEvent.event(3500));
							}
						}, 500);
						  
					  } else {
						  NoticeService noticeService =NoticeService.service(context);
						  noticeService.putKey(tag, true).commit();
							new Handler().postDelayed(new Runnable() {
								
								 @Override
								 public void run() {
									 EventBus.getDefault().post(BurroEvent.event(1800));
								 }
							}, 500);
					  }
				  }
				
			}else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				NoticeService noticeService =NoticeService.service(context);
				Bundle bundle = intent.getExtras();
				 String navTo = bundle.getString(JPushInterface.EXTRA_EXTRA);
				if (!"version".equals(navTo)) {
					// Any extra other than "version", including none, is treated as an ordinary
					// push.
					noticeService.putKey(NoticeService.NoticeTag.PUSH, true).commit();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							EventBus.getDefault().post(BurroEvent.event(1800));
						}
					}, 500);
				}else{
					// Passing false removes the key, which NoticeService.hasBool then reads as
					// false.
					noticeService.putKey(NoticeService.NoticeTag.PUSH, false);
					CacheService cacheService =CacheService.service(context);
					cacheService.setmId("_app");
					cacheService.putKey("_version", true).commit();
				}
			}else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				 Bundle bundle = intent.getExtras();
				 final String navTo = bundle.getString(JPushInterface.EXTRA_EXTRA);
				 Intent to = new Intent(context,MainActivity.class);
				 // Starting an activity from a receiver's non-Activity context needs
				 // FLAG_ACTIVITY_NEW_TASK.
				 to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 context.startActivity(to);
				 // With no extra the app is only brought up, with no navigation event.
				 if (!Strings.isBlank(navTo)) {
					 new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							 EventBus.getDefault().post(BurroEvent.event(1700,navTo));
						}
					}, 500);
					
				}
			}
		}
	}

}
