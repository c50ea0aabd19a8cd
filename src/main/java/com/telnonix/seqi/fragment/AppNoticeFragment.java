/*
 * Builds the notification hub: a fixed list of four categories, each with a label, icon, tag and
 * target activity. newAdapter fills the list and gets the NoticeService, so it must run before any
 * binding or click. The tag links each row to a flag in NoticeService: binding shows a dot when
 * hasBool is true for the tag, and tapping clears the flag before opening the target. A tap on the
 * system row also clears every pending push notification.
 */
package com.telnonix.seqi.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.awesome.material.FontCharacterMaps;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.SimpleSectionAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.seqi.AppDtReplyNoticeActivity;
import com.telnonix.seqi.AppPushNoticeActivity;
import com.telnonix.seqi.AppTopicReplyNoticeActivity;
import com.telnonix.seqi.MemberGiftActivity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.NoticeItemCell;
import com.telnonix.seqi.ext.NoticeService;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;

public class AppNoticeFragment extends TelnonixSectionFragment {
	/**
	 * Rows are read by position, so list index equals row index in the single section.
	 */
	List<NoticeEntity> noticeEntities = new ArrayList<NoticeEntity>();
	private NoticeService noticeService;

	public void onItemClick(IndexPath indexPath) {
		NoticeEntity noticeEntity = noticeEntities.get(indexPath.getRow());
		// Only the system-notice row clears the pending JPush notifications.
		if (NoticeEntity.PUSH_NOTICE.equals(noticeEntity.getTag())) {
			JPushInterface.clearAllNotifications(this.getContext());
		}
		// When the flag is set it is first stored as false and committed, then the list is redrawn
		// so the dot goes away. After that the target opens with "_is_refresh" set to "1", so it
		// can tell there was something new; without a flag it opens with no extras.
		if (this.noticeService.hasBool(noticeEntity.getTag())) {
			this.noticeService.putKey(noticeEntity.getTag(), false).commit();
			this.getAdapter().notifyDataSetChanged();
			if (noticeEntity.getNavTo() != null) {
				startActivity(noticeEntity.getNavTo(), "_is_refresh", "1");
			}
		} else {
			if (noticeEntity.getNavTo() != null) {
				startActivity(noticeEntity.getNavTo());
			}
		}
	}

	@Override
	protected void decorationRecyclerView() {
		// Converted from 25 dp to pixels once, e.g. about 50 px at a density of 2, and reused for
		// every row.
		final int ext = AppUtils.dip2px(getContext(), 25.0F);
		this.getRecyclerView().addItemDecoration(new SectionDecoration(this.getContext()) {

			@Override
			protected int extLeft(IndexPath indexPath) {
				// Gives every row the same left offset, whatever its index path.
				return ext;
			}

		});
	}

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		noticeEntities.add(makeNoticeEntity("系统通知", NoticeEntity.PUSH_NOTICE, FontCharacterMaps.MaterialDesign.MD_WHATSHOT, AppPushNoticeActivity.class));
		noticeEntities.add(makeNoticeEntity("收到礼物", NoticeEntity.GIFT_NOTICE, FontCharacterMaps.MaterialDesign.MD_WALLET_GIFTCARD, MemberGiftActivity.class));
		noticeEntities.add(makeNoticeEntity("帖子回复", NoticeEntity.TOPIC_REPLY_NOTICE, FontCharacterMaps.MaterialDesign.MD_PAGES, AppTopicReplyNoticeActivity.class));
		noticeEntities.add(makeNoticeEntity("动态评论", NoticeEntity.DT_REPLY_NOTICE, FontCharacterMaps.MaterialDesign.MD_PUBLIC, AppDtReplyNoticeActivity.class));
		// The service is set up here, together with the list, because both onItemClick and binding
		// need it.
		noticeService = NoticeService.service(this.getContext());
		return new NoticeAdapter(this);
	}

	public NoticeEntity makeNoticeEntity(String name, String tag, FontCharacterMaps.MaterialDesign icon, Class<?> navTo) {
		return new NoticeEntity(name, tag, icon, navTo);
	}

	public class NoticeAdapter extends SimpleSectionAdapter {

		public NoticeAdapter(RecyclerViewListener onRecyclerViewListener) {
			super(onRecyclerViewListener);
		}

		@Override
		public void initIndexPathType(IndexPath indexPath) {

		}

		@Override
		public int getRowCountInSection(int sectionIndex) {
			// Lang.length gives the list's size, here four after newAdapter.
			return Lang.length(noticeEntities);
		}

		@Override
		public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
			NoticeEntity noticeEntity = noticeEntities.get(indexPath.getRow());
			NoticeItemCell noticeItemCell = SimpleViewHolder.viewHolder(holder);
			noticeItemCell.setIcon(noticeEntity.getIcon());
			noticeItemCell.setText(noticeEntity.getName());
			// The dot is shown again on every bind, so a flag changed elsewhere only appears after
			// the next redraw.
			noticeItemCell.setDot(noticeService.hasBool(noticeEntity.getTag()));
		}

		@Override
		public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(NoticeItemCell.class, parent, R.layout.cell_notice_item);
		}

	}

	/**
	 * Holds one category row; its tag constants double as the keys checked in NoticeService.
	 */
	public static class NoticeEntity {
		public static final String GIFT_NOTICE = "_gift";
		public static final String DT_REPLY_NOTICE = "_dt_reply";
		public static final String TOPIC_REPLY_NOTICE = "_topic_reply";
		public static final String PUSH_NOTICE = "_push";

		private String tag;
		private FontCharacterMaps.MaterialDesign icon;
		private String name;
		private Class<?> navTo;

		public NoticeEntity() {
		}

		public NoticeEntity(String name, String tag, FontCharacterMaps.MaterialDesign icon, Class<?> navTo) {
			this.setName(name);
			this.setTag(tag);
			this.setIcon(icon);
			this.setNavTo(navTo);
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public FontCharacterMaps.MaterialDesign getIcon() {
			return icon;
		}

		public void setIcon(FontCharacterMaps.MaterialDesign icon) {
			this.icon = icon;
		}

		public Class<?> getNavTo() {
			return navTo;
		}

		public void setNavTo(Class<?> navTo) {
			this.navTo = navTo;
		}
	}
}
