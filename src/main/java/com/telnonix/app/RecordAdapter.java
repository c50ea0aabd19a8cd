/*
 * Maps RecyclerView's flat positions onto section, row and kind (head, cell, foot) through
 * IndexPath, so subclasses can work in sections. getItemCount sums each section's rows plus its
 * head and foot, and indexPathOf walks the same layout to turn a position back into an IndexPath.
 * getItemViewType packs kind and type into one int, which onCreateViewHolder unpacks. Cells get
 * click and long-click listeners that report their IndexPath to the RecyclerViewListener, while
 * heads and feet are HeadCell views showing section text. Between notifications, the counts and
 * head and foot flags must answer the same way on every call.
 */
package com.telnonix.app;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.adpter.HeadCell;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

/**
 * A list in sections; each section is an optional head, its rows, and an optional foot. By default
 * every section but the first has a blank head (a gap) and none has a foot.
 */
public abstract class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Packs kind k and type t as k*100000+t, so kind 1 with type 3 gives 100003; a type must stay
	 * below 100000 or it spills into the kind.
	 */
	private static final int KIND = 100000;

	protected final RecyclerViewListener recyclerViewListener;
	/**
	 * May be null; SimpleSectionAdapter passes null.
	 */
	protected final AntsQueue antsQueue;

	public RecordAdapter(RecyclerViewListener recyclerViewListener, AntsQueue antsQueue) {
		this.recyclerViewListener = recyclerViewListener;
		this.antsQueue = antsQueue;
	}

	public int getSectionCount() {
		return 1;
	}

	public abstract int getRowCountInSection(int section);

	public boolean hasHeadViewInSection(int section) {
		// Section 0 gets no head; each later section gets a head with null text, which shows as a
		// gap.
		return section > 0;
	}

	public boolean hasFootViewInSection(int section) {
		return false;
	}

	public String getHeadTextOfSection(IndexPath indexPath) {
		return null;
	}

	protected String getFootTextOfSection(IndexPath indexPath) {
		return null;
	}

	protected void initIndexPathType(IndexPath indexPath) {
	}

	public void initIndexPathFootType(IndexPath indexPath) {
	}

	protected Record recordOfIndexPath(IndexPath indexPath) {
		return null;
	}

	protected abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type);

	public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, int type) {
		return new HeadCell(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_head_view, parent, false));
	}

	public RecyclerView.ViewHolder onCreateFootViewHolder(ViewGroup parent, int type) {
		// Feet reuse the head layout unless overridden.
		return onCreateHeadViewHolder(parent, type);
	}

	public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
		if (holder instanceof RecordViewHolder) {
			((RecordViewHolder) holder).bindRecord(recordOfIndexPath(indexPath));
		}
	}

	public void notifySectionChanged() {
		notifyDataSetChanged();
	}

	/** The section, row and kind of an adapter position. */
	public IndexPath indexPathOf(int position) {
		for (int section = 0; section < getSectionCount(); section++) {
			// The post-decrement tests the head slot and then skips it. With section 0 having 2
			// rows and no head, and section 1 having a head and 3 rows, position 3 drops to 1
			// after section 0 and to 0 after section 1's head, giving row 0 of section 1.
			if (hasHeadViewInSection(section) && position-- == 0) {
				return new IndexPath(IndexPath.HEAD, section, 0);
			}
			int rows = getRowCountInSection(section);
			if (position < rows) {
				IndexPath indexPath = new IndexPath(IndexPath.CELL, section, position);
				initIndexPathType(indexPath);
				return indexPath;
			}
			position -= rows;
			if (hasFootViewInSection(section) && position-- == 0) {
				IndexPath indexPath = new IndexPath(IndexPath.FOOT, section, 0);
				initIndexPathFootType(indexPath);
				return indexPath;
			}
		}
		// Reached when the position lies past the last item.
		throw new IndexOutOfBoundsException();
	}

	@Override
	public int getItemCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			count += getRowCountInSection(section) + (hasHeadViewInSection(section) ? 1 : 0)
					+ (hasFootViewInSection(section) ? 1 : 0);
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		IndexPath indexPath = indexPathOf(position);
		// Because kind is part of the view type, heads, cells and feet with the same type number
		// never share holders.
		return indexPath.getKind() * KIND + indexPath.getType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int type = viewType % KIND;
		if (viewType / KIND == IndexPath.HEAD) {
			return onCreateHeadViewHolder(parent, type);
		}
		if (viewType / KIND == IndexPath.FOOT) {
			return onCreateFootViewHolder(parent, type);
		}
		final RecyclerView.ViewHolder holder = onCreateCellViewHolder(parent, type);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time, since a recycled holder may now sit at a
				// different position than when it was created.
				onItemClick(holder.getAdapterPosition());
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return onItemLongClick(holder.getAdapterPosition());
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		IndexPath indexPath = indexPathOf(position);
		if (indexPath.isCell()) {
			onBindCellViewHolder(holder, indexPath);
		} else if (holder instanceof HeadCell) {
			String text = indexPath.getKind() == IndexPath.HEAD ? getHeadTextOfSection(indexPath) : getFootTextOfSection(indexPath);
			((HeadCell) holder).setText(text);
			if (indexPath.getKind() == IndexPath.FOOT) {
				// Only feet collapse when their text is empty; heads stay visible as gaps.
				holder.itemView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
			}
		}
	}

	/** A tap on a row reaches the listener with the row's place. */
	public void onItemClick(int position) {
		IndexPath indexPath = indexPathOf(position);
		// Taps on heads and feet are ignored.
		if (indexPath.isCell() && recyclerViewListener != null) {
			recyclerViewListener.onItemClick(indexPath);
		}
	}

	public boolean onItemLongClick(int position) {
		IndexPath indexPath = indexPathOf(position);
		// Returns false for heads, feet or a missing listener, so the long press is not consumed.
		return indexPath.isCell() && recyclerViewListener != null && recyclerViewListener.onItemLongClick(indexPath);
	}
}
