/*
 * Shows one topic as a three-section list: the topic's info, its gifts, and paged replies fetched
 * from /app/tb/topic. An embedded MessageFragment collects reply text, an image and gift choices.
 * Its callbacks onMessageSend and onGiftSend post to the server and, on success, call
 * onRefreshBegin to reload the list. A toolbar toggle flips isSeeLz, which changes the seelz
 * parameter, the reply header text and the empty text. When the activity supplies a topic bar
 * record with a non-blank id, a tappable bar header is placed above the list.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.seqi.MemberPayActivity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.TopicGiftCell;
import com.telnonix.seqi.cell.TopicInfoCell;
import com.telnonix.seqi.cell.TopicReplyCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.MessageFragment;
import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.thridp.Share;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;
import org.nutz.lang.Strings;

public class SocialTopicFragment extends TelnonixListFragment implements MessageFragment.MessageListener {

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
        // The fragment itself is passed both as the row click listener and as the progress sink
        // for the adapter's page loads.
        return new TopicAdapter(this, antsQueue(), this);
    }

    /**
     * Set from the intent extra "_is_show_message" in onCreateView and consumed once by onResume,
     * which then opens the input panel.
     */
    private boolean isShowMessage = false;
    /**
     * Set from "_is_show_gift"; onResume checks it only when isShowMessage is false, so the
     * message flag wins if both are set.
     */
    private boolean isShowGift = false;
    /**
     * Toggled by the menu action view and read by _loadDatas (seelz "1" or "0"),
     * getHeadTextOfSection and emptyStr.
     */
    private boolean isSeeLz = false;
    /**
     * Non-null only when the activity supplied a topic bar with a non-blank topic_bar_id; it
     * selects the alternate layout and the header view in top.
     */
    Record topicBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked and the toggle and
        // share items are not added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.topic, menu);

        MenuItem menuItem = menu.findItem(R.id.action_louzhu);
        // The item uses an action view, and clicks on an action view do not reach
        // onOptionsItemSelected, so the toggle is wired directly on the view.
        View view = MenuItemCompat.getActionView(menuItem);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSeeLz = !isSeeLz;
                // The selected state mirrors the flag so the view can show whether the filter is
                // on.
                v.setSelected(isSeeLz);
                // Reloading from the first page makes _loadDatas send the new seelz value and
                // rebuild the reply section.
                onRefreshBegin();
            }
        });
    }

    @Override
    protected int layoutResId() {
        // topicBar must already be set when this runs, which is why onCreateView assigns it before
        // calling super.onCreateView.
        return topicBar != null ? R.layout.fragment_cart : super.layoutResId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // top is only inflated in onCreateView when topicBar is non-null, so the same check guards
        // its use here.
        if (topicBar != null) {
            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityDispatchCenter.openTopicBar(getContext(), topicBar);
                }
            });
            TextView textView = (TextView) top.findViewById(R.id.textView1);
            textView.setText(topicBar.getString("topic_bar_name"));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView so that layoutResId can already see the topic bar.
        topicBar = getTelnonixActivity().getDataFromStr("_data_topic_bar");
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // After a restore, the fragment manager brings back the old message fragment without its
        // listener; replace swaps it for this fragment's own one.
        getTelnonixToolBarActivity().getSupportFragmentManager().beginTransaction().replace(R.id.telnonix__list_container, getMessageFragment()).commit();
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any drag on the list hides the message input; returning false leaves the touch
                // to the RecyclerView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (messageFragment != null) {
                        messageFragment.hideInput();
                    }
                }
                return false;
            }
        });
        isShowMessage = getActivity().getIntent().getBooleanExtra("_is_show_message", false);
        isShowGift = getActivity().getIntent().getBooleanExtra("_is_show_gift", false);
        // A record without a topic_bar_id counts as no topic bar, so the header is skipped below.
        if (Strings.isBlank(topicBar.getString("topic_bar_id"))) {
            topicBar = null;
        }

        if (topicBar != null) {
            // With a root given, inflate attaches the layout to listContainer and returns
            // listContainer itself, so relativeLayout1 must be looked up inside it.
            top = inflater.inflate(R.layout.cell_topic_bar_item, listContainer);
            top = top.findViewById(R.id.relativeLayout1);
            // Removing the view and adding it back at index 0 moves the bar from the end of the
            // container to its first position.
            listContainer.removeView(top);
            listContainer.addView(top, 0);
        }

        return view;
    }

    View top;

    MessageFragment messageFragment;

    /**
     * Created lazily and then reused, so the fragment transaction, the gift button and the
     * callbacks all work on the same instance.
     */
    public MessageFragment getMessageFragment() {
        if (null == messageFragment) {
            messageFragment = MessageFragment.newFragment(this);
        }
        return messageFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isShowMessage) {
            // Each flag is cleared before it is acted on, so the panel opens only on the first
            // resume and not on later ones.
            isShowMessage = false;
            if (messageFragment != null) {
                messageFragment.openInput();
            }
        } else if (isShowGift) {
            isShowGift = false;
            if (messageFragment != null) {
                messageFragment.showGift();
            }
        }

    }

    @Override
    public void onGiftSend(Record gift) {
        UserService service = UserService.service(getActivity());
        try {
            // If requireLogin throws, the method returns and nothing is posted.
            service.requireLogin();
        } catch (Exception e) {
            return;
        }
        TopicAdapter adapter = (TopicAdapter) getAdapterOf();
        // getTopic falls back to the activity's data, so a topic is available even before the
        // first page has loaded.
        Record topic = adapter.getTopic();
        AntsPost post = new AntsPost();
        post.setUrl("/app/auth/gift/add");
        post.param("gift_id", gift.getString("gift_id"));
        post.param("gift_name", gift.getString("gift_name"));
        post.param("gift_biz_id", topic.getString("topic_id"));
        post.param("gift_biz_type", "帖子");
        post.param("receive_member_id", topic.getString("topic_member_id"));
        // The price is sent with a plus sign; for example, a gift_price of "10" is sent as "+10".
        post.param("gift_biz_info", String.format("+%s", gift.getString("gift_price")));

        post.setProgress(new PostProgress(getActivity(), "赠送中...", null));
        post.setResponse(new BurroPostResponse() {
            @Override
            public void process(boolean success, String msg, Record data, Record bodyRecord) {
                if (success) {
                    getTelnonixActivity().tips(msg);
                    // Other subscribers are told with event code 200, and then the topic is
                    // reloaded so the new gift shows up.
                    EventBus.getDefault().post(BurroEvent.event(200));
                    onRefreshBegin();
                } else {
                    // A failure whose message reports too few coins offers a jump to
                    // MemberPayActivity; any other failure only shows the message.
                    if (msg.contains("奇币不足")) {
                        getTelnonixActivity().confirm("奇币不足,去充值？", new OnBtnClickL() {
                            @Override
                            public void onBtnClick(BaseDialog<?> dialog) {
                                dialog.superDismiss();
                                startActivity(MemberPayActivity.class);
                            }
                        });
                    } else {
                        getTelnonixActivity().tips(msg);
                    }
                }
            }
        });
        post.setAntsQueue(antsQueue());
        post.request();
    }

    /**
     * Section 0 holds one topic info row, section 1 holds one gift row, and section 2 holds the
     * paged replies managed by GetPagerAdapter.
     */
    public class TopicAdapter extends GetPagerAdapter {


        /**
         * Each section's rows get one of these types in initIndexPathType; they pick the cell in
         * onCreateCellViewHolder and gate the fragment's click handlers.
         */
        private static final int CT_TOPIC_COMMONT = 1;
        private static final int CT_TOPIC_GIFT = 2;
        private static final int CT_TOPIC_INFO = 3;

        public TopicAdapter(RecyclerViewListener listener,
                            AntsQueue antsQueue, Progress progress) {
            super(listener, antsQueue, progress);
        }

        /**
         * topic, hzs and gifts come only from the first page's response; until then getTopic falls
         * back to activity data.
         */
        private Record topic;
        private List<Record> hzs;
        private List<Record> gifts;

        @Override
        protected void adapterData(Record data) {
            super.adapterData(data);
            // Loading later pages leaves the topic, gift and hzs data from the first page in
            // place.
            if (isFirstPage()) {
                topic = data.getRecord("info");
                gifts = data.getRecordList("gift");
                hzs = data.getRecordList("hzs");
            }
        }


        @Override
        public String getHeadTextOfSection(IndexPath indexPath) {
            if (indexPath.getSection() == 1) {
                int size = Lang.length(gifts);
                if (size > 0) {
                    // For example, three gifts give "3个礼物"; with no gifts the header falls through
                    // to the superclass text.
                    return size + "个礼物";
                }
            }
            if (indexPath.getSection() == 2) {
                // The count is the number of replies loaded so far, so it grows as more pages are
                // loaded.
                return isSeeLz ? "楼主回帖(" + Lang.length(getDatas()) + ")" : "全部回帖(" + Lang.length(getDatas()) + ")";
            }

            return super.getHeadTextOfSection(indexPath);

        }

        @Override
        protected void initIndexPathType(IndexPath indexPath) {
            super.initIndexPathType(indexPath);
            if (indexPath.getSection() == 0) {
                indexPath.setType(CT_TOPIC_INFO);
            }

            if (indexPath.getSection() == 1) {
                indexPath.setType(CT_TOPIC_GIFT);
            }
            if (indexPath.getSection() == 2) {
                indexPath.setType(CT_TOPIC_COMMONT);
            }

        }

        @Override
        public boolean hasHeadViewInSection(int section) {
            // The topic info section has no header; the gift and reply sections do.
            return (section != 0);
        }


        @Override
        protected AntsGet newGet() {
            PagerGet get = new PagerGet();
            get.setUrl("/app/tb/topic");
            get.param("topic_id",
                    getActivity().getIntent().getStringExtra("topic_id"));
            return get;

        }

        @Override
        protected void _loadDatas() {
            PagerGet get = getPagerGet();
            // The parameter is set again before every load, so a toggle takes effect on the next
            // refresh.
            get.cparam("seelz", isSeeLz ? "1" : "0");
            super._loadDatas();
        }

        @Override
        protected String emptyStr() {
            // The empty-list text is shown only in the all-replies mode; with the filter on it is
            // blank.
            return isSeeLz ? "" : "还没有人回复，快抢个沙发吧";
        }


        @Override
        public int getSectionCount() {
            return 3;
        }

        @Override
        public Record recordOfIndexPath(IndexPath indexPath) {
            if (indexPath.getSection() == 0)
                return getTopic();
            if (indexPath.getSection() == 1) {
                // The gift row has no record of its own; onBindCellViewHolder binds it from the
                // gifts list instead.
                return null;
            }
            return super.recordOfIndexPath(indexPath);
        }


        @Override
        public int getRowCountInSection(int section) {
            // Sections 0 and 1 always have exactly one row, even when there are no gifts.
            if (section == 0 || section == 1)
                return 1;
            return super.getRowCountInSection(section);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            if (viewType == CT_TOPIC_INFO) {
                TopicInfoCell cell = SimpleViewHolder.newViewHolder(TopicInfoCell.class, parent, R.layout.cell_topic_info);
                return cell;
            }
            if (viewType == CT_TOPIC_GIFT) {
                TopicGiftCell cell = SimpleViewHolder.newViewHolder(TopicGiftCell.class, parent, R.layout.cell_topic_gift);
                cell.getDashang().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gift cell's button opens the gift panel of the shared message
                        // fragment.
                        getMessageFragment().showGift();
                    }
                });
                return cell;
            }

            TopicReplyCell cell = SimpleViewHolder.newViewHolder(TopicReplyCell.class, parent, R.layout.cell_topic_reply);
            // getTopic's fallback keeps this working when reply cells are created before the first
            // page has set topic.
            cell.setLouzhuId(getTopic().getString("topic_member_id"));
            return cell;
        }

        public Record getTopic() {
            if (topic == null) {
                topic = getTelnonixToolBarActivity().getDataFromStr();
            }
            return topic;
        }

        @Override
        public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {

            // The gift cell is bound fully here and returns early, skipping the superclass
            // binding; the info cell gets hzs and then also goes through the superclass binding.
            if (indexPath.isType(CT_TOPIC_GIFT)) {
                TopicGiftCell cell = SimpleViewHolder.<TopicGiftCell>viewHolder(holder);
                cell.setGifts(gifts, getTopic().getString("topic_id"), "帖子");
                return;
            }
            if (indexPath.isType(CT_TOPIC_INFO)) {
                TopicInfoCell cell = SimpleViewHolder.<TopicInfoCell>viewHolder(holder);
                cell.setHzs(hzs);
            }
            super.onBindCellViewHolder(holder, indexPath);
        }

    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        // Only reply rows open a reply's detail.
        if (indexPath.getType() != TopicAdapter.CT_TOPIC_COMMONT) {
            return;
        }
        TopicAdapter adapter = (TopicAdapter) getAdapterOf();
        Record topicReply = adapter.recordOfIndexPath(indexPath);
        ActivityDispatchCenter.openTopicReplyDetail(getActivity(), topicReply);
    }

    @Override
    public boolean onItemLongClick(IndexPath indexPath) {
        // Deletion is offered only on reply rows, and only on the user's own replies.
        if (indexPath.getType() == TopicAdapter.CT_TOPIC_COMMONT) {
            TopicAdapter adapter = (TopicAdapter) getAdapterOf();
            Record topicReply = adapter.recordOfIndexPath(indexPath);

            // Deletion is offered only when the reply's member id equals the logged-in member's
            // id.
            String topicReplyMemberId = topicReply.getString("topic_reply_member_id");
            String uId = UserService.service(getContext()).getMemberId();
            if (topicReplyMemberId.equals(uId)) {

                final String topicReplyId = topicReply.getString("topic_reply_id");

                getTelnonixActivity().confirm("确认删除？", new OnBtnClickL() {
                    @Override
                    public void onBtnClick(BaseDialog<?> dialog) {
                        dialog.superDismiss();
                        AntsPost post = new AntsPost();
                        post.setUrl("/app/auth/reply/remove");
                        post.param("topic_reply_id", topicReplyId);
                        post.setAntsQueue(antsQueue());
                        post.setProgress(new PostProgress(getContext(), "删除中", null));
                        post.setResponse(new BurroPostResponse() {

                            @Override
                            public void process(boolean success, String msg,
                                                Record data, Record bodyRecord) {
                                // The server message is shown whether or not the delete succeeded;
                                // the list reloads only on success.
                                getTelnonixActivity().tips(msg);
                                if (success) {
                                    onRefreshBegin();
                                }
                            }
                        });
                        post.request();
                    }
                });

                // Returning true consumes the long press; other rows fall through to false.
                return true;
            }
        }

        return false;
    }

    @Override
    public void onMessageSend(String content, ArrayList<String> imagesPath) {
        UserService service = UserService.service(getActivity());
        try {
            service.requireLogin();
        } catch (Exception e) {
            return;
        }
        TopicAdapter adapter = (TopicAdapter) getAdapterOf();
        Record topic = adapter.getTopic();
        AntsFilePost post = new AntsFilePost();
        post.setUrl("/app/auth/reply/add");
        post.param("topic_reply_content", content);
        if (!Lang.isEmpty(imagesPath)) {
            // Only the first image path is attached, under the field "image".
            post.addFile("image", imagesPath.get(0));
        }

        post.param("topic_id", topic.getString("topic_id"));
        post.param("topic_to_member_id", topic.getString("topic_member_id"));

        post.setProgress(new PostProgress(getActivity(), "回贴中...", null));
        post.setResponse(new BurroPostResponse() {

            @Override
            public void process(boolean success, String msg, Record data, Record bodyRecord) {
                getTelnonixActivity().tips(msg);
                if (success) {
                    if (messageFragment != null) {
                        // The input is cleared only on success, so after a failed post the typed
                        // text is still there.
                        messageFragment.clearConent();
                    }
                    onRefreshBegin();
                }
            }
        });
        post.setAntsQueue(antsQueue());
        post.request();
    }

    @Override
    public void onEventMainThread(BurroEvent event) {
        // Event code 600 from elsewhere triggers a reload of this topic.
        if (event.getCode() == 600) {
            onRefreshBegin();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Share.shareApp(getContext());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    public boolean isMessagePanalOpen() {
        // These report false and do nothing until the message fragment has been created.
        if (messageFragment != null) {
            return messageFragment.isPanelShowing();
        }

        return false;
    }

    public void hideMessagePanal() {
        if (messageFragment != null) {
            messageFragment.hideInput();
        }

    }

    @Override
    protected void decorationRecyclerView() {
        // 50 dp is converted to pixels once, and that value is used as the left inset for every
        // row's section decoration.
        final int ext = AppUtils.dip2px(getContext(), 50.0F);
        getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
            @Override
            protected int extLeft(IndexPath indexPath) {
                return ext;
            }
        });

        listTopExtMarginChage(48);
    }

}
