package com.telnonix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.tool.Record;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.BurroEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.nutz.json.Json;
import org.nutz.lang.Strings;

/**
 * Base screen: @Gum fields bound on setContentView, one request queue, EventBus events on the main
 * thread, toasts and dialogs, and records handed over as JSON extras.
 */
public class TelnonixActivity extends AppCompatActivity implements View.OnClickListener {

	/** Extra holding the screen's title. */
	public static final String _TITLE = "_TITLE";
	/** Extra holding a record as JSON. */
	public static final String _DATA = "_data";

	private AntsQueue antsQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so events stop once the screen is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (antsQueue != null) {
			// Drops answers still on their way, so no callback reaches a destroyed screen.
			antsQueue.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Bound after the layout is set, so findViewById can find the views. A missing id leaves
		// the field null.
		bindGum(this, getWindow().getDecorView());
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		bindGum(this, view);
	}

	/** Sets each @Gum field of the target's classes to the view with its id under root. */
	static void bindGum(Object target, View root) {
		// Walks up through this class and its superclasses, stopping at framework classes, so @Gum
		// fields in any app superclass are bound.
		for (Class<?> type = target.getClass(); type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				Gum gum = field.getAnnotation(Gum.class);
				if (gum != null) {
					// Needed for private fields.
					field.setAccessible(true);
					try {
						field.set(target, root.findViewById(gum.resId()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public void onEventMainThread(BurroEvent event) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Created on first use, so a screen that never sends requests has no queue.
	 */
	public AntsQueue antsQueue() {
		if (antsQueue == null) {
			antsQueue = new AntsQueue(this);
		}
		return antsQueue;
	}

	public void startActivity(Class<?> activity) {
		startActivity(new Intent(this, activity));
	}

	public void startActivity(Class<?> activity, String key, String value) {
		startActivity(new Intent(this, activity).putExtra(key, value));
	}

	public void showShort(String msg) {
		// A blank message shows no toast.
		if (!Strings.isBlank(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void tips(String msg) {
		showShort(msg);
	}

	public void alert(String msg) {
		NormalDialog dialog = new NormalDialog(this);
		dialog.content(msg).isTitleShow(false).btnNum(1).btnText("确定").show();
	}

	/** Two buttons; the listener runs on 确定 and dismisses the dialog itself. */
	public void confirm(String msg, OnBtnClickL onConfirm) {
		NormalDialog dialog = new NormalDialog(this);
		dialog.setOnBtnClickL(null, onConfirm);
		dialog.content(msg).isTitleShow(false).btnNum(2).btnText("取消", "确定").show();
	}

	public Record getDataFromStr() {
		return getDataFromStr(_DATA);
	}

	/** The record in a JSON string extra; an empty record when there is none. */
	public Record getDataFromStr(String key) {
		String json = getIntent().getStringExtra(key);
		return Strings.isBlank(json) ? new Record() : new Record(Json.fromJsonAsMap(Object.class, json));
	}
}
