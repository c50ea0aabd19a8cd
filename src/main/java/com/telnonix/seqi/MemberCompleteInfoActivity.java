/*
 * Completes a registration. onCreate picks a social platform from the "_type" extra, fills in
 * nickname, sex and avatar from that platform's stored profile, and builds an agreement label with
 * two clickable links. Tapping the avatar opens a single-photo picker, whose pick is cropped into
 * the file out. out is also set when the platform avatar download succeeds, and it is uploaded
 * with the form. checkAndSubmit checks the form and posts it. On success it stores the account and
 * login state, posts event 100 and closes after one second. Because finish asks for confirmation,
 * that close goes through superFinish instead.
 */
package com.telnonix.seqi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.Ants;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.BitmapGet;
import com.telnonix.ants.tool.BitmapResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.UserService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.nutz.lang.Lang;
import org.nutz.lang.Strings;

public class MemberCompleteInfoActivity extends TelnonixToolbarActivity {

	@Override
	public void finish() {
		// Any call to finish only shows the dialog; the activity closes only after the user
		// confirms.
		confirm("确定要放弃注册吗？", new OnBtnClickL() {
			@Override
			public void onBtnClick(BaseDialog<?> dialog) {
				dialog.dismiss();
				MemberCompleteInfoActivity.super.finish();
			}
		});
	}

	/**
	 * These request codes tell the picker result apart from the crop result in onActivityResult.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;
	private static final int REQUEST_CROP = 2;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_PICK_PHOTO returns the picked photo, which is then cropped; REQUEST_CROP returns
		// after the crop has written to out.
		if (resultCode == RESULT_OK) {
			List<String> photos = null;
			if (requestCode == REQUEST_PICK_PHOTO) {
				if (data != null)
					photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				// Only a result with exactly one photo goes on to be cropped.
				if (Lang.length(photos) == 1) {
					String path = photos.get(0);
					crop(path);
				}
			}
			// The crop wrote into out, so the image is decoded from that file.
			if (requestCode == REQUEST_CROP)
				imageView.setImageBitmap(BitmapFactory.decodeFile(out.getAbsolutePath()));
		}
	}

	/**
	 * Image uploaded as "image" on submit; it stays null, and no image is sent, until a crop
	 * starts or the platform avatar download succeeds.
	 */
	File out;

