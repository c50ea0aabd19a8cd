/*
 * Hosts the app's main screen: a five-tab bottom bar, each tab showing one fragment, and a toolbar
 * whose centre view changes with the selected tab. onCreate builds the tabs and toolbar views,
 * then init starts the notice service, a version check and the IM connection. onResume refreshes
 * the message indicator and checks with the server whether the session is still online, logging in
 * again automatically if not. Cross-screen signals arrive as BurroEvent codes through
 * onEventMainThread. These events update tab badges, switch tabs, or re-sync the push alias and IM
 * connection after a login change. Pressing back twice within a short interval is needed to leave.
 */
package com.telnonix.seqi;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telnonix.ants.Ants;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.CacheService;
import com.telnonix.seqi.ext.DownLoadApk;
import com.telnonix.seqi.ext.NoticeService;
import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.ext.ViewFindUtils;
import com.telnonix.seqi.fragment.HomeExtExtFragment;
import com.telnonix.seqi.fragment.MemberFragment;
import com.telnonix.seqi.fragment.SocialDiscoveryFragment;
import com.telnonix.seqi.fragment.SocialLxrFragment;
import com.telnonix.seqi.fragment.SocialTopicHomeFragment;
import com.telnonix.seqi.im.Ims;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.nutz.json.Json;
import org.nutz.lang.Strings;

public class MainActivity extends TelnonixActivity {
     
	/**
	 * Static flag set true after each resume and cleared only when finish actually closes the
	 * activity, so other code can tell whether the main screen is running.
	 */
	public static boolean isLoaded = false;
	public static final String NAV_TO = "_nav_to";
	public static final String MAIN_ACTION = "com.telnonix.MainAction";
	public static final String ACTION_SEQI_RECEIVE_MESSAGE = "action_seqi_receive_message";
	
	/**
	 * Filled in onCreate in bottom-tab order, so index 0 is the home fragment and index 4 the
	 * member fragment; tab positions used elsewhere, such as 1, 3 and 4, depend on this order.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	
	/**
	 * Bottom-bar labels; tTitles holds the matching toolbar titles for the same positions, so
	 * position 0 shows a different toolbar title than its tab label.
	 */
	private String[] mTitles = {"首页", "发现", "社区", "奇友","我"};
	private String[] tTitles = {"色奇", "发现", "社区", "奇友","我"};
	/**
	 * Parallel to mIconSelectIds and mTitles: all three are read with the same index in onCreate,
	 * so they must stay the same length.
	 */
	private int[] mIconUnselectIds = {
			R.drawable.tab_home_unselect,R.drawable.tab_daoju_unselect,  
			R.drawable.tab_shequ_unselect, R.drawable.tab_cart_unselect,
			R.drawable.tab_member_unselect};
	
	private int[] mIconSelectIds = {
			R.drawable.tab_home_select,R.drawable.tab_daoju_select,  
			R.drawable.tab_shequ_select,R.drawable.tab_cart_select,
			R.drawable.tab_member_select};
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	
	
	/** 定义顶部tab数据 */
	private String[] discoveryTitles={"动态"," 人 ","群组"};   
	/**
	 * Inflated once and kept, then swapped into the toolbar as its custom view whenever bottom tab
	 * 1 is shown.
	 */
	private SegmentTabLayout discoveryTabLayout;
	
	/** 定义顶部tab数据 */
	private String[] lxrTitles={"群组","粉丝 ","关注"};  
	/**
	 * Same reuse as discoveryTabLayout, but shown in the toolbar for bottom tab 3.
	 */
	private SegmentTabLayout lxrTabLayout;
	
	private View mDecorView;
	private CommonTabLayout mTabLayout_2;
	private RelativeLayout search;
	private NoticeService noticeService;
	
	Toolbar toolbar;
	
	
	/**
	 * Plain title view used as the toolbar's custom view for tabs 0, 2 and 4; its text is
	 * rewritten from tTitles on each switch.
	 */
	private  TextView textView;
	
