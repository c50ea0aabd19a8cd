/*
 * Lists the gift log for one business object by paging /app/tb/gift/log with gift_biz_id and
 * gift_biz_type from the launching intent. Each record is shown in a TopicGiftLogCell, and tapping
 * a row passes that record to openMemberDetail.
 */
package com.telnonix.seqi.fragment;

import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.TopicGiftLogCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

public class SocialTopicGiftLogFragment extends TelnonixListFragment {

    @Override
    protected RecordAdapter newAdapter() {
        return new GiftLogAdapter(this, antsQueue(), this);
    }

    public class GiftLogAdapter extends GetPagerAdapter {

        public GiftLogAdapter(RecyclerViewListener listener,
                              AntsQueue antsQueue, Progress progress) {
            super(listener, antsQueue, progress);
        }


        @Override
        protected AntsGet newGet() {
            PagerGet get = new PagerGet();
            get.setUrl("/app/tb/gift/log");
            // Both values come straight from the intent extras set by the caller.
            get.cparam("gift_biz_id",
                    getActivity().getIntent().getStringExtra("gift_biz_id"));
            get.cparam("gift_biz_type",
                    getActivity().getIntent().getStringExtra("gift_biz_type"));
            return get;

        }

        @Override
        public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
            return SimpleViewHolder.newViewHolder(TopicGiftLogCell.class, parent, R.layout.cell_topic_gift_log);
        }

        @Override
        protected String emptyStr() {
            // The same text is used for any empty result, whether or not a network error occurred.
            return "网络走丢了,刷新一下呦";
        }
    }

    @Override
    public void onItemClick(IndexPath indexPath) {
        GiftLogAdapter adapter = (GiftLogAdapter) getAdapterOf();
        // The tapped row's gift log record is passed as the member record for the detail screen.
        Record member = adapter.recordOfIndexPath(indexPath);
        ActivityDispatchCenter.openMemberDetail(getContext(), member);
    }

    @Override
    protected void decorationRecyclerView() {
        // 50 dp is converted to pixels once, and that value is used as the left inset for every
        // row.
        final int ext = AppUtils.dip2px(getContext(), 50.0F);
        getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
            @Override
            protected int extLeft(IndexPath indexPath) {
                return ext;
            }
        });
    }

}
