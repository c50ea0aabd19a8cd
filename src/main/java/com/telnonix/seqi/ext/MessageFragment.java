/*
 * Bottom input bar with a text field and three optional panels inside messageContainer: emoji
 * pages, picked images and a gift grid. onClick keeps the image and gift buttons mutually
 * exclusive through their activated state. The mood button toggles isModeShow and calls doMode;
 * the others call doAction, which shows whichever panel's button is active. hideLayout closes the
 * container and resets all of this state. Sending, by the button or the keyboard's send action,
 * goes through doSend to MessageListener.onMessageSend. Tapping a gift asks for confirmation, then
 * calls onGiftSend.
 */
package com.telnonix.seqi.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.awesome.material.AwesomeText;
import com.awesome.material.FontCharacterMaps;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixFragment;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.GitfCell;
import com.rockerhieu.emojicon.EmojiAdapter;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.People;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.nutz.lang.Lang;

public class MessageFragment extends TelnonixFragment 
	implements EmojiconsFragment.OnEmojiconClickedListener, View.OnFocusChangeListener, OnEditorActionListener,RecyclerViewListener{
	
	/**
	 * Passed to the photo picker and matched in onActivityResult to recognise its result.
	 */
	private static final int REQUEST_CODE = 0x42;
	
	/**
	 * True while the emoji panel is open. onClick flips it, and hideLayout clears it.
	 */
	boolean isModeShow =false;
	/**
	 * When false, onViewCreated hides the image button and doSend passes null instead of image
	 * paths.
	 */
	boolean isShowImage =false;
	/**
	 * When false, onViewCreated hides the gift button and showGift does nothing.
	 */
	boolean isShowGift =false;
	
	/**
	 * These view fields are dereferenced without null checks, except messageContainer in
	 * hideLayout and isPanelShowing.
	 */
	@Gum(resId=R.id.message_container)
	FrameLayout messageContainer;
	@Gum(resId= R.id.button1)
	AwesomeText imageButton;
	@Gum(resId= R.id.button2)
	AwesomeText moodButton;
	@Gum(resId= R.id.button3)
	AwesomeText sendButton;
	@Gum(resId= R.id.button4)
	AwesomeText giftButton;
	@Gum(resId= R.id.editText1)
	EmojiconEditText messagEditText;
	@Gum(resId= R.id.emojiBanner1)
	EmojiBanner emojiBanner;
	
	@Gum(resId= R.id.imageRecyclerView)
	RecyclerView imageRecyclerView;
	@Gum(resId= R.id.giftRecyclerView)
	RecyclerView giftRecyclerView;
	
	GiftAdapter giftAdapter;
	
	ImagesAdapter  imagesAdapter;
	
	/**
	 * Replaced on each picker result and read by ImagesAdapter. doSend hands this same list
	 * instance to the listener, so a later clearConent or pick changes what the listener holds.
	 */
	ArrayList<String> imagePath =new ArrayList<>();
	
	/**
	 * Limits the picker to one photo.
	 */
	int imageMaxNum =1;
	List<EmojiAdapter> emojiAdapters;
	MessageListener messageListener;
	
	/**
	 * Both the gift and the image panels are enabled.
	 */
	public static MessageFragment newFragment(MessageListener messageListener){
		return newFragment(messageListener,true,true);
	}
	
	public static MessageFragment newFragment(MessageListener messageListener,boolean showGift,boolean showImage){
		MessageFragment messageFragment =new MessageFragment();
		messageFragment.messageListener =messageListener;
		messageFragment.isShowGift =showGift;
		messageFragment.isShowImage =showImage;
		return  messageFragment;
	}
	
	public void clearConent(){
		messagEditText.clearFocus();
		messagEditText.setText("");
		messagEditText.setHint("");
		imagePath.clear();
	}
	
	/**
	 * Hides the keyboard and all panels, then reveals whichever of the image or gift panel has its
	 * button activated. The container is shown even if neither is.
	 */
	private void doAction(){
		hideKeyborad(getActivity().getCurrentFocus());
		imageRecyclerView.setVisibility(View.INVISIBLE);
		emojiBanner.setVisibility(View.INVISIBLE);
		giftRecyclerView.setVisibility(View.INVISIBLE);
		if (imageButton.isActivated()) {
			if (imagesAdapter==null) {
				// getImagesAdapter assigns the field, so the item count check below does not see
				// null.
				imageRecyclerView.setAdapter(getImagesAdapter());
			}
			// With no image chosen yet, the picker opens at once instead of showing an empty row.
			if (imagesAdapter.getItemCount()==0) {
				pick();
			}
			imageRecyclerView.setVisibility(View.VISIBLE);
		}
		
		if (giftButton.isActivated()) {
			if (giftAdapter==null) {
				giftRecyclerView.setAdapter(getGiftAdapter());
			}
			giftRecyclerView.setVisibility(View.VISIBLE);
			
		}
		showLayout();
	}
	
	/**
	 * Opening shows the emoji pages and swaps the icon to a keyboard. Closing restores the mood
	 * icon, hides the container, focuses the text field and raises the keyboard.
	 */
	private void doMode() {
		hideKeyborad(getActivity().getCurrentFocus());
		imageRecyclerView.setVisibility(View.INVISIBLE);
		emojiBanner.setVisibility(View.INVISIBLE);
		giftRecyclerView.setVisibility(View.INVISIBLE);
		if (isModeShow) {
			//表情版
			moodButton.setMaterialDesignIcon(FontCharacterMaps.MaterialDesign.MD_KEYBOARD);
			emojiBanner.setVisibility(View.VISIBLE);
			// Pages are built and scrolling started only once, since getEmojiAdapters caches the
			// list.
			if (emojiAdapters==null) {
				emojiBanner.setSource(getEmojiAdapters()).startScroll();
			}
			
			showLayout();
		}else {
			moodButton.setMaterialDesignIcon(FontCharacterMaps.MaterialDesign.MD_MOOD);
			hideLayout();
		}
		
		// Focus is requested first so the current-focus check below matches and the keyboard opens
		// on the text field.
		if (!isModeShow) {
			messagEditText.requestFocus();
		}
		if (getActivity().getCurrentFocus()==messagEditText) {
			if (!isModeShow) {
				showKeyborad(messagEditText);
			}else{
				hideKeyborad(messagEditText);
			}
			
		}
	}
	
	private void doSend(){
		String text =messagEditText.getEditableText().toString();
		// Empty text sends nothing, even if images are picked.
		if (text.length()==0) {
			return;
		}
		ArrayList<String> imagesPath = null;
		if (isShowImage) {
			imagesPath =this.imagePath;
		}
		hideInput();
		if (messageListener!=null) {
			messageListener.onMessageSend(text,imagesPath);
		}
	}
	/**
	 * Splits the People emoji set into pages of 28, one EmojiAdapter per page, built on first call
	 * and cached. For example, 60 emojis give 60/28 = 2 plus 1 for the remainder of 4, so 3 pages:
	 * [0,28), [28,56) and [56,60).
	 */
	public List<EmojiAdapter> getEmojiAdapters() {
		if (emojiAdapters==null) {
			List<Emojicon> emojicons = Lang.array2list(People.DATA);
			int ctn =emojicons.size();
			int numP =28;
			int pns = ctn/numP+((ctn%numP>0)?1:0);
			emojiAdapters =new ArrayList<EmojiAdapter>();
			for (int i = 0; i < pns; i++) {
				int s = i*numP;
				int e = (i+1)*numP;
				if (e>ctn) {
					e = ctn;
				}
				List<Emojicon> emojiList =emojicons.subList(s, e);
				EmojiAdapter emojiAdapter =new EmojiAdapter(getContext(), emojiList,false);
				emojiAdapters.add(emojiAdapter);
			}
			
		}
		
		return emojiAdapters;
	}
	
	public GiftAdapter getGiftAdapter() {
		if (giftAdapter==null) {
			// The fragment is the RecyclerViewListener, so gift taps reach onItemClick. No
			// Progress is passed.
			giftAdapter =new GiftAdapter(this, antsQueue(), null);
		}
		return giftAdapter;
	}
	
	public ImagesAdapter getImagesAdapter() {
		if (imagesAdapter==null) {
			imagesAdapter =new ImagesAdapter();
		}
		return imagesAdapter;
	}
	
	 /**
	  * Clears focus first, then hides the keyboard for whatever view now has focus, then closes
	  * the panel.
	  */
	 public void  hideInput( ){
		 messagEditText.clearFocus();
		 hideKeyborad(getActivity().getCurrentFocus());
		 hideLayout();
	 }
	 
	 public void  openInput( ){
		 openInput("");
	 }
	 /**
	  * Closes any panel so only the keyboard is shown, with the given hint.
	  */
	 public void openInput(String hint) {
		 messagEditText.setHint(hint);
		 messagEditText.requestFocus();
		 showKeyborad(messagEditText);
		 hideLayout();
	 }
	
	
	private void hideKeyborad(View view) {
		// No focused view means there is nothing to hide the keyboard from.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					view.getWindowToken(), 0);
		}
	}
	public void hideLayout(){
		// Does nothing before the view exists, when messageContainer is still null.
		if(messageContainer!=null){
			messageContainer.setVisibility(View.GONE);
			isModeShow =false;
			moodButton.setMaterialDesignIcon(FontCharacterMaps.MaterialDesign.MD_MOOD);
			moodButton.setActivated(false);
			imageButton.setActivated(false);
			giftButton.setActivated(false);
		}
	}
	/**
	 * Inserts the emoji at the cursor, replacing any selection; a negative selection start means
	 * append. min and max allow a reversed selection: start 5 and end 2 replace characters 2 to 5.
	 */
	public void input(EditText editText, Emojicon emojicon) {
		if (editText == null || emojicon == null) {
			return;
		}

		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			editText.append(emojicon.getEmoji());
		} else {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), emojicon.getEmoji(), 0,
					emojicon.getEmoji().length());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for REQUEST_CODE is handled. The picker returns paths in the
		// "SELECTED_PHOTOS" extra, and with no data the selection becomes empty.
		if (resultCode == Activity.RESULT_OK) {
			if ( requestCode == REQUEST_CODE) {
				List<String> photos = null;
				if (data != null) {
					photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				}
               imagePath.clear();
				if (photos !=null) {
				  imagePath.addAll(photos);
				}
				
				// pick() runs only from doAction after the adapter is set, or from the adapter
				// itself, so imagesAdapter exists here when the picker came from this fragment.
				imagesAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any panel button first deactivates image and gift. Mood only toggles the emoji panel;
		// image or gift becomes the active one, and clicking it again keeps it active.
		if (v==imageButton||v==moodButton||v==giftButton) {
			imageButton.setActivated(false);
			giftButton.setActivated(false);
			if (v==moodButton) {
			  isModeShow =!isModeShow;
			  doMode();
			  return;
			}
			v.setActivated(true);
			doAction();
		}
		if (v==sendButton) {
			doSend();
		}
		
		if (v==messagEditText) {
			// Tapping the text field closes any open panel.
			hideLayout();
		}
	}
	

	/**
	 * Opens the gift panel from outside, only when gifts are enabled.
	 */
	public void showGift() {
		if (isShowGift) {
			giftButton.setActivated(true);
		   doAction();
		}
	}

	private void showKeyborad(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED raises the keyboard even when the system would not show it implicitly.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	private void  showLayout( ){
		messageContainer.setVisibility(View.VISIBLE);
	}
	
	public boolean isPanelShowing(){
		// False before the view is created.
		return (messageContainer!=null &&messageContainer.getVisibility()==View.VISIBLE);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_message_bottom, container, false);
		antsQueue();
		return view;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the send action is consumed; other editor actions return false and keep their
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			doSend();
			return true;
		}
		return false;
	}
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		input(messagEditText, emojicon);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus in the text field closes any panel.
		if (v==messagEditText&&hasFocus) {
			hideLayout();
		}
	}
	
	@Override
	public void onItemClick(IndexPath indexPath) {
		// Without a listener a gift tap does nothing. Otherwise a two-button dialog asks
		// "赠送礼物<gift_name>?" (give this gift?), with cancel ("取消") and send ("赠送").
		if (messageListener!=null) {
			final Record record =giftAdapter.recordOfIndexPath(indexPath);
			NormalDialog dialog =new NormalDialog(getContext());
			// No listener is given for the first (cancel) button. The second dismisses the dialog,
			// then passes the tapped record to onGiftSend.
			dialog.setOnBtnClickL(null, new OnBtnClickL() {
				@Override
				public void onBtnClick(BaseDialog<?> dialog) {
					dialog.superDismiss();
					messageListener.onGiftSend(record);
				}
			});
			dialog.content(String.format("赠送礼物%s?",record.getString("gift_name"))).isTitleShow(false).btnNum(2).btnText("取消","赠送").show();
		}
		
	}

	@Override
	public boolean onItemLongClick(IndexPath indexPath) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageButton.setActivated(false);
		imageButton.setOnClickListener(this);
		moodButton.setActivated(false);
		moodButton.setOnClickListener(this);

		// Send starts disabled, and the text watcher below enables it only while the field is
		// non-empty.
		sendButton.setActivated(false);
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(this);
		
		giftButton.setActivated(false);
		giftButton.setOnClickListener(this);
		
		emojiBanner.setOnEmojiconClickedListener(this);
		messagEditText.setOnFocusChangeListener(this);
		messagEditText.setOnEditorActionListener(this);
		messagEditText.setOnClickListener(this);
		
		messagEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0) {
					sendButton.setEnabled(true);
					sendButton.setActivated(true);
				}else{
					sendButton.setEnabled(false);
					sendButton.setActivated(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		if (!isShowGift) {
			giftButton.setVisibility(View.GONE);
		}
		if (!isShowImage) {
			imageButton.setVisibility(View.GONE);
		}
		// Gifts are laid out four per row, and picked images in one horizontal row.
		GridLayoutManager glayoutManager =new GridLayoutManager(getContext(), 4);
		giftRecyclerView.setLayoutManager(glayoutManager);
		LinearLayoutManager imageLayoutManager =new LinearLayoutManager(getActivity());
		imageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageRecyclerView.setLayoutManager(imageLayoutManager);
	}

	private void pick() {
		PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
		intent.setPhotoCount(imageMaxNum);
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	/**
	 * Loads the gift list from "/app/gift" through the fragment's AntsQueue. When the list is
	 * empty it shows "没有礼物" (no gifts).
	 */
	class GiftAdapter extends GetListAdapter{
		
		public GiftAdapter(RecyclerViewListener recyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(recyclerViewListener, antsQueue, progress);
		}
		@Override
		protected AntsGet newGet() {
			AntsGet antsGet = new AntsGet();
			antsGet.setUrl("/app/gift");
			return antsGet;
		}
		
		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
			return SimpleViewHolder.newViewHolder(GitfCell.class, parent, R.layout.cell_lipin);
		}
		@Override
		protected String emptyStr() {
			return "没有礼物";
		}
		
	}
	
	/**
	 * Shows the picked image paths. Tapping any thumbnail reopens the picker, whose result
	 * replaces the whole selection.
	 */
	class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

		@Override
		public int getItemCount() {
			return Lang.length(imagePath);
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			View view = holder.itemView;
			ImageView iv = (ImageView) view.findViewById(R.id.iv_photo);
			RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
					.centerCrop(getActivity())
					.dontAnimate()
					.placeholder(R.drawable.ic_photo_black_48dp)
					.error(R.drawable.ic_broken_image_black_48dp);
			// Loads the local file, center-cropped, with no animation or transition. A half-size
			// thumbnail shows first, with placeholder and error icons.
			Glide.with(getActivity()).asDrawable()
					.transition(GenericTransitionOptions.withNoTransition())
					.apply(options)
					.thumbnail(0.5f)
					.load(new File(imagePath.get(position)))
					.into(iv);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_image, parent, false);
			view.setOnClickListener(this);
			return new RecyclerView.ViewHolder(view) {
			};
		}
		@Override
		public void onClick(View v) {
			pick();
		}
	}
	
	public interface MessageListener{
		/**
		 * imagesPath is null when images are disabled for this fragment.
		 */
		void onMessageSend(String text,ArrayList<String> imagesPath);
		void onGiftSend(Record reocrd);
	}

   

}
