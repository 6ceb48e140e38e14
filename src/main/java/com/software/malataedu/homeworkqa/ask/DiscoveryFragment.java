/*
 * Builds the discovery grid of tiles. Each tile takes its background, label and icon from the same
 * index of three parallel resource arrays. There are five tiles normally, or four when
 * CommonUtils.isLoggingEnabled is set, which leaves out the wendashangcheng entry. Each tile
 * becomes a map keyed by three tags, and the inner GridAdapter draws it. Clicks go to
 * DiscoveryItemClickListener, which launches through this fragment's startActivity so every launch
 * gets the slide animation.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiscoveryFragment extends LifecycleLogFragment {
	
	
	private String path;

	/**
	 * The path travels in the arguments bundle, not a field, so onCreate can read it back when the
	 * framework recreates the fragment.
	 */
	public static DiscoveryFragment newInstance(String str) {
		DiscoveryFragment instance = new DiscoveryFragment();
		Bundle args = new Bundle();
		args.putString("path", str);
		instance.setArguments(args);
		return instance;
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance; without arguments getArguments() is null and this
		// line throws.
		path = this.getArguments().getString("path");
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View inflate = null;
		// The application context is used only for resources and for the adapter's inflater
		// service.
		Context mContext = this.getActivity().getApplicationContext();
		// The three arrays are parallel: index i of each describes tile i, so an edit to one must
		// be matched in the other two.
		int[] blocks = { R.drawable.img_block_01, R.drawable.img_block_02, R.drawable.img_block_03, R.drawable.img_block_04,
				R.drawable.img_block_07 };

		int[] texts = { R.string.xiakeliao_text, R.string.yaoqinghaoyou_text, R.string.paihangbang_text, R.string.wendashangcheng_text,
				R.string.jingqingqidai_text };

		int[] discoveries = { R.drawable.img_discovery_xiakeliao, R.drawable.img_discovery_yaoqinghaoyou, R.drawable.img_discovery_paihangbang,
				R.drawable.img_discovery_wendashangcheng, R.drawable.img_discovery_jingqingqidai };
		
		
		// With the flag set the fourth tile is dropped, so jingqingqidai moves to position 3. It
		// stays last, so getView still dims it, and the listener's position 3 then launches
		// nothing.
		if (CommonUtils.isLoggingEnabled) {
			blocks = new int[] { R.drawable.img_block_01, R.drawable.img_block_02, R.drawable.img_block_03, R.drawable.img_block_07 };

			texts = new int[] { R.string.xiakeliao_text, R.string.yaoqinghaoyou_text, R.string.paihangbang_text, R.string.jingqingqidai_text };

			discoveries = new int[] { R.drawable.img_discovery_xiakeliao, R.drawable.img_discovery_yaoqinghaoyou, R.drawable.img_discovery_paihangbang,
					R.drawable.img_discovery_jingqingqidai };
		}
		
		

		// The loop bound comes from blocks alone, so texts and discoveries must be at least as
		// long.
		int arrayLength = blocks.length;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		final String IMAGE_TAG = "image_tag";
		final String TEXT_TAG = "text_tag";
		final String LAYOUT_TAG = "layout_tag";
		inflate = inflater.inflate(R.layout.fragment_discovery, null);
		GridView gridView = (GridView) inflate.findViewById(R.id.gridview_discovery_id);
		Resources res = mContext.getResources();

		for (int i = 0; i < arrayLength; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(LAYOUT_TAG, blocks[i]);
			// The label is resolved to a String here because getView shows it with toString().
			map.put(TEXT_TAG, res.getString(texts[i]));
			map.put(IMAGE_TAG, discoveries[i]);
			items.add(map);
		}

		// The -1 target for the layout key is never looked up: getView applies that value as the
		// whole item's background and reads only mIds[1] and mIds[2].
		GridAdapter adapter = new GridAdapter(mContext, items, new String[] { LAYOUT_TAG, TEXT_TAG, IMAGE_TAG }, new int[] { -1,
				R.id.txtview_grid_item_id, R.id.imgview_grid_item_id });

		// The listener keeps this fragment so that its launches go through the overridden
		// startActivity below.
		gridView.setOnItemClickListener(new DiscoveryItemClickListener(this));
		gridView.setAdapter(adapter);
		
		return inflate;
	}

	/**
	 * Every intent started through this fragment, including those from the grid listener, slides
	 * in from the right.
	 */
	public final void startActivity(Intent intent) {
		super.startActivity(intent);
		this.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Replaces SimpleAdapter's own binding in getView. The key order is fixed: index 0 is the
	 * background, 1 the label and 2 the icon.
	 */
	private final class GridAdapter extends SimpleAdapter {
		private List mItems = null;
		private int mLayoutId = -1;
		private String[] mKeys = null;
		private int[] mIds = null;
		private LayoutInflater mInflater = null;
		private int mTextColor = 0;
		private int mDimTextColor = 0;

		public GridAdapter(Context context, List list, String[] from, int[] to) {
			super(context, list, R.layout.grid_item, from, to);
			mItems = list;
			mLayoutId = R.layout.grid_item;
			mKeys = from;
			mIds = to;
			mTextColor = context.getResources().getColor(R.color.white);
			// Keeps only the top bit of the alpha byte: opaque white 0xFFFFFFFF becomes 0x80FFFFFF
			// (half transparent), while an alpha below 0x80 would become 0.
			mDimTextColor = mTextColor & 0x80ffffff;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * A null list counts as zero tiles.
		 */
		public final int getCount() {
			int count = 0;
			if (mItems != null) {
				count = mItems.size();
			}
			return count;
		}

		public final Object getItem(int position) {
			Object obj = null;
			if (mItems != null) {
				obj = mItems.get(position);
			}
			return obj;
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			int textColor = 0;
			Object textObj = null;
			Object backObj = null;

			// Recycled views are reused, but their background, text, color and icon are all set
			// again on each call, so no state carries over from a previous position.
			Map<String, Object> itemData = (Map<String, Object>) mItems.get(position);
			convertView = (convertView != null ? convertView : mInflater.inflate(mLayoutId, null));

			backObj = itemData.get(mKeys[0]);
			convertView.setBackgroundResource((Integer) backObj);

			textObj = itemData.get(mKeys[1]);
			// the last entry is drawn with a dimmed text color
			textColor = position >= this.getCount() - 1 ? mDimTextColor : mTextColor;

			TextView textView = (TextView) convertView.findViewById(mIds[1]);
			textView.setText(textObj.toString());
			textView.setTextColor(textColor);

			backObj = itemData.get(mKeys[2]);
			// Goes through the int overload, which skips the value -1.
			setViewImage((ImageView) convertView.findViewById(mIds[2]), ((Integer) backObj).intValue());

			return convertView;

		}

		/**
		 * True only for a null list; an empty list still reports not empty although getCount()
		 * returns 0.
		 */
		public final boolean isEmpty() {
			return mItems == null;
		}

		/**
		 * A resource id of -1 means no image, and the view's existing background is left as it is.
		 */
		public final void setViewImage(ImageView imageview, int resid) {
			if (-1 != resid) {
				imageview.setBackgroundResource(resid);
			}
		}

		public final void setViewImage(ImageView imageview, String str) {
			// The string must hold a decimal resource id; any other text throws
			// NumberFormatException.
			int resid = Integer.valueOf(str).intValue();
			setViewImage(imageview, resid);
		}

		public final void setViewText(TextView textview, String text) {
			textview.setText(text);
		}
	}

}
