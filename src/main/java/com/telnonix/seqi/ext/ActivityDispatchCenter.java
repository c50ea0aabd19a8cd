/*
 * Builds the intents that open the app's detail screens. Most openers go through start, which adds
 * the new-task flag for non-Activity contexts, puts the record as JSON under
 * TelnonixActivity._DATA and adds string extras from key/value pairs. openTopicDetail builds its
 * own intent because it also passes a bar record and a boolean. autoNavToWith turns a pushed
 * record into one of these calls, wrapping the id in a one-key record where the opener expects a
 * record.
 */
package com.telnonix.seqi.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telnonix.ants.Ants;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.seqi.AppWebActivity;
import com.telnonix.seqi.SocialDtActivity;
import com.telnonix.seqi.SocialGroupActivity;
import com.telnonix.seqi.SocialMemberActivity;
import com.telnonix.seqi.SocialTopicActivity;
import com.telnonix.seqi.SocialTopicBarActivity;
import com.telnonix.seqi.SocialTopicGiftLogActivity;
import com.telnonix.seqi.SocialTopicReplyActivity;

import org.nutz.json.Json;
import org.nutz.lang.Strings;

/**
 * Opens the app's detail screens; records travel as JSON in the _data extra.
 */
public final class ActivityDispatchCenter {

	private static void start(Context context, Class<?> screen, Record data, String... extras) {
		Intent intent = new Intent(context, screen);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (data != null) {
			intent.putExtra(TelnonixActivity._DATA, Json.toJson(data.getMap()));
		}
		// Extras are read in pairs and a trailing key without a value is dropped, so (a, 1, b)
		// adds only a=1.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		context.startActivity(intent);
	}

	/**
	 * A record holding a single key, used when only an id is known.
	 */
	private static Record with(String key, String value) {
		Record record = new Record();
		record.getMap().put(key, value);
		return record;
	}

	public static void openWebview(Context context, String url, String title) {
		start(context, AppWebActivity.class, null, "url", url, TelnonixActivity._TITLE, title);
	}

	/**
	 * record may be null, as autoNavToWith passes; then only dt_id is sent.
	 */
	public static void openDtDetail(Context context, String dtId, Record record) {
		start(context, SocialDtActivity.class, record, "dt_id", dtId);
	}

	public static void openDtDetail(Context context, Record record) {
		openDtDetail(context, record.getString("dt_id"), record);
	}

	public static void openTopicDetail(Context context, Record topic, boolean showMessage) {
		Intent intent = new Intent(context, SocialTopicActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("topic_id", topic.getString("topic_id"));
		intent.putExtra(TelnonixActivity._DATA, Json.toJson(topic.getMap()));
		// The bar id and name are copied from the topic so the topic screen gets its bar as a
		// separate record; from autoNavToWith the topic record holds only topic_id.
		Record bar = with("topic_bar_id", topic.getString("topic_bar_id"));
		bar.getMap().put("topic_bar_name", topic.getString("topic_bar_name"));
		intent.putExtra("_data_topic_bar", Json.toJson(bar.getMap()));
		intent.putExtra("_is_show_message", showMessage);
		context.startActivity(intent);
	}

	/**
	 * The bar's name is also sent as the screen title.
	 */
	public static void openTopicBar(Context context, Record bar) {
		start(context, SocialTopicBarActivity.class, bar, "topic_bar_id", bar.getString("topic_bar_id"),
				TelnonixActivity._TITLE, bar.getString("topic_bar_name"));
	}

	public static void openGroupInfo(Context context, String groupId) {
		start(context, SocialGroupActivity.class, null, "group_id", groupId);
	}

	public static void openMemberDetail(Context context, Record member) {
		start(context, SocialMemberActivity.class, member, "member_id", member.getString("member_id"),
				TelnonixActivity._TITLE, member.getString("member_name"));
	}

	/** Opens a reply's own screen; rows that are not replies open nothing. */
	public static void openTopicReplyDetail(Context context, Record reply) {
		if (reply != null && !Strings.isBlank(reply.getString("topic_reply_id"))) {
			start(context, SocialTopicReplyActivity.class, reply, "topic_reply_id", reply.getString("topic_reply_id"));
		}
	}

	public static void openGiftLog(Context context, String bizId, String bizType) {
		start(context, SocialTopicGiftLogActivity.class, null, "gift_biz_id", bizId, "gift_biz_type", bizType);
	}

	/**
	 * Goes where a pushed record points: nav_url names the screen ("topic", "bar", "dt",
	 * "member", "group") and nav_id its id; "web" opens the server page at nav_id.
	 */
	public static void autoNavToWith(Context context, Record record) {
		// A missing nav_url defaults to empty, which matches no branch, so the record opens
		// nothing; an unknown value does the same.
		String nav = record.getString("nav_url", "");
		String id = record.getString("nav_id");
		if ("topic".equals(nav)) {
			openTopicDetail(context, with("topic_id", id), false);
		} else if ("bar".equals(nav)) {
			openTopicBar(context, with("topic_bar_id", id));
		} else if ("dt".equals(nav)) {
			openDtDetail(context, id, null);
		} else if ("member".equals(nav)) {
			openMemberDetail(context, with("member_id", id));
		} else if ("group".equals(nav)) {
			openGroupInfo(context, id);
		} else if ("web".equals(nav)) {
			// Here the id is a path appended to Ants.HOST(), and push_title becomes the page
			// title.
			openWebview(context, Ants.HOST() + id, record.getString("push_title"));
		}
	}
}
