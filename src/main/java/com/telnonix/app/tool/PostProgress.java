/*
 * Drives a request's progress UI: when a request starts it disables an optional view, swaps a
 * TextView's text for the loading text and, after a short delay, shows a loading dialog; when it
 * ends it dismisses the dialog and restores the view. The isComplete flag, shared with the delayed
 * task, keeps the dialog hidden if the request ends first. Failures become short toasts, and a
 * failure whose message is "s401" also marks the user logged out and asks for login.
 */
package com.telnonix.app.tool;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.ants.TimeoutError;
import com.telnonix.seqi.ext.LoadingDialog;
import com.telnonix.seqi.ext.UserService;

import org.nutz.lang.Strings;

public class PostProgress implements Progress {

    /**
     * 上下文
     */
    private Context      context;
    /**
     * 加载提示文案
     */
    private String       loadingText;
    /**
     * 加锁的视图，如果是{@link TextView}会改变loadingText
     */
    private View         lockView;
    /**
     * 请求结束时是否自动还原文本。请注意：如果是TextView会被改变文本内容
     */
    private boolean      autoResume = true;
    /**
     * 进度条
     */
    private LoadingDialog loadDialog;
    /**
     * 延时显示进度条，毫秒
     */
    private int          delayShow  = 350;
    /**
     * 是否完成处理
     */
    private boolean      isComplete = false;

    /**
     * Created in the constructor, so the delayed dialog show runs on the Looper of the thread that
     * built this object.
     */
    private Handler      handler;

    public PostProgress(Context context, String loadingText, View view, boolean autoResume){
        this.context = context;
        this.loadingText = loadingText;
        this.lockView = view;
        this.autoResume = autoResume;
        loadDialog = new LoadingDialog(context);
        // The dialog takes the loading text here, before onRequestStart swaps loadingText for the
        // view's original text.
        loadDialog.tpis(this.loadingText);
        handler = new Handler();
    }

    public PostProgress(Context context, View view){
        this(context, "加载中...", view, true);
    }

    public PostProgress(Context context, View view, boolean autoResume) {
        this(context, "加载中...", view, autoResume);
    }

    public PostProgress(Context context, String loadingText, View view) {
        this(context, loadingText, view, true);
    }

    @Override
    public void onRequestStart(Request antsRequest) {
        if (lockView != null) {
            lockView.setEnabled(false);
            if (lockView instanceof TextView && autoResume) {
                String temp = ((TextView) lockView).getText().toString();
                ((TextView) lockView).setText(loadingText);
                // From here on loadingText holds the view's original text, which onRequestEnd
                // writes back; a button reading Submit shows the loading text, then returns to
                // Submit.
                loadingText = temp;
            }
        }
        if (handler != null) {
            // With delayShow at 350, a request that ends within 350 ms sets isComplete first, so
            // the dialog never appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isComplete) {
                        if (null != loadDialog) {
                            loadDialog.show();
                        }
                    }
                }
            }, delayShow);
        } else {
            if (null != loadDialog) {
                loadDialog.show();
            }
        }
    }

    @Override
    public void onRequestEnd(Request antsRequest) {
        // Set before dismissing so that a still-pending delayed show sees it and does nothing.
        isComplete = true;
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.superDismiss();
        }
        if (lockView != null) {
            lockView.setEnabled(true);
            if (lockView instanceof TextView && autoResume) {
                ((TextView) lockView).setText(loadingText);
            }
        }
    }

    @Override
    public void onRequestSucess(Request antsRequest) {
    	
    }

    @Override
    public void onRequestFailure(Request antsRequest, Throwable throwable) {
        String tip = null;
        if (throwable instanceof TimeoutError) {
            tip = "连接超时，请检查您的网络情况";
        }
        
        // Checked after the timeout case, so this tip wins if both apply; exceptions from
        // requireLogin are dropped so the tip is still shown.
        if("s401".equals(throwable.getMessage())){
        	tip = "当前用户不在线，请重新登录";
        	UserService userService = UserService.service(context);
        	userService.setLogin(false);
        	try{
        		userService.requireLogin();
        	} catch(Exception e){
        		
        	}
        }
        // Any other failure leaves tip null, and showMsg ignores null or blank text, so nothing is
        // shown.
        showMsg(tip);
    }

    @Override
    public void onLoading(int index, int current, int total) {

    }

    @Override
    public void showMsg(String msg) {
        if (context != null && !Strings.isBlank(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }
}