	/**
	 * Runs after onCreate, so noticeService already exists when updateMessage reads it; the online
	 * check is repeated on every return to this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		 updateMessage();
		 checkOnline();
		 isLoaded=true;
	}
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		toolbar= (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Inflated without a parent so it can be attached to the toolbar later through
		// setCustomView.
		discoveryTabLayout = (SegmentTabLayout)getLayoutInflater().inflate(R.layout.telnonix___segment_view_ext, null);
		discoveryTabLayout.setTabData(discoveryTitles);
		
		//默认定位到第二个
		discoveryTabLayout.setCurrentTab(1);
		discoveryTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            	// Sends the selected segment index under event code 1100 so subscribers can follow
            	// the segment choice.
            	EventBus.getDefault().post(BurroEvent.event(1100,position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
		
		lxrTabLayout = (SegmentTabLayout)getLayoutInflater().inflate(R.layout.telnonix___segment_view_ext, null);
		lxrTabLayout.setTabData(lxrTitles);
		lxrTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            	// Same pattern as the discovery segments, but under event code 3000.
            	EventBus.getDefault().post(BurroEvent.event(3000,position));
            }

            @Override
            public void onTabReselect(int position) {
            	
            }
        });
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		textView=new TextView(this);
		textView.setText(R.string.app_name);
		textView.setTextAppearance(this, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
		textView.setTextColor(Color.WHITE);
		Toolbar.LayoutParams layout = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		getSupportActionBar().setCustomView(textView,layout);
		
		
		 // Builds one tab entry per title, pairing it with the selected and unselected icon at the
		 // same index.
		 for (int i = 0; i < mTitles.length; i++) {
	            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
	        }

	        mDecorView = getWindow().getDecorView();
	        mTabLayout_2 = ViewFindUtils.find(mDecorView, R.id.tl_2);
	        mFragments.add(new HomeExtExtFragment());
	        mFragments.add(new SocialDiscoveryFragment());
	        mFragments.add(new SocialTopicHomeFragment());
	        mFragments.add(new SocialLxrFragment());
	        mFragments.add(new MemberFragment());
	        // Fragments restored by the fragment manager are removed before the fresh list is
	        // attached, so old instances are not left alongside the five new ones.
	        List<Fragment> fragments = getSupportFragmentManager().getFragments();
	        if(fragments!=null){
	        	for(Fragment f: fragments)
	        		 getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
	        }
	       
	        // Hands the fragments to the tab bar, which switches them inside the container
	        // fl_change as tabs are selected.
	        mTabLayout_2.setTabData(mTabEntities, this, R.id.fl_change, mFragments);
	        
	        // Chooses the toolbar's centre view per tab: the segment bars for tabs 1 and 3, each
	        // 32dp tall, and the text title for every other tab.
	        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
	            @Override
	            public void onTabSelect(int position) {
	            	if(position==1)
	            	{
	                    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, AppUtils.dip2px(MainActivity.this,32), Gravity.CENTER);
	                    getSupportActionBar().setCustomView(discoveryTabLayout,layoutParams);
	            	}else if(position==3)
	            	{
	            		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, AppUtils.dip2px(MainActivity.this,32), Gravity.CENTER);
	                    getSupportActionBar().setCustomView(lxrTabLayout,layoutParams);
	            	}else if(position==0)
	            	{
	            		 Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	            		 textView.setText(tTitles[position]);
	            		 getSupportActionBar().setCustomView(textView,layoutParams);
	            	}else {
	            		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	            		textView.setText(tTitles[position]);
	            		 getSupportActionBar().setCustomView(textView,layoutParams);
	            	}
	            	
	            }

	            @Override
	            public void onTabReselect(int position) {

	            }
	        });

		init();
		getConversationPush();
		getPushMessage();
	}
	
	
    /**
     * Picks the toolbar's home icon: the dotted icon only when the notice service exists and
     * reports a notice, otherwise the plain one, including before init has created the service.
     */
    private void updateMessage() {
    	
    	if(noticeService==null){
    		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_message_black);
    	}
    	else if(noticeService.hasNotice()){
    		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_message_dot_black);
    	}else{
    		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_message_black);
    	}
	}
    
    
    /**
     * The toolbar's home button, shown with the message icon, opens the notice screen instead of
     * navigating up.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()){
      case android.R.id.home:
    	  
    	  startActivity(AppNoticeActivity.class);
    	  return true;
      default:
    	  return super.onOptionsItemSelected(item);
      }
    }




	/**
	 * Creates noticeService first, since updateMessage and the 1700 event handler read it, then
	 * checks the version, connects IM and finally calls initData.
	 */
	protected void init() {
		noticeService=NoticeService.service(this);
		
		// The cached "_version" flag decides whether the version request bypasses its cache;
		// onNewVersion stores it as false after a successful response.
		checkVersion(CacheService.service(this).hasBool("_version"));
		
		
		initIMs();
		
		initData();	
	}

	/**
	 * Connects IM only for a logged-in user without an existing connection, so repeated calls do
	 * not reconnect.
	 */
	private void initIMs() {
		UserService service = UserService.service(this);
		if(service.isLogin() && !Ims.isConnect()){
			Ims.connect(this);
		}
	}

	protected void checkVersion(boolean refresh) {
		AntsGet get = new AntsGet();
		get.setUrl("/app/version");
		get.setRefresh(refresh);
		// 1000*60*60*24 = 86,400,000 ms, so a cached version response can be reused for one day
		// unless refresh is true.
		get.setCacheTimeMillis(1000*60*60*24);
		get.setResponse(new JsonResponse() {
			
			@Override
			public void onRequestSuccess(Request request , Record t) {
				// Only a response whose "code" is 1 is treated as carrying version data in its
				// "body" record.
				if(1 == t.getInt("code")){
					onNewVersion(t.getRecord("body"));
				}
			}
			
			@Override
			public void onRequestFailure(Request request ,Throwable t) {
				
			}
		});
		get.setAntsQueue(antsQueue());
		get.request();
	}
	
	/**
	 * Asks the server whether the current session is still online; the result drives autoLogin.
	 */
	protected void checkOnline(){
		AntsGet get = new AntsGet();
		get.setAntsQueue(antsQueue());
		get.setUrl("/app/online");
		get.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean isSuccess, String msg, Record data , Record bodyRecord) {
				// Cached replies are ignored, so only a fresh network answer of online = false
				// marks the user logged out and triggers autoLogin.
				if(isFromNetWork()){
					if(isSuccess){
						if( !data.getBoolean("online")){
							UserService userService = UserService.service(MainActivity.this);
							userService.setLogin(false);
							autoLogin(); 
						}
					}
				}
			}
		});
		get.request();
	}


	/**
	 * Re-authenticates with the stored account. Account type ACCP posts account and password to
	 * /app/login; any other type posts the type and stored token to /app/tlogin. Nothing happens
	 * when the stored account is not valid.
	 */
	protected void autoLogin() {
		UserService userService = UserService.service(this);
		UserService.SimpleAccount simpleAccount = userService.account();
		if( simpleAccount.isValid() ){
			//autoLogin
			if( UserService.ACCP.equals(simpleAccount.getType())){
				AntsPost antspost = new AntsPost();
				antspost.setUrl("/app/login");
				antspost.param("account" , simpleAccount.getAccount());
				antspost.param("password" , simpleAccount.getPassword());
				antspost.setResponse(new BurroPostResponse() {
					@Override
					public void process(boolean isSuccess, String msg, Record data , Record bodyRecord) {
						UserService userService = UserService.service(MainActivity.this);
						if( isSuccess ){
							userService.setLogin(true);
							userService.setMemberId(data.getString("uid"));
							userService.setIM_Token(data.getString("im_token"));
							
						}else{
							userService.setLogin(false);
						}
						
						// Event 100 is posted one second later, on either outcome.
						// onEventMainThread then sets or clears the push alias and connects or
						// logs out of IM to match the new login state.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								 EventBus.getDefault().post(BurroEvent.event(100));
							}
						} , 1000);
					}
				});
				antspost.setAntsQueue(antsQueue());
				antspost.request();
			}else{
				AntsPost antspost = new AntsPost();
				antspost.setUrl("/app/tlogin");
				antspost.param("type" , simpleAccount.getType());
				antspost.param("token" , simpleAccount.getAccount());
				antspost.setResponse(new BurroPostResponse() {
					@Override
					public void process(boolean isSuccess, String msg, Record data , Record bodyRecord) {
						final UserService userService = UserService.service(MainActivity.this);
						if( isSuccess ){
							// When the token login succeeds but "unreg" is "1", the login state is
							// left unchanged and no event 100 is posted.
							final String unreg = data.getString("unreg");
							if(!"1".equals(unreg)){
								userService.setLogin(true);
								userService.setMemberId(data.getString("uid"));
								userService.setIM_Token(data.getString("im_token"));
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										 EventBus.getDefault().post(BurroEvent.event(100));
									}
								} , 1000);
							}
						}else{
							userService.setLogin(false);
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									 EventBus.getDefault().post(BurroEvent.event(100));
								}
							} , 1000);
						}
					}
				});
				antspost.setAntsQueue(antsQueue());
				antspost.request();
			}
		}
	}


	/**
	 * Shows an upgrade prompt when the server's "build" is newer than the installed versionCode.
	 * For example, build 12 against versionCode 11 prompts, while build 11 does not.
	 */
	protected void onNewVersion(final Record record) {
		// Clears the refresh flag on every version response, so later checkVersion(false) calls
		// may be answered from the one-day cache.
		CacheService.service(this).putKey("_version", false).commit();
		int code = record.getInt("build");
		int versionCode = AppUtils.packageInfo(this).versionCode;
		if( code > versionCode ){
			String msg = String.format("发现新版本:%s\n升级内容:\n%s\n发布时间:%s\n现在更新？",
					record.getString("version"),
					record.getString("content"),
					record.getString("add_time"));
			
			confirm(msg, new OnBtnClickL() {
				@Override
				public void onBtnClick(BaseDialog<?> dialog) {
					// On confirm, the download URL is the file host joined with the record's
					// "file_url", and the record's version is passed along with it.
					DownLoadApk.intoDownloadManager(getApplication(),  Ants.FILE_HOST() + record.getString("file_url"), record.getString("version"));
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Shows a dot on tab 4 while the IM unread count is above zero and hides it otherwise.
	 */
	public	void unRead() {
		int u = Ims.unRead();
		if(u>0)
		{
			mTabLayout_2.showDot(4);
		}else
		{
			mTabLayout_2.hideMsg(4);
		}
	}
	
	/**
	 * EventBus calls this on the main thread for each posted BurroEvent once this activity is
	 * registered. Several codes are tested in separate if chains, so one call handles exactly one
	 * event code.
	 */
	public void onEventMainThread(BurroEvent event) {
		if(event.getCode() == 1300){
			unRead();
		}
		else  if(event.getCode() == 100){
			UserService userService = UserService.service(this);
			if( userService.isLogin() ){
				// A logged-in user gets the alias "u_" plus the member id, for example "u_42" for
				// member 42, before IM connects.
				JPushInterface.setAlias(this, "u_"+userService.getMemberId(), new TagAliasCallback() {
					@Override
					public void gotResult(int code, String alias, Set<String> tags) {}
				});
				Ims.connect(getApplicationContext());
			}else{
				// On logout the alias is reset to an empty string and IM is logged out.
				JPushInterface.setAlias(this, "", null);
				Ims.logout(this);
			}
		}
		
		if(event.getCode() == 700)
		{
			mTabLayout_2.setCurrentTab(0);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,AppUtils.dip2px(this, 30), Gravity.CENTER);
            if (search != null) {
                getSupportActionBar().setCustomView(search,layoutParams);
            } else {
                // No search bar is built here, so the home tab's title shows as on a tab tap.
                textView.setText(tTitles[0]);
                getSupportActionBar().setCustomView(textView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
			
		}else if(event.getCode() == 3200)
		{
			// Selects the third discovery segment and posts the same 1100 event a tap on that
			// segment would, so subscribers switch along with the toolbar.
			mTabLayout_2.setCurrentTab(1);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, AppUtils.dip2px(this,32), Gravity.CENTER);
            getSupportActionBar().setCustomView(discoveryTabLayout,layoutParams);
			discoveryTabLayout.setCurrentTab(2);
			 EventBus.getDefault().post(BurroEvent.event(1100,2));
		}
		else 
		if(event.getCode() == 1000)
			{//未读消息
				 // The event's payload must be an Integer here; a count above zero shows a number
				 // badge on tab 3.
				 int num = (Integer) event.getAssign();
				 if(num>0)
				 {
					 mTabLayout_2.showMsg(3, num);
				 }else
				 {
					 mTabLayout_2.hideMsg(3);
				 }
			}
		
		if(event.getCode() == 3700)
		{//有未读的好友请求
			 int num = (Integer) event.getAssign();
			 if(num>0)
			 {
				 mTabLayout_2.showDot(3);
			 }else
			 {
				 mTabLayout_2.hideMsg(3);
			 }
			
		}
		
		if(event.getCode() == 1200){
			unRead();
		}
		
		else if( event.getCode() == 1800 ){
			updateMessage();
		}
		else if( event.getCode() == 1700 ){
			// The payload is a JSON object string. A "nav_url" of "version" clears the "_push"
			// notice flag, refreshes the icon and forces a fresh version check; any other record
			// goes to the dispatch center. Parse or dispatch errors are printed and otherwise
			// ignored.
			String navTo = (String)event.getAssign();
			if(!Strings.isBlank(navTo)){
				try {
					@SuppressWarnings({ "unchecked", "rawtypes" })
					Map<String, Object> sMap = Json.fromJsonAsMap(Object.class, navTo );
					Record record = new Record(sMap);
					String navurl = record.getString("nav_url");
					if("version".equals(navurl)){
						noticeService.putKey("_push", false).commit();
						updateMessage();
						checkVersion(true);
					}else {
						ActivityDispatchCenter.autoNavToWith(this,record);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
	}

	/**
	 * Time of the last unconfirmed exit attempt; -1 means none is pending.
	 */
	private long lastExit = -1;
	 public void finish() {
	        // Whole seconds are compared, so a second press up to 2999 ms later still exits. For
	        // example, 2999 / 1000 = 2, while 3000 ms gives 3 and only re-arms the toast.
	        if (lastExit != -1L && (System.currentTimeMillis() - lastExit) / 1000 <= 2) {
	        	isLoaded=false;
	        	lastExit = -1;
	            Ims.dissConnect();
	            super.finish();
	        } else {
	          
	            showShort1("再按一次退出程序");
	            lastExit = System.currentTimeMillis();
	        }
	    }
	 /**
	  * Shows a short toast, skipping blank messages.
	  */
	 public void showShort1(String msg ){
		 if(!Strings.isBlank(msg)){
				Toast taToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
				taToast.show();
			}
	 }
	
	
	/**
	 * Called last by init; its body is empty here.
	 */
	protected void initData() {
	}
	
	/**
	 * Holds one bottom-tab label with its selected and unselected icon resource ids for the tab
	 * bar.
	 */
	public static class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
	


	/**
     * 获取push推送过来的会话类型、targetId并且跳转到相应的会话界面
     *
     */
    private void getConversationPush() {
        // Both push extras must be present, otherwise the launch intent did not come from a
        // conversation push and nothing happens.
        if (getIntent() == null || !getIntent().hasExtra("PUSH_CONVERSATIONTYPE") || !getIntent().hasExtra("PUSH_TARGETID")) {
            return;
        }
        final String conversationType = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
        final String targetId = getIntent().getStringExtra("PUSH_TARGETID");
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.valueOf(conversationType), targetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation").appendPath(conversationType)
                                .appendQueryParameter("targetId", targetId).build();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                	
                }
            });
        }
    }
    /**
     * Handles launches whose data URI has the "rong" scheme: it reads the push content, data and
     * id query parameters, records the notification event and clears shown notifications when the
     * IM client is available.
     */
    private void getPushMessage() {
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null || !intent.getData().getScheme().equals("rong")) {
            return;
        }
        String content = intent.getData().getQueryParameter("pushContent");
        String extra = intent.getData().getQueryParameter("pushData");
        String id = intent.getData().getQueryParameter("pushId");
        RongIMClient.recordNotificationEvent(id);
        Log.e("RongPushActivity", "--content--" + content + "--data--" + extra + "--id--" + id);
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        RongIMClient.clearNotifications();
    }

}