	private void crop(String path) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		try {
			// Keeps the extension with its dot; for example ".../pic.png" gives ".png", so out
			// becomes avata.png in the external cache directory. A path with no dot makes
			// substring throw, and the catch only prints the trace, so no crop starts.
			String suffix = path.substring(path.lastIndexOf("."), path.length());
			out = new File(getExternalCacheDir(), "avata".concat(suffix));

			intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
			intent.putExtra("crop", "true");
			// Asks for a square 200x200 crop written to out; return-data false means the result
			// arrives in that file, not in the intent.
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("output", Uri.fromFile(out));
			intent.putExtra("return-data", false);
			startActivityForResult(intent, REQUEST_CROP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Gum(resId = R.id.imageView1)
	ImageView imageView;

	@Gum(resId = R.id.textInputLayout1)
	TextInputLayout textInputLayout1;

	@Gum(resId = R.id.textInputLayout2)
	TextInputLayout textInputLayout2;

	@Gum(resId = R.id.radio1)
	RadioButton maleRadioButton;

	@Gum(resId = R.id.radio2)
	RadioButton femaleRadioButton;

	@Gum(resId = R.id.button1)
	Button regButton;

	@Gum(resId = R.id.editText1)
	EditText nickEditText;

	@Gum(resId = R.id.editText2)
	EditText passwordEditText;

	@Gum(resId = R.id.checkBox1)
	CheckBox checkBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_info);

		imageView.setOnClickListener(this);

		// A missing type becomes ACCP; for that or any other unmatched type plat stays null, and
		// no fields are filled in.
		type = getIntent().getStringExtra("_type");
		if (Strings.isBlank(type))
			type = UserService.ACCP;

		if (UserService.QQ.equals(type))
			plat = ShareSDK.getPlatform(QQ.NAME);

		if (UserService.WECHAT.equals(type))
			plat = ShareSDK.getPlatform(Wechat.NAME);

		if (UserService.SINA.equals(type))
			plat = ShareSDK.getPlatform(SinaWeibo.NAME);

		if (plat != null) {
			String name = plat.getDb().getUserName();
			nickEditText.setText(name);
			String sex = plat.getDb().getUserGender();
			// Any gender value other than "m", null included, checks the female button.
			if ("m".equals(sex))
				maleRadioButton.setChecked(true);
			else femaleRadioButton.setChecked(true);

			String avatar = plat.getDb().getUserIcon();

			BitmapResponse bitmapResponse = new BitmapResponse() {
				@Override
				public void onRequestSuccess(Request request, Bitmap image) {
					super.onRequestSuccess(request, image);
					BitmapGet bitmapGet = (BitmapGet) request;
					File cache = bitmapGet.getCacheFile();
					// Moves the downloaded cache file to the same path with ".jpg" in place of
					// ".cache", for example ".../x.cache" to ".../x.jpg", so it can be uploaded as
					// out.
					String path = cache.getAbsolutePath().replace(".cache", ".jpg");
					out = new File(path);
					cache.renameTo(out);
				}
			};
			bitmapResponse.setDefaultImage(R.drawable.loading_default);
			bitmapResponse.setView(imageView);

			BitmapGet bitmapGet = new BitmapGet(bitmapResponse);
			bitmapGet.setAntsQueue(antsQueue());
			bitmapGet.setUrl(avatar);

			// A memory-cache hit is shown at once; the request still runs, so that its success
			// callback sets out.
			Bitmap bitmap = bitmapGet.memeryGet();
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
			bitmapGet.request();
		}

		String text = "同意色奇《用户协议》《充值协议》";
		Xy userAgreementSpan = new Xy(Ants.HOST() + "/app/at?tag=用户协议", "用户协议");
		SpannableString spannableString = new SpannableString(text);
		// The text's "《用户协议》" is at characters 4 to 9 and "《充值协议》" at 10 to 15, so the
		// end-exclusive ranges 4–10 and 10–16 cover each title with its brackets.
		spannableString.setSpan(userAgreementSpan, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		Xy rechargeAgreementSpan = new Xy(Ants.HOST() + "/app/at?tag=充值协议", "充值协议");
		spannableString.setSpan(rechargeAgreementSpan, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Without LinkMovementMethod the spans would not receive taps.
		checkBox.setMovementMethod(LinkMovementMethod.getInstance());
		checkBox.setText(spannableString);
	}

	/**
	 * Clickable span that opens linkUrl in a web view titled title; it draws blue text without an
	 * underline.
	 */
	public class Xy extends ClickableSpan {

		private String linkUrl;
		private String title;

		public Xy(String linkUrl, String title) {

			this.linkUrl = linkUrl;
			this.title = title;
		}

		@Override
		public void onClick(View widget) {
			if (linkUrl != null)
				ActivityDispatchCenter.openWebview(MemberCompleteInfoActivity.this, linkUrl, title);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.BLUE);
			ds.setUnderlineText(false);
		}
	}

	private Platform plat = null;
	private String type;

	private void checkAndSubmit() {

		String name = nickEditText.getEditableText().toString();
		if (Strings.isBlank(name)) {
			nickEditText.requestFocus();
			textInputLayout1.setError("请输入昵称.");
			return;
		} else textInputLayout1.setError(null);

		final String password = passwordEditText.getEditableText().toString();
		if (Strings.isBlank(password)) {
			passwordEditText.requestFocus();
			textInputLayout2.setError("请输入密码.");
			return;
		} else textInputLayout2.setError(null);

		// Checks one sex is chosen; a platform profile always checks one, but the plain account
		// type starts with neither.
		if (!(maleRadioButton.isChecked() || femaleRadioButton.isChecked())) {
			alert("请选择性别");
			return;
		}

		if (!checkBox.isChecked()) {
			alert("请仔细阅读用户协议，并同意");
			return;
		}

		AntsFilePost antspost = new AntsFilePost();
		antspost.setUrl("/app/register");
		antspost.param("name", name);
		antspost.param("password", password);
		// Sends "男" when the male button is checked, otherwise "女".
		antspost.param("sex", maleRadioButton.isChecked() ? "男" : "女");

		if (out != null)
			antspost.addFile("image", out.getPath());

		antspost.setProgress(new PostProgress(this, "提交中...", regButton));
		antspost.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				showShort(msg);
				if (success) {
					UserService userService = UserService.service(MemberCompleteInfoActivity.this);
					if (success) {
						// The saved account uses the response's "to" value, the typed password and
						// the platform type.
						UserService.SimpleAccount simpleAccount = new UserService.SimpleAccount(data.getString("to"), password, type);
						userService.saveAccount(simpleAccount);
						userService.setLogin(true);
						userService.setMemberId(data.getString("uid"));
						userService.setIM_Token(data.getString("im_token"));
						EventBus.getDefault().post(BurroEvent.event(100));
						// The one-second delay leaves the message on screen; superFinish then
						// closes without the confirmation dialog.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								superFinish();
							}
						}, 1000);
					} else userService.setLogin(false);
				}
			}
		});

		antspost.setAntsQueue(antsQueue());
		antspost.request();
	}

	/**
	 * Closes the activity directly, bypassing the confirmation that the overridden finish adds.
	 */
	public void superFinish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.button1) {
			checkAndSubmit();
		}

		// The avatar tap opens the picker limited to one photo; its result comes back as
		// REQUEST_PICK_PHOTO.
		if (v.getId() == R.id.imageView1) {
			PhotoPickerIntent intent = new PhotoPickerIntent(this);
			intent.setPhotoCount(1);
			startActivityForResult(intent, REQUEST_PICK_PHOTO);
		}

	}
}
